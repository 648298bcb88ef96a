/*
 * Builds the dialogs and actions behind each loan row: a detail dialog with an edit mode, payment,
 * SMS, call, payment history and star toggling, all reading and writing the Firebase node
 * users/<user_id>/loans/<key>, with the user id taken from the first entry of DBHelper's
 * getSecurity() list. The detail dialog and its edit mode share the images list: a database
 * listener fills it, the adapters show it, addImage appends to it, and the save button writes it
 * back. The databaseReference field is reassigned by nearly every action, so each dialog copies
 * the reference it listens on into a local before using it for removal. enableEditing relies on
 * itemClickFunction having set imageRecyclerView first, and the camera action needs
 * setSelectedImageInterface to have been called.
 */
package uz.pdp.loanme.interfaces;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.ImageAdapter;
import uz.pdp.loanme.adapters.LoadImageAdapter;
import uz.pdp.loanme.adapters.MainTypeSpinnerAdapter;
import uz.pdp.loanme.adapters.SimpleAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.models.Type;

import static android.content.ContentValues.TAG;

/**
 * Holds per-instance state reused across dialogs, so two detail dialogs open at once would share
 * the same images list and recycler field.
 */
public class LoanServiceImpl implements LoanService {

    /**
     * Every path below is resolved against this single default database instance;
     * databaseReference is overwritten each time an action builds a new path.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private StorageReference storageReference;
    private FirebaseStorage storage;
    /**
     * Full texts of the message templates; the entry at each index matches the entry at the same
     * index in shortTypes, because both are filled from the same four resources in the same order.
     */
    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<String> shortTypes = new ArrayList<>();
    private String itemText;
    /**
     * Running sum of the history payments, reset to zero at the start of every history update, so
     * repeated listener calls don't add up.
     */
    private int historyTotal = 0;
    /**
     * Set by itemClickFunction to the edit-mode image list and later filled by enableEditing with
     * a LoadImageAdapter.
     */
    private RecyclerView imageRecyclerView;
    private OnSelectedImageInterface selectedImageInterface;
    /**
     * Kept as a field so the adapter's own clear callback can call notifyDataSetChanged on it
     * after removing an image.
     */
    LoadImageAdapter imageAdapter;

    private int PICK_IMAGE = 100;
    boolean image = false;

    /**
     * Must be called before the camera icon is tapped in edit mode, since that tap calls
     * onSelectImage on this listener with no null check.
     */
    public void setSelectedImageInterface(OnSelectedImageInterface selectedImageInterface) {
        this.selectedImageInterface = selectedImageInterface;
    }

    /**
     * Opens a read-only detail dialog for one loan, keeps its images synced from document_url, and
     * lets the edit button switch to edit mode, where the save button writes a rebuilt Loan over
     * the loan's node.
     */
    @Override
    public void itemClickFunction(LoanWithKey data, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View dialog_loan = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_main_item_click, null, false);
        TextView title = dialog_loan.findViewById(R.id.title);
        TextView msisdn = dialog_loan.findViewById(R.id.number);
        TextView date = dialog_loan.findViewById(R.id.sana);
        EditText edit1 = dialog_loan.findViewById(R.id.edit1);
        EditText edit2 = dialog_loan.findViewById(R.id.edit2);
        EditText edit3 = dialog_loan.findViewById(R.id.edit3);
        EditText edit4 = dialog_loan.findViewById(R.id.edit4);
        EditText edit5 = dialog_loan.findViewById(R.id.edit5);
        EditText loan_edit1 = dialog_loan.findViewById(R.id.amount_edit1);
        Button btn1 = dialog_loan.findViewById(R.id.button1);
        Button btn2 = dialog_loan.findViewById(R.id.button2);
        Button btn3 = dialog_loan.findViewById(R.id.button3);
        AppCompatSpinner spinner5 = dialog_loan.findViewById(R.id.spinner);
        ImageView secret_image = dialog_loan.findViewById(R.id.secret_image);
        ImageView image1 = dialog_loan.findViewById(R.id.sana_1);
        ImageView image2 = dialog_loan.findViewById(R.id.sana_2);
        ImageView image3 = dialog_loan.findViewById(R.id.camera);

        // Two image lists: image_list shows the stored images in view mode, and imageRecyclerView
        // shows the editable list once enableEditing runs.
        RecyclerView image_list = dialog_loan.findViewById(R.id.secret_image_list);
        imageRecyclerView = dialog_loan.findViewById(R.id.secret_image_list1);

        image_list.setLayoutManager(new LinearLayoutManager(dialog_loan.getContext(), LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(dialog_loan.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Loan type 2 gets one date label resource and every other type gets the other.
        if (data.getLoan().getType() == 2)
            date.setText(R.string.qarz_berilgan_sana_text);
        else
            date.setText(R.string.qarz_olingan_sana);

        title.setText(data.getLoan().getPerson_name());
        msisdn.setText(data.getLoan().getPhone_number());
        // edit1 holds the bare amount for editing, while loan_edit1 shows amount plus measure in
        // view mode; enableEditing hides the latter and shows the former.
        edit1.setText(data.getLoan().getAmount());
        loan_edit1.setText(data.getLoan().getAmount() + " " + data.getLoan().getMeasure());
        edit2.setText(data.getLoan().getMoney_type());
        edit3.setText(data.getLoan().getGiven_date());
        edit4.setText(data.getLoan().getReturn_date());
        edit5.setText(data.getLoan().getDescription());
        builder.setView(dialog_loan);
        // Local list for the money-type spinner only; it shadows the types field, which holds the
        // SMS templates.
        ArrayList<Type> types = new ArrayList<>();
        types.add(new Type(1, dialog_loan.getResources().getString(R.string.naqd)));
        types.add(new Type(2, dialog_loan.getResources().getString(R.string.plastik)));
        spinner5.setAdapter(new MainTypeSpinnerAdapter(types));
        // Edit mode starts on the loan's own money type, stored in any of the app's languages.
        if (data.getLoan().getMoney_type().equals("Plastik") || data.getLoan().getMoney_type().equals("Plastic card") || data.getLoan().getMoney_type().equals("Пластиковая карта"))
            spinner5.setSelection(1);
        AlertDialog dialog1 = builder.create();

        // Builds users/<user_id>/loans/<key>/document_url; getSecurity() must return at least one
        // entry or get(0) throws.
        databaseReference = database.getReference("users/" +
                DBHelper.getHelper(dialog_loan.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/document_url");
        // A persistent listener, so it fires once with the current value and again on every later
        // change until the dialog is dismissed.
        ValueEventListener imagesListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first makes the shared list match the server's children exactly after
                // every update, replacing any local additions or removals made since the last
                // update.
                images.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    String url = data.getValue(String.class);
                    images.add(url);
                }
                // With no images, a placeholder image is shown instead of the horizontal list.
                if (images.isEmpty()) {
                    secret_image.setVisibility(View.VISIBLE);
                    image_list.setVisibility(View.GONE);
                } else {
                    secret_image.setVisibility(View.GONE);
                    image_list.setVisibility(View.VISIBLE);
                    // Tapping an image loads it by URL into a separate viewer; the viewer opens
                    // only after Picasso succeeds, and a failure closes the progress dialog and
                    // shows an error toast instead.
                    image_list.setAdapter(new ImageAdapter(images, url -> {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(dialog_loan.getContext());
                        View view1 = LayoutInflater.from(dialog_loan.getContext()).inflate(R.layout.fragment_show_image, null, false);
                        ImageView iv = view1.findViewById(R.id.img);
                        ProgressDialog progressDialog = new ProgressDialog(view1.getContext());
                        progressDialog.setMessage(view1.getResources().getString(R.string.yuklanmoqda));
                        progressDialog.show();
                        // The OK button only closes the viewer; nothing is written.
                        builder1.setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        Picasso.get().load(url).into(iv, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressDialog.dismiss();
                                builder1.setView(view1);
                                builder1.show();
                            }

                            @Override
                            public void onError(Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(view1.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Copied to a local because the save button reassigns databaseReference to the loan node,
        // and removing the listener from that node would leave this one attached.
        DatabaseReference imagesReference = databaseReference;
        dialog1.setOnDismissListener(d -> imagesReference.removeEventListener(imagesListener));

        btn1.setOnClickListener(v -> {
            dialog1.dismiss();
        });
        // The two calendar icons fill the given date (edit3) and the return date (edit4) in
        // dd.MM.yyyy form through setDate.
        image1.setOnClickListener(v -> {
            setDate(dialog_loan, edit3);
        });
        image2.setOnClickListener(v -> {
            setDate(dialog_loan, edit4);
        });
        // Switches this same dialog into edit mode instead of opening a new one; the save button
        // btn3 only becomes visible there.
        btn2.setOnClickListener(v -> enableEditing(loan_edit1, edit1, btn2, btn3, spinner5, image3, edit2, edit3, edit4, edit5, image1, image2, image_list, dialog_loan, v));
        btn3.setOnClickListener(v -> {
            // Timestamp's toString gives text such as yyyy-mm-dd hh:mm:ss.fffffffff, which is
            // stored as the update time.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            // Person, phone, contact image, measure, star, status and created_at are copied from
            // the loaded loan. The money type, the amount, both dates, the description and the
            // images come from the dialog. The current time goes into the last field as Timestamp
            // text.
            Loan loan = new Loan(data.getLoan().getType(), data.getLoan().getPerson_name(), data.getLoan().getPhone_number(),
                    data.getLoan().getContactImg(), data.getLoan().getMeasure(), ((Type) spinner5.getSelectedItem()).getTitle(), edit1.getText().toString(), edit3.getText().toString(), edit4.getText().toString(), edit5.getText().toString(),
                    images, data.getLoan().getStar(), data.getLoan().getStatus(), data.getLoan().getCreated_at(), String.valueOf(timestamp));
            // Reassigning the field does not detach the listener registered above; dismissing the
            // dialog does.
            databaseReference = database.getReference("users/" +
                    DBHelper.getHelper(dialog_loan.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey());
            // setValue replaces the whole value at the loan node with the serialized Loan; the
            // toast reports the outcome asynchronously, while the dialog is dismissed right away
            // without waiting.
            databaseReference.setValue(loan).addOnSuccessListener(aVoid -> Toast.makeText(view.getContext(), view.getResources().getString(R.string.succesfully), Toast.LENGTH_SHORT).show()).addOnFailureListener(e -> {
                Toast.makeText(dialog_loan.getContext(), view.getResources().getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
            });
            dialog1.dismiss();
        });
        image3.setOnClickListener(v -> {
            // The shared list holds at most two images from this button: at two it refuses,
            // otherwise it checks connectivity before asking the listener to pick an image, which
            // presumably ends in addImage.
            if (images.size() == 2) Toast.makeText(dialog_loan.getContext(), view.getResources().getString(R.string.rasm_qoyolmaysiz), Toast.LENGTH_SHORT).show();
            else if(isOnline(dialog_loan))selectedImageInterface.onSelectImage();
            else Toast.makeText(dialog_loan.getContext(), R.string.connect_error_internet, Toast.LENGTH_SHORT).show();
        });
        dialog1.show();
    }

    /**
     * Returns false when no active network exists (getActiveNetworkInfo returns null) and true for
     * a connected or still-connecting network.
     */
    public boolean isOnline(View view) {
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Turns the detail dialog into a form: hides the read-only amount and money-type texts, shows
     * the spinner, date and camera icons, makes the amount, dates and description editable, and
     * swaps the view-mode image list for an editable one over the same images list.
     */
    void enableEditing(EditText loan_edit1, EditText edit1, Button btn2, Button btn3, AppCompatSpinner spinner5, ImageView image3, EditText edit2, EditText edit3, EditText edit4, EditText edit5, ImageView image1, ImageView image2, RecyclerView image_list, View dialog_loan, View view){
        loan_edit1.setVisibility(View.GONE);
        edit1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.VISIBLE);
        spinner5.setVisibility(View.VISIBLE);
        image3.setVisibility(View.VISIBLE);
        edit2.setVisibility(View.GONE);
        // Enabling alone is not enough for typing; focusable and focusable-in-touch-mode are also
        // set so the fields accept input.
        edit1.setEnabled(true);
        edit1.setFocusable(true);
        edit1.setFocusableInTouchMode(true);
        edit3.setEnabled(true);
        edit3.setFocusable(true);
        edit3.setFocusableInTouchMode(true);
        edit4.setEnabled(true);
        edit4.setFocusable(true);
        edit4.setFocusableInTouchMode(true);
        edit5.setEnabled(true);
        edit5.setFocusable(true);
        edit5.setFocusableInTouchMode(true);
        spinner5.setVisibility(View.VISIBLE);
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.VISIBLE);
        image_list.setVisibility(View.GONE);
        imageRecyclerView.setVisibility(View.VISIBLE);
        // Built over the shared images list itself, so removing an image here changes what the
        // save button writes.
        imageAdapter = new LoadImageAdapter(images, new LoadImageAdapter.OnClearItemClickListener() {
            @Override
            public void onClearItem(String img) {
                // Removes by value, so when two entries hold the same URL only the first is
                // removed.
                images.remove(img);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShowItem(String img) {
                // Same viewer flow as in view mode: progress dialog, Picasso load, and the viewer
                // opens only on success.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(dialog_loan.getContext());
                View view1 = LayoutInflater.from(dialog_loan.getContext()).inflate(R.layout.fragment_show_image, null, false);
                ImageView iv = view1.findViewById(R.id.img);
                ProgressDialog progressDialog = new ProgressDialog(view1.getContext());
                progressDialog.setMessage(view1.getResources().getString(R.string.yuklanmoqda));
                progressDialog.show();
                builder1.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                });
                Picasso.get().load(img).into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressDialog.dismiss();
                        builder1.setView(view1);
                        builder1.show();
                    }

                    @Override
                    public void onError(Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(view1.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * Records a payment against a loan: the chosen radio option picks full, partial or an editable
     * prefilled amount, then a History entry is pushed under the loan's history and the new
     * remaining amount is written to its amount field.
     */
    @Override
    public void payFunction(LoanWithKey data, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.pay_dialog, null, false);
        RadioButton radioButton1 = view1.findViewById(R.id.radio_1);
        RadioButton radioButton2 = view1.findViewById(R.id.radio_2);
        RadioButton radioButton3 = view1.findViewById(R.id.radio_3);
        EditText editText1 = view1.findViewById(R.id.pay_edit);
        EditText editText2 = view1.findViewById(R.id.valyuta);
        // Shows the loan's measure next to the amount field.
        editText2.setText(data.getLoan().getMeasure());
        // Full payment locks the field to the whole outstanding amount, so the user cannot change
        // what is paid.
        radioButton1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText1.setEnabled(false);
                editText1.setText(data.getLoan().getAmount());
            }
        });
        // Partial payment clears the field and lets the user type the amount.
        radioButton2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText1.setEnabled(true);
                editText1.setText("");
            }
        });
        // The third option prefills the full amount but leaves the field editable; it differs from
        // partial payment only in the paymentType it stores.
        radioButton3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText1.setText("");
                editText1.setEnabled(true);
                editText1.setText(data.getLoan().getAmount());
            }
        });
        builder.setPositiveButton(R.string.pay_text, (dialog, which) -> {
            if (radioButton1.isChecked()) {
                History history = new History();
                // Same dd.MM.yyyy form that setDate produces for loan dates.
                final String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
                history.setDate(date);
                // For a full payment the paid sum is the whole previous amount and the remaining
                // balance is "0"; for example, an amount of "500" gives money "500" and qoldiq
                // "0".
                history.setMoney(data.getLoan().getAmount());
                history.setQoldiq("0");
                history.setPaymentType(0);
                data.getLoan().setAmount("0");
                databaseReference = database.getReference("users/" +
                        DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/history");
                // push() adds the entry under a new generated child key, so earlier history
                // entries are kept.
                databaseReference.push().setValue(history).addOnSuccessListener(aVoid -> Toast.makeText(view1.getContext(), view.getResources().getString(R.string.succesfully), Toast.LENGTH_SHORT).show()).addOnFailureListener(e -> {
                    Toast.makeText(view1.getContext(), view.getResources().getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
                });
                // Amount and history are written separately; each write can succeed or fail on its
                // own, and only the history write reports its result.
                databaseReference = database.getReference("users/" +
                        DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/amount");
                databaseReference.setValue("0").addOnSuccessListener(aVoid -> {
                }).addOnFailureListener(e -> {
                });
                dialog.dismiss();
            } else if (radioButton2.isChecked()) {
                // Checks run in order: an outstanding amount of zero, an empty field, then a
                // payment larger than the amount. Both values must parse as int, or parseInt
                // throws.
                if (Integer.parseInt(data.getLoan().getAmount()) == 0)
                    Toast.makeText(view1.getContext(), view.getResources().getString(R.string.nolga_teng), Toast.LENGTH_SHORT).show();
                else if (editText1.getText().toString().equals(""))
                    Toast.makeText(view1.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                else if (Integer.parseInt(data.getLoan().getAmount()) < Integer.parseInt(editText1.getText().toString()))
                    Toast.makeText(view1.getContext(), view.getResources().getString(R.string.katta_miqdor_text), Toast.LENGTH_SHORT).show();
                else {
                    // For example, amount "500" and input "200" give remaining 300; the history
                    // stores money "200" and qoldiq "300", and both the local loan and the stored
                    // amount become "300".
                    int remaining = Integer.parseInt(data.getLoan().getAmount()) - Integer.parseInt(editText1.getText().toString());
                    String remainingText = String.valueOf(remaining);
                    data.getLoan().setAmount(remainingText);
                    History history = new History();
                    final String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
                    history.setDate(date);
                    history.setMoney(editText1.getText().toString());
                    history.setQoldiq(remainingText);
                    // paymentType 0 marks entries from the first two options; the third option
                    // stores 1.
                    history.setPaymentType(0);
                    databaseReference = database.getReference("users/" +
                            DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/history");
                    databaseReference.push().setValue(history).addOnSuccessListener(aVoid -> Toast.makeText(view1.getContext(), view.getResources().getString(R.string.succesfully), Toast.LENGTH_SHORT).show()).addOnFailureListener(e -> {
                        Toast.makeText(view1.getContext(), view.getResources().getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
                    });
                    databaseReference = database.getReference("users/" +
                            DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/amount");
                    databaseReference.setValue(remainingText).addOnSuccessListener(aVoid -> {
                    }).addOnFailureListener(e -> {
                    });
                    dialog.dismiss();
                }
            } else if(radioButton3.isChecked()) {
                // Same three checks as the partial payment, applied to the prefilled or edited
                // amount.
                if (Integer.parseInt(data.getLoan().getAmount()) == 0)
                    Toast.makeText(view1.getContext(), view.getResources().getString(R.string.nolga_teng), Toast.LENGTH_SHORT).show();
                else if (editText1.getText().toString().equals(""))
                    Toast.makeText(view1.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                else if (Integer.parseInt(data.getLoan().getAmount()) < Integer.parseInt(editText1.getText().toString()))
                    Toast.makeText(view1.getContext(), view.getResources().getString(R.string.katta_miqdor_text), Toast.LENGTH_SHORT).show();
                else {
                    // Same arithmetic as the partial payment, updating the local loan's amount as
                    // well as the stored one.
                    int remaining = Integer.parseInt(data.getLoan().getAmount()) - Integer.parseInt(editText1.getText().toString());
                    String remainingText = String.valueOf(remaining);
                    data.getLoan().setAmount(remainingText);
                    History history = new History();
                    final String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
                    history.setDate(date);
                    history.setMoney(editText1.getText().toString());
                    history.setQoldiq(remainingText);
                    // The only difference from the partial path: this entry is stored with
                    // paymentType 1.
                    history.setPaymentType(1);
                    databaseReference = database.getReference("users/" +
                            DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/history");
                    databaseReference.push().setValue(history).addOnSuccessListener(aVoid -> Toast.makeText(view1.getContext(), view.getResources().getString(R.string.succesfully), Toast.LENGTH_SHORT).show()).addOnFailureListener(e -> {
                        Toast.makeText(view1.getContext(), view.getResources().getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
                    });
                    databaseReference = database.getReference("users/" +
                            DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/amount");
                    databaseReference.setValue(remainingText).addOnSuccessListener(aVoid -> {
                    }).addOnFailureListener(e -> {
                    });
                    dialog.dismiss();
                }
            }else Toast.makeText(view1.getContext(), R.string.tolov_amalga_oshmadi, Toast.LENGTH_SHORT).show();
        });
        builder.setNegativeButton(R.string.cancel_text, (dialog, which) -> dialog.dismiss());
        builder.setView(view1);
        builder.show();
    }

    /**
     * Opens an SMS composer whose wheel lists shortened message templates; picking one puts the
     * full text into the message box, and the send button texts the loan's phone number.
     */
    @Override
    public void sendMessageFunction(LoanWithKey data, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_send_message, null, false);
        WheelView spinner = view1.findViewById(R.id.spinner);
        EditText editText = view1.findViewById(R.id.message_area);
        Button button = view1.findViewById(R.id.text);
        ConstraintLayout layout = view1.findViewById(R.id.layout);
        // The message area layout is revealed only after this button is tapped.
        button.setOnClickListener(v -> layout.setVisibility(View.VISIBLE));

        // Both lists are fields, so they are emptied before refilling; otherwise each new dialog
        // would append another four entries.
        types.clear();
        shortTypes.clear();

        // Both fill in the same resource order, which keeps wheel index i pointing at full text
        // types.get(i).
        loadSpinner2(view);
        loadSpinner(view);

        spinner.setCyclic(false);
        spinner.setAdapter(new ArrayWheelAdapter<>(shortTypes));
        spinner.setOnItemSelectedListener(index -> {
            // The wheel shows the shortened text, but the message box gets the full template at
            // the same index.
            editText.setText(types.get(index));
        });
        builder.setView(view1);
        builder.setPositiveButton(R.string.yuborish, (dialog, which) -> {
            // Sends whatever is in the message box, edited or not, and then shows the sent toast
            // without waiting for a delivery result.
            sendSMS(data.getLoan().getPhone_number(), editText.getText().toString());
            Toast.makeText(view1.getContext(), R.string.sms_yuorildi, Toast.LENGTH_SHORT).show();
        });
        builder.setNegativeButton(R.string.cancel_text, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Opens the dialer with the loan's number, but only when CALL_PHONE is granted; otherwise it
     * returns without doing anything.
     */
    @Override
    public void callFunction(LoanWithKey data, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + data.getLoan().getPhone_number()));
        // NEW_TASK lets the intent start from a view's context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        view.getContext().startActivity(intent);
    }

    /**
     * Shows the payment history and the original total. The listener stays attached until the
     * dialog is dismissed and recomputes both on every change.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void historyFunction(LoanWithKey data, View view, ArrayList<History> histories) {
        // The header total shows the current outstanding amount with its measure; the money field
        // below shows the original total once history arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_history, null, false);
        RecyclerView recyclerView = view1.findViewById(R.id.list);
        TextView person_name = view1.findViewById(R.id.person_name);
        person_name.setText(data.getLoan().getPerson_name());
        TextView phone_number = view1.findViewById(R.id.phone_number);
        phone_number.setText(data.getLoan().getPhone_number());
        TextView btnOK = view1.findViewById(R.id.ok_btn);
        TextView all_money = view1.findViewById(R.id.all_money_text);
        all_money.setText(data.getLoan().getAmount() + " " + data.getLoan().getMeasure());
        recyclerView.setLayoutManager(new LinearLayoutManager(view1.getContext()));

        TextView money = view1.findViewById(R.id.money);

        databaseReference = database.getReference("users/" +
                DBHelper.getHelper(view1.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/history");
        ValueEventListener historyListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clears the caller's list and refills it, so the caller's histories always mirror
                // the latest snapshot.
                histories.clear();
                historyTotal = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    History value = snapshot.getValue(History.class);
                    histories.add(value);
                    // A new adapter is set for each child, so after the loop the list shows all
                    // entries; with no children no adapter is set here.
                    SimpleAdapter simpleAdapter = new SimpleAdapter(histories, data.getLoan().getMeasure());
                    recyclerView.setAdapter(simpleAdapter);
                }

                for (int i = 0; i < histories.size(); i++) {
                    // Each history money value must parse as int.
                    historyTotal += Integer.parseInt(histories.get(i).getMoney());
                    Log.d(TAG, "historyItemClick:" + histories.get(i).getMoney());
                }
                // Original total = sum of payments + outstanding amount; for example, payments 200
                // and 100 with amount "300" show 600 followed by the measure.
                money.setText(String.valueOf(historyTotal + Integer.parseInt(data.getLoan().getAmount())) + " " + data.getLoan().getMeasure());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        // Copied to a local so that later reassignments of databaseReference by other actions
        // don't change which listener is removed on dismiss.
        DatabaseReference historyReference = databaseReference;
        dialog.setOnDismissListener(d -> historyReference.removeEventListener(historyListener));
        btnOK.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Toggles the loan's star between 0 and 1, updating the icon, the local loan and the stored
     * star field; any other star value leaves everything unchanged.
     */
    @Override
    public void chooseImageFunction(ImageView image, LoanWithKey data, View view) {

        // Star 0 switches the icon to star_o and stores 1; star 1 switches it to star_free and
        // stores 0.
        if (data.getLoan().getStar() == 0) {
            image.setImageResource(R.drawable.star_o);
            data.getLoan().setStar(1);
            Log.d(TAG, "chooseImageClick:" + R.drawable.star_o);

            databaseReference = database.getReference("users/" +
                    DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/star");
            // Write results are ignored; the icon and the local value change even if the write
            // fails.
            databaseReference.setValue(1).addOnSuccessListener(aVoid -> {
            }).addOnFailureListener(e -> {
            });
        } else if (data.getLoan().getStar() == 1) {
            image.setImageResource(R.drawable.star_free);
            data.getLoan().setStar(0);
            Log.d(TAG, "chooseImageClick:" + R.drawable.star_free);

            databaseReference = database.getReference("users/" +
                    DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/loans/" + data.getKey() + "/star");
            databaseReference.setValue(0).addOnSuccessListener(aVoid -> {
            }).addOnFailureListener(e -> {
            });
        }
    }


    /**
     * Adds the four full template texts; called after loadSpinner2 so both lists end in the same
     * order.
     */
    private void loadSpinner(View view) {
        types.add(view.getResources().getString(R.string.daraja_1));
        types.add(view.getResources().getString(R.string.daraja_2));
        types.add(view.getResources().getString(R.string.daraja_3));
        types.add(view.getResources().getString(R.string.daraja_4));
    }

    /**
     * Each template is cut to its first 25 characters plus "..." for the wheel; a template shorter
     * than 25 characters would make substring throw.
     */
    private void loadSpinner2(View view) {
        shortTypes.add(view.getResources().getString(R.string.daraja_1).substring(0, 25) + "...");
        shortTypes.add(view.getResources().getString(R.string.daraja_2).substring(0, 25) + "...");
        shortTypes.add(view.getResources().getString(R.string.daraja_3).substring(0, 25) + "...");
        shortTypes.add(view.getResources().getString(R.string.daraja_4).substring(0, 25) + "...");
    }

    /**
     * Sends one plain text message with the default SmsManager, with no sent or delivery intents.
     */
    private void sendSMS(String number, String message) {
        SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
    }

    /**
     * Opens a date picker starting at today and writes the picked date into the given field as
     * dd.MM.yyyy; for example, day 5 in month index 0 gives "05.01." followed by the year.
     */
    private void setDate(View view, EditText e) {
        DatePickerDialog.OnDateSetListener onDateSetListener = (view1, year, month, dayOfMonth) -> {
            // DatePicker months are zero-based, hence month + 1.
            String date = control(String.valueOf(dayOfMonth)) + "." + control(String.valueOf(month + 1)) + "." + year;
            e.setText(date);
        };
        final Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), onDateSetListener, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Left-pads one-digit text with a zero, so "7" becomes "07" while "12" is unchanged.
     */
    private String control(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    /**
     * Callback the host implements to start image selection when the camera icon is tapped in edit
     * mode.
     */
    public interface OnSelectedImageInterface {
        void onSelectImage();
    }

     /**
      * Shared image URL list: filled by the document_url listener, shown by both image adapters,
      * trimmed by onClearItem, extended by addImage, and saved by the save button.
      */
     ArrayList<String> images = new ArrayList<>();

    /**
     * Appends the URI's string form to the shared list; the editable list shows the new entry only
     * after its adapter next redraws.
     */
    @Override
    public void addImage(Uri uri) {
        images.add(String.valueOf(uri));
    }
}
