/*
 * Shows the signed-in user's loan history in a list. The user id comes from the first row of the
 * local security table and selects the Firebase node users/<id>/. A persistent listener on that
 * node reloads the loans child once per change, rebuilds mainLoan and installs a fresh
 * HistoryAdapter. Tapping a history item hands the loan, the root view and the shared histories
 * list to LoanServiceImpl. The persistent listener is removed in onDestroyView.
 */
package uz.pdp.loanme.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.HistoryAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.interfaces.LoanServiceImpl;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.User;

public class HistoryFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private TextView userText;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private DatabaseReference userReference;
    private ValueEventListener userListener;
    private HistoryAdapter adapter;
    User user;
    private ArrayList<LoanWithKey> mainLoan;
    /**
     * This list is passed to every historyFunction call and is never cleared here, so whatever
     * LoanServiceImpl puts in it is shared across clicks.
     */
    private ArrayList<History> histories;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);

        LoanServiceImpl loanService = new LoanServiceImpl();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // The back arrow finishes the host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        userText = view.findViewById(R.id.user_text);
        // The header text comes from the "user" argument; without arguments the layout's own text
        // stays.
        if (getArguments() != null) {
            String extraString = getArguments().getString("user");
            userText.setText(extraString);
        }

        mainLoan = new ArrayList<>();
        histories = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Assumes the local security table has at least one row; get(0) throws when it is empty.
        userReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/");
        // This listener stays attached until onDestroyView. Every change to the user node, its
        // loans included, reads the loans child once.
        userListener = userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The snapshot is mapped to User. A null result, as when the node does not exist,
                // skips the loans read entirely.
                user = dataSnapshot.getValue(User.class);

                if (user != null) {
                    // databaseReference points at the loans node; the user node stays in
                    // userReference.
                    databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/loans");
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Each child key is kept with its Loan so item clicks can address that
                            // loan in Firebase. The list is refilled, not appended to.
                            mainLoan.clear();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                Loan loan = snapshot.getValue(Loan.class);
                                mainLoan.add(new LoanWithKey(snapshot.getKey(), loan));
                            }

                            // A new adapter is built on every reload and given the user's valyuta
                            // value from the same snapshot, so a change there also reaches the
                            // list.
                            adapter = new HistoryAdapter(mainLoan, new HistoryAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(LoanWithKey loanWithKey) {

                                }

                                @Override
                                public void historyItemClick(LoanWithKey loanWithKey) {
                                    // view is the fragment's root view, captured when onCreateView
                                    // ran.
                                    loanService.historyFunction(loanWithKey, view, histories);
                                }
                            }, user.getValyuta());
                            recyclerView.setAdapter(adapter);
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

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops reloads once the view is gone. The one-shot loans read needs no
        // removal because it fires only once.
        userReference.removeEventListener(userListener);
    }
}
