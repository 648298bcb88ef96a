/*
 * Shows image strings as Picasso-loaded thumbnails, each with a clear button. One
 * OnClearItemClickListener receives both actions: the clear icon calls onClearItem and the image
 * calls onShowItem, each with the row's string. onBindViewHolder passes the listener and the
 * string to ViewHolder.onBind, which loads the image and sets both handlers.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uz.pdp.loanme.R;

public class LoadImageAdapter extends RecyclerView.Adapter<LoadImageAdapter.ViewHolder> {
    /**
     * Held by reference; removing an item is left to the listener, and the adapter must then be
     * notified.
     */
    private ArrayList<String> images;
    private OnClearItemClickListener listener;

    public LoadImageAdapter(ArrayList<String> images, OnClearItemClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(listener, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, clearImage;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_url);
            clearImage = itemView.findViewById(R.id.clear_img);
        }

        public void onBind(OnClearItemClickListener listener, String img_url) {
            Picasso.get().load(img_url).into(image);
            // The image is identified by its string, not its position, so if the list holds the
            // same string twice, the listener cannot tell which copy was tapped.
            clearImage.setOnClickListener(v -> {
                listener.onClearItem(img_url);
            });
            // Both handlers are replaced on each bind so that a recycled row reports the string it
            // now shows.
            image.setOnClickListener(v -> {
                listener.onShowItem(img_url);
            });
        }
    }

    public interface OnClearItemClickListener {
        void onClearItem(String url);
        void onShowItem(String url);
    }
}
