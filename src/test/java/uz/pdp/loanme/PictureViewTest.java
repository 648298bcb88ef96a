/*
 * Signs in with UZS, opens LoanActivity, moves to the pager's third page and adds a picture
 * through the gallery option of a dialog. The picker result is a temporary solid-green PNG file.
 * The test then opens that picture full size from the image list, recreates the activity and
 * expects a green image to still show in the img view.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import uz.pdp.loanme.adapters.SettingsPagerAdapter;

import static uz.pdp.loanme.TestState.idle;
import static uz.pdp.loanme.TestState.png;
import static uz.pdp.loanme.TestState.shows;
import static uz.pdp.loanme.TestState.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture added on the give-a-loan form, opened full size. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        signIn("UZS");
    }

    @Test
    public void anOpenedPictureIsStillShownAfterRotation() throws Exception {
        // The "value" extra is 1 here, while ProfileTest passes 12; the "user" extra goes along
        // with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("value", 1).putExtra("user", "Ali Valiyev");
        ActivityController<LoanActivity> controller = Robolectric.buildActivity(LoanActivity.class, intent).setup();
        idle();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // Moving to index 2 and idling lets that page's view exist before getItem(2).getView() is
        // read below.
        pager.setCurrentItem(2);
        idle();
        View three = ((SettingsPagerAdapter) pager.getAdapter()).getItem(2).getView();
        three.findViewById(R.id.contact_img1).performClick();
        // The dialog opened by contact_img1 offers a gallery option; clicking it starts the picker
        // activity that is captured next.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        idle();
        Intent pick = shadowOf(controller.get()).getNextStartedActivity();
        // The file is deleted when the JVM exits. Its file Uri is handed back as the result data,
        // the way a picker returns a chosen image.
        File picture = File.createTempFile("loan", ".png");
        picture.deleteOnExit();
        Files.write(picture.toPath(), png(Color.GREEN));
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        RecyclerView list = three.findViewById(R.id.image_list);
        // A RecyclerView creates its child views only during layout, so measuring it and laying it
        // out at 1000 by 1000 is needed for getChildAt(0) to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.img_url).performClick();
        idle();

        // The rotation comes after the full-size view is open, so the assertion checks that the
        // view survives recreation and is not just shown once.
        controller.recreate();
        idle();
        assertTrue(shows(controller.get().getWindow().getDecorView(), R.id.img, Color.GREEN));
    }
}
