/*
 * Reminder page: the user picks a day from 1 to 30 and a time of day. Saving stores both as
 * strings in SharePreference. It then schedules a daily wake-up broadcast to MyReseiver at the
 * picker's hour and minute, and finishes the host activity. The day comes only from the spinner
 * listener, and the time string only from the picker's change listener.
 */
package uz.pdp.loanme.fragments.settings;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SimpleSpinnerAdapter;
import uz.pdp.loanme.services.MyReseiver;
import uz.pdp.loanme.utils.SharePreference;

public class SettingsThreeFragment extends Fragment {
    private AppCompatSpinner daySpinner;

    private List<String> dayTypes;
    private List<String> timeTypes;
    /**
     * Null until the spinner reports a selection.
     */
    private String day;
    /**
     * Set only when the picker changes; if it is never moved, null is saved, while the alarm still
     * uses the picker's current hour and minute.
     */
    private String time;
    private Button saveBtn;
    private ArrayList<Date> dates;
    private TimePicker timePicker;
    private ViewPager viewPager;

    @SuppressLint("ValidFragment")
    public SettingsThreeFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public SettingsThreeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings_three, container, false);
        dates = new ArrayList<>();
        saveBtn = view.findViewById(R.id.next_btn);
        daySpinner = view.findViewById(R.id.day_spinner);
        timePicker = view.findViewById(R.id.edit_alarm_time_picker);

        // Must run first, since the day adapter is built from this list.
        loadDayTypes();

        SimpleSpinnerAdapter dayAdapter = new SimpleSpinnerAdapter(dayTypes);
        SimpleSpinnerAdapter timeAdapter = new SimpleSpinnerAdapter(timeTypes);

        daySpinner.setAdapter(dayAdapter);

        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                day = dayAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        timePicker.setOnTimeChangedListener((view1, hourOfDay, minute) -> {
            // The hour is not padded but the minute is: 9 and 5 give "9:05", 14 and 30 give
            // "14:30".
            time = hourOfDay + ":" + addZero(minute);
            Log.d("Constraints", "onCreateView:" + time);
        });

        saveBtn.setOnClickListener(v -> {
            SharePreference.getInstance(view.getContext()).setDate(day);
            SharePreference.getInstance(view.getContext()).setTime(time);

            // Keeps today's date and the current seconds and milliseconds; only the hour and
            // minute are replaced.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            Intent myIntent = new Intent(view.getContext(), MyReseiver.class);
            myIntent.putExtra("myAction", "mDoNotify");

            // The same request code and intent on every save yield a matching PendingIntent, so
            // AlarmManager replaces any earlier alarm rather than adding a second.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(view.getContext(), 0, myIntent, 0);

            long startTime = calendar.getTimeInMillis();
            // Drops seconds and milliseconds: 10:15:42.300 becomes 10:15:00.000.
            long startTime1 = startTime - startTime % DateUtils.MINUTE_IN_MILLIS;

            // A time already past today starts the daily alarm tomorrow
            if (System.currentTimeMillis() > startTime1) {
                time = time + 86400000;
                startTime1 += AlarmManager.INTERVAL_DAY;
            }
            // Repeats every day from the first trigger and wakes the device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime1, AlarmManager.INTERVAL_DAY, pendingIntent);
            getActivity().finish();
        });

        return view;
    }

    /**
     * Pads one-digit minutes: 5 gives "05", 12 stays "12".
     */
    private String addZero(int minute) {
        if (String.valueOf(minute).length() == 1) {
            return "0" + String.valueOf(minute);
        }
        return "" + minute;
    }

    /**
     * Fills "1" through "30" in order, so spinner position p holds the day p + 1.
     */
    private void loadDayTypes() {

        dayTypes = new ArrayList<>();

        for (int i = 1; i <= 30; i++) {
            dayTypes.add(i + "");
        }
    }
}
