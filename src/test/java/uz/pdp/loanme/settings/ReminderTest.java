/*
 * Sets a daily reminder on the third settings page and then fires its alarm by calling the
 * receiver directly. The first test seeds a loan due two days from now and picks the second
 * day-spinner entry and 09:05. It then checks the alarm's time of day, its daily interval, that it
 * lies in the future, and that the receiver's notification names the loan's person. The second
 * test checks that the receiver compares the whole due date. It also checks that each firing reads
 * the loans at that moment, so a loan added between firings is found only by the next one.
 */
package uz.pdp.loanme.settings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.TestState;
import uz.pdp.loanme.fragments.settings.SettingsThreeFragment;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.services.MyReseiver;

import static uz.pdp.loanme.TestState.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void reminderTwoDaysBeforeReturnNamesThePerson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("UZS");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Two days of 86400000 ms each from now, in the dd.MM.yyyy form the loans store their
        // dates in.
        String inTwoDays = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        Loan loan = new Loan(2, "Karim", "+998907654321", "", "", "UZS", "100000", "01.01.2020", inTwoDays, "", null, 0, "", "", "");
        // push() stores the loan under a generated key inside the user's loans map.
        db.getReference("users/u1/loans").push().setValue(loan);

        Intent intent = new Intent(context, LoanActivity.class).putExtra("value", 11).putExtra("user", "Ali Valiyev");
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        // Lets the activity's database listeners and fragment setup run before the pager is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Index 2 is the third page, which holds the reminder settings.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the current page's tab indicator is visible; the others are INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab3).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tab1).getVisibility());

        View page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsThreeFragment).findFirst().get().getView();
        AppCompatSpinner days = page.findViewById(R.id.day_spinner);
        // The second day option is paired here with a loan due two days out, and the receiver is
        // expected to name that loan.
        days.setSelection(1);
        TimePicker picker = page.findViewById(R.id.edit_alarm_time_picker);
        picker.setHour(9);
        picker.setMinute(5);
        // Idled so that the spinner's selection callback has run before next is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.next_btn).performClick();
        // Next on the last page schedules the alarm and finishes the activity.
        assertTrue(activity.isFinishing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Formatted in the default time zone; zero seconds and milliseconds show the trigger is
        // exactly the picked time.
        assertEquals("09:05:00.000", new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(alarm.getTriggerAtMs())));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // If today's 09:05 has already passed, the trigger must fall on a later day, never in the
        // past.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The receiver gets the intent saved in the alarm's PendingIntent, as the alarm would
        // deliver it.
        new MyReseiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        // Idled so that the receiver's database read has returned and the notification has been
        // posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is fetched by id 0, and its custom content view is inflated into a new
        // frame so its text can be read.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        View shown = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("Karim", ((TextView) shown.findViewById(R.id.text_message)).getText().toString());
    }

    /** Each alarm reads the loans once and reminds only on the whole date, day, month and year. */
    @Test
    public void reminderMatchesTheWholeDateOncePerAlarm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn("UZS");
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.YEAR, 4);
        // Four years plus two days gives the same day and month as two days from now, but a
        // different year.
        later.add(Calendar.DATE, 2);
        db.getReference("users/u1/loans").push().setValue(new Loan(2, "Olim", "+998907654321", "", "", "UZS", "100000",
                "01.01.2020", format.format(later.getTime()), "", null, 0, "", "", ""));

        Intent intent = new Intent(context, LoanActivity.class).putExtra("value", 11).putExtra("user", "Ali Valiyev");
        LoanActivity activity = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsThreeFragment).findFirst().get().getView();
        ((AppCompatSpinner) page.findViewById(R.id.day_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.next_btn).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Olim's return is two days after today's date four years on.
        new MyReseiver().onReceive(context, fired);
        shadowOf(Looper.getMainLooper()).idle();
        // No notification: matching the day and month alone would have posted one.
        assertEquals(0, notifications.size());

        // A loan given after the alarm waits for the next one.
        String inTwoDays = format.format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        // This loan is due in two days but is added after the first firing.
        db.getReference("users/u1/loans").push().setValue(new Loan(2, "Karim", "+998907654322", "", "", "UZS", "100000",
                "01.01.2020", inTwoDays, "", null, 0, "", "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // Writing a loan posts nothing by itself; the loans are read only when the alarm fires.
        assertEquals(0, notifications.size());
        // The same saved intent, delivered again, reads the loans afresh and finds the new loan,
        // giving exactly one notification.
        new MyReseiver().onReceive(context, fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
    }
}
