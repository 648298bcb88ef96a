/*
 * Settings page for choosing the app language. onCreateView reads the user id from the first
 * stored Security row and keeps user current from the Firebase node users/<id>/ through a listener
 * that onDestroyView removes. It also preselects the stored language in the spinner. Picking a
 * different language stores it upper case and applies it to the app's resources through
 * changeLang. It then starts LoanActivity with the user's name and finishes the current activity.
 * The next button moves the pager to its second page.
 */
package uz.pdp.loanme.fragments.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

import uz.pdp.loanme.LoanActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SettingsPagerAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.SharePreference;

public class SettingOneFragment extends Fragment {
    private AppCompatSpinner spinner;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private Button nextBtn;
    private ViewPager viewPager;
    /**
     * Captured once per view creation; onItemSelected compares each pick against it, so it must be
     * set before a selection can arrive.
     */
    String currentLang;
    SettingsPagerAdapter adapter;
    /**
     * Replaced on every snapshot; null until the first one, or if the node holds no value.
     */
    User user;
    /**
     * Kept so onDestroyView removes the same instance that was added.
     */
    private ValueEventListener userListener;

    /**
     * The framework uses this constructor when it re-creates the fragment; onCreateView then takes
     * viewPager from its container.
     */
    public SettingOneFragment() {
    }

    @SuppressLint("ValidFragment")
    public SettingOneFragment(ViewPager viewPager) {
        // onCreateView overwrites this with its container, so the value passed here only matters
        // before the view exists.
        this.viewPager = viewPager;
    }

    @BindView(R.id.change_lang_text)
    TextView changeLangText;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_one, container, false);
        ButterKnife.bind(this, view);
        // The pager adds its pages into itself, so the container is the pager.
        viewPager = (ViewPager) container;

        spinner = view.findViewById(R.id.language_spinner);
        String[] langs = getResources().getStringArray(R.array.language);

        // Needs at least one stored Security row; with an empty list, get(0) fails before any view
        // setup continues.
        Security security = DBHelper.getHelper(view.getContext()).getSecurity().get(0);
        databaseReference = database.getReference("users/" + security.getUser_id() + "/");

        // The listener stays registered until the view is destroyed and replaces user on every
        // change. Until the first snapshot arrives, user is null.
        databaseReference.addValueEventListener(userListener = new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        currentLang = SharePreference.getInstance(view.getContext()).getLang();

        // Selects the entry that matches the stored code ignoring case, so "uz" and "UZ" both
        // match; if none matches, the spinner keeps its default position. The selection event this
        // triggers carries the stored language, which the guard below ignores.
        for (int i = 0; i < langs.length; i++) {
            if (langs[i].equalsIgnoreCase(SharePreference.getInstance(view.getContext()).getLang())) {
                spinner.setSelection(i);
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // MainActivity stores the code lower case and this page upper case, so the
                // comparison ignores case.
                // Picking the current language does nothing.
                if (!currentLang.equalsIgnoreCase(spinner.getSelectedItem().toString())) {
                    // Must precede changeLang, which reads the language back from preferences.
                    SharePreference.getInstance(getActivity()).setLang(spinner.getSelectedItem().toString().toUpperCase());
                    changeLang();
                    Intent intent = new Intent(view.getContext(), LoanActivity.class);
                    // Before the first snapshot the new screen keeps the name this one was given.
                    intent.putExtra("user", user != null ? user.getFirst_name() + " " + user.getLast_name() : getActivity().getIntent().getStringExtra("user"));
                    intent.putExtra("value", 11);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextBtn = view.findViewById(R.id.next_btn);

        nextBtn.setOnClickListener(v -> {
            // Position 1 is the second page in the order SettingsMainFragment adds them.
            viewPager.setCurrentItem(1);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, snapshots would keep replacing user after the view is gone.
        databaseReference.removeEventListener(userListener);
    }

    /**
     * Builds a Locale from the stored code; Locale lower-cases the language, so "UZ" becomes "uz".
     * Sets it as the JVM default and on the resources' configuration, so strings loaded
     * afterwards, including those of the restarted screen, use it.
     */
    private void changeLang() {
        Locale locale = new Locale(SharePreference.getInstance(getActivity()).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new SettingsPagerAdapter(getFragmentManager());

        adapter.addFragment(new SettingOneFragment(viewPager), getResources().getString(R.string.tilni_no_zgartirish));
        adapter.addFragment(new SettingsTwoFragment(viewPager), "Valyuta sozlamalari");
        adapter.addFragment(new SettingsThreeFragment(viewPager), "Eslatma");
    }
}
