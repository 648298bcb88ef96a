package uz.pdp.loanme.loans;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        PayTest.seed();
    }

    @Test
    public void contactsListEveryLoansPersonAndCallOpensDialer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("user", "Ali Valiyev").putExtra("value", 8);
        Activity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        PayTest.idle();

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals("Sardor", ((TextView) list.getChildAt(1).findViewById(R.id.contactName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.call_btn).performClick();
        assertEquals("tel:+998911111111", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
