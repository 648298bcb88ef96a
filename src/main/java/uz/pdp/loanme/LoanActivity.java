/*
 * Hosts one fragment per launch in R.id.insert_layout, chosen by the integer "value" extra of the
 * starting intent. Before anything is shown, the stored language from SharePreference is applied
 * to the resources. The "user" and "valyuta" extras are copied into a bundle that some fragments
 * receive as arguments, and "open_id" tells the loans fragment which page to open. Back navigation
 * finishes the activity when only the first fragment is left, rather than popping that entry and
 * leaving the container empty.
 */
package uz.pdp.loanme;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

import uz.pdp.loanme.fragments.AboutMeFragment;
import uz.pdp.loanme.fragments.AgreementFragment;
import uz.pdp.loanme.fragments.ContactFragment;
import uz.pdp.loanme.fragments.HistoryFragment;
import uz.pdp.loanme.fragments.LoansMainFragment;
import uz.pdp.loanme.fragments.PayFragment;
import uz.pdp.loanme.fragments.ProfileFragment;
import uz.pdp.loanme.fragments.insert.InsertLoanFragment;
import uz.pdp.loanme.fragments.settings.SettingsMainFragment;
import uz.pdp.loanme.fragments.take.TakeLoanFragment;
import uz.pdp.loanme.utils.SharePreference;

public class LoanActivity extends AppCompatActivity {
    /**
     * Taken from the "open_id" extra (0 when absent) and passed to LoansMainFragment.getInstance
     * only for values 3 to 7.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_loan);
        // Runs before any fragment is added, so fragment views inflated later read their strings
        // in the stored language.
        changeLang();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches case 0 and adds no fragment.
        int value = intent.getIntExtra("value", 0);
        String username = intent.getStringExtra("user");
        String money = intent.getStringExtra("valyuta");
        index = intent.getIntExtra("open_id", 0);
        // Shared by the loans, pay, history and settings fragments; the other fragments get no
        // arguments. A missing extra puts null under its key.
        Bundle bundle = new Bundle();
        bundle.putString("user", username);
        bundle.putString("valyuta", money);
        InsertLoanFragment insertLoanFragment;
        FragmentTransaction transaction;
        LoansMainFragment mailFragment;
        ContactFragment contactFragment;
        PayFragment payFragment;
        HistoryFragment historyFragment;
        TakeLoanFragment takeLoanFragment;
        SettingsMainFragment settingsMainFragment;
        ProfileFragment profileFragment;
        AboutMeFragment aboutMeFragment;
        AgreementFragment agreementFragment;
        // Every case puts its fragment on the back stack, so the stack starts with exactly one
        // entry; onBackPressed relies on that count. Values outside 0–14 fall through and show
        // nothing. A recreated activity gets its fragment and back stack back from the saved state.
        switch (savedInstanceState == null ? value : 0) {
            case 0:
                break;
            case 1:
                insertLoanFragment = new InsertLoanFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, insertLoanFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 2:
                takeLoanFragment = new TakeLoanFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, takeLoanFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Values 3 through 7 all open the same fragment, and the fragment cannot tell
                // which of them was sent; only the open_id index reaches it.
                mailFragment = LoansMainFragment.getInstance(index);
                mailFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, mailFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 8:
                contactFragment = new ContactFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, contactFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 9:
                payFragment = new PayFragment();
                payFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, payFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 10:
                historyFragment = new HistoryFragment();
                historyFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, historyFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 11:
                settingsMainFragment = new SettingsMainFragment();
                settingsMainFragment.setArguments(bundle);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, settingsMainFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 12:
                profileFragment = new ProfileFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, profileFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 13:
                aboutMeFragment = new AboutMeFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, aboutMeFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 14:
                agreementFragment = new AgreementFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.insert_layout, agreementFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Exactly one entry means only the fragment added in onCreate is left, so the activity
        // closes instead of popping it. With more entries the default pops the top one, and with
        // none it takes the default path.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void changeLang() {
        // Builds the locale from the stored language string, sets it as the process default and
        // writes it into the resources' configuration, so later getString calls resolve against
        // that language.
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
