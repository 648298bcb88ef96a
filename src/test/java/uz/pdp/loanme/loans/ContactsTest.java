/*
 * Opens the contacts screen over the two seeded loans. It checks three things: there is one row
 * per loan, in seeded order; a row's call button starts an activity whose data is a tel: URI with
 * that loan's phone; and a loan written while the screen is open gets its own row once the main
 * looper is idled.
 */
package uz.pdp.loanme.loans;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;
import uz.pdp.loanme.models.Loan;

import static uz.pdp.loanme.TestState.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that the database, preferences and Firebase client of an earlier
        // test cannot add rows to this one.
        TestState.reset();
        PayTest.seed();
    }

    @Test
    public void contactsListEveryLoansPersonAndCallOpensDialer() {
        // The permission is granted before the screen opens, so the call button runs with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("user", "Ali Valiyev").putExtra("value", 8);
        // The value extra 8, passed with the user name, picks which screen LoanActivity shows
        // here.
        Activity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        // Database listeners deliver through the main looper, so the list has no rows until this
        // idle.
        idle();

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals("Sardor", ((TextView) list.getChildAt(1).findViewById(R.id.contactName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.call_btn).performClick();
        // Row 0 is the first seeded loan, so its phone number becomes the dialer intent's data.
        assertEquals("tel:+998911111111", shadowOf(activity).getNextStartedActivity().getDataString());

        // A loan added while the screen is open gets its row too.
        FirebaseDatabase.getInstance().getReference("users/u1/loans/k3").setValue(new Loan(1, "Jasur", "+998933333333",
                null, "UZS", "Naqd", "90", "03.05.2024", "03.06.2024", "", null, 0, "0", "03.05.2024", "03.05.2024"));
        // The new loan reaches the open list only through the listener, which runs on this idle.
        idle();
        assertEquals(3, list.getChildCount());
    }
}
