/*
 * Shows the current user's name and a live list of that user's loans, both read from Firebase
 * under users/<user_id>, with the id taken from the first local security row. onCreateView
 * attaches two value listeners: one sets the name text, and the other rebuilds the shared contacts
 * list and tells the adapter to redraw. The adapter is given that same list object, so refreshes
 * fill it in place instead of replacing it. The call and message actions of a row go to
 * LoanServiceImpl together with the fragment's root view. onDestroyView removes both listeners.
 */
package uz.pdp.loanme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashSet;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.ContactAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.interfaces.LoanServiceImpl;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.models.User;

public class ContactFragment extends Fragment {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private DatabaseReference userReference;
    private ValueEventListener userListener;
    private ValueEventListener loansListener;
    /**
     * The adapter holds this same list, so it must be cleared and refilled, never reassigned, or
     * the adapter would keep showing the old one.
     */
    private ArrayList<LoanWithKey> contacts;
    private User user;
    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.user_text) TextView textView;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);

        LoanServiceImpl loanService = new LoanServiceImpl();
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        contacts = new ArrayList<>();
        // get(0) requires at least one row in the local security table.
        userReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id()+"/");

        // addValueEventListener fires once with the current data and again on every later change,
        // until the listener is removed in onDestroyView.
        userListener = userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node does not exist, getValue returns null and the next line has no user
                // to read.
                user = dataSnapshot.getValue(User.class);
                textView.setText(user.getFirst_name() + " " + user.getLast_name());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        // Each child of this node is one loan, keyed by its Firebase key.
        databaseReference =
                database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id()+"/loans");
        loansListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback delivers the whole loans node, not just the changes. With 3 loans
                // shown and 1 added, the callback brings 4 children, and clearing first yields 4
                // rows instead of 7.
                contacts.clear();
                for (DataSnapshot contact : dataSnapshot.getChildren()) {
                    Loan loan = contact.getValue(Loan.class);
                    Log.d("Constraints", "onDataChange:"+loan.toString());
                    // The child's key is kept next to its Loan so every row carries the node it
                    // came from.
                    contacts.add(new LoanWithKey(contact.getKey(), loan));
                }
                // The whole list is redrawn, since the rebuilt list can differ at any position.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Logs the size as it stands right after the listeners are attached; loans are added only
        // inside onDataChange.
        if (contacts.isEmpty())
            Log.d("Constraints", "onCreateView: "+contacts.size());

        final DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter receives the same contacts list that the loans listener fills.
        recyclerView.setAdapter(new ContactAdapter(contacts, new ContactAdapter.OnItemContactListener() {
            @Override
            public void onItemClickContact(LoanWithKey contact) {

            }

            @Override
            public void onItemCallContact(LoanWithKey contact) {
                // The fragment's root view is passed along, not the row's view.
                loanService.callFunction(contact, view);
            }

            @Override
            public void onItemSendContact(LoanWithKey contact) {
                loanService.sendMessageFunction(contact, view);
            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each listener must be removed from the same reference it was added to, or it keeps
        // firing after the views are gone.
        userReference.removeEventListener(userListener);
        databaseReference.removeEventListener(loansListener);
    }

    /**
     * Keeps the first occurrence of each element in its original order, judged by LoanWithKey's
     * equals and hashCode; for example [a, b, a] becomes [a, b].
     */
    public ArrayList<LoanWithKey> removeDuplicates(ArrayList<LoanWithKey> list) {

        ArrayList<LoanWithKey> newlist = new ArrayList<>();
        HashSet<LoanWithKey> set = new HashSet<>();
        for (LoanWithKey contact : list) {
            if (!set.contains(contact)) {
                newlist.add(contact);
                set.add(contact);
            }
        }

        return newlist;
    }


}
