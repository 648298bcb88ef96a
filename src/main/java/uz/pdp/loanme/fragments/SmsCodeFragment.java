/*
 * Checks the user's phone with a texted code during sign-up. onCreate switches to the saved
 * language, reads the previous step's arguments and picks a code, then either sends it at once or
 * first asks for SEND_SMS. In the second case, onRequestPermissionsResult sends it on a grant. The
 * check button in onCreateView compares the typed text with that same code and, on a match, swaps
 * PersonalDataFragment into the sign_layout container.
 */
package uz.pdp.loanme.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.security.SecureRandom;
import java.util.Locale;

import uz.pdp.loanme.R;
import uz.pdp.loanme.utils.SharePreference;

/**
 * Third registration step. It sends a one-time code by SMS to the entered phone and forwards
 * phone_number, password, flag and user_id to PersonalDataFragment once the code is typed back.
 */
public class SmsCodeFragment extends Fragment {

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from any other.
     */
    private static final int SMS_PERMISSION_CODE = 1;

    private EditText codeText;
    /**
     * Filled from the arguments in onCreate. Without arguments, these stay null and flag stays 0,
     * and they are forwarded that way.
     */
    String phone, password;
    int flag;
    String userId;
    /**
     * Six digits, made once per fragment instance, so returning here from the next step keeps it.
     */
    private String code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView inflates the layout, so views and getString calls use the saved
        // language.
        changeLang();
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            password = getArguments().getString("password");
            flag = getArguments().getInt("flag");
            userId = getArguments().getString("user_id");
        }
        // nextInt(900000) returns 0 to 899999, so adding 100000 gives 100000 to 999999, always
        // without a leading zero. For example, 0 gives "100000" and 899999 gives "999999".
        code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        // Without SEND_SMS the code is sent once the user grants it.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)
            sendCode();
        else
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, SMS_PERMISSION_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_code, container, false);
        codeText = view.findViewById(R.id.sms_code);
        CardView checkBtn = view.findViewById(R.id.card_sms_code_btn);

        checkBtn.setOnClickListener(v -> {
            // Only surrounding spaces are trimmed. Any other difference, such as an extra digit,
            // fails the match and keeps the user on this screen with an error on the field.
            if (!code.equals(codeText.getText().toString().trim())) {
                codeText.setError(getString(R.string.sms_code_error));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone_number", phone);
            bundle.putString("password", password);
            bundle.putInt("flag", flag);
            bundle.putString("user_id", userId);
            PersonalDataFragment fragment = new PersonalDataFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.sign_layout, fragment);
            // Back from the next step pops this transaction and shows this screen again.
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial or an empty result sends nothing, and no message is shown here.
        if (requestCode == SMS_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            sendCode();
    }

    private void sendCode() {
        // Sends one text to phone with no sent or delivery callbacks. The body is the
        // sms_code_message string with the code filled in.
        SmsManager.getDefault().sendTextMessage(phone, null, getString(R.string.sms_code_message, code), null, null);
    }

    private void changeLang() {
        // Locale.setDefault changes the default for the whole process, not only for this fragment.
        Locale locale = new Locale(SharePreference.getInstance(getContext()).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
