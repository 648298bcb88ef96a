/*
 * Runs the first registration step: the user types a phone number, and pressing the keyboard's
 * Done key with exactly 13 characters entered looks that number up once under "users" in Firebase.
 * When no record matches, it resets flag and userId, shows the registration action and opens a
 * terms dialog that can only be accepted after scrolling to its end. When a record matches, it
 * stores the record's key in userId, sets flag to 1 and relabels the action as sign-in. The lookup
 * writes flag and userId and the action card's click reads them, so the card forwards whatever the
 * last lookup decided. A text watcher hides both actions once the input drops below 9 characters.
 */
package uz.pdp.loanme.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.SharePreference;

public class RegistrationOneFragment extends Fragment {

    @BindView(R.id.edit_layout)
    AppCompatEditText phoneNumberText;
    @BindView(R.id.registration_text)
    TextView registrationText;
    @BindView(R.id.card_registration_btn)
    CardView cardRegistrationBtn;
    @BindView(R.id.reg_text_from_card)
    TextView reg_text_from_card;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    /**
     * Becomes true once the terms text has been scrolled to the bottom; the Agree button closes
     * the dialog only while this is true.
     */
    boolean agreeBoolean = false;

    /**
     * 0 means the last lookup found no record (new registration), 1 means it found one (sign-in);
     * forwarded unchanged to RegistrationTwoFragment.
     */
    int flag = 0;

    /**
     * Key of the matched record under "users", or empty after a lookup that found none.
     */
    String userId = "";

    /**
     * The saved language is applied here, before onCreateView inflates the layout, so strings and
     * layouts resolve in that language.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_one, container, false);
        ButterKnife.bind(this, view);

        // Both actions stay hidden until a lookup has decided whether this number registers or
        // signs in.
        registrationText.setVisibility(View.GONE);
        cardRegistrationBtn.setVisibility(View.GONE);

        database = FirebaseDatabase.getInstance();

        // Returning false leaves the action unconsumed, so the keyboard's default Done handling
        // still runs after this listener.
        phoneNumberText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only an input of exactly 13 characters is sent to the database; any other length
                // shows the error toast and nothing is queried.
                if (phoneNumberText.getText().length() == 13) {
                    ProgressDialog progressDialog = new ProgressDialog(view.getContext());
                    // The dialog is not cancellable, so it blocks input until onDataChange or
                    // onCancelled dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(R.string.yuklanmoqda));
                    progressDialog.show();

                    databaseReference = database.getReference();
                    // equalTo on the phone_number child selects only records whose number equals
                    // the typed text, and the single-value listener fires once and is then
                    // removed.
                    databaseReference.child("users").orderByChild("phone_number").equalTo(phoneNumberText.getText().toString())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    progressDialog.dismiss();
                                    // Stays an empty User unless the match branch replaces it from
                                    // a child snapshot.
                                    User user = new User();
                                    if (!dataSnapshot.exists()) {
                                        // A new phone registers: drop what an earlier lookup of
                                        // a known phone set, or its record would be overwritten.
                                        flag = 0;
                                        userId = "";
                                        registrationText.setVisibility(View.VISIBLE);
                                        cardRegistrationBtn.setVisibility(View.VISIBLE);

                                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                        View viewAlert = LayoutInflater.from(view.getContext()).inflate(R.layout.term_dialog, null, false);

                                        TextView disagree = viewAlert.findViewById(R.id.disagree);
                                        TextView agree = viewAlert.findViewById(R.id.agree);
                                        ScrollView scrollView = viewAlert.findViewById(R.id.scroll);
                                        // Agree starts in the dimmed colour; setOnClickListener
                                        // later makes the view clickable again, so it is the
                                        // agreeBoolean check in that listener that keeps taps from
                                        // closing the dialog early.
                                        agree.setTextColor(viewAlert.getResources().getColor(R.color.xiraColor));
                                        agree.setClickable(false);

                                        // The terms can only be accepted once they have been scrolled to the end
                                        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                                            // canScrollVertically(1) is false once no more content
                                            // lies below, i.e. the user has reached the end of the
                                            // terms.
                                            if (!scrollView.canScrollVertically(1)) {
                                                agree.setTextColor(viewAlert.getResources().getColor(R.color.myTextColor));
                                                agreeBoolean = true;
                                            }
                                        });

                                        builder.setTitle(R.string.foydalanish_shartlari);

                                        builder.setView(viewAlert);

                                        AlertDialog alertDialog = builder.create();

                                        agree.setOnClickListener(v12 -> {
                                            if (agreeBoolean)
                                                alertDialog.dismiss();
                                        });
                                        // Disagree only shows a toast and leaves the dialog open.
                                        disagree.setOnClickListener(v1 -> Toast.makeText(viewAlert.getContext(), R.string.kira_olmaysiz_foydalanish_shartlari, Toast.LENGTH_SHORT).show());
                                        alertDialog.show();
                                    } else {
                                        // The snapshot value maps each matching record's key to
                                        // its data; with one match, say a key k, the loops below
                                        // read that record into user and set userId to k.
                                        HashMap map = (HashMap) dataSnapshot.getValue();
                                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                            user = dataSnapshot1.getValue(User.class);
                                            for (Map.Entry entry : ((Set<Map.Entry>) map.entrySet())) {
                                                userId = entry.getKey().toString();
                                            }
                                        }
                                        // The record matched the text sent in the query, so this
                                        // differs only if the field was edited while the query was
                                        // running; in that case an error toast is shown instead of
                                        // the sign-in action.
                                        if (user.getPhone_number().contentEquals(phoneNumberText.getText())) {
                                            registrationText.setVisibility(View.VISIBLE);
                                            registrationText.setText(R.string.tizimga_kirish_text);
                                            cardRegistrationBtn.setVisibility(View.VISIBLE);
                                            reg_text_from_card.setText(R.string.tizimga_kirish);
                                            flag = 1;
                                        } else
                                            Toast.makeText(getContext(), "Xatolik", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                // A failed or denied query leaves flag and userId as the previous
                                // lookup left them.
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                }
            }
            // false is returned for every action, including the rejected-length case.
            return false;
        });

        phoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below 9 characters both actions are hidden again; the next lookup sets flag and
                // userId.
                if (phoneNumberText.getText().length() < 9) {
                    registrationText.setVisibility(View.GONE);
                    cardRegistrationBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keys "phone_number", "flag" and "user_id" are the ones RegistrationTwoFragment reads
        // from its arguments.
        cardRegistrationBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("phone_number", phoneNumberText.getText().toString());
            bundle.putInt("flag", flag);
            bundle.putString("user_id", userId);
            RegistrationTwoFragment fragment = new RegistrationTwoFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The next step replaces this screen in the sign_layout container and is added to the
            // back stack, so Back returns here with a rebuilt view in which both actions are
            // hidden again.
            fragmentTransaction.replace(R.id.sign_layout, fragment);
            fragmentTransaction.addToBackStack(fragment.toString());
            fragmentTransaction.commit();
        });


        return view;
    }


    /**
     * Reads the saved language code, makes it the default Locale and writes it into the resources'
     * configuration, so later getString calls and inflation use that language; it relies on the
     * fragment already being attached, which holds in onCreate.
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
