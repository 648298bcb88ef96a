/*
 * Robolectric tests of the three-page loan form in LoanActivity. Page 0 takes the name and phone;
 * page 1 the amount, currency and money type; page 2 the return date, description and pictures;
 * its next button saves. Each test drives the real views and dialogs, idling the main looper after
 * taps so dialogs and database writes complete, then reads the stored records under users/u1
 * through TestState.read. Choosing a currency opens a searchable list dialog, then a rate dialog
 * whose value is stored as a rate record. Several tests loop over form values 1 and 2, since both
 * forms must behave alike.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import uz.pdp.loanme.adapters.SettingsPagerAdapter;
import uz.pdp.loanme.fragments.ShowImageFragment;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.Loan;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.png;
import static uz.pdp.loanme.TestState.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Giving (LoanActivity "value" 1) and taking (2) a loan through the three-page form. */
@RunWith(RobolectricTestRunner.class)
public class LoanFormTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        signIn("UZS");
    }

    @Test
    public void givingALoanStoresTypeTwoWithTheTypedValues() {
        LoanActivity activity = start(1);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        fillContact(pager);
        View two = page(pager, 1);
        ((EditText) two.findViewById(R.id.amount_loan)).setText("1500000");
        two.findViewById(R.id.measurement_type_spinner).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Position 2 of the currency list is US dollar.
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // "US dollar USD"
        // 12700 is stored as a USD rate record. The loan keeps its amount of 1500000 in USD rather
        // than a converted value.
        enterRate("12700");
        ((AppCompatSpinner) two.findViewById(R.id.type_spinner)).setSelection(1);
        two.findViewById(R.id.next_btn).performClick();
        idle();
        // On the give form the return-date picker is data_picker_img2. On the take form it is
        // loan_type.
        save(page(pager, 2), R.id.data_picker_img2, "Uy uchun");

        // Only one rate record exists, so the first child is the one just entered.
        Convertatsiya rate = read("users/u1/converts").getChildren().iterator().next().getValue(Convertatsiya.class);
        assertEquals("USD 12700", rate.getValyutaName() + " " + rate.getValyutaValue());
        // Giving is stored as type 2, and the money type is stored as the localized string of the
        // chosen option.
        assertEquals("[2 Vali +998911112233 1500000 USD " + activity.getString(R.string.plastik)
                + " 31.01.2100 Uy uchun]", loans().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takingALoanStoresTypeOneWithTheTypedValues() {
        LoanActivity activity = start(2);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The "user" extra appears in the form's header.
        assertEquals("Ali Valiyev", ((TextView) activity.findViewById(R.id.user_text)).getText().toString());
        fillContact(pager);
        ((EditText) page(pager, 1).findViewById(R.id.amount_loan)).setText("250000");
        page(pager, 1).findViewById(R.id.next_btn).performClick();
        idle();
        save(page(pager, 2), R.id.loan_type, "Mashina uchun");

        // Taking is stored as type 1.
        assertEquals("[1 Vali +998911112233 250000 UZS " + activity.getString(R.string.naqd)
                + " 31.01.2100 Mashina uchun]", loans().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeFormWithoutDescriptionShowsIncompleteToastAndSavesNothing() {
        LoanActivity activity = start(2);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        fillContact(pager);
        ((EditText) page(pager, 1).findViewById(R.id.amount_loan)).setText("250000");
        // Page 1's next button is never tapped. The empty description alone must block saving.
        save(page(pager, 2), R.id.loan_type, "");

        assertEquals(activity.getString(R.string.malumotlar_tuliq_emas), ShadowToast.getTextOfLatestToast());
        assertTrue(loans().isEmpty());
        // The form stays open so the user can complete it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void currencyFoundBySearchIsPickedOnBothForms() {
        // For each form value: the search text, and the code its first match must show on the
        // button.
        String[][] picks = {{"ruble", "RUB"}, {"yen", "JPY"}};
        for (int value = 1; value <= 2; value++) {
            View two = page(start(value).findViewById(R.id.view_pager), 1);
            two.findViewById(R.id.measurement_type_spinner).performClick();
            idle();
            AlertDialog currencies = (AlertDialog) ShadowDialog.getLatestDialog();
            ((SearchView) currencies.findViewById(R.id.search_currency)).setQuery(picks[value - 1][0], false);
            idle();
            ((RecyclerView) currencies.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The rate dialog is confirmed before the button text is read.
            enterRate("150");
            assertEquals(picks[value - 1][1], ((Button) two.findViewById(R.id.measurement_type_spinner)).getText().toString());
        }
    }

    @Test
    public void cancelledGalleryPickClosesTheUploadDialog() {
        LoanActivity activity = start(1);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The test jumps straight to page 2; the upload dialog is reached without filling the
        // earlier pages.
        pager.setCurrentItem(2);
        idle();
        page(pager, 2).findViewById(R.id.contact_img1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A cancelled result comes with a null data Intent, and the form must still close its
        // dialog.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        // The upload dialog is the latest dialog, so it must be hidden after the cancel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A currency whose rate prompt was cancelled is not asked for again when a later pick stores a rate. */
    @Test
    public void aLaterCurrencyPickIsKeptOnBothForms() {
        // List positions per form: the first pick, which is cancelled, then the pick that is kept.
        int[][] picks = {{1, 2}, {3, 4}}; // RUB then USD; AFA then ALL
        String[] last = {"USD", "ALL"};
        for (int value = 1; value <= 2; value++) {
            View two = page(start(value).findViewById(R.id.view_pager), 1);
            pickCurrency(two, picks[value - 1][0]);
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            pickCurrency(two, picks[value - 1][1]);
            enterRate("100");
            // The button shows the second code, not the first.
            assertEquals(last[value - 1], ((Button) two.findViewById(R.id.measurement_type_spinner)).getText().toString());
            // The latest dialog, the confirmed rate prompt, is closed. So no prompt for the
            // cancelled first currency was opened again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void nextButtonsTurnThePagesAfterARotationOnBothForms() {
        for (int value = 1; value <= 2; value++) {
            ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class, intent(value)).setup();
            idle();
            // recreate acts as a rotation, which rebuilds the pager's fragments from saved state.
            controller.recreate();
            idle();
            ViewPager pager = controller.get().findViewById(R.id.view_pager);
            // shown is used instead of page, because after recreate the adapter's getItem may hand
            // back a fragment other than the one on screen.
            shown(pager, 0).findViewById(R.id.next_btn).performClick();
            idle();
            assertEquals(1, pager.getCurrentItem());
            shown(pager, 1).findViewById(R.id.next_btn).performClick();
            idle();
            assertEquals(2, pager.getCurrentItem());
        }
    }

    /** Two phones' gallery pictures with the same media id, one given and one taken loan: each loan keeps its own picture. */
    @Test
    public void galleryPicturesWithOneMediaIdStayApartOnBothForms() throws Exception {
        // One colour per form value, so the two stored files can be told apart.
        int[] colours = {Color.RED, Color.BLUE};
        for (int value = 1; value <= 2; value++) {
            LoanActivity activity = start(value);
            ViewPager pager = activity.findViewById(R.id.view_pager);
            fillContact(pager);
            ((EditText) page(pager, 1).findViewById(R.id.amount_loan)).setText("1000");
            page(pager, 1).findViewById(R.id.next_btn).performClick();
            idle();
            page(pager, 2).findViewById(R.id.contact_img1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            // The gallery pick asks the external image collection.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            // Both forms get back this same media uri, as pictures from two phones could.
            Uri picture = Uri.parse("content://media/external/images/media/5");
            // The content resolver serves that uri as a PNG in the current form's colour.
            shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(colours[value - 1])));
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            idle();
            RecyclerView pictures = page(pager, 2).findViewById(R.id.image_list);
            // Tapping the thumbnail opens ShowImageFragment in insert_layout. Back closes it
            // before saving.
            pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_url).performClick();
            idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.insert_layout) instanceof ShowImageFragment);
            activity.onBackPressed();
            idle();
            save(page(pager, 2), R.id.loan_type, "Hujjat");
        }
        // Loans are read in push-key order, which follows write time, so the first is the red one
        // from the give form.
        int i = 0;
        for (DataSnapshot child : read("users/u1/loans").getChildren()) {
            String url = child.getValue(Loan.class).getDocument_url().get(0);
            // Each stored url is a file path whose bytes equal the PNG its own form picked, even
            // though both picks came from one media uri.
            assertArrayEquals(png(colours[i++]), Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
        }
        // Both loans must have been saved.
        assertEquals(2, i);
    }

    private static void pickCurrency(View two, int position) {
        two.findViewById(R.id.measurement_type_spinner).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void enterRate(String rate) {
        // Idle first, so the rate dialog opened by the currency pick is showing before it is read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_convert)).setText(rate);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks 31.01.2100 as the return date through the given picker view, types the description and saves. */
    private static void save(View three, int picker, String description) {
        three.findViewById(picker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 0 is January, so the stored date is 31.01.2100.
        dialog.updateDate(2100, 0, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) three.findViewById(R.id.addition)).setText(description);
        // The last page's next button saves the loan.
        three.findViewById(R.id.next_btn).performClick();
        idle();
    }

    private static List<String> loans() {
        List<String> loans = new ArrayList<>();
        for (DataSnapshot child : read("users/u1/loans").getChildren()) {
            Loan l = child.getValue(Loan.class);
            // Joins the fields in one fixed order, so a whole loan can be compared as a single
            // string.
            loans.add(l.getType() + " " + l.getPerson_name() + " " + l.getPhone_number() + " " + l.getAmount() + " "
                    + l.getMeasure() + " " + l.getMoney_type() + " " + l.getReturn_date() + " " + l.getDescription());
        }
        return loans;
    }

    private static void fillContact(ViewPager pager) {
        View one = page(pager, 0);
        ((EditText) one.findViewById(R.id.edit_date_1)).setText("Vali");
        ((EditText) one.findViewById(R.id.loan_type)).setText("+998911112233");
        one.findViewById(R.id.next_btn).performClick();
        idle();
    }

    private static Intent intent(int value) {
        return new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("value", value).putExtra("user", "Ali Valiyev");
    }

    private LoanActivity start(int value) {
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent(value)).setup().get();
        idle();
        return activity;
    }

    private static View page(ViewPager pager, int index) {
        // Before any rotation, the adapter's fragment for an index is the one the pager shows, so
        // its view can be read directly.
        return ((SettingsPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The page the pager shows at index: after a rotation, the restored one, not the adapter's new item. */
    private static View shown(ViewPager pager, int index) {
        PagerAdapter adapter = pager.getAdapter();
        // instantiateItem returns the fragment the pager actually holds for that index.
        View view = ((Fragment) adapter.instantiateItem(pager, index)).getView();
        // finishUpdate ends the update that instantiateItem started, as the PagerAdapter contract
        // requires.
        adapter.finishUpdate(pager);
        return view;
    }

}
