/*
 * Checks the intro screen under Robolectric, each test starting from a fresh TestState. The first
 * test takes the activity that the package's launch intent names, checks the page and tab counts,
 * then clicks begin and expects SignActivity to start. The second test recreates the activity, as
 * a rotation would, and checks that the first page still renders its title.
 */
package uz.pdp.loanme;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static uz.pdp.loanme.TestState.idle;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void launcherShowsSixIntroPagesAndBeginOpensSignActivity() throws Exception {
        // Resolving the launcher through the package manager, rather than naming MainActivity,
        // makes the test fail if the manifest's launcher entry points elsewhere; asSubclass throws
        // ClassCastException if that class is not a MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("uz.pdp.loanme");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Both counts are checked so that a tab strip out of step with the pager adapter is caught
        // as well as a wrong number of pages.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, tabs.getTabCount());

        activity.findViewById(R.id.begin_btn).performClick();
        assertEquals(SignActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introPagesShowAgainAfterARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and rebuilds it from its saved state; idle() then lets
        // posted work run before the pager is read.
        controller.recreate();
        idle();

        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // The first attached child of the pager is taken as the first page, and its title must
        // equal the app name string.
        TextView title = pager.getChildAt(0).findViewById(R.id.title);
        assertEquals(controller.get().getString(R.string.app_name), title.getText().toString());
    }
}
