/*
 * Shows and edits the signed-in user's profile. controlUser subscribes to the Firebase node for
 * the user id in the first local Security row and refills the name, phone and photo views on every
 * change. The name rows open ChangeDataFragment on top of insert_layout. The photo card lets the
 * user pick a camera or gallery image; onActivityResult uploads it to Firebase Storage, load
 * stores its download URL in photo_url, and controlUser subscribes again. Logout wipes local data
 * and preferences and restarts at MainActivity.
 */
package uz.pdp.loanme.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import uz.pdp.loanme.MainActivity;
import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.SharePreference;

public class ProfileFragment extends Fragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_card)
    CardView imgCard;
    @BindView(R.id.first_name)
    View firstname;
    @BindView(R.id.user)
    TextView usertext;
    @BindView(R.id.last_name)
    View lastName;
    @BindView(R.id.logout_btn)
    View logoutBtn;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.last)
    TextView last;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.profile_image)
    CircleImageView circleImageView;
    private Uri imgUrl;
    StorageReference storageReference;
    private Uri downloadUrl;
    private DatabaseReference databaseReference;
    private User user;
    private ValueEventListener userListener;
    /**
     * Request codes that tell onActivityResult which picker returned: 100 is the camera and 101
     * the gallery.
     */
    private int PICK_IMAGE = 100;
    private int PICK_IMAGE2 = 101;
    private Uri uri = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // The default icon stays until the first snapshot with a photo URL arrives.
        circleImageView.setImageResource(R.drawable.user_icon);
        // Must be set before any upload, since onActivityResult builds references from
        // storageReference.
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        // Requires at least one row in the Security table; get(0) throws on an empty list.
        controlUser();
        firstname.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("first", first.getText().toString());
            bundle.putString("last", last.getText().toString());
            // The two name rows send the same current texts and differ only in "one": 1 for the
            // first name, 2 for the last name.
            bundle.putInt("one", 1);
            ChangeDataFragment fragment = new ChangeDataFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack(fragment.toString());
            // Using add rather than replace keeps this fragment, and its live listener, underneath
            // the edit screen.
            transaction.add(R.id.insert_layout, fragment);
            transaction.commit();
        });
        lastName.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("first", first.getText().toString());
            bundle.putString("last", last.getText().toString());
            bundle.putInt("one", 2);
            ChangeDataFragment fragment = new ChangeDataFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack(fragment.toString());
            transaction.add(R.id.insert_layout, fragment);
            transaction.commit();
        });
        imgCard.setOnClickListener(v -> {
            // isOnline also counts a network that is still connecting as online.
            if (isOnline()) {
                selectedImage(view);
            } else {
                Toast.makeText(getContext(), R.string.connect_error_internet, Toast.LENGTH_SHORT).show();
            }
        });
        logoutBtn.setOnClickListener(v -> {
            // Logout resets each preference to a fixed value: date "0", eye closed, first-open
            // true, language "en", time "00:00", flag false.
            DBHelper.getHelper(view.getContext()).clearUserDatabase();
            SharePreference.getInstance(view.getContext()).setDate("0");
            SharePreference.getInstance(view.getContext()).setEyeOpen(false);
            SharePreference.getInstance(view.getContext()).setFirstOpen(true);
            SharePreference.getInstance(view.getContext()).setLang("en");
            SharePreference.getInstance(view.getContext()).setTime("00:00");
            SharePreference.getInstance(view.getContext()).setFlag(false);
            startActivity(new Intent(view.getContext(), MainActivity.class));
            getActivity().finish();
            // Also finishes NavigationActivity through its static field, so neither activity stays
            // on the stack under MainActivity.
            NavigationActivity.navigationActivity.finish();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops snapshots from reaching views that no longer exist after the view is destroyed.
        databaseReference.removeEventListener(userListener);
    }

    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    public void controlUser() {
        databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/");
        // One lasting listener at a time: a new call replaces the earlier one.
        if (userListener != null) databaseReference.removeEventListener(userListener);
        databaseReference.addValueEventListener(userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the node is absent; the views then keep what they
                // showed before.
                user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    first.setText(user.getFirst_name());
                    last.setText(user.getLast_name());
                    phone.setText(user.getPhone_number());
                    usertext.setText(user.getFirst_name() + " " + user.getLast_name());
                    // The placeholder shows while Picasso loads the URL stored by load.
                    Picasso.get().load(Uri.parse(user.getPhoto_url())).placeholder(R.drawable.user_icon).into(circleImageView);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    FirebaseStorage storage;
    boolean image = false;

    //---------------------IMAGE---------------------------//
    private void selectedImage(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
        alertDialog.setTitle(R.string.choose_an_action);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gallery, null, false);
        View cameraCard = view1.findViewById(R.id.camera);
        View galleryCard = view1.findViewById(R.id.gallery);
        alertDialog.setView(view1);
        AlertDialog alertDialog2 = alertDialog.create();
        alertDialog2.show();
        cameraCard.setOnClickListener(v -> {
            image = true;
            Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The result returns to onActivityResult with request code 100; the gallery option
            // below uses 101.
            startActivityForResult(intentCamera, PICK_IMAGE);
            alertDialog2.dismiss();
        });
        galleryCard.setOnClickListener(v -> {
            image = false;
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, PICK_IMAGE2);
            alertDialog2.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Taken now: the upload may end after the user has left this screen.
        Context context = getContext();
        // The dialog is shown before the result is checked. Each success or failure path below
        // dismisses it, as does the not-OK case.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.yuklanmoqda));
        dialog.show();
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // Without an output Uri, the camera returns only a small bitmap in the "data" extra.
            // getImageUri saves it to MediaStore so it can be uploaded as a file.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgUrl = getImageUri(getContext(), bitmap);
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference.putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> {
                        reference.getDownloadUrl()
                                .addOnSuccessListener(uri -> {
                                    // The order matters here: load writes the new URL first, then
                                    // controlUser subscribes again, replacing the old listener.
                                    load(uri);
                                    dialog.dismiss();
                                    controlUser();
                                    Toast.makeText(context, R.string.succesfully, Toast.LENGTH_SHORT).show();
                                })
                                .addOnFailureListener((e) -> {
                                    dialog.dismiss();
                                    Toast.makeText(context, R.string.error_toast, Toast.LENGTH_SHORT).show();
                                });
                    })
                    .addOnFailureListener((e) -> {
                        dialog.dismiss();
                        Toast.makeText(context, R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        }
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE2) {
            // The gallery result carries the chosen image's content Uri directly, so no bitmap
            // step is needed.
            imgUrl = data.getData();
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference.putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> {
                        reference.getDownloadUrl()
                                .addOnSuccessListener(uri -> {
                                    load(uri);
                                    dialog.dismiss();
                                    controlUser();
                                    Toast.makeText(context, R.string.succesfully, Toast.LENGTH_SHORT).show();
                                })
                                .addOnFailureListener((e) -> {
                                    dialog.dismiss();
                                    Toast.makeText(context, R.string.error_toast, Toast.LENGTH_SHORT).show();
                                });
                    })
                    .addOnFailureListener((e) -> {
                        dialog.dismiss();
                        Toast.makeText(context, R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled pick uploads nothing, so the progress dialog closes at once.
            dialog.dismiss();
        }
    }

    /**
     * Writes the download URL as a string into the user's photo_url child. The active
     * ValueEventListener then receives the change and reloads the image.
     */
    private void load(Uri uri) {
        Log.d("Constraints", "onCreateView:" + this.uri);
        // The view keeps its context after the user has left this screen.
        Context context = circleImageView.getContext();
        // The path is users/<user id>/photo_url/, using the same first Security row as
        // controlUser.
        DatabaseReference databaseReference = database.getReference("users/" + DBHelper.getHelper(context).getSecurity().get(0).getUser_id() + "/photo_url/");
        databaseReference.setValue(String.valueOf(uri))
                .addOnSuccessListener(o -> {
                    Toast.makeText(context, context.getString(R.string.succesfully), Toast.LENGTH_SHORT).show();
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(context, context.getString(R.string.error_toast), Toast.LENGTH_SHORT).show();
                });
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap in the device gallery with the title "Title" and returns
        // its content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; the method returns false
        // in that case.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
