/*
 * Runs the second registration step: it shows the phone number passed from the first step in a
 * disabled field and collects a password. The flag argument picks the mode: with 0 (new user) the
 * confirm field is shown and both entries must match; with 1 (existing user) the confirm field is
 * hidden and not checked. In either mode a password of at least 6 characters leads to
 * SmsCodeFragment, which receives the phone, password, flag and user id.
 */
package uz.pdp.loanme.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import uz.pdp.loanme.R;
import uz.pdp.loanme.utils.SharePreference;

public class RegistrationTwoFragment extends Fragment {

    @BindView(R.id.edit_layout)
    EditText phoneEditText;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;
    @BindView(R.id.card_registration_btn)
    CardView registrationBtn;
    @BindView(R.id.confirm_registration_text)
    TextInputLayout confirm_registration_text;

    /**
     * Holds the phone number from the arguments; it is null when the fragment was created without
     * arguments.
     */
    private String phoneNumber;

    /**
     * Without arguments, flag stays 0 and userId stays null, so the screen behaves as a new
     * registration.
     */
    int flag;
    String userId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_two, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            Log.d("ContentValues", "onCreateView: " + phoneNumber);
            phoneEditText.setText(phoneNumber);
            // Disabling the field keeps the forwarded number equal to the one looked up on the
            // previous screen.
            phoneEditText.setEnabled(false);
            flag = getArguments().getInt("flag");
            userId = getArguments().getString("user_id");
        }

        // A known user only enters the password, so the confirmation input is hidden.
        if (flag == 1) {
            confirm_registration_text.setVisibility(View.GONE);
        }

        registrationBtn.setOnClickListener(v -> {
            // The length check runs before the mode check, so a 5-character password shows the
            // length toast for both flag values.
            if (password.getText().length() >= 6) {

                if (flag == 0) {
                    // Compares the two entries as strings; any difference, even trailing spaces,
                    // shows the mismatch toast and stays on this screen.
                    if (password.getText().toString().equals(confirmPassword.getText().toString())) {
                        Bundle bundle = new Bundle();
                        // The phone goes out under the key "phone", although it arrived here as
                        // "phone_number".
                        bundle.putString("phone", phoneEditText.getText().toString());
                        bundle.putString("password", password.getText().toString());
                        bundle.putInt("flag", flag);
                        bundle.putString("user_id", userId);
                        SmsCodeFragment fragment = new SmsCodeFragment();
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.sign_layout, fragment);
                        fragmentTransaction.addToBackStack(fragment.toString());
                        fragmentTransaction.commit();
                    } else {
                        Toast.makeText(view.getContext(), R.string.parol_different_text, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phoneEditText.getText().toString());
                    bundle.putString("password", password.getText().toString());
                    bundle.putInt("flag", flag);
                    bundle.putString("user_id", userId);
                    SmsCodeFragment fragment = new SmsCodeFragment();
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sign_layout, fragment);
                    fragmentTransaction.addToBackStack(fragment.toString());
                    fragmentTransaction.commit();
                }

            } else {
                Toast.makeText(view.getContext(), R.string.parol_kop_bolishi_text, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Same language switch as the first step: the saved code becomes the default Locale and the
     * resources' configuration locale before the layout is inflated.
     */
    private void changeLang() {
        String lang = SharePreference.getInstance(getContext()).getLang();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
