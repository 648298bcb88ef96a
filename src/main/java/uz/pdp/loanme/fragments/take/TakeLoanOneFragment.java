/*
 * First loan page: collects a person's name and phone number, either typed in or filled from the
 * contacts picker, and keeps the picked contact's photo URI. It exposes readers for these values
 * through the static loanOneInterface. That interface is replaced each time the view is created,
 * and whoever holds it reads the current field text at the moment of the call. Two ripple views
 * animate for five seconds, then have their animations cleared and are hidden. The next button
 * moves the pager that holds this page to index 1.
 */
package uz.pdp.loanme.fragments.take;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import uz.pdp.loanme.R;
import uz.pdp.loanme.interfaces.LoanOneInterface;

public class TakeLoanOneFragment extends Fragment {

    private ImageView personImage;
    private EditText personName;
    private EditText personNumber;
    private ImageView callImage;
    String contactImg;
    private Button nextBtn;
    /**
     * Static, so it outlives this instance and points at the views from the most recent
     * onCreateView.
     */
    public static LoanOneInterface loanOneInterface;

    private ViewPager viewPager;

    public static void setLoanOneInterface(LoanOneInterface loanOneInterface) {
        TakeLoanOneFragment.loanOneInterface = loanOneInterface;
    }

    public TakeLoanOneFragment() {
    }

    @SuppressLint("ValidFragment")
    public TakeLoanOneFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private View ripple;
    private View ripple1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_loan_one, container, false);
        // Taken from the container so that page switching still works when the system re-creates
        // this fragment through the empty constructor.
        viewPager = (ViewPager) container;

        personName = view.findViewById(R.id.edit_date_1);
        personNumber = view.findViewById(R.id.loan_type);
        personImage = view.findViewById(R.id.data_picker_img);
        callImage = view.findViewById(R.id.data_picker_img2);
        nextBtn = view.findViewById(R.id.next_btn);
        ripple = view.findViewById(R.id.ripple);
        ripple1 = view.findViewById(R.id.ripple1);

        Animation inAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);

        ripple.setAnimation(inAnimation);
        ripple.setAnimation(outAnimation);
        ripple1.setAnimation(inAnimation);
        ripple1.setAnimation(outAnimation);

        // Runs five seconds with one-second ticks. onTick does nothing; only onFinish has an
        // effect.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ripple.clearAnimation();
                ripple1.clearAnimation();

                ripple.setAnimation(null);
                ripple1.setAnimation(null);

                // INVISIBLE keeps the layout space the ripples occupied.
                ripple.setVisibility(View.INVISIBLE);
                ripple1.setVisibility(View.INVISIBLE);
            }
        }.start();

        nextBtn.setOnClickListener(view1 -> {
            viewPager.setCurrentItem(1);
        });

        personImage.setOnClickListener(view12 -> {
            calContctPickerFnc();
        });

        callImage.setOnClickListener(view12 -> {
            calContctPickerFnc();
        });

        setLoanOneInterface(new LoanOneInterface() {
            @Override
            public String takePersonName() {
                return personName.getText().toString();
            }

            @Override
            public String takePhonenumber() {
                return personNumber.getText().toString();
            }

            @Override
            public String takePersonImage() {
                // Returns the photo URI from the last picked contact. It is null before any pick,
                // or when that contact has no photo.
                if(contactImg != null){
                    return contactImg;
                }
                return null;
            }

            @Override
            public int loanType() {
                // Always 1 for this page.
                return 1;
            }
        });

        return view;
    }

    void calContctPickerFnc() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // Request code 1 is the only code that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);


        switch (reqCode) {
            case (1): {
                // A cancelled pick leaves the fields unchanged; data is read only on RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c =  getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.getCount() > 0) {
                        // Each row overwrites the photo URI, and also the name and number when the
                        // row has a phone, so the last row decides what is shown.
                        while (c.moveToNext()) {
                            String contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            Log.i("Names", contactName);
                            String image_uri = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                            // Set even when the contact has no phone number, so the stored photo
                            // can belong to a different contact than the name on screen.
                            contactImg = image_uri;


                            // HAS_PHONE_NUMBER is read as text and parsed to an integer; a value
                            // of zero leaves the name and number fields unchanged.
                            if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                                String phoneNo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                Log.i("Number", phoneNo);
                                personName.setText(contactName);
                                personNumber.setText(phoneNo);
                            }
                        }
                    }
                    // Closed only after every row has been read.
                    c.close();
                }
                break;
            }
        }
    }
}
