/*
 * Shows one image, whose address is taken from the fragment's arguments and loaded with Picasso
 * into the layout's ImageView. The one-argument constructor stores the address in the arguments,
 * so it is read from there in onCreateView.
 */
package uz.pdp.loanme.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import uz.pdp.loanme.R;

public class ShowImageFragment extends Fragment {

    @BindView(R.id.img)
    ImageView imageView1;

    private String img;

    /**
     * The no-argument constructor is the one used when the system recreates the fragment; the
     * image then comes only from the restored arguments.
     */
    public ShowImageFragment() {
    }

    /**
     * img also goes into the arguments, which the system gives back to a fragment it recreates
     * with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public ShowImageFragment(String image) {
        this.img = image;
        Bundle arguments = new Bundle();
        arguments.putString("img", image);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments carrying "img", as set by the one-argument constructor.
        img = getArguments().getString("img");
        // Picasso loads the image asynchronously and places it in imageView1 once it arrives.
        Picasso.get().load(img).into(imageView1);
        return view;
    }
}
