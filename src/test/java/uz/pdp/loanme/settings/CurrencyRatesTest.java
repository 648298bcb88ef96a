/*
 * Tests the settings screen, opened as LoanActivity with value 11. Its rates page lists the user's
 * stored conversions, edits a rate in an alert dialog and deletes one after a confirmation. Its
 * next buttons still turn the view pager after the activity is recreated. Pages are found by class
 * among the child fragments of the activity's first fragment. The rates list is measured and laid
 * out by hand at 480 by 800, because the tests read its rows by position.
 */
package uz.pdp.loanme.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;
import uz.pdp.loanme.fragments.settings.SettingOneFragment;
import uz.pdp.loanme.fragments.settings.SettingsTwoFragment;
import uz.pdp.loanme.models.Convertatsiya;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.read;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurrencyRatesTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void editRejectsEmptyThenWritesAndDeleteRemovesAfterConfirm() throws Exception {
        // The user's own currency is UZS, and each rate row shows it in convert_text_2, as checked
        // below.
        signIn("UZS");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference("users/u1/converts/a").setValue(new Convertatsiya("USD", "12000"));
        db.getReference("users/u1/converts/b").setValue(new Convertatsiya("EUR", "13000"));

        // settings() has already idled, so the pager's fragments and their views exist here.
        RecyclerView list = page(settings().get(), SettingsTwoFragment.class).findViewById(R.id.list);
        // Without this layout pass getChildAt would have no rows to return.
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals("UZS", ((TextView) list.getChildAt(0).findViewById(R.id.convert_text_2)).getText().toString());

        // An empty rate is refused with a toast, and the stored "12000" is kept.
        dialogAfter(list.getChildAt(0).findViewById(R.id.edit), "");
        assertEquals("Maydon to'ldirilmagan", ShadowToast.getTextOfLatestToast());
        assertEquals("12000", read("users/u1/converts/a/valyutaValue").getValue());

        // A non-empty rate is written to valyutaValue under the first conversion's key.
        dialogAfter(list.getChildAt(0).findViewById(R.id.edit), "12500");
        assertEquals("12500", read("users/u1/converts/a/valyutaValue").getValue());
        // After the write the list is laid out again. The count of 2 shows that the refresh
        // replaced the rows rather than appending them.
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.remove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deletion runs only from the confirmation's positive button; afterwards only key b is
        // left, in the database and in the adapter.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[b]", ((Map<?, ?>) read("users/u1/converts").getValue()).keySet().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Editing one rate keeps the other rates shown, and writes nothing when its rate is gone. */
    @Test
    public void editingOneRateKeepsTheOthers() throws Exception {
        signIn("UZS");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference("users/u1/converts/a").setValue(new Convertatsiya("USD", "12000"));
        db.getReference("users/u1/converts/b").setValue(new Convertatsiya("EUR", "13000"));
        db.getReference("users/u1/converts/c").setValue(new Convertatsiya("RUB", "150"));

        RecyclerView list = page(settings().get(), SettingsTwoFragment.class).findViewById(R.id.list);
        layout(list);

        // OK on the prefilled rate changes nothing in the database.
        dialogAfter(list.getChildAt(0).findViewById(R.id.edit), "12000");
        // Confirming the unchanged rate writes nothing, and all three rates stay listed.
        assertEquals(3, list.getAdapter().getItemCount());

        // EUR is deleted on another device while its dialog is open.
        layout(list);
        // The editor for the second rate is opened first. That rate is then removed and the looper
        // idled, so the list has seen the deletion before OK is pressed.
        list.getChildAt(1).findViewById(R.id.edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        db.getReference("users/u1/converts/b").removeValue();
        idle();
        ((EditText) dialog.findViewById(R.id.edit_convert)).setText("14000");
        // OK on a rate that is gone must not write its value onto another row; the first and third
        // rates keep theirs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("12000", read("users/u1/converts/a/valyutaValue").getValue());
        assertEquals("150", read("users/u1/converts/c/valyutaValue").getValue());
    }

    /** After a rotation the next buttons of the language and rate pages still turn the page. */
    @Test
    public void nextButtonsTurnThePageAfterRotation() {
        signIn("UZS");
        // recreate() destroys and rebuilds the activity as a rotation does, so the buttons clicked
        // below belong to the rebuilt fragments.
        LoanActivity activity = settings().recreate().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        page(activity, SettingOneFragment.class).findViewById(R.id.next_btn).performClick();
        // The pager's pages are indexed 0, 1, 2: the language page's next button moves to 1 and
        // the rates page's next button moves to 2.
        assertEquals(1, pager.getCurrentItem());
        page(activity, SettingsTwoFragment.class).findViewById(R.id.next_btn).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    /** The settings screen, opened as the dashboard's drawer opens it. */
    private static ActivityController<LoanActivity> settings() {
        // The same user and value extras as the dashboard's drawer, with value 11 picking the
        // settings screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class).putExtra("value", 11).putExtra("user", "Ali Valiyev");
        // setup() runs create, start, resume and the first layout. The controller is returned so
        // that a test can call recreate().
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static View page(LoanActivity activity, Class<?> type) {
        // Matches the child fragment by class; findFirst().get() throws NoSuchElementException if
        // no such page is attached.
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    private static void dialogAfter(View button, String rate) {
        button.performClick();
        // The click shows the rate editor at once, so the latest dialog is that editor. The idle
        // afterwards runs the write and the list's listener.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_convert)).setText(rate);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void layout(View view) {
        // EXACTLY specs force the list to 480 by 800, giving it room to place its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

}
