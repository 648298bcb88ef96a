/*
 * Inserts a local Security row and opens SignActivity to test the PIN pad. A wrong four-digit PIN
 * must show the PIN error toast and start nothing. A partial entry cleared with the qayta button,
 * followed by the stored PIN, must then open NavigationActivity and finish SignActivity.
 */
package uz.pdp.loanme;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uz.pdp.loanme.SignUpTest.assertStarted;
import static uz.pdp.loanme.SignUpTest.assertToast;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.SignUpTest.typePin;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void storedPinOpensNavigationAndWrongPinDoesNot() {
        // The 1234 in this row is the PIN the test types last to succeed.
        DBHelper.getHelper(RuntimeEnvironment.getApplication())
                .insertUser(new Security(1, "Ali Valiyev", "+998901234567", 1234, 0, "key"));
        Activity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        idle();

        typePin(activity.findViewById(R.id.pin_lock_view), "1111");
        assertToast(R.string.error_pin_code);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two digits followed by qayta check that the partial entry is discarded; without that,
        // the next four digits would follow the leftover "12".
        typePin(activity.findViewById(R.id.pin_lock_view), "12");
        activity.findViewById(R.id.qayta).performClick();
        typePin(activity.findViewById(R.id.pin_lock_view), "1234");
        assertStarted(activity);
        assertTrue(activity.isFinishing());
    }
}
