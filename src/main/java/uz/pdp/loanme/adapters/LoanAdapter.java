/*
 * Feeds a RecyclerView of shortcut tiles from a list of Loandata. onCreateViewHolder inflates
 * item_loan for each new row. onBindViewHolder passes the item at a position, together with the
 * one shared listener, to ViewHolder.onBind, which sets the icon and title and wires the click.
 * The list is kept as passed, so the caller's later changes appear only after the adapter is
 * notified.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.Loandata;

/**
 * Shortcut tiles, each an icon over its title. Tapping a tile passes its Loandata to the listener.
 */
public class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.ViewHolder> {
    /**
     * Never copied. getItemCount and onBindViewHolder read it directly, so it must not be null.
     */
    private ArrayList<Loandata> loandata;
    private OnItemClickListener listener;

    public LoanAdapter(ArrayList<Loandata> loandata, OnItemClickListener listener) {
        this.loandata = loandata;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LoanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout's size attributes apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoanAdapter.ViewHolder holder, int position) {
        holder.onBind(loandata.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return loandata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

        public void onBind(Loandata item, OnItemClickListener listener) {
            image.setImageResource(item.getImage());
            title.setText(item.getTitle());
            // Set again on every bind, so a recycled row reports the item it shows now, not the
            // one it showed before.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Loandata loandata);
    }
}
