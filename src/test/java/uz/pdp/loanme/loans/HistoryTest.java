/*
 * Checks the history screen in two ways. Reached from the dashboard's history button, it lists
 * both seeded loans in seeded order. A row's history button then opens a dialog showing the loan's
 * remaining amount and its one recorded payment. Opened directly, the list holds exactly three
 * loans after a third is written while it is open.
 */
package uz.pdp.loanme.loans;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;

import static uz.pdp.loanme.TestState.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /**
     * Reads the text of the TextView with that id under parent; a missing id gives a
     * NullPointerException and a view of another type a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardHistoryListsTheLoansAndARowShowsWhatWasPaidAndWhatIsLeft() {
        PayTest.seed();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // The seeded 500 is overwritten with 300, so the dialog's total can only come from the
        // stored amount.
        db.getReference("users/u1/loans/k1/amount").setValue("300");
        History payment = new History();
        payment.setDate("10.05.2024");
        payment.setMoney("200");
        payment.setQoldiq("300");
        // push() stores the payment under a generated key, so history is a map with one entry.
        db.getReference("users/u1/loans/k1/history").push().setValue(payment);

        NavigationActivity dashboard = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        dashboard.findViewById(R.id.history_btn).performClick();
        // In Robolectric the dashboard's click only records the intent, so LoanActivity is built
        // from that same intent and gets whatever extras the dashboard put in it.
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView list = activity.findViewById(R.id.list);
        // Counted on the adapter rather than on laid-out children, so rows outside the screen
        // still count.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bobur", text(list.getChildAt(0), R.id.person_name));
        assertEquals("Sardor", text(list.getChildAt(1), R.id.person_name));
        list.getChildAt(0).findViewById(R.id.history_btn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text() takes a View, so the dialog's decor view is passed as the parent.
        assertEquals("300 UZS", text(dialog.getWindow().getDecorView(), R.id.all_money_text));
        RecyclerView payments = dialog.findViewById(R.id.list);
        assertEquals(1, payments.getAdapter().getItemCount());
        assertEquals("200 UZS", text(payments.getChildAt(0), R.id.money));
    }

    @Test
    public void historyListsEachLoanOnceAfterALoanIsAdded() {
        PayTest.seed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("user", "Ali Valiyev").putExtra("value", 10);
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        idle();

        FirebaseDatabase.getInstance().getReference("users/u1/loans/k3").setValue(new Loan(1, "Jasur", "+998933333333",
                null, "UZS", "Naqd", "90", "03.05.2024", "03.06.2024", "", null, 0, "0", "03.05.2024", "03.05.2024"));
        idle();
        // Three items, not five: a listener that appended the whole new snapshot onto the two rows
        // already shown would fail this count.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
