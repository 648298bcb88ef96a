/*
 * Lists one group of loans, sorted, with per-item actions for details, paying, messaging, calling,
 * history and attaching an image. Each action is handed to a LoanServiceImpl together with the
 * root view. For images, the service gets selectedImage as a callback, which asks for camera or
 * gallery. The result comes back through onActivityResult, and the picture is uploaded to the root
 * of Firebase Storage under its URI's last path segment. Its download URL is then passed to
 * loanService.addImage. The loan list and index are set only by getInstance and are not read from
 * arguments.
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

public class MainOneFragment extends Fragment {
    private ArrayList<LoanWithKey> example;
    private ArrayList<LoanWithKey> bergan;
    private LoansMainAdapter adapter;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private View view;
    private Uri imgUrl, downloadUrl;
    /**
     * Request code for the camera capture intent; 101 below marks the gallery pick, and
     * onActivityResult tells the two apart by these values.
     */
    private int PICK_IMAGE = 100;
    private int PICK_IMAGE2 = 101;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    /**
     * True when the camera entry was chosen in the dialog. It starts false, so confirming without
     * a choice opens the gallery, and it keeps its last value between dialogs.
     */
    boolean image = false;
    private LoanServiceImpl loanService;
    private ArrayList<History> histories;
    private int index;

    /**
     * Stores the given list and index on the new fragment; onCreateView copies that list when
     * index is between 1 and 5.
     */
    public static MainOneFragment getInstance(ArrayList<LoanWithKey> bergan, ArrayList<LoanWithKey> list, int index) {
        MainOneFragment instance = new MainOneFragment();
        instance.bergan = bergan;
        instance.index = index;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main, container, false);

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        ButterKnife.bind(this, view);


        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        loanService = new LoanServiceImpl();
        // Gives the service a way to open the camera-or-gallery dialog here; the chosen picture's
        // URL comes back through addImage.
        loanService.setSelectedImageInterface(this::selectedImage);

        histories = new ArrayList<>();

        example = new ArrayList<>();
        example.clear();

        // Every branch copies the same list; an index outside 1 to 5 leaves the adapter with an
        // empty list.
        if (index == 1) {
            example.addAll(bergan);
        } else if (index == 2) {
            example.addAll(bergan);
        } else if (index == 3) {
            example.addAll(bergan);
        } else if (index == 4) {
            example.addAll(bergan);
        } else if (index == 5) {
            example.addAll(bergan);
        }
        // Sorts the copy by LoanWithKey's own ordering, leaving the caller's list in its given
        // order.
        Collections.sort(example);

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
            public void chooseImageClick(ImageView button, LoanWithKey loanWithKey) {
                loanService.chooseImageFunction(button, loanWithKey, view);

            }
        });
        recyclerView.setAdapter(adapter);


        return view;
    }

    public void selectedImage() {
        CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_gallery)};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.select);
        // which is the index of the tapped entry; its label is compared to the take-photo string
        // to set the flag.
        dialog.setSingleChoiceItems(items, -1, (dialog1, which) -> {
            if (items[which].equals(getString(R.string.take_photo))) image = true;
            else image = false;
        });
        dialog.setPositiveButton(R.string.select, (dialogInterface, i) -> {
            if (image) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_IMAGE);
            } else if (!image) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE2);
            }
        });
        dialog.setNegativeButton(R.string.cancel_text, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress dialog is shown for every result and dismissed in each path: on upload
        // success or failure, or at once when the result is not OK or the request code is unknown.
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.yuklanmoqda));
        dialog.show();

        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // The camera intent was sent without an output URI, so the result carries only a small
            // bitmap in the "data" extra. That bitmap is saved to MediaStore to get a URI that
            // putFile can read.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgUrl = getImageUri(getContext(), bitmap);
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference.putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> {
                        // addImage gets the stored picture's download URL once it is known.
                        reference.getDownloadUrl().addOnSuccessListener(uri -> {
                            downloadUrl = uri;
                            if (downloadUrl != null) loanService.addImage(downloadUrl);
                        });
                        // The progress dialog closes and success is shown once the upload
                        // finishes, before the download URL lookup completes.
                        dialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();
                    })
                    .addOnFailureListener(e -> {
                        dialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE2) {
            // The gallery returns a content URI directly, so no MediaStore insert is needed.
            imgUrl = data.getData();
            StorageReference reference = storageReference.child(imgUrl.getLastPathSegment());
            reference.putFile(imgUrl)
                    .addOnSuccessListener(taskSnapshot -> {
                        reference.getDownloadUrl().addOnSuccessListener(uri -> {
                            downloadUrl = uri;
                            if (downloadUrl != null) loanService.addImage(downloadUrl);
                        });
                        dialog.dismiss();
                        Toast.makeText(getContext(), R.string.succesfully, Toast.LENGTH_SHORT).show();
                    })
                    .addOnFailureListener(e -> {
                        dialog.dismiss();
                        Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show();
                    });
        } else dialog.dismiss();
    }

    /**
     * Inserts the bitmap into the device's MediaStore images with the title "Title" and returns
     * the content URI parsed from the string that call yields.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
