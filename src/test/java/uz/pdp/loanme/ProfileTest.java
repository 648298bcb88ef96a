/*
 * Covers the profile screen, which is LoanActivity opened with "value" 12, after signing in with
 * USD. The tests edit the first name, upload a profile photo from the gallery or the camera, log
 * out, and let an upload finish after the screen has closed. Results are checked both in the
 * stored "users/u1" record read through TestState and on screen. Network state is set through the
 * ConnectivityManager shadow, because the photo card checks for a connection before offering a
 * source.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.utils.SharePreference;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.read;
import static uz.pdp.loanme.TestState.shows;
import static uz.pdp.loanme.TestState.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        signIn("USD");
    }

    /**
     * Runs the activity through create, start and resume, then idles so posted work has settled
     * before a test touches views. The last test builds its own controller instead, because it
     * must destroy the activity.
     */
    private static LoanActivity openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class).putExtra("value", 12);
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void changingFirstNameFromProfileStoresIt() {
        LoanActivity activity = openProfile();
        // The editor must open prefilled with the current first name, "Ali".
        activity.findViewById(R.id.first_name).performClick();
        idle();
        EditText edit = activity.findViewById(R.id.edit);
        assertEquals("Ali", edit.getText().toString());
        edit.setText("Bobur");
        activity.findViewById(R.id.checked).performClick();
        idle();
        // The new name must reach both the stored record and the first view on the profile.
        assertEquals("Bobur", read("users/u1/first_name").getValue());
        assertEquals("Bobur", ((TextView) activity.findViewById(R.id.first)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoFromGalleryOrCameraIsUploadedAndStoredAsPhotoUrl() throws Exception {
        LoanActivity activity = openProfile();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, clicking the photo card must only show the connection toast and
        // open no source dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.img_card).performClick();
        assertEquals(activity.getString(R.string.connect_error_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // A connected Wi-Fi network is restored so that the next click opens the gallery and
        // camera chooser.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        activity.findViewById(R.id.img_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // getNextStartedActivityForResult removes the intent from Robolectric's queue, so each
        // later call sees only the next launch.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/internal/images/media/7");
        // The content Uri is registered with red PNG bytes, so the activity's read of the picked
        // image returns real image data.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(Color.RED)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        String fromGallery = (String) read("users/u1/photo_url").getValue();
        assertTrue(shows(activity.getWindow().getDecorView(), R.id.profile_image, Color.RED));

        activity.findViewById(R.id.img_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A camera result is faked as a 4 by 4 bitmap in the "data" extra, the thumbnail form that
        // a capture intent returns.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, photo);
        idle();
        String fromCamera = (String) read("users/u1/photo_url").getValue();
        // A different photo_url after the camera upload shows that the second upload replaced the
        // first rather than being skipped.
        assertNotEquals(fromGallery, fromCamera);
    }

    @Test
    public void logOutClearsSecurityRowAndSettingsAndOpensMainActivity() {
        // NavigationActivity is built first so that logout can be checked to finish it too, not
        // only the profile.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        LoanActivity activity = openProfile();
        // Setting "3" gives a non-default value, so the reset to "0" after logout can be observed.
        SharePreference.getInstance(activity).setDate("3");
        activity.findViewById(R.id.logout_btn).performClick();
        assertTrue(DBHelper.getHelper(activity).getSecurity().isEmpty());
        assertEquals("0", SharePreference.getInstance(activity).getDate());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(navigation.isFinishing());
    }

    /** The user leaves the profile while the picked photo still uploads: the upload still stores it. */
    @Test
    public void photoUploadEndingAfterTheProfileClosesStillStoresIt() throws Exception {
        // This test keeps the controller because it needs pause, stop and destroy after back is
        // pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class).putExtra("value", 12);
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class, intent).setup();
        idle();
        LoanActivity activity = controller.get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.img_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(Color.BLUE)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // Back is pressed right after the result arrives and before any idle, so the upload's
        // completion can only be delivered after the activity is destroyed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Idling after destroy runs the pending completion; a non-null photo_url shows it still
        // wrote the record.
        idle();
        assertNotNull(read("users/u1/photo_url").getValue());
    }
}
