/*
 * Collects the user's first and last name during sign-up and hands them on to PinCodeFragment.
 * onCreate applies the stored language first, so strings read later follow it. onCreateView binds
 * the views and copies the phone number, password, flag and user id from the arguments into
 * fields. The button listener validates both names, then forwards everything in a new Bundle to
 * PinCodeFragment in the sign_layout container.
 */
package uz.pdp.loanme.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import uz.pdp.loanme.R;
import uz.pdp.loanme.utils.SharePreference;

public class PersonalDataFragment extends Fragment {
    @BindView(R.id.first_name)
    EditText firstName;
    @BindView(R.id.lastname)
    EditText lastName;
    @BindView(R.id.card_registration_btn)
    CardView registrationBtn;
    String phone_number, password;
    /**
     * Passed through unchanged; PinCodeFragment reads 0 as "create a new user record" and any
     * other value as "update the record named by userId".
     */
    int flag;
    String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the error text fetched with getString in the click listener
        // is already in the saved language.
        changeLang();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_data, container, false);
        ButterKnife.bind(this, view);
        // With no arguments, the strings stay null and flag stays 0, and they are forwarded that
        // way, so the next screen takes the new-record path.
        if (getArguments() != null) {
            phone_number = getArguments().getString("phone_number");
            password = getArguments().getString("password");
            flag = getArguments().getInt("flag");
            userId = getArguments().getString("user_id");
        }
        registrationBtn.setOnClickListener(v -> {
            // isEmpty is true for null or zero-length text, so a name of only spaces passes. Only
            // the first empty field gets an error on each click.
            if (TextUtils.isEmpty(firstName.getText()))
                firstName.setError(getString(R.string.maydon_toldirilmagan));
            else if (TextUtils.isEmpty(lastName.getText()))
                lastName.setError(getString(R.string.maydon_toldirilmagan));
            else {
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", phone_number);
                bundle.putString("password", password);
                bundle.putString("first_name", firstName.getText().toString());
                bundle.putString("last_name", lastName.getText().toString());
                bundle.putInt("flag", flag);
                bundle.putString("user_id", userId);
                PinCodeFragment fragment = new PinCodeFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.sign_layout, fragment);
                // Adding to the back stack lets Back return to this name screen instead of closing
                // the container.
                transaction.addToBackStack(fragment.toString());
                transaction.commit();
            }
        });
        return view;
    }

    private void changeLang() {
        // The language code comes from SharePreference. Locale.setDefault also changes the
        // process-wide default, so later locale-dependent formatting elsewhere follows the same
        // choice.
        Locale locale = new Locale(SharePreference.getInstance(getContext()).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
