/*
 * Robolectric tests of the dashboard drawer items that open LoanActivity pages. open picks a menu
 * item, then builds LoanActivity from the intent the dashboard started, so the page gets the same
 * extras it would on a device. Each test starts with a reset TestState and a user signed in with
 * UZS.
 */
package uz.pdp.loanme;

import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        signIn("UZS");
    }

    /** Picks the drawer item on the dashboard and starts the screen it asks for. */
    private static LoanActivity pick(int item) {
        // Only the started activity is needed here, so the controller from open is dropped.
        return open(item).get();
    }

    private static ActivityController<LoanActivity> open(int item) {
        NavigationActivity dashboard = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    @Test
    public void rotatedScreenKeepsOneFragmentAndBackCloses() {
        // recreate acts as a rotation. Afterwards exactly one fragment may be attached, not a
        // restored one plus a newly added one.
        LoanActivity activity = open(R.id.agreement).recreate().get();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        activity.onBackPressed();
        // With a single fragment, one back press finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutWebButtonOpensTheSite() {
        LoanActivity activity = pick(R.id.about);
        activity.findViewById(R.id.web_btn).performClick();
        assertEquals(Uri.parse("http://company.example/"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void agreementShowsTheTerms() {
        LoanActivity activity = pick(R.id.agreement);
        ArrayList<View> terms = new ArrayList<>();
        // The terms count as shown if any view in the window holds the full terms string.
        activity.getWindow().getDecorView().findViewsWithText(terms, activity.getString(R.string.foydalanish_shartlari),
                View.FIND_VIEWS_WITH_TEXT);
        assertFalse(terms.isEmpty());
    }
}
