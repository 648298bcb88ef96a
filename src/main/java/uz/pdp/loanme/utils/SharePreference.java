package uz.pdp.loanme.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file: language code, whether the amount is shown,
 * whether the tap-target hint was shown, first open, and the reminder's day count and time.
 */
public class SharePreference {

    @SuppressLint("StaticFieldLeak")
    private static SharePreference sharePreference;
    private SharedPreferences preferences;

    /**
     * The first call creates the instance from the application context; later calls return it.
     */
    public static SharePreference getInstance(Context context) {
        if (sharePreference == null)
            sharePreference = new SharePreference(context.getApplicationContext());
        return sharePreference;
    }

    private SharePreference(Context context) {
        preferences = context.getSharedPreferences("loan_me", Context.MODE_PRIVATE);
    }

    /**
     * A code of @array/language for new Locale(...). Until one is picked it is "UZ", the
     * array's first item, so the default (Uzbek) resources are used.
     */
    public String getLang() {
        return preferences.getString("lang", "UZ");
    }

    public void setLang(String lang) {
        preferences.edit().putString("lang", lang).apply();
    }

    public boolean getEyeOpen() {
        return preferences.getBoolean("eye_open", false);
    }

    public void setEyeOpen(boolean eyeOpen) {
        preferences.edit().putBoolean("eye_open", eyeOpen).apply();
    }

    public boolean getFlag() {
        return preferences.getBoolean("flag", false);
    }

    public void setFlag(boolean flag) {
        preferences.edit().putBoolean("flag", flag).apply();
    }

    public void setFirstOpen(boolean firstOpen) {
        preferences.edit().putBoolean("first_open", firstOpen).apply();
    }

    /**
     * Days before and after a return date on which MyReseiver reminds, as text ("0" until set).
     */
    public String getDate() {
        return preferences.getString("date", "0");
    }

    public void setDate(String date) {
        preferences.edit().putString("date", date).apply();
    }

    public void setTime(String time) {
        preferences.edit().putString("time", time).apply();
    }
}
