/*
 * Sign-in entry screen: it applies the stored language, then picks the fragment for
 * R.id.sign_layout from the security records in DBHelper. With exactly one record it opens the
 * fingerprint or PIN screen; otherwise it starts registration.
 */
package uz.pdp.loanme;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.fragments.FingerFragment;
import uz.pdp.loanme.fragments.PinCodeFragment;
import uz.pdp.loanme.fragments.RegistrationOneFragment;
import uz.pdp.loanme.utils.SharePreference;

public class SignActivity extends AppCompatActivity {
    RegistrationOneFragment registrationOneFragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        changeLang();
        // A recreated activity gets its screen and back stack back from the saved state.
        if (savedInstanceState != null) return;
        // Exactly one record counts as security being set up; zero or several records lead to
        // registration.
        if (DBHelper.getHelper(this).getSecurity().size() == 1) {
            transaction = getSupportFragmentManager().beginTransaction();
            // A fingerprint flag of 1 takes priority over a PIN, which is checked only when the
            // flag is anything else.
            if (DBHelper.getHelper(this).getSecurity().get(0).getFingerPrint() == 1) {
                FingerFragment fingerFragment = new FingerFragment();
                transaction.replace(R.id.sign_layout, fingerFragment);
            } else if (DBHelper.getHelper(this).getSecurity().get(0).getPinCode() > 0) {
                PinCodeFragment pinCodeFragment = new PinCodeFragment();
                transaction.replace(R.id.sign_layout, pinCodeFragment);
            }
            // This transaction is not put on the back stack, so the entry count stays 0 and back
            // presses go to the default handling.
            transaction.commit();
        } else {
            registrationOneFragment = new RegistrationOneFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.sign_layout, registrationOneFragment);
            // As the only back-stack entry, registration makes onBackPressed finish the activity
            // rather than pop to an empty layout.
            transaction.addToBackStack(registrationOneFragment.toString());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void changeLang() {
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
