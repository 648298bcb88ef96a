/*
 * Drives the pay screen against a seeded user who has one taken and one given loan. The controls
 * are a direction radio, a loan picked from a dialog list, a pay-mode radio, an amount field and a
 * pay button. Each check reads the loan back from the database as a map. seed() is shared with the
 * contacts and history tests. click() idles after each tap, so dialogs and database callbacks have
 * run before the next step.
 */
package uz.pdp.loanme.loans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.User;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Rebuilt in setUp after the reset and seed, so each test starts on a new pay screen.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Seeding before the activity is built lets its listeners see both loans on the first
        // idle.
        seed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("user", "Ali Valiyev").putExtra("value", 9);
        activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        idle();
    }

    /** User u1 with a taken loan k1 (Bobur, 500 UZS) and a given loan k2. */
    static void seed() {
        signIn("UZS");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Amounts are stored as strings; the tests compare them back as strings such as "500" and
        // "0".
        db.getReference("users/u1/loans/k1").setValue(new Loan(1, "Bobur", "+998911111111", null, "UZS", "Naqd", "500",
                "01.05.2024", "01.06.2024", "", null, 0, "0", "01.05.2024", "01.05.2024"));
        db.getReference("users/u1/loans/k2").setValue(new Loan(2, "Sardor", "+998922222222", null, "USD", "Plastik", "70",
                "02.05.2024", "02.06.2024", "", null, 0, "0", "02.05.2024", "02.05.2024"));
    }

    private void click(int id) {
        // Idling after each click runs what the click posted before the test looks at the result.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens the loan picker and returns its list. */
    /** The taken direction, and its one loan picked from the picker. */
    private void pickTakenLoan() {
        // After this direction is chosen, the picker lists only the 500 UZS loan k1, so child 0 is
        // that loan.
        click(R.id.radio_btn2);
        openPicker().getChildAt(0).performClick();
        idle();
    }

    private RecyclerView openPicker() {
        click(R.id.spinner);
        // Returns the list of the last dialog shown, so it must be called right after the spinner
        // click.
        return ShadowDialog.getLatestDialog().findViewById(R.id.list);
    }

    @Test
    public void payingTakenLoanInFullStoresZeroAndOneHistoryEntry() {
        pickTakenLoan();
        // radio_1 pays the whole amount owed: the stored amount becomes "0" and the one history
        // entry holds "500".
        click(R.id.radio_1);
        click(R.id.button);

        // read() returns the node as a map of child names to the values written.
        Map<?, ?> loan = (Map<?, ?>) read("users/u1/loans/k1").getValue();
        assertEquals("0", loan.get("amount"));
        Map<?, ?> history = (Map<?, ?>) loan.get("history");
        assertEquals(1, history.size());
        assertEquals("500", ((Map<?, ?>) history.values().iterator().next()).get("money"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payWithoutDirectionOrAboveOwedIsRejected() {
        // With no direction chosen, the button shows an alert whose message is the tanlanmagan
        // string rather than a toast.
        click(R.id.button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tanlanmagan),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        pickTakenLoan();
        click(R.id.radio_2);
        ((EditText) activity.findViewById(R.id.pay_edit)).setText("600");
        // 600 is more than the 500 owed. The payment is refused with a toast and nothing is
        // written: the amount stays "500", there is no history and the screen stays open.
        click(R.id.button);

        assertEquals(activity.getString(R.string.katta_miqdor_text), ShadowToast.getTextOfLatestToast());
        assertEquals("500", ((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("amount"));
        assertNull(((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("history"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thirdModeAfterPickingAgainPaysAndPickerShowsNewAmountOnce() {
        pickTakenLoan();
        click(R.id.radio_3);
        // Picking the loan again clears the mode; choosing the same mode must take.
        openPicker().getChildAt(0).performClick();
        // radio_3 is still checked from before, so this second click tests that choosing the same
        // mode again takes effect after the new pick cleared it.
        idle();
        click(R.id.radio_3);
        ((EditText) activity.findViewById(R.id.pay_edit)).setText("200");
        click(R.id.button);

        // 500 minus the 200 paid leaves "300", and a partial payment keeps the screen open.
        assertEquals("300", ((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("amount"));
        assertFalse(activity.isFinishing());
        RecyclerView picker = openPicker();
        // The picker has one row showing 300. The loan must show its new amount and must not
        // appear twice after the change.
        assertEquals(1, picker.getAdapter().getItemCount());
        assertEquals("300", ((TextView) picker.getChildAt(0).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void emptyAmountIsRefusedAndSwitchingDirectionDropsThePickedLoan() {
        pickTakenLoan();
        // radio_2 with an empty amount field is refused with the maydon_toldirilmagan toast.
        click(R.id.radio_2);
        click(R.id.button);
        assertEquals(activity.getString(R.string.maydon_toldirilmagan), ShadowToast.getTextOfLatestToast());

        // Bobur's taken loan stays picked on the screen only while its direction does.
        click(R.id.radio_btn1);
        // Once the other direction is chosen the loan is no longer picked, so a full payment
        // writes nothing: the amount stays "500", there is no history and the screen stays open.
        click(R.id.radio_1);
        click(R.id.button);
        assertEquals("500", ((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("amount"));
        assertNull(((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("history"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thirdModeTwiceOnOneScreenPaysFromTheNewBalance() {
        pickTakenLoan();
        click(R.id.radio_3);
        EditText amount = activity.findViewById(R.id.pay_edit);
        amount.setText("200");
        click(R.id.button);
        amount.setText("100");
        // The second payment of 100 must come off the 300 left by the first, ending at "200";
        // paying from the 500 first loaded would end at "400".
        click(R.id.button);

        assertEquals("200", ((Map<?, ?>) read("users/u1/loans/k1").getValue()).get("amount"));
    }
}
