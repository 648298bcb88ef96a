/*
 * Shows a sorted list of loans in a RecyclerView and hands every row action to a LoanServiceImpl,
 * together with the fragment's root view. The caller supplies the loan list and an index through
 * getInstance, and onCreateView copies that list into the adapter's backing list. The service also
 * holds selectedImage as a callback; it offers camera or gallery. The chosen image comes back
 * through onActivityResult, is uploaded to Firebase Storage, and its download URL is passed back
 * to the service with addImage. The image flag and the two request codes tie the dialog to the
 * result handler.
 */
package uz.pdp.loanme.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.LoansMainAdapter;
import uz.pdp.loanme.interfaces.LoanServiceImpl;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.LoanWithKey;

public class MainTwoFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;

    private LoanServiceImpl loanService;
    private View view;

    /**
     * Created empty in onCreateView; the same instance is passed to every historyFunction call.
     */
    private ArrayList<History> histories;

    private FirebaseStorage storage;
    private StorageReference storageReference;
    private LoansMainAdapter adapter;
    /**
     * Backing list of the adapter, rebuilt from olgan each time onCreateView runs.
     */
    private ArrayList<LoanWithKey> example;
    /**
     * Set only through getInstance and read in onCreateView; with index 1 to 5, a null olgan makes
     * addAll throw NullPointerException.
     */
    private ArrayList<LoanWithKey> olgan;
    private int index;
    private Uri imgUrl;
    private Uri downloadUrl;
    /**
     * Request codes that onActivityResult uses to tell the results apart: 100 for a camera
     * capture, 101 for a gallery pick.
     */
    private int PICK_IMAGE = 100;
    private int PICK_IMAGE2 = 101;
    /**
     * True when the dialog's last choice was the camera; as a field it keeps its value from one
     * dialog to the next.
     */
    boolean image = false;

    /**
     * Writes olgan and index straight into the new instance's fields for onCreateView to read.
     */
    public static MainTwoFragment getInstance(ArrayList<LoanWithKey> example, ArrayList<LoanWithKey> olgan, int index) {
        MainTwoFragment instance = new MainTwoFragment();
        instance.olgan = olgan;
        instance.index = index;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Root of the default Firebase Storage bucket; uploads are placed directly under it.
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // Must run before recyclerView is used below, because it assigns that field.
        ButterKnife.bind(this, view);

        example = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        loanService = new LoanServiceImpl();

        // Gives the service a way to open the image source dialog from this fragment.
        loanService.setSelectedImageInterface(this::selectedImage);

        histories = new ArrayList<>();
        // Copies olgan when index is 1 to 5; any other index leaves the list empty, so the screen
        // shows no rows.
        example.clear();
        if (index == 1) {
            example.addAll(olgan);
        } else if (index == 2) {
            example.addAll(olgan);
        } else if (index == 3) {
            example.addAll(olgan);
        } else if (index == 4) {
            example.addAll(olgan);
        } else if (index == 5) {
            example.addAll(olgan);
        }
        // Collections.sort needs LoanWithKey to be Comparable, and the order is whatever its
        // compareTo defines; sorting the copy leaves the order of the caller's olgan as it was.
        Collections.sort(example);
        // Each row callback forwards the clicked loan and the root view to the matching
        // LoanServiceImpl method.
        adapter = new LoansMainAdapter(example, new LoansMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LoanWithKey loanWithKey) {
                loanService.itemClickFunction(loanWithKey, view);
            }

            @Override
            public void payItemClick(LoanWithKey loanWithKey) {
                loanService.payFunction(loanWithKey, view);
            }

            @Override
            public void mailItemClick(LoanWithKey loanWithKey) {
                loanService.sendMessageFunction(loanWithKey, view);
            }

            @Override
            public void callItemClick(LoanWithKey loanWithKey) {
                loanService.callFunction(loanWithKey, view);
            }

            @Override
            public void historyItemClick(LoanWithKey loanWithKey) {
                loanService.historyFunction(loanWithKey, view, histories);
            }

            @Override
            public void chooseImageClick(ImageView imageView, LoanWithKey loanWithKey) {
                loanService.chooseImageFunction(imageView, loanWithKey, view);
            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Tapping an item only sets the image flag; the Select button then acts on that flag.
     */
    public void selectedImage() {
        final CharSequence[] items = {
                getString(R.string.take_photo), getString(R.string.choose_gallery)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select);
        builder.setSingleChoiceItems(items, -1, (dialog, which) -> {

            // Compares the label text rather than the position, so it relies on the two strings
            // being different.
            if (items[which].equals(getString(R.string.take_photo))) {
                image = true;
            } else {
                image = false;
            }

        });
        builder.setPositiveButton(R.string.select, (dialog, which) -> {
            // With no item tapped, image keeps its earlier value: false on first use, so Select
            // opens the gallery, but after a camera choice in an earlier dialog it opens the
            // camera again.
            if (image) {
                // Without an output URI, the camera returns only a small Bitmap in the result
                // extras under "data".
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, PICK_IMAGE);
            } else if (!image) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, PICK_IMAGE2);
            }
        });
        builder.setNegativeButton(R.string.cancel_text, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is shown for every result, so each branch must dismiss it; the else
        // branch covers cancelled results and other request codes.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.yuklanmoqda));
        progressDialog.show();
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Saves the bitmap to MediaStore first, so both branches upload from a content URI.
            imgUrl = getImageUri(getContext(), photo);
            // The storage object is named after the URI's last path segment, directly under the
            // bucket root.
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference
                    .putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> reference.getDownloadUrl().addOnSuccessListener(uri -> {
                        downloadUrl = uri;

                        if (downloadUrl != null) {
                            loanService.addImage(downloadUrl);
                        }
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();

                    }))
                    .addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE2) {
            // A gallery pick already returns a content URI, so it is uploaded as it is.
            imgUrl = data.getData();
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference
                    .putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> reference.getDownloadUrl().addOnSuccessListener(uri -> {
                        downloadUrl = uri;

                        if (downloadUrl != null) {
                            loanService.addImage(downloadUrl);
                        }

                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();
                    }))
                    .addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * MediaStore.Images.Media.insertImage adds the bitmap to the device's image collection under
     * the title "Title" and returns its content URI as a string, which is parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
