/*
 * Records a repayment against one of the user's loans. A value listener keeps all of the current
 * user's loans in mainLoan and splits them by type into bergan (type 2) and olgan (type 1). The
 * user chooses a direction (radioButton1 picks from bergan, radioButton2 from olgan), picks a loan
 * in a dialog, picks a payment mode with radio1, radio2 or radio3, and confirms with button.
 * Confirming pushes a History entry to the loan's history node and writes the new balance to its
 * amount node. Both nodes sit under users/<user_id>/loans/<key>, where user_id comes from the
 * first security record in DBHelper.
 */
package uz.pdp.loanme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SpinnerAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.LoanWithKey;

public class PayFragment extends Fragment {

    @BindView(R.id.user_text)
    TextView userText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_btn1)
    RadioButton radioButton1;
    @BindView(R.id.radio_btn2)
    RadioButton radioButton2;
    @BindView(R.id.spinner)
    Button spinner;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.pay_edit)
    EditText editText;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.valyuta)
    EditText valyuta;
    /**
     * The loan chosen in the picker; null until a pick is made and again after every direction
     * change, and payments change its Loan in place.
     */
    private LoanWithKey loanWithKey;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    private DatabaseReference loansReference;
    private ValueEventListener loansListener;
    /**
     * Refilled by the listener: mainLoan holds every loan, bergan the type 2 loans and olgan the
     * type 1 loans.
     */
    private ArrayList<LoanWithKey> mainLoan;
    private ArrayList<LoanWithKey> bergan;
    private ArrayList<LoanWithKey> olgan;
    private SpinnerAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The database handle is taken in the constructor, so it is ready before onCreateView builds
     * its references.
     */
    public PayFragment() {
        database = FirebaseDatabase.getInstance();
    }

    private boolean selectionMade = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);

        ButterKnife.bind(this, view);

        // The optional "user" argument is shown as it is; without arguments the text view keeps
        // its layout text.
        if (getArguments() != null) {
            String user = getArguments().getString("user");
            userText.setText(user);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // Back navigation closes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().finish();
        });
        // Starts empty and is filled with the loan's measure once a loan is picked.
        valyuta.setText("");
        mainLoan = new ArrayList<>();
        olgan = new ArrayList<>();
        bergan = new ArrayList<>();
        // Requires DBHelper to hold at least one security record, because get(0) reads the first
        // one.
        loansReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/loans");
        // The listener fills the lists asynchronously. Until the first snapshot arrives, the
        // picker dialog shows empty lists. It is removed in onDestroyView.
        loansListener = loansReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot a full rebuild, so a changed or deleted loan
                // never lingers or appears twice.
                mainLoan.clear();
                bergan.clear();
                olgan.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Loan loan = child.getValue(Loan.class);
                    // Every child goes into mainLoan; a type 2 loan is also added to bergan and a
                    // type 1 loan to olgan, and any other type appears only in mainLoan. The
                    // wrappers made here share one Loan instance.
                    mainLoan.add(new LoanWithKey(child.getKey(), loan));
                    if (loan.getType() == 2) {
                        bergan.add(new LoanWithKey(child.getKey(), loan));
                    }
                    if (loan.getType() == 1) {
                        olgan.add(new LoanWithKey(child.getKey(), loan));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Changing direction clears the picked loan and its label, the payment mode and the
        // amount, because the choices depend on which list the loan came from.
        radioButton1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            loanWithKey = null;
            spinner.setText("Tanlang");
            // The modes share a RadioGroup, which only forgets its choice through clearCheck.
            ((RadioGroup) radio1.getParent()).clearCheck();
            editText.setText("");
        });
        radioButton2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            loanWithKey = null;
            spinner.setText("Tanlang");
            ((RadioGroup) radio1.getParent()).clearCheck();
            editText.setText("");
        });

        // The spinner is a Button that opens a searchable dialog listing the loans for the chosen
        // direction.
        spinner.setOnClickListener(v -> {
            Log.d("Constraints", "onCreateView:"+olgan.size()+" "+bergan.size());
            // With no direction chosen, only a message is shown and no picker opens.
            if (!radioButton1.isChecked() && !radioButton2.isChecked()) {
                selectionMade = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(R.string.tanlanmagan);
                builder.setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss());
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                View v1 = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_currency, null, false);
                recyclerView = v1.findViewById(R.id.list);
                SearchView searchView = v1.findViewById(R.id.search_currency);
                recyclerView.setLayoutManager(new LinearLayoutManager(v1.getContext()));
                recyclerView.addItemDecoration(new DividerItemDecoration(v1.getContext(), DividerItemDecoration.VERTICAL));
                builder.setView(v1);
                AlertDialog dialog = builder.create();
                // radioButton1 lists bergan and radioButton2 lists olgan.
                if (radioButton1.isChecked()) {
                    adapter = new SpinnerAdapter(bergan, item -> {
                        // Picking a row stores the loan, labels the spinner with name and amount
                        // (such as "name 500"), fills the currency field and closes the dialog.
                        loanWithKey = item;
                        spinner.setText(loanWithKey.getLoan().getPerson_name() + " " + loanWithKey.getLoan().getAmount());
                        valyuta.setText(loanWithKey.getLoan().getMeasure());
                        dialog.dismiss();
                    });
                    recyclerView.setAdapter(adapter);

                } else if (radioButton2.isChecked()) {
                    adapter = new SpinnerAdapter(olgan, item -> {
                        loanWithKey = item;
                        spinner.setText(loanWithKey.getLoan().getPerson_name() + " " + loanWithKey.getLoan().getAmount());
                        valyuta.setText(loanWithKey.getLoan().getMeasure());
                        dialog.dismiss();
                    });
                    recyclerView.setAdapter(adapter);
                }

                // These two lines run as soon as the dialog opens, not after a pick: the payment
                // mode and amount are cleared even if the user dismisses the dialog, while the
                // previous loanWithKey stays selected.
                dialog.show();
                ((RadioGroup) radio1.getParent()).clearCheck();
                editText.setText("");
            }
        });

        // Full payment locks the amount field to the whole outstanding amount; with no loan
        // picked, checking any mode leaves the field unchanged.
        radio1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (loanWithKey != null) {
                    // The field stays disabled until radio2 or radio3 is checked with a loan
                    // picked; clearCheck and direction changes do not enable it again.
                    editText.setEnabled(false);
                    editText.setText(loanWithKey.getLoan().getAmount());
                }
            }
        });
        radio2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (loanWithKey != null) {
                    // Partial payment enables the field and empties it for the user's own amount.
                    editText.setEnabled(true);
                    editText.setText("");
                }
            }
        });
        radio3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (loanWithKey != null) {
                    // The third mode fills in the full amount but leaves the field editable, so
                    // the user can lower it.
                    editText.setText("");
                    editText.setEnabled(true);
                    editText.setText(loanWithKey.getLoan().getAmount());
                }
            }
        });

        // A direction must be chosen first; after that, the checked mode and a picked loan decide
        // the branch. With a direction but no mode, or with no loan picked, no branch matches and
        // nothing happens.
        button.setOnClickListener(v -> {
            if (!radioButton1.isChecked() && !radioButton2.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(R.string.tanlanmagan);
                builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                builder.show();
            } else if (radio1.isChecked() && loanWithKey != null) {
                History history = new History();
                // The date is stored as text in day.month.year form, using the device's default
                // locale and time zone.
                history.setDate(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
                // The full amount is read into the history before the next lines set the local
                // balance to "0"; swapping the order would record 0 as the money paid.
                history.setMoney(loanWithKey.getLoan().getAmount());
                history.setQoldiq("0");
                history.setPaymentType(0);
                loanWithKey.getLoan().setAmount("0");
                // push() adds the entry under a new unique child key, so earlier history entries
                // are kept.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/history");
                databaseReference.push()
                        .setValue(history)
                        .addOnSuccessListener(aVoid -> Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show())
                        .addOnFailureListener(e -> {
                            Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                        });
                // The balance write is separate from the history write, and each completes or
                // fails on its own; only the history write shows a toast.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/amount");
                databaseReference.setValue("0")
                        .addOnSuccessListener(aVoid -> {

                        })
                        .addOnFailureListener(e -> {

                        });
                // The activity closes right after both writes are started, without waiting for
                // their results.
                getActivity().finish();
            } else {
                if (radio2.isChecked() && loanWithKey != null) {

                    // Amounts are stored as strings, and Integer.parseInt throws
                    // NumberFormatException on empty or non-numeric text, so an empty amount
                    // field is refused before it is read.
                    if (Integer.parseInt(loanWithKey.getLoan().getAmount()) == 0) {
                        Toast.makeText(view.getContext(), R.string.nolga_teng, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (editText.getText().toString().isEmpty()) {
                        Toast.makeText(view.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: with a balance of "500", an entry of "600" is refused here, while
                    // "200" passes and gives qoldi 300.
                    if (Integer.parseInt(loanWithKey.getLoan().getAmount()) < Integer.parseInt(editText.getText().toString())) {
                        Toast.makeText(view.getContext(), getString(R.string.katta_miqdor_text), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Continuing the example, the history records money "200" and qoldiq "300",
                    // and the amount node becomes "300"; paymentType 0 is also what the full
                    // payment writes.
                    int qoldi = Integer.parseInt(loanWithKey.getLoan().getAmount()) - Integer.parseInt(editText.getText().toString());
                    loanWithKey.getLoan().setAmount(String.valueOf(qoldi));

                    History history = new History();
                    history.setDate(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
                    history.setMoney(editText.getText().toString());
                    history.setQoldiq(String.valueOf(qoldi));
                    history.setPaymentType(0);
                    databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/history");
                    databaseReference.push()
                            .setValue(history)
                            .addOnSuccessListener(aVoid -> Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show())
                            .addOnFailureListener(e -> {
                                Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                            });
                    databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/amount");
                    databaseReference.setValue(String.valueOf(qoldi))
                            .addOnSuccessListener(aVoid -> {

                            })
                            .addOnFailureListener(e -> {

                            });
                    getActivity().finish();

                } else {
                    if (radio3.isChecked() && loanWithKey != null) {

                        // An empty entry, or one larger than the outstanding amount, is rejected.
                        // Zero is not checked in this branch.
                        if (editText.getText().toString().isEmpty()) {
                            Toast.makeText(view.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Integer.parseInt(loanWithKey.getLoan().getAmount()) < Integer.parseInt(editText.getText().toString())) {
                            Toast.makeText(view.getContext(), R.string.katta_miqdor_text, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // As in the partial branch, the local Loan takes the new balance, so a
                        // second payment starts from it. Unlike it, paymentType is 1, and the
                        // screen stays open after the writes.
                        int qoldi = Integer.parseInt(loanWithKey.getLoan().getAmount()) - Integer.parseInt(editText.getText().toString());
                        loanWithKey.getLoan().setAmount(String.valueOf(qoldi));

                        // If the prefilled full amount is left unchanged, for example 500 on a
                        // balance of 500, qoldi is 0 and the history records 500 with qoldiq 0.
                        History history = new History();
                        history.setDate(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
                        history.setMoney(editText.getText().toString());
                        history.setQoldiq(String.valueOf(qoldi));
                        history.setPaymentType(1);
                        databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/history");
                        databaseReference.push()
                                .setValue(history)
                                .addOnSuccessListener(aVoid -> Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show())
                                .addOnFailureListener(e -> {
                                    Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                                });
                        databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + loanWithKey.getKey() + "/amount");
                        // The amount field still holds the entered number, so pressing again
                        // without editing checks it against the reduced balance; after paying 500
                        // of 500, a second press of 500 is refused as larger.
                        databaseReference.setValue(String.valueOf(qoldi))
                                .addOnSuccessListener(aVoid -> {

                                })
                                .addOnFailureListener(e -> {

                                });
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addValueEventListener call in onCreateView, so a recreated view does not
        // leave an older listener still refilling the lists.
        loansReference.removeEventListener(loansListener);
    }
}
