/*
 * Collects the third step of a loan entry (the given and return dates, a description and up to two
 * document photos) and, on save, merges them with values read from the earlier steps into a Loan
 * written to Firebase Realtime Database under the current user. Photos come from the camera or
 * gallery through onActivityResult. They are uploaded to Firebase Storage, and their download URLs
 * gather in documentUrls, which a horizontal RecyclerView shows and the Loan carries. setDate and
 * control write picked dates as dd.MM.yyyy text into either date field, and a TextWatcher checks
 * the return date against the given date.
 */
package uz.pdp.loanme.fragments.insert;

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
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import uz.pdp.loanme.utils.CalculateDate;

/**
 * Implements LoanThreeInterface so that other code can read this step's dates, description and
 * status id through the take* methods.
 */
public class LoanThreeFragment extends Fragment implements LoanThreeInterface {

    @BindView(R.id.edit_date_1)
    EditText dateOne;
    @BindView(R.id.loan_type)
    EditText dateTwo;
    /**
     * These fields stay empty until the save button is clicked, when they are filled from the
     * first two steps and from this step's inputs.
     */
    int loanType;
    String phoneNumber;
    String personName;
    String contactImg;
    String berilganQarz;
    String ulchovTuri;
    String pulTuri;
    String berilganSana;
    String qaytariladiganSana;
    String description;
    @BindView(R.id.data_picker_img)
    ImageView pickerImg1;
    @BindView(R.id.data_picker_img2)
    ImageView pickerImg2;
    @BindView(R.id.next_btn)
    Button saveBtn;
    @BindView(R.id.addition)
    EditText addition;
    @BindView(R.id.ripple)
    View ripple;
    @BindView(R.id.ripple1)
    View ripple1;
    @BindView(R.id.ripple2)
    View ripple2;
    @BindView(R.id.contact_img1)
    ImageView imageView;
    ViewPager viewPager;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference;
    LoadImageAdapter adapter;
    @BindView(R.id.image_list)
    RecyclerView recyclerView;
    /**
     * Download URLs of the uploaded documents, shared by the upload callbacks, the adapter's clear
     * action and the save handler, which passes this same list into the Loan.
     */
    ArrayList<String> documentUrls = new ArrayList<>();
    String imageName = null;
    String imageFolderPath = null;

    FirebaseStorage storage;
    StorageReference storageReference;

    private Uri imgUrl;
    private Uri downloadUrl;
    /**
     * Request codes that let onActivityResult tell a camera result (100) from a gallery result
     * (101).
     */
    private int PICK_IMAGE = 100;
    private int PICK_IMAGE2 = 101;

    /**
     * Set to true when the camera is chosen and to false when the gallery is chosen.
     */
    boolean image = false;

    public LoanThreeFragment() {
    }

    /**
     * A fragment recreated by the system goes through the no-argument constructor, so viewPager is
     * null in that case.
     */
    @SuppressLint("ValidFragment")
    public LoanThreeFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Needed because setDate carries the same API level requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_loan_three, container, false);
        // Fills every @BindView field, so it must run before any of those views is touched below.
        ButterKnife.bind(this, view);

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
        Animation animation2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
        ripple.setAnimation(animation);
        ripple.setAnimation(animation2);
        ripple1.setAnimation(animation);
        ripple1.setAnimation(animation2);
        ripple2.setAnimation(animation);
        ripple2.setAnimation(animation2);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Pre-fills the given date with today; Calendar.MONTH is zero-based, so day 5 with month
        // index 2 becomes "05.03." followed by the year.
        dateOne.setText(control(String.valueOf(day)) + "." + control(String.valueOf(month + 1)) + "." + String.valueOf(year));

        // Five seconds after the view is created, the ripple hints are stopped and hidden; onTick
        // does nothing.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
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

        // The icon and the field itself open the same picker, and each pair targets its own date
        // field.
        pickerImg1.setOnClickListener(view1 -> {
            setDate(view, dateOne);
        });

        dateOne.setOnClickListener(view1 -> {
            setDate(view, dateOne);
        });

        pickerImg2.setOnClickListener(view1 -> {
            setDate(view, dateTwo);
        });

        dateTwo.setOnClickListener(view1 -> {
            setDate(view, dateTwo);
        });

        // Runs on every change to the return date text, including text set by the picker.
        dateTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Skipped while the given date is empty; a negative day count from CalculateDate
                // puts an error on the return field, and any other count clears it.
                if (!dateOne.getText().toString().isEmpty()) {
                    CalculateDate calculateDate = new CalculateDate(dateOne.getText().toString(), dateTwo.getText().toString());
                    if (calculateDate.getDays() < 0) {
                        dateTwo.setError(getString(R.string.error_toast));
                    } else dateTwo.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        saveBtn.setOnClickListener(view1 -> {

            // Steps one and two are read through static interface fields on LoanOneFragment and
            // LoanTwoFragment, so both must be set before save is pressed.
            loanType = LoanOneFragment.loanOneInterface.loanType();
            phoneNumber = LoanOneFragment.loanOneInterface.takePhonenumber();
            personName = LoanOneFragment.loanOneInterface.takePersonName();
            contactImg = LoanOneFragment.loanOneInterface.takePersonImage();
            berilganQarz = LoanTwoFragment.loanTwoInterface.takeLoanAmount();
            ulchovTuri = LoanTwoFragment.loanTwoInterface.takeTypeGauge();
            pulTuri = LoanTwoFragment.loanTwoInterface.takemoneyType();
            berilganSana = takeGivenDate();
            qaytariladiganSana = takeReturnDate();
            description = takeDescription();
            // Its string form, used for the last two Loan arguments, follows the
            // java.sql.Timestamp pattern yyyy-mm-dd hh:mm:ss.fffffffff.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());

            // contactImg, ulchovTuri and pulTuri are not checked; if any of the six checked values
            // is empty, a toast is shown and nothing is saved.
            if (!phoneNumber.isEmpty() && !personName.isEmpty()
                    && !berilganQarz.isEmpty() && !berilganSana.isEmpty()
                    && !qaytariladiganSana.isEmpty() && !description.isEmpty()) {

                // statusId() + "" passes the string "1".
                Loan loan = new Loan(loanType,
                        personName,
                        phoneNumber,
                        contactImg,
                        ulchovTuri,
                        pulTuri,
                        berilganQarz,
                        berilganSana,
                        qaytariladiganSana,
                        description,
                        documentUrls, 0, statusId() + "", timestamp + "", timestamp + "");

                // The path uses the user_id of the first Security row from the local DBHelper;
                // get(0) throws if that list is empty.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/loans");
                // Keeps this location's data in the client's local cache synced.
                databaseReference.keepSynced(true);
                // push() stores the loan under a new unique key, so earlier loans under the same
                // user are kept.
                databaseReference.push().setValue(loan).addOnSuccessListener(aVoid -> {
                    Toast.makeText(view.getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();
                }).addOnFailureListener(e -> {
                    Toast.makeText(view.getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                });
                // The activity finishes as soon as the write is issued, without waiting for either
                // listener.
                getActivity().finish();

            } else {
                Toast.makeText(getContext(), R.string.malumotlar_tuliq_emas, Toast.LENGTH_SHORT).show();
            }
        });


        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Asks for storage-read and camera access when the view is created, before any photo can
        // be picked.
        requestPermissions(view);
        storageReference = FirebaseStorage.getInstance().getReference();
        imageView.setOnClickListener(view1 -> {
            if (isOnline()) {
                // Once two URLs are held, further picks are refused; while offline, only a
                // connection toast is shown.
                if (documentUrls.size() == 2) {
                    Toast.makeText(view.getContext(), R.string.rasm_qoyolmaysiz, Toast.LENGTH_SHORT).show();
                } else {
                    selectedImage(view);
                }
            } else {
                Toast.makeText(getContext(), R.string.connect_error_internet, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Sends one request, with code 1, for whichever of storage-read and camera permissions are not
     * yet granted; if both are granted, nothing is requested.
     */
    private void requestPermissions(View view) {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(getActivity(),
                    permissions.toArray(new String[permissions.size()]),
                    1);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setDate(View view, EditText dateOne) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), (datePicker, year1, month1, dayOfMonth) -> {
            // The picker month month1 is zero-based, hence the +1.
            String date = control(String.valueOf(dayOfMonth)) + "." + control(String.valueOf(month1 + 1)) + "." + String.valueOf(year1);
            dateOne.setText(date);
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Left-pads a one-character number with a zero: "7" becomes "07", while "12" is returned
     * unchanged.
     */
    private String control(String digit) {
        if (digit.length() == 1)
            return "0" + digit;
        else return digit;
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
    public String takeDescription() {
        return addition.getText().toString();
    }

    /**
     * Always 1; the save handler sends it to the Loan as the string "1".
     */
    @Override
    public int statusId() {
        return 1;
    }

    /**
     * Offers camera or gallery; each choice starts an activity for a result under its own request
     * code and closes the dialog, and the result arrives in onActivityResult.
     */
    private void selectedImage(View v1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v1.getContext());
        builder.setTitle(R.string.choose_an_action);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gallery, null, false);
        View camera = view.findViewById(R.id.camera);
        View gallery = view.findViewById(R.id.gallery);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        camera.setOnClickListener(view1 -> {
            image = true;
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, PICK_IMAGE);
            dialog.dismiss();
        });
        gallery.setOnClickListener(view1 -> {
            image = false;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_IMAGE2);
            dialog.dismiss();
        });
    }

    /**
     * A progress dialog is shown for every result, and each branch dismisses it: at once on
     * cancel, or when the upload or URL lookup succeeds or fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.yuklanmoqda));
        progressDialog.show();
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // The camera's "data" extra holds a small Bitmap; getImageUri stores it in the media
            // store to get a Uri that putFile can read.
            Bitmap mainphoto = (Bitmap) data.getExtras().get("data");
            imgUrl = getImageUri(getContext(), mainphoto);
            // Each upload gets an object of its own under a random name, so no upload replaces
            // another.
            StorageReference reference = storageReference.child(UUID.randomUUID().toString());
            // The download URL is requested only after the upload succeeds, and each stage has its
            // own failure toast.
            reference.putFile(imgUrl).addOnSuccessListener(taskSnapshot -> {
                reference.getDownloadUrl().addOnSuccessListener(uri -> {
                    downloadUrl = uri;
                    documentUrls.add(String.valueOf(downloadUrl));
                    if (documentUrls != null) {
                        // A new adapter over the same list is built after every upload; clearing
                        // an item removes its URL from documentUrls, which leaves it out of the
                        // saved loan and frees a slot under the two-image limit.
                        adapter = new LoadImageAdapter(documentUrls, new LoadImageAdapter.OnClearItemClickListener() {
                            @Override
                            public void onClearItem(String url) {
                                documentUrls.remove(url);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onShowItem(String url) {
                                // The preview is added over insert_layout and put on the back
                                // stack, so Back removes it.
                                ShowImageFragment showImageFragment = new ShowImageFragment(url);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.insert_layout, showImageFragment);
                                transaction.addToBackStack(showImageFragment.toString());
                                transaction.commit();
                            }
                        });
                    }
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.succesfully), Toast.LENGTH_SHORT).show();
                }).addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                });

            }).addOnFailureListener(e -> {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
            });

        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE2) {
            // The gallery path matches the camera path, except that the Uri comes straight from
            // the returned intent.
            imgUrl = data.getData();
            // Each upload gets an object of its own under a random name, so no upload replaces
            // another.
            StorageReference reference = storageReference.child(UUID.randomUUID().toString());
            reference.putFile(imgUrl).addOnSuccessListener(taskSnapshot -> {
                reference.getDownloadUrl().addOnSuccessListener(uri -> {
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
                                ShowImageFragment showImageFragment = new ShowImageFragment(url);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.insert_layout, showImageFragment);
                                transaction.addToBackStack(showImageFragment.toString());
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
                });
            }).addOnFailureListener(e -> {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
            });

        } else {
            // A cancelled pick uploads nothing, so the progress dialog closes at once.
            progressDialog.dismiss();
        }
    }

    /**
     * Returns false when there is no active network; otherwise returns whether that network is
     * connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Stores the bitmap in the device media store under the title "Title" and returns the content
     * Uri parsed from the path that insertImage returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
