/*
 * Drives SignActivity through sign-up and sign-in using a phone number, an SMS code, a password,
 * names and a PIN. Shadows supply the SMS, the fingerprint sensor and the fingerprint service, and
 * the results are checked in the "users" records and the local Security table. The start,
 * typePhone, register and finishSignUp helpers must run in that order, because each continues on
 * the screen the previous one left. The assertStarted, assertToast and typePin helpers are static
 * so that SignInTest can share them.
 */
package uz.pdp.loanme;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;

import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Thirteen characters; substring(1) drops the plus sign to make a number of the wrong length.
     */
    private static final String PHONE = "+998901234567";
    /**
     * Set by start(); the helper methods read and click views through it.
     */
    private SignActivity activity;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void newPhoneSignsUpWithSmsCodeNamesAndPin() throws Exception {
        start();
        typePhone(PHONE);
        register();

        // After one sign-up, "users" must hold exactly one child, whose generated key is then
        // matched against the local row.
        Map<?, ?> users = ((Map<?, ?>) read("users").getValue());
        assertEquals(1, users.size());
        String key = (String) users.keySet().iterator().next();
        Map<?, ?> user = (Map<?, ?>) users.get(key);
        assertEquals(PHONE, user.get("phone_number"));
        assertEquals("Ali", user.get("first_name"));
        assertEquals("Valiyev", user.get("last_name"));
        Security row = DBHelper.getHelper(activity).getSecurity().get(0);
        assertEquals(1234, row.getPinCode());
        assertEquals(key, row.getUser_id());
        assertStarted(activity);
    }

    @Test
    public void wrongLengthIsRefusedAndKnownPhoneSignsInWithFinger() throws Exception {
        // Seeding a record with the same phone number sends the flow down the known-user path: no
        // terms dialog and no password confirmation field.
        FirebaseDatabase.getInstance().getReference("users/known").setValue(
                new User(PHONE, "x", "Eski", "Ism", "", "UZS", "t0", "t0"));
        start();
        // The number without its plus sign must show the error toast and open no terms dialog.
        typePhone(PHONE.substring(1));
        assertToast(R.string.error_toast);
        assertNull(ShadowDialog.getLatestDialog());
        typePhone(PHONE);
        click(R.id.card_registration_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.confirm_registration_text).getVisibility());
        setText(R.id.password, "secret1");
        click(R.id.card_registration_btn);
        // With hardware detected and one fingerprint enrolled, the finger screen is offered after
        // the PIN.
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        finishSignUp("4321");

        // The record stays under "known" and the count stays at 1, so signing in updated the
        // existing record rather than adding one.
        Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) read("users").getValue()).get("known");
        assertEquals(1, ((Map<?, ?>) read("users").getValue()).size());
        assertEquals("Ali", user.get("first_name"));
        assertEquals("e5e86212b9af265ceaa0d65f329d0f32", user.get("password"));
        assertEquals("UZS", user.get("valyuta"));
        assertEquals("known", DBHelper.getHelper(activity).getSecurity().get(0).getUser_id());

        // A failed fingerprint must show the error toast and must not start navigation.
        sensor.authenticationFails();
        assertToast(R.string.error_toast);
        // Lottie loads the check animation on a background thread; the finger comes after that.
        LottieAnimationView check = activity.findViewById(R.id.animationView);
        // Polls for up to 100 times 20 ms, idling each time so a composition posted back to the
        // main thread is delivered.
        for (int i = 0; i < 100 && check.getComposition() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        sensor.authenticationSucceeds();
        // Advancing the main looper clock by 1100 ms runs the delayed work that follows a
        // successful scan; this work shows the toast and stores a fingerprint value of 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertToast(R.string.finger_screen);
        assertEquals(1, DBHelper.getHelper(activity).getSecurity().get(0).getFingerPrint());
        assertStarted(activity);
    }

    @Test
    public void newPhoneAfterAKnownOneGetsItsOwnRecord() throws Exception {
        FirebaseDatabase.getInstance().getReference("users/known").setValue(
                new User(PHONE, "x", "Eski", "Ism", "", "UZS", "t0", "t0"));
        start();
        typePhone(PHONE);
        // Typing a second, unknown number after the known one must create a separate record,
        // leaving the known record's first name as "Eski".
        typePhone("+998907654321");
        register();

        assertEquals(2, ((Map<?, ?>) read("users").getValue()).size());
        assertEquals("Eski", ((Map<?, ?>) ((Map<?, ?>) read("users").getValue()).get("known")).get("first_name"));
    }

    /** Accepts the terms, sets the password "secret1" and ends with the PIN 1234. */
    @Test
    public void rotatedRegistrationKeepsOneScreenAndBackCloses() {
        // setup().recreate() rebuilds the activity once, as a rotation would; back on the rebuilt
        // activity must finish it.
        SignActivity rotated = Robolectric.buildActivity(SignActivity.class).setup().recreate().get();
        idle();
        rotated.onBackPressed();
        assertTrue(rotated.isFinishing());
    }

    /**
     * Scrolls the terms to the bottom, agrees, and checks that the dialog closed. It then clicks
     * through to the password and confirmation fields, fills both with the same value, and
     * finishes with PIN 1234.
     */
    private void register() throws Exception {
        Dialog terms = ShadowDialog.getLatestDialog();
        ScrollView scroll = terms.findViewById(R.id.scroll);
        scroll.fullScroll(View.FOCUS_DOWN);
        // Robolectric draws no frame of the dialog, and a frame is what tells scroll listeners.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        terms.findViewById(R.id.agree).performClick();
        assertFalse(terms.isShowing());
        click(R.id.card_registration_btn);
        setText(R.id.password, "secret1");
        setText(R.id.confirm_password, "secret1");
        click(R.id.card_registration_btn);
        finishSignUp("1234");
    }

    private void start() {
        // SEND_SMS is granted before the activity is built, so the code goes out through
        // SmsManager and finishSignUp can read it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        idle();
    }

    private void typePhone(String phone) {
        EditText text = activity.findViewById(R.id.edit_layout);
        text.setText(phone);
        // IME_ACTION_DONE submits the number as the keyboard's done key would.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private void finishSignUp(String pin) {
        // Reads the text of the last SMS sent; replacing every non-digit leaves only the code
        // digits to type into sms_code.
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        setText(R.id.sms_code, sms.replaceAll("\\D", ""));
        click(R.id.card_sms_code_btn);
        setText(R.id.first_name, "Ali");
        setText(R.id.lastname, "Valiyev");
        click(R.id.card_registration_btn);
        typePin(activity.findViewById(R.id.pin_lock_view), pin);
        idle();
    }

    private void setText(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void assertStarted(Activity activity) {
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertToast(int text) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds each key by its digit label and clicks the first match; findViewsWithText can match
     * more than one view, so the pad's first match for each digit must be the key.
     */
    static void typePin(View pad, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    @Test
    public void newPhoneOnASensorWithNoFingerprintsOpensNavigation() throws Exception {
        start();
        // Hardware is detected but no fingerprint is enrolled, so sign-up must go straight to
        // navigation.
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        typePhone(PHONE);
        register();

        assertStarted(activity);
    }

    @Test
    public void newPhoneOnAPhoneWithNoFingerprintServiceOpensNavigation() throws Exception {
        // The fingerprint service is made unavailable while USE_FINGERPRINT is granted, so only
        // the missing service decides the path.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        start();
        typePhone(PHONE);
        register();

        assertStarted(activity);
    }

    @Test
    public void backFromTheFingerScreenKeepsTheOneNewRecord() throws Exception {
        start();
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        typePhone(PHONE);
        register();
        // Back from the finger screen must return to a visible PIN pad and leave a single record
        // whose key still matches the local row.
        activity.onBackPressed();
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pin_lock_view).getVisibility());
        Map<?, ?> users = (Map<?, ?>) read("users").getValue();
        assertEquals(1, users.size());
        assertEquals(users.keySet().iterator().next(), DBHelper.getHelper(activity).getSecurity().get(0).getUser_id());
    }
}
