/*
 * Edits one name of the current user. The int argument "one" picks which name: 1 means the first
 * name and 2 the last, and the "first" and "last" arguments supply the current values. The check
 * icon writes the typed text to first_name or last_name under users/<user_id> in Firebase and
 * shows a toast when that write ends. It then updates the local security row and pops this
 * fragment from the back stack. The user id is read from the first local security row, so that
 * table must hold a row before the button is pressed.
 */
package uz.pdp.loanme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import uz.pdp.loanme.R;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;

/** Change local data and database
 *
 */
public class ChangeDataFragment extends Fragment {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.edit) EditText edit;
    @BindView(R.id.checked) ImageView checked;

    User user;
    /**
     * Stays 0 when no arguments are given; then no text is prefilled and the check icon does
     * nothing.
     */
    int id;
    String first;
    String last;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_data, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, first and last stay null and id stays 0.
        if (getArguments() != null){
            first = getArguments().getString("first");
            last = getArguments().getString("last");
            id = getArguments().getInt("one");
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v->removeFragment(this));

        // id 1 edits the first name, id 2 the last name
        if (id==1)
            edit.setText(first);
        else if (id==2)
            edit.setText(last);




        checked.setOnClickListener(v->{
            if (id==1) {
                // get(0) throws if the local security table is empty.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/first_name");
                // The Firebase write finishes asynchronously, so the toasts come later, while the
                // local update and the pop below run at once.
                databaseReference.setValue(edit.getText().toString()).addOnSuccessListener(e -> {
                    Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();

                }).addOnFailureListener(e -> {
                    Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();

                });

                // The stored full name joins the typed first name and the old last name; for
                // example, typing "Ann" with last "Lee" gives "Ann Lee". updateUser then matches
                // the row by this object's id and rewrites every column from its getters.
                Security security = new Security(edit.getText().toString() + " " + last);

                DBHelper.getHelper(view.getContext()).updateUser(security);
                removeFragment(this);
            }
            else if (id ==2){
                databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/last_name");
                databaseReference.setValue(edit.getText().toString()).addOnSuccessListener(e -> {
                    Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();

                }).addOnFailureListener(e -> {
                    Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();

                });

                // Mirror of the first-name case: old first name plus the typed last name, for
                // example "Ann" and "Kim" give "Ann Kim".
                Security security = new Security(first + " " + edit.getText().toString());

                DBHelper.getHelper(view.getContext()).updateUser(security);
                removeFragment(this);
            }
        });
        return view;
    }


    public void removeFragment(Fragment fragment) {
        // Pops the back stack entry that added this fragment, so no empty entry is left for the
        // back key.
        getFragmentManager().popBackStack();
    }


}
