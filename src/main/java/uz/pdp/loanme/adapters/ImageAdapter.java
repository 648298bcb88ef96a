/*
 * Shows image strings as thumbnails loaded by Picasso and passes the tapped image's string to an
 * OnShowItemClickListener. onBindViewHolder hands the listener and the string to
 * ViewHolder.onBind, which starts the load and sets the tap handler.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private ArrayList<String> images;
    private OnShowItemClickListener listener;

    public ImageAdapter(ArrayList<String> images, OnShowItemClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.default_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapter.ViewHolder holder, int position) {
        holder.onBind(listener, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

        public void onBind(OnShowItemClickListener listener, String img) {
            // Picasso loads the image asynchronously and fills the view when ready, so binding
            // does not wait for it.
            Picasso.get().load(img).into(image);
            // Rebound on each bind so that a recycled row reports its current image string.
            image.setOnClickListener(v -> {
                listener.onShowItem(img);
            });
        }
    }

    public interface OnShowItemClickListener {
        void onShowItem(String img);
    }
}
