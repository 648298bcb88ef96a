/*
 * Gates entry on a fingerprint scan. On Android M and later, onCreateView creates a fingerprint
 * helper that reports to this fragment; onResume starts it and onPause stops it. The first
 * successful scan sets the fingerprint flag in the local security table, and every successful scan
 * plays a Lottie check animation that opens NavigationActivity and finishes the host activity.
 * Below M the scan is skipped and NavigationActivity opens at once. Tapping the PIN text adds
 * PinCodeFragment over the sign layout instead.
 */
package uz.pdp.loanme.fragments;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;

public class FingerFragment extends Fragment implements FingerPrintAuthCallback {
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Set once navigation has started, so later animation frames above 0.9 do not launch
     * NavigationActivity again.
     */
    private boolean animationFinished = false;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.tab_layout)
    ImageView edit_layout;
    @BindView(R.id.qayta)
    TextView pin_code_text;

    private String first_name, last_name;

    public FingerFragment() {
        // Required empty public constructor
    }

    /**
     * Hides the image, shows the Lottie view and drives its progress from 0 to 1 over 1000 ms.
     * Navigation fires on the first frame whose progress exceeds 0.9, about 900 ms in.
     */
    private void startCheckAnimation() {
        animationView.setVisibility(View.VISIBLE);
        edit_layout.setVisibility(View.INVISIBLE);
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        progressAnimator.addUpdateListener(animation -> {
            animationView.setProgress((Float) animation.getAnimatedValue());

            if (animationView.getProgress() > 0.9f && !animationFinished) {
                Intent i = new Intent(getContext(), NavigationActivity.class);
                startActivity(i);
                getActivity().finish();

                animationFinished = true;
            }
        });
        // The animator starts only when the Lottie view sits at progress 0; otherwise this call
        // only resets the progress to 0.
        if (animationView.getProgress() == 0) progressAnimator.start();
        else animationView.setProgress(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_finger, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            first_name = bundle.getString("firstname");
            last_name = bundle.getString("lastname");
        }
        // The helper exists only on M and later, which is why onResume and onPause check the same
        // version before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            finger();
        } else {
            Intent i = new Intent(getContext(), NavigationActivity.class);
            i.putExtra("firstname", first_name);
            i.putExtra("lastname", last_name);
            startActivity(i);
            getActivity().finish();
        }


        // The PIN fragment is added on top rather than replacing this one, so this fragment stays
        // in the fragment manager underneath.
        pin_code_text.setOnClickListener(v -> {
            PinCodeFragment fragment = new PinCodeFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.sign_layout, fragment);
            transaction.commit();
        });

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void finger() {
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mFingerPrintAuthHelper.startAuth();

    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Only the first row of the security table is read. A fingerprint flag of 0 means this is
        // the first successful scan. The row is then rewritten through updateUser with its name,
        // phone, PIN code and user id carried over, and 1 passed in two of the Security
        // constructor's positions.
        if (DBHelper.getHelper(getContext()).getSecurity().get(0).getFingerPrint() == 0) {
            Toast.makeText(getContext(), R.string.finger_screen, Toast.LENGTH_SHORT).show();
            int code = DBHelper.getHelper(getContext()).getSecurity().get(0).getPinCode();
            DBHelper.getHelper(getContext()).updateUser(new Security(1, DBHelper.getHelper(getContext()).getSecurity().get(0).getFullname(),
                    DBHelper.getHelper(getContext()).getSecurity().get(0).getPhoneNumber(),
                    code, 1, DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id()));
        }
        startCheckAnimation();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Toast.makeText(getContext(), getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
    }
}
