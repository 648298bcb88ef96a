/*
 * Robolectric tests of the dashboard, NavigationActivity. Each test signs a user in with a home
 * currency, writes rates and loans under the returned database node, starts the activity and reads
 * what it shows: converted totals, the currency picker, log-out and a rate that arrives late.
 * TestState is reset before every test. start idles the main looper so that queued database
 * callbacks reach the views before anything is asserted.
 */
package uz.pdp.loanme;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.Loan;

import static uz.pdp.loanme.TestState.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /**
     * Builds a loan of the given type, amount and currency. The name, phone and dates are fixed
     * because only the totals are read.
     */
    private static Loan loan(int type, String amount, String measure) {
        return new Loan(type, "Vali", "+998907654321", "", measure, measure, amount, "01.01.2020",
                "01.02.2020", "", null, 0, "0", "1", "1");
    }

    private static NavigationActivity start() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Without this idle, the database callbacks queued on the main looper would not have run,
        // and the totals would not yet be filled in.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String money(NavigationActivity activity) {
        return ((TextView) activity.findViewById(R.id.money1)).getText().toString();
    }

    @Test
    public void totalsAreConvertedIntoTheUsersCurrency() {
        // With a rate of 12000, the 100 USD type 2 loan counts as 1 200 000 UZS. The 50000 UZS
        // type 1 loan needs no rate.
        DatabaseReference userRef = signIn("UZS");
        userRef.child("converts").push().setValue(new Convertatsiya("USD", "12000"));
        userRef.child("loans").push().setValue(loan(2, "100", "USD"));
        userRef.child("loans").push().setValue(loan(1, "50000", "UZS"));

        NavigationActivity activity = start();
        // Digits are grouped by single spaces, with two spaces before the currency code.
        assertEquals("1 200 000  UZS", money(activity));

        // The next button switches the shown total to the type 1 loans: 50 000 UZS.
        activity.findViewById(R.id.next).performClick();
        assertEquals("50 000  UZS", money(activity));
    }

    @Test
    public void aChangedOrDeletedRateReplacesTheOldOne() {
        DatabaseReference userRef = signIn("UZS");
        DatabaseReference rate = userRef.child("converts").push();
        rate.setValue(new Convertatsiya("USD", "12000"));
        userRef.child("loans").push().setValue(loan(2, "100", "USD"));
        NavigationActivity activity = start();

        // Changing only the stored value must replace the old rate: 100 × 13000 = 1 300 000.
        rate.child("valyutaValue").setValue("13000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 300 000  UZS", money(activity));

        // With no rate left a loan counts at face value.
        rate.removeValue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100  UZS", money(activity));
    }

    @Test
    public void emptyCurrencyOpensAnUncancellablePickerThatStoresTheCode() {
        // An empty currency string makes the dashboard open the currency picker as it starts.
        DatabaseReference userRef = signIn("");
        start();
        Dialog picker = ShadowDialog.getLatestDialog();
        // A back press must not close the picker while no currency has been chosen.
        picker.onBackPressed();
        assertTrue(picker.isShowing());

        ((SearchView) picker.findViewById(R.id.search_currency)).setQuery("us dollar", false);
        RecyclerView list = picker.findViewById(R.id.list);
        // A RecyclerView creates its row views only during a layout pass. Without measure and
        // layout, the list would have no children to count or click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The query "us dollar" must leave exactly one matching row.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(picker.isShowing());
        assertEquals("USD", NavigationActivity.user.getValyuta());
        // The latest dialog is still the picker, which shows that storing the code opened no
        // further dialog.
        assertEquals(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOutDeletesTheSecurityRowAndOpensMainActivity() {
        signIn("UZS");
        NavigationActivity activity = start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.logout).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Log-out also removes every row of the local security table.
        assertEquals(0, DBHelper.getHelper(activity).getSecurity().size());
    }

    @Test
    public void aTotalAboveTwoBillionIsShownWhole() {
        DatabaseReference userRef = signIn("UZS");
        userRef.child("converts").push().setValue(new Convertatsiya("USD", "12000"));
        // 1 000 000 × 12000 = 12 000 000 000, which is above Java's int maximum of 2 147 483 647.
        // The total must still be shown in full.
        userRef.child("loans").push().setValue(loan(2, "1000000", "USD"));
        assertEquals("12 000 000 000  UZS", money(start()));
    }

    @Test
    public void aRateChangeAfterLogOutFromAResumedDashboardIsHarmless() {
        DatabaseReference userRef = signIn("UZS");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        TestState.idle();
        // A pause and resume puts the dashboard through onResume a second time before log-out,
        // which is the path this test covers.
        controller.pause().resume();
        TestState.idle();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.logout).performClick();
        controller.pause().stop().destroy();

        // This test has no assertion. It passes if a rate written after log-out and destroy throws
        // nothing when it is delivered.
        userRef.child("converts").push().setValue(new Convertatsiya("USD", "12000"));
        TestState.idle();
    }
}
