/*
 * Collects the last step of a loan entry, which is two dd.MM.yyyy dates, a free-text note and up
 * to two uploaded document images, and saves it as one Loan under the current user's loans node in
 * Firebase Realtime Database. Values from the earlier steps are read through static interface
 * fields of TakeLoanOneFragment and TakeLoanTwoFragment when save is pressed, so those fields must
 * be set by then. Images come from the camera or the gallery via startActivityForResult, and
 * onActivityResult uploads each one to Firebase Storage, appends its download URL to documentUrls
 * and rebuilds the list adapter. documentUrls is shared: uploads add to it, the adapter's clear
 * callback removes from it, and the save button hands it to the Loan.
 */
package uz.pdp.loanme.fragments.take;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.LoadImageAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.fragments.ShowImageFragment;
import uz.pdp.loanme.interfaces.LoanThreeInterface;
import uz.pdp.loanme.models.Loan;

/**
 * Serves LoanThreeInterface from its own views: the given date, the return date, the note, and a
 * fixed status id.
 */
public class TakeLoanThreeFragment extends Fragment implements LoanThreeInterface {

    @BindView(R.id.next_btn)
    Button saveBtn;
    @BindView(R.id.data_picker_img)
    ImageView pickerImg1;
    @BindView(R.id.data_picker_img2)
    ImageView pickerImg2;
    @BindView(R.id.edit_date_1)
    EditText dateOne;
    /**
     * Return-date field; takeReturnDate reads it, and the save button refuses to save while it is
     * empty.
     */
    @BindView(R.id.loan_type)
    EditText dateTwo;
    @BindView(R.id.contact_img1)
    ImageView imageView;
    @BindView(R.id.addition)
    EditText addition;
    @BindView(R.id.image_list)
    RecyclerView recyclerView;
    @BindView(R.id.ripple)
    View ripple;
    @BindView(R.id.ripple1)
    View ripple1;
    @BindView(R.id.ripple2)
    View ripple2;

    private DatabaseReference databaseReference;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Download URLs of uploaded images, in upload order; the image tap handler offers no new pick
     * once the list holds exactly two.
     */
    ArrayList<String> documentUrls = new ArrayList<>();
    private Uri downloadUrl;

    public TakeLoanThreeFragment() {
    }

    @SuppressLint("ValidFragment")
    public TakeLoanThreeFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private ViewPager viewPager;
    String imageName;
    String imageFolderPath;
    String contactImg;
    private ArrayList<String> images;
    private String phoneNumber;
    private String personName;
    private String berilganQarz;
    private String status;
    private String ulchovTuri;
    private String qarzTuri;
    private String pulTuri;
    private String berilganSana;
    private String qaytariladiganSana;
    private String description;
    private int loanType;
    /**
     * Request codes that tell onActivityResult whether a result came from the camera (100) or the
     * gallery (101).
     */
    private int PICK_IMAGE = 100;
    private int PICK_IMAGE2 = 101;
    Uri imgUrl;
    LoadImageAdapter adapter;
    boolean image = false;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_loan_three, container, false);
        ButterKnife.bind(this, view);

        // Given date defaults to today
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence +1; control pads day and month to two digits, so
        // day 5 of month index 2 becomes "05.03." followed by the four-digit year.
        dateOne.setText(control(String.valueOf(day)) + "." + control(String.valueOf(month + 1))
                + "." + String.valueOf(year));

        Animation in = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);

        ripple.setAnimation(in);
        ripple.setAnimation(out);

        ripple1.setAnimation(in);
        ripple1.setAnimation(out);

        ripple2.setAnimation(in);
        ripple2.setAnimation(out);

        // Hide the ripple hints after five seconds
        new CountDownTimer(5000, 1000) {
            // onTick does nothing; only onFinish matters, and it fires once, 5000 ms after
            // start().
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                ripple.clearAnimation();
                ripple1.clearAnimation();
                ripple2.clearAnimation();
                ripple.setAnimation(null);
                ripple1.setAnimation(null);
                ripple2.setAnimation(null);

                ripple.setVisibility(View.INVISIBLE);
                ripple1.setVisibility(View.INVISIBLE);
                ripple2.setVisibility(View.INVISIBLE);
            }
        }.start();

        // For each date, the picker icon and the text field open the same dialog and write into
        // the same EditText.
        pickerImg1.setOnClickListener(view1 -> setDate(view, dateOne));
        dateOne.setOnClickListener(view12 -> setDate(view, dateOne));

        pickerImg2.setOnClickListener(view13 -> setDate(view, dateTwo));
        dateTwo.setOnClickListener(view1 -> setDate(view, dateTwo));


        saveBtn.setOnClickListener(view14 -> {

            // These calls go through static fields of the earlier step fragments; if a field is
            // still null here, the click handler throws.
            loanType = TakeLoanOneFragment.loanOneInterface.loanType();
            phoneNumber = TakeLoanOneFragment.loanOneInterface.takePhonenumber();
            personName = TakeLoanOneFragment.loanOneInterface.takePersonName();
            contactImg = TakeLoanOneFragment.loanOneInterface.takePersonImage();
            berilganQarz = TakeLoanTwoFragment.loanTwoInterface.takeLoanAmount();
            ulchovTuri = TakeLoanTwoFragment.loanTwoInterface.takeTypeGauge();
            pulTuri = TakeLoanTwoFragment.loanTwoInterface.takemoneyType();
            berilganSana = takeGivenDate();
            qaytariladiganSana = takeReturnDate();
            description = takeDescription();

            // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form; the same string
            // fills both trailing arguments of Loan.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());

            // The "incomplete data" toast appears when any of the six values is empty.
            if (phoneNumber.isEmpty() || personName.isEmpty() || berilganQarz.isEmpty()
                    || berilganSana.isEmpty() || qaytariladiganSana.isEmpty() || description.isEmpty()) {
                Toast.makeText(getContext(), R.string.malumotlar_tuliq_emas, Toast.LENGTH_SHORT).show();
            } else {
                Log.d("ContentValues", "onCreateView:[]]]]]]]]]]]" + documentUrls.size());
                // statusId() always returns 1 here, so every loan saved from this screen carries
                // the string "1"; documentUrls is passed as the live list, not as a copy.
                Loan loan = new Loan(loanType, personName, phoneNumber, contactImg, ulchovTuri,
                        pulTuri, berilganQarz, berilganSana, qaytariladiganSana, description,
                        documentUrls, 0,
                        statusId() + "", timestamp + "", timestamp + "");

                // Path is users/<user_id>/loans, with the id taken from the first entry that
                // DBHelper's getSecurity returns.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/loans");
                // keepSynced(true) makes the Firebase client keep this node cached and synced
                // locally even with no listener attached.
                databaseReference.keepSynced(true);
                // push() creates a fresh unique child key, so each save adds a new loan rather
                // than overwriting an earlier one.
                databaseReference
                        .push()
                        .setValue(loan)
                        .addOnSuccessListener(aVoid -> Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show())
                        .addOnFailureListener(e -> Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show());
                // The activity finishes without waiting for the write; the success or failure
                // toast appears later, using the inflated view's context.
                getActivity().finish();
            }
        });

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        recyclerView = view.findViewById(R.id.image_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Asks for storage read access as soon as the view is built, before any gallery pick.
        requestPermissions(view);
        storageReference = FirebaseStorage.getInstance().getReference();

        imageView.setOnClickListener(view15 -> {
            // Uploading needs a network, so the picker dialog opens only when online and while
            // fewer than two URLs are stored; otherwise a toast explains why nothing happens.
            if (isOnline()) {
                if (documentUrls.size() == 2)
                    Toast.makeText(view.getContext(), R.string.rasm_qoyolmaysiz, Toast.LENGTH_SHORT).show();
                else {
                    selectedImage(view);
                }
            } else {
                Toast.makeText(getContext(), R.string.connect_error_internet, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Collects the permissions not yet granted (only READ_EXTERNAL_STORAGE is checked) and
     * requests them with request code 1 on the host activity; if all are granted, no request is
     * made.
     */
    private void requestPermissions(View view) {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[permissions.size()]),
                    1);
        }
    }

    /*defin picker funk*/
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setDate(View view, EditText dateOne) {
        // The dialog opens on today's date and calls back with the user's choice.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), (datePicker, year1, month1, dayOfMonth) -> {
            // The picker's month is zero-based like Calendar's, so it gets +1 and padding, giving
            // the same dd.MM.yyyy form as the default date.
            String date = control(String.valueOf(dayOfMonth)) + "." + control(String.valueOf(month1 + 1))
                    + "." + String.valueOf(year1);
            dateOne.setText(date);
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Left-pads a one-character string with "0": "7" becomes "07", "12" stays "12", and an empty
     * string is returned unchanged.
     */
    private String control(String s) {
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    @Override
    public String takeGivenDate() {
        return dateOne.getText().toString();
    }

    @Override
    public String takeReturnDate() {
        return dateTwo.getText().toString();
    }

    @Override
    public int statusId() {
        // Every loan created on this screen gets status 1.
        return 1;
    }

    @Override
    public String takeDescription() {
        return addition.getText().toString();
    }

    /**
     * Shows a dialog with camera and gallery choices from dialog_gallery; each choice sets the
     * image flag, starts its activity with its own request code and dismisses the dialog. Results
     * arrive in onActivityResult.
     */
    private void selectedImage(View view) {
        Log.d("Constraints", "selectedImage: Robin");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
        alertDialog.setTitle(R.string.choose_an_action);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gallery, null, false);
        View camera = view1.findViewById(R.id.camera);
        View gallery = view1.findViewById(R.id.gallery);

        alertDialog.setView(view1);
        AlertDialog dialog = alertDialog.create();
        dialog.show();

        camera.setOnClickListener(view2 -> {
            image = true;
            // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail Bitmap in
            // the "data" extra, which is what onActivityResult reads.
            startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
                    PICK_IMAGE);
            dialog.dismiss();
        });

        gallery.setOnClickListener(view3 -> {
            image = false;
            // ACTION_PICK on the external images collection returns the chosen image as a content
            // Uri in getData().
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            PICK_IMAGE2);
                dialog.dismiss();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog opens for every result and is dismissed on every path: right away
        // for cancelled or unknown results, otherwise when the upload or the URL lookup succeeds
        // or fails.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.yuklanmoqda));
        progressDialog.show();

        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // The camera gives a Bitmap, not a file, so getImageUri stores it in the media store
            // to get a Uri that putFile can upload.
            Bitmap imgBitmap = (Bitmap) data.getExtras().get("data");
            imgUrl = getImageUri(getContext(), imgBitmap);
            // Each upload gets a storage object of its own under a random name, so no upload
            // replaces another.
            StorageReference storageRef = storageReference.child(UUID.randomUUID().toString());

            // Two chained async steps, upload then download-URL lookup; each has its own failure
            // listener so either failure closes the dialog and shows an error toast.
            storageRef
                    .putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> storageRef.getDownloadUrl().addOnSuccessListener(uri -> {

                        downloadUrl = uri;
                        // The URL is appended before the adapter is rebuilt; every successful
                        // upload creates a new adapter over the same list and sets it on the
                        // RecyclerView.
                        documentUrls.add(String.valueOf(downloadUrl));
                        if (documentUrls != null) {
                            adapter = new LoadImageAdapter(documentUrls, new LoadImageAdapter.OnClearItemClickListener() {

                                @Override
                                public void onClearItem(String url) {
                                    // Removing from documentUrls also removes the image from the
                                    // Loan that a later save will store, since it holds this same
                                    // list.
                                    documentUrls.remove(url);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onShowItem(String url) {
                                    // Shows the image by adding ShowImageFragment over
                                    // R.id.insert_layout and putting the transaction on the back
                                    // stack, so Back removes it.
                                    ShowImageFragment fragment = new ShowImageFragment(url);
                                    FragmentManager manager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.add(R.id.insert_layout, fragment);
                                    transaction.addToBackStack(fragment.toString());
                                    transaction.commit();
                                }
                            });
                        }

                        recyclerView.setAdapter(adapter);

                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();

                    }).addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    })).addOnFailureListener(e -> {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
            });

        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE2) {
            // The gallery already returns a content Uri, so it is uploaded directly; the upload,
            // URL and adapter steps match the camera branch.
            imgUrl = data.getData();
            StorageReference storageRef = storageReference.child(UUID.randomUUID().toString());
            storageRef
                    .putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> storageRef.getDownloadUrl().addOnSuccessListener(uri -> {

                        downloadUrl = uri;
                        documentUrls.add(String.valueOf(downloadUrl));
                        if (documentUrls != null) {
                            adapter = new LoadImageAdapter(documentUrls, new LoadImageAdapter.OnClearItemClickListener() {

                                @Override
                                public void onClearItem(String url) {
                                    documentUrls.remove(url);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onShowItem(String url) {
                                    ShowImageFragment fragment = new ShowImageFragment(url);
                                    FragmentManager manager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.add(R.id.insert_layout, fragment);
                                    transaction.addToBackStack(fragment.toString());
                                    transaction.commit();
                                }
                            });
                        }

                        recyclerView.setAdapter(adapter);

                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();

                    }).addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    })).addOnFailureListener(e -> {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
            });

        } else {
            // Cancelled results and unrelated request codes only close the progress dialog.
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true when an active network is connected or connecting, false when no network is
     * active.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * insertImage saves the bitmap to the device's image collection with the title "Title" and
     * returns its content Uri as a string, which is parsed into the Uri that is returned.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
