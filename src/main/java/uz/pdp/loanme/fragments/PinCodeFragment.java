/*
 * Final sign-up step and PIN screen in one. When arguments are present, onCreateView MD5-hashes
 * the password and writes a User under the Firebase "users" node. It creates a new record under a
 * pushed key when flag is 0 and updates five fields of the existing record otherwise. Then it
 * marks the arguments as flag 1 with that key. The PinLockView listener decides between setup and
 * check from the local Security table. On setup it stores the PIN, then opens NavigationActivity
 * or, if a fingerprint is enrolled, FingerFragment. On check it compares the entry with the stored
 * PIN.
 */
package uz.pdp.loanme.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.sql.Timestamp;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.Encrypt;
import uz.pdp.loanme.utils.SharePreference;

public class PinCodeFragment extends Fragment {

    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.qayta)
    TextView textView;
    private FingerprintManagerCompat fingerprintManagerCompat;
    private String phoneNumber;
    private String password;
    private String first_name;
    private String last_name;
    int flag;
    private DatabaseReference databaseReference;
    private String userId;
    /**
     * Obtained when the fragment object is constructed, so it is ready before onCreateView runs.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pin_code, container, false);
        ButterKnife.bind(this, view);
        isSensorAvialable();

        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            password = getArguments().getString("password");
            first_name = getArguments().getString("first_name");
            last_name = getArguments().getString("last_name");
            flag = getArguments().getInt("flag");
            databaseReference = database.getReference("users");

            // push().getKey() creates a unique, time-ordered child key locally, without a round
            // trip, so userId is known before the write starts.
            if (flag == 0)
                userId = databaseReference.push().getKey();
            else userId = getArguments().getString("user_id");
            Encrypt encrypt = new Encrypt();
            // The arguments still hold the plain password, so a recreated view hashes the same
            // input and writes the same hash.
            password = encrypt.md5(password);
            fingerprintManagerCompat = FingerprintManagerCompat.from(view.getContext());

            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            // The same timestamp string is passed twice. The update branch below writes only five
            // children, so the remaining stored fields keep their earlier values.
            User user = new User(phoneNumber, password, first_name, last_name, "", "", String.valueOf(timestamp), String.valueOf(timestamp));

            if (flag == 0) {
                // A later view of this screen (back, rotation) updates this record, not a new one.
                getArguments().putInt("flag", 1);
                // Storing the pushed key lets the update branch target this same node next time.
                getArguments().putString("user_id", userId);
                // setValue replaces the whole node with the User object; the result is reported
                // only by a toast.
                databaseReference.child(userId).setValue(user)
                        .addOnSuccessListener(aVoid -> {
                            Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();
                        })
                        .addOnFailureListener(e -> {
                            Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                        });
            } else {
                // Five independent writes with no listeners; each one can succeed or fail on its
                // own.
                databaseReference.child(userId).child("last_name").setValue(user.getLast_name());
                databaseReference.child(userId).child("first_name").setValue(user.getFirst_name());
                databaseReference.child(userId).child("password").setValue(user.getPassword());
                databaseReference.child(userId).child("phone_number").setValue(user.getPhone_number());
                databaseReference.child(userId).child("updated_at").setValue(user.getUpdated_at());
            }

        }

        mPinLockView.setPinLockListener(mPinLockListener);
        mIndicatorDots.setIndicatorType(0);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.myTextColor));
        // Tapping this text clears the digits entered so far and the indicator dots.
        textView.setOnClickListener(v -> {
            mPinLockView.resetPinLockView();
        });
        return view;
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @SuppressLint("NewApi")
        @Override
        public void onComplete(String pin) {
            // An empty Security table means no PIN has been stored on this device, so the entry
            // sets one. Otherwise the entry is checked against the first row.
            if (DBHelper.getHelper(getContext()).getSecurity().size() == 0) {
                Security security = new Security();
                // The id is always 1, so the setup path inserts a single row.
                security.setId(1);
                security.setFullname(first_name + " " + last_name);
                security.setPhoneNumber(phoneNumber);
                // parseInt drops leading zeros: "0123" is stored as 123. The check below parses
                // the same way, so the same entry still matches.
                security.setPinCode(Integer.parseInt(pin));
                security.setUser_id(userId);
                DBHelper.getHelper(getContext()).insertUser(security);
                Toast.makeText(getContext(), R.string.pin_kod_ornatildi, Toast.LENGTH_SHORT).show();
                // null below API 23 and on a phone with no fingerprint service.
                FingerprintManager fingerprintManager = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? null
                        : (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
                // Fingerprint setup is offered only when the service exists, hardware is detected
                // and at least one fingerprint is enrolled; every other case goes straight to the
                // main screen.
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                        || !fingerprintManager.hasEnrolledFingerprints()) {
                    SharePreference.getInstance(getContext()).setFirstOpen(false);
                    Intent intent = new Intent(getContext(), NavigationActivity.class);
                    startActivity(intent);
                    // Finishing the sign-in activity keeps Back from returning to the PIN screen.
                    getActivity().finish();
                } else {
                    FingerFragment fragment = new FingerFragment();
                    SharePreference.getInstance(getContext()).setFirstOpen(false);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.sign_layout, fragment);
                    transaction.addToBackStack(fragment.toString());
                    transaction.commit();
                }
            } else {
                if (DBHelper.getHelper(getContext()).getSecurity().get(0).getPinCode() == Integer.parseInt(pin)) {
                    SharePreference.getInstance(getContext()).setFirstOpen(false);
                    Intent intent = new Intent(getContext(), NavigationActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // A wrong PIN clears the entry so the user can type again from the first
                    // digit.
                    mPinLockView.resetPinLockView();
                    Toast.makeText(getContext(), R.string.error_pin_code, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onEmpty() {
            Log.d("ContentValues", "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("ContentValues", "Pin changed, new length " + pinLength);
        }
    };

    /**
     * On API 23 and up, this needs the fingerprint permission granted, a FingerprintManager
     * service and detected hardware; below that it asks the support compat class.
     */
    private boolean isSensorAvialable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT)
                    == PackageManager.PERMISSION_GRANTED && getActivity().getSystemService(FingerprintManager.class) != null
                    && getActivity().getSystemService(FingerprintManager.class).isHardwareDetected();
        } else {
            return FingerprintManagerCompat.from(getActivity()).isHardwareDetected();
        }
    }
}
