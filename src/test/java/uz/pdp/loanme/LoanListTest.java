/*
 * Robolectric tests of the loan list screen, LoanActivity started with a "value" and an "open_id"
 * filter. seedLoan writes loans under users/u1/loans. Given loans (type 2) appear on the
 * MainOneFragment page and taken loans (type 1) on MainTwoFragment. The tests drive row buttons,
 * the pay dialog and the detail dialog, then read the stored fields back. Amounts are strings, and
 * rows sort by the days between given and return dates. A UZS user is signed in before each test.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uz.pdp.loanme.fragments.MainOneFragment;
import uz.pdp.loanme.fragments.MainTwoFragment;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.read;
import static uz.pdp.loanme.TestState.shows;
import static uz.pdp.loanme.TestState.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanListTest {
    private static final String USERS = "users/u1";

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        signIn("UZS");
    }

    @Test
    public void partPaymentOf200On500Stores300AndHistory() {
        // A given loan of 500 UZS from 01.03.2019, due 11.03.2019.
        String key = seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        LoanActivity activity = start(3, 1);

        View row = row(activity, MainOneFragment.class, 0);
        row.findViewById(R.id.more).performClick();
        // 500 − 200 leaves 300, which is stored back as the string amount.
        payPart(row, "200");

        assertEquals("300", read(USERS + "/loans/" + key + "/amount").getValue());
        // The payment adds one history entry holding the paid sum, 200, and the remainder, 300.
        DataSnapshot entry = read(USERS + "/loans/" + key + "/history").getChildren().iterator().next();
        History history = entry.getValue(History.class);
        assertEquals("200", history.getMoney());
        assertEquals("300", history.getQoldiq());
    }

    @Test
    public void filtersByOpenIdPickTheLoansAndConvertTheTotals() {
        // One USD rate of 11000 turns 2 USD into 22000 UZS in the totals.
        FirebaseDatabase.getInstance().getReference(USERS + "/converts").push()
                .setValue(new Convertatsiya("USD", "11000"));
        seedLoan(2, "2", "01.03.2019", "30.04.2019", 0, "USD");   // 60 days
        seedLoan(2, "10", "01.03.2019", "11.03.2019", 0, "UZS");  // 10 days
        seedLoan(2, "30", "01.03.2019", "31.03.2019", 1, "UZS");  // 30 days, starred
        seedLoan(1, "200", "01.01.2019", "01.06.2019", 1, "UZS"); // 151 days, taken, starred
        // money1 sums given loans and money2 taken loans, per open_id. 1: everything, 2×11000 + 10
        // + 30 = 22040 and 200. 2: the 10- and 30-day loans only, 40 and 0. 3: starred only, 30
        // and 200. 4: the 151-day loan only, 0 and 200. 5: the 60-day loan only, 22000 and 0.
        String[][] totals = {{"22040UZS", "200UZS"}, {"40UZS", "0UZS"}, {"30UZS", "200UZS"},
                {"0UZS", "200UZS"}, {"22000UZS", "0UZS"}};
        for (int openId = 1; openId <= 5; openId++) {
            // In this test "value" rises with open_id, from 3 to 7.
            LoanActivity activity = start(openId + 2, openId);
            assertEquals("open_id " + openId, totals[openId - 1][0], total(activity, R.id.money1));
            assertEquals("open_id " + openId, totals[openId - 1][1], total(activity, R.id.money2));
        }
        // Rows are sorted by days (10, 30, 60), not by the order they were stored in.
        LoanActivity all = start(3, 1);
        assertEquals(3, list(all, MainOneFragment.class).getAdapter().getItemCount());
        // Three given loans are listed, and the 10-day loan comes first although it was stored
        // second.
        assertEquals("10 UZS", ((TextView) row(all, MainOneFragment.class, 0).findViewById(R.id.money_text)).getText().toString());
    }

    @Test
    public void tooLargePartPaymentStoresNothingAndStarIsStored() {
        String key = seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        LoanActivity activity = start(3, 1);

        // 501 is more than the 500 still owed, so the payment is refused with a toast.
        payPart(row(activity, MainOneFragment.class, 0), "501");
        assertEquals(activity.getString(R.string.katta_miqdor_text), ShadowToast.getTextOfLatestToast());
        assertEquals("500", read(USERS + "/loans/" + key + "/amount").getValue());
        assertFalse(read(USERS + "/loans/" + key + "/history").exists());

        row(activity, MainOneFragment.class, 0).findViewById(R.id.star_img).performClick();
        idle();
        // Firebase returns whole numbers as Long, so the star is read through Number.
        assertEquals(1L, ((Number) read(USERS + "/loans/" + key + "/star").getValue()).longValue());
    }

    @Test
    public void picturesOnTakenPageAreRemovedAndAddedAndSaved() throws Exception {
        String key = seedLoan(1, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        String pictures = USERS + "/loans/" + key + "/document_url";
        // One old picture is set on the taken loan before the screen opens.
        FirebaseDatabase.getInstance().getReference(pictures).setValue(Collections.singletonList("file:///old.jpg"));
        LoanActivity activity = start(3, 1);
        // tab_2 shows the taken-loans page.
        activity.findViewById(R.id.tab_2).performClick();
        idle();

        row(activity, MainTwoFragment.class, 0).findViewById(R.id.card).performClick();
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        // button2 opens the editable secret_image_list1; the clear button of its first picture
        // then removes the old picture.
        detail.findViewById(R.id.button2).performClick();
        idle();
        RecyclerView editable = detail.findViewById(R.id.secret_image_list1);
        editable.getChildAt(0).findViewById(R.id.clear_img).performClick();
        detail.findViewById(R.id.camera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked picture is a temp file holding a blue PNG, returned as a file uri.
        File picture = File.createTempFile("loan", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), png(Color.BLUE));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // button3 saves the edited loan.
        detail.findViewById(R.id.button3).performClick();
        idle();

        List<String> stored = new ArrayList<>();
        for (DataSnapshot url : read(pictures).getChildren()) stored.add(url.getValue(String.class));
        // The old picture is gone, and only the new one is stored.
        assertEquals(1, stored.size());
        assertFalse(stored.get(0), stored.get(0).contains("old"));
        row(activity, MainTwoFragment.class, 0).findViewById(R.id.card).performClick();
        idle();
        // Reopening the detail shows the blue picture read back from storage.
        assertTrue(shows(ShadowDialog.getLatestDialog().findViewById(R.id.secret_image_list), R.id.image, Color.BLUE));
    }

    @Test
    public void listsShowTheLoansAfterRecreateAndAfterAPayment() {
        seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        seedLoan(1, "200", "01.03.2019", "11.03.2019", 0, "UZS");
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class, intent(3, 1)).setup();
        idle();
        // recreate rebuilds the screen and its pager before anything is read.
        LoanActivity activity = controller.recreate().get();
        idle();
        // total strips spaces, so "500 UZS" compares as "500UZS".
        assertEquals("500UZS", total(activity, R.id.money1));
        assertEquals("500 UZS", money(activity, MainOneFragment.class));
        assertEquals("200 UZS", money(activity, MainTwoFragment.class));

        View row = row(activity, MainOneFragment.class, 0);
        payPart(row, "200");
        // After paying 200, both the total and the row show 300 without reopening the screen.
        assertEquals("300UZS", total(activity, R.id.money1));
        assertEquals("300 UZS", money(activity, MainOneFragment.class));
    }

    @Test
    public void aReusedRowShowsTheRedLineOnlyForALoanDueWithinAWeek() {
        // Given yesterday and due in three days, which is within a week.
        seedLoan(2, "100", day(-1), day(3), 0, "UZS");
        // Twenty loans due 200 to 219 days ahead, enough rows that scrolling reuses the first row
        // views.
        for (int i = 0; i < 20; i++) seedLoan(2, "100", day(0), day(200 + i), 0, "UZS");
        LoanActivity activity = start(3, 1);
        RecyclerView list = list(activity, MainOneFragment.class);
        assertEquals(View.VISIBLE, row(activity, MainOneFragment.class, 0).findViewById(R.id.red_line).getVisibility());

        // Scrolling to the end rebinds recycled rows to the far-off loans.
        list.scrollBy(0, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every visible row is due months away, so its red line must be hidden, even on a
            // reused view.
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.red_line).getVisibility());
        }
    }

    @Test
    public void galleryPickOnBothPagesListsThePhonesPictures() {
        seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        seedLoan(1, "200", "01.03.2019", "11.03.2019", 0, "UZS");
        LoanActivity activity = start(3, 1);
        for (Class<? extends Fragment> page : Arrays.asList(MainOneFragment.class, MainTwoFragment.class)) {
            // Switches tabs so that page's rows are laid out and can be clicked.
            activity.findViewById(page == MainOneFragment.class ? R.id.tab_1 : R.id.tab_2).performClick();
            idle();
            row(activity, page, 0).findViewById(R.id.card).performClick();
            idle();
            Dialog detail = ShadowDialog.getLatestDialog();
            detail.findViewById(R.id.button2).performClick();
            detail.findViewById(R.id.camera).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The page name labels the failure message.
            assertEquals(page.getSimpleName(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        }
    }

    private static String money(LoanActivity activity, Class<? extends Fragment> page) {
        return ((TextView) row(activity, page, 0).findViewById(R.id.money_text)).getText().toString();
    }

    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        // Locale.US keeps ASCII digits in the dd.MM.yyyy dates the loans store.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.getTime());
    }

    private static Intent intent(int value, int openId) {
        return new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("value", value).putExtra("open_id", openId)
                .putExtra("user", "Ali Valiyev").putExtra("valyuta", "UZS");
    }

    private static String total(LoanActivity activity, int id) {
        // Removes the spaces used for digit groups before comparing.
        return ((TextView) activity.findViewById(id)).getText().toString().replace(" ", "");
    }

    private String seedLoan(int type, String amount, String given, String back, int star, String measure) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(USERS + "/loans").push();
        ref.setValue(new Loan(type, "Vali", "998901112233", null, measure, "Naqd", amount, given, back,
                "", null, star, "0", given, given));
        // The push key lets a test read or change this loan's fields later.
        return ref.getKey();
    }

    private LoanActivity start(int value, int openId) {
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent(value, openId)).setup().get();
        idle();
        return activity;
    }

    /** The page as the pager shows it: the pager's pages live in the list screen's own manager. */
    private static RecyclerView list(LoanActivity activity, Class<? extends Fragment> page) {
        // The list screen is a fragment of the activity. Its pages live in that fragment's child
        // manager, not in the activity's.
        for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) return f.getView().findViewById(R.id.list);
            }
        }
        // Fails plainly when no page of that class is attached.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static View row(LoanActivity activity, Class<? extends Fragment> page, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // visible positions can be used.
        return list(activity, page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's pay button, the partial mode and that amount, confirmed. */
    private static void payPart(View row, String amount) {
        row.findViewById(R.id.pay_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // radio_2 selects a partial payment of the typed amount.
        dialog.findViewById(R.id.radio_2).performClick();
        ((EditText) dialog.findViewById(R.id.pay_edit)).setText(amount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aClosedLoanDialogLeavesTheNextLoansPicturesAlone() {
        String first = seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        // The first loan is due after 10 days and the second after 30, so they sort as rows 0 and
        // 1.
        String second = seedLoan(2, "700", "01.03.2019", "31.03.2019", 0, "UZS");
        DatabaseReference loans = FirebaseDatabase.getInstance().getReference(USERS + "/loans");
        loans.child(first + "/document_url").setValue(Collections.singletonList("file:///first.jpg"));
        loans.child(second + "/document_url").setValue(Collections.singletonList("file:///second.jpg"));
        LoanActivity activity = start(3, 1);
        row(activity, MainOneFragment.class, 0).findViewById(R.id.card).performClick();
        idle();
        // button1 closes the first loan's dialog without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        row(activity, MainOneFragment.class, 1).findViewById(R.id.card).performClick();
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The first loan gets another picture elsewhere, e.g. on another phone.
        loans.child(first + "/document_url").setValue(Arrays.asList("file:///first.jpg", "file:///new.jpg"));
        idle();
        detail.findViewById(R.id.button2).performClick();
        // button2 then button3 saves the second loan with no edits.
        detail.findViewById(R.id.button3).performClick();
        idle();
        List<String> stored = new ArrayList<>();
        for (DataSnapshot url : read(USERS + "/loans/" + second + "/document_url").getChildren()) stored.add(url.getValue(String.class));
        // The second loan keeps only its own picture.
        assertEquals(Collections.singletonList("file:///second.jpg"), stored);
    }

    @Test
    public void editedLoanStoresTheMoneyTypeTheSpinnerShows() {
        String cash = seedLoan(2, "500", "01.03.2019", "11.03.2019", 0, "UZS");
        String card = seedLoan(2, "700", "01.03.2019", "31.03.2019", 0, "UZS");
        // The second loan starts with different stored money-type text.
        FirebaseDatabase.getInstance().getReference(USERS + "/loans/" + card + "/money_type").setValue("Plastic card");
        LoanActivity activity = start(3, 1);
        for (int position = 0; position < 2; position++) {
            row(activity, MainOneFragment.class, position).findViewById(R.id.card).performClick();
            idle();
            Dialog detail = ShadowDialog.getLatestDialog();
            detail.findViewById(R.id.button2).performClick();
            // Only the first loan's spinner is moved to position 1. The second loan is saved
            // exactly as its spinner shows.
            if (position == 0) ((AppCompatSpinner) detail.findViewById(R.id.spinner)).setSelection(1);
            detail.findViewById(R.id.button3).performClick();
            idle();
        }
        assertEquals("Plastik", read(USERS + "/loans/" + cash + "/money_type").getValue());
        // "Plastic card" is replaced by "Plastik", the text the spinner shows for that option.
        assertEquals("Plastik", read(USERS + "/loans/" + card + "/money_type").getValue());
    }
}
