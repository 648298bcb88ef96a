/*
 * Shows the signed-in user's currency conversion entries from Firebase in a list, and lets each
 * entry be edited or deleted through dialogs. The user id comes from the first security row in the
 * local DBHelper, and every path is built under users/<id>/. A persistent listener on the user
 * node reloads the user. It then reads the converts child once, rebuilds convertatsiyas, and
 * creates a fresh ConvertAdapter whose two callbacks open an edit dialog and a delete dialog. Both
 * dialogs read converts again before writing, and they match entries by valyutaName. The next
 * button moves the surrounding pager to index 2, and onDestroyView detaches the user listener.
 */
package uz.pdp.loanme.fragments.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.ConvertAdapter;
import uz.pdp.loanme.adapters.CurrencyAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.User;

/**
 * All the nested Firebase callbacks share the list, adapter and key fields below. Firebase
 * delivers these callbacks on the main thread, so the fields are read and written there.
 */
public class SettingsTwoFragment extends Fragment {

    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private ViewPager viewPager;
    CurrencyAdapter currencyAdapter;
    ConvertAdapter convertAdapter;
    /**
     * Taken when the field is initialized, before any lifecycle method runs; every reference in
     * this class is made from this one instance.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference;
    User user;
    /**
     * Backing list handed to ConvertAdapter. Each read of converts clears and refills it, so the
     * adapter shows whatever the most recent read left in it.
     */
    ArrayList<Convertatsiya> convertatsiyas;
    /**
     * Set by the edit dialog's read to the Firebase key of the first child whose valyutaName
     * matches, or to null when no child matches.
     */
    String key1;
    /**
     * The matched entry that goes with key1.
     */
    Convertatsiya mainConvert;
    /**
     * Kept so that onDestroyView can remove this exact listener instance.
     */
    private ValueEventListener userListener;

    public SettingsTwoFragment() {
    }

    /**
     * Page switching relies on viewPager; when the system re-creates this fragment through the
     * empty constructor, onCreateView takes it from its container.
     */
    @SuppressLint("ValidFragment")
    public SettingsTwoFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_two, container, false);
        ButterKnife.bind(this, view);
        // The pager adds its pages into itself, so the container is the pager.
        viewPager = (ViewPager) container;

        convertatsiyas = new ArrayList<>();

        // Requires at least one row from getSecurity(); the user id of the first row selects the
        // node.
        databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/");
        // Fires once now and again on every change under the user node, until the view is
        // destroyed.
        databaseReference.addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Maps the whole user node onto User. The result is null when the node does not
                // exist; then the list stays cleared and no adapter is set.
                user = dataSnapshot.getValue(User.class);
                convertatsiyas.clear();
                if(user != null){
                    // Conversions are read only once the user record exists, since the adapter
                    // needs user.getValyuta() as the base currency. Read once: a change to the
                    // conversions fires the user listener, which reads them again.
                    DatabaseReference converts = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                    converts.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            convertatsiyas.clear();
                            for (DataSnapshot element : dataSnapshot.getChildren()) {
                                Convertatsiya convertatsiya = element.getValue(Convertatsiya.class);
                                convertatsiyas.add(convertatsiya);
                            }
                            // A new adapter is built on every read, with the user's valyuta as the
                            // base currency. The first lambda handles edits and the second handles
                            // deletes.
                            convertAdapter = new ConvertAdapter(user.getValyuta(), convertatsiyas, convertatsiya -> {

                                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                builder.setTitle(R.string.valyuta_kursini_uzgartirish);

                                LayoutInflater inflater1 = LayoutInflater.from(view.getContext());
                                View dialogView = inflater1.inflate(R.layout.convertatsiya_dialog, null, false);

                                EditText editText = dialogView.findViewById(R.id.edit_convert);
                                // Prefills the current rate so the user changes it instead of
                                // typing it from scratch.
                                editText.setText(convertatsiya.getValyutaValue());

                                TextView textView = dialogView.findViewById(R.id.convert_text);
                                TextView textView1 = dialogView.findViewById(R.id.convert_text_2);
                                textView.setText(convertatsiya.getValyutaName());
                                textView1.setText(user.getValyuta());

                                builder.setPositiveButton("OK", (dialog, i) -> {
                                    // An empty field only shows a toast. The dialog still closes,
                                    // because an AlertDialog button dismisses the dialog by
                                    // default after its click.
                                    if (editText.getText().toString().isEmpty()) {
                                        Toast.makeText(dialogView.getContext(), "Maydon to'ldirilmagan", Toast.LENGTH_SHORT).show();
                                    } else {
                                        DatabaseReference reference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                                        // Reads the converts from the server again instead of
                                        // using the local list, so the key comes from the server
                                        // copy.
                                        reference.addListenerForSingleValueEvent(new ValueEventListener() {

                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                convertatsiyas.clear();
                                                key1 = null;
                                                for (DataSnapshot element : dataSnapshot.getChildren()) {
                                                    Convertatsiya convertatsiya1 = element.getValue(Convertatsiya.class);
                                                    convertatsiyas.add(convertatsiya1);
                                                    // Only the first match sets key1. For example, with
                                                    // children A:USD, B:USD and C:EUR and USD edited,
                                                    // key1 is A and B keeps its old value.
                                                    if (key1 == null && convertatsiya1.getValyutaName().equals(convertatsiya.getValyutaName())) {
                                                        key1 = element.getKey();
                                                        mainConvert = convertatsiya1;
                                                    }
                                                }

                                                if (key1 != null) {
                                                    // Writes only the valyutaValue field of the matched
                                                    // child, and nothing when there is no match. Because
                                                    // converts sits under the user node, this write also
                                                    // fires the user listener, which rebuilds the list
                                                    // and the adapter.
                                                    reference.child(key1).child("valyutaValue").setValue(editText.getText().toString());
                                                }
                                                dialog.dismiss();

                                                convertatsiya.setValyutaValue(editText.getText().toString());
                                                convertAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel_text, (dialog, i) -> {
                                    dialog.dismiss();
                                });

                                builder.setView(dialogView);
                                builder.show();
                            }, convertatsiya -> {

                                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                builder.setMessage(R.string.valyuta_kursini_uchirish);

                                builder.setPositiveButton("OK", (dialog, i) -> {

                                    convertatsiyas.remove(convertatsiya);
                                    DatabaseReference reference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                                    reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            convertatsiyas.clear();
                                            boolean removed = false;
                                            for (DataSnapshot element : dataSnapshot.getChildren()) {

                                                Convertatsiya convertatsiya1 = element.getValue(Convertatsiya.class);
                                                // Deletion is by valyutaName: the first child with
                                                // the same name is removed, found by its Firebase
                                                // key; the others stay in the list.
                                                if (!removed && convertatsiya1.getValyutaName().equals(convertatsiya.getValyutaName())) {
                                                    // Deletes the child on the server. This change also
                                                    // fires the user listener, which reloads converts
                                                    // and builds a new adapter.
                                                    reference.child(element.getKey()).removeValue();
                                                    removed = true;
                                                } else {
                                                    convertatsiyas.add(convertatsiya1);
                                                }
                                            }
                                            convertAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });

                                });
                                builder.setNegativeButton(R.string.cancel_text, (dialog, i) -> {
                                    dialog.dismiss();
                                });
                                builder.show();
                            });
                            // Replaces any earlier adapter on the RecyclerView, so only the latest
                            // read is shown.
                            recyclerView.setAdapter(convertAdapter);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        nextBtn = view.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(view1 -> {
            // Index 2 is the third page of the pager that contains this fragment.
            viewPager.setCurrentItem(2);
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this call the listener keeps firing after the view is gone and keeps rebuilding
        // the adapter for a RecyclerView that no longer exists.
        databaseReference.removeEventListener(userListener);
    }
}
