/*
 * Shows loans in a RecyclerView, each row with the person's name and the amount. A tap on a row is
 * reported to the OnItemClickListener given to the constructor. onBindViewHolder passes the loan
 * and that listener to ViewHolder.onBind, which fills both texts and sets the click handler on the
 * row's item view.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.LoanWithKey;

public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ViewHolder> {

    private ArrayList<LoanWithKey> loanWithKeys;
    private OnItemClickListener listener;


    public SpinnerAdapter(ArrayList<LoanWithKey> loanWithKeys, OnItemClickListener listener) {
        this.loanWithKeys = loanWithKeys;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(loanWithKeys.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return loanWithKeys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView, textView1;
        View item;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            textView1 = itemView.findViewById(R.id.text1);
            item = itemView.findViewById(R.id.item);
        }

        /**
         * The amount goes into the text as stored, without the numberView formatting that
         * SpinnerLoansMainAdapter applies. The click handler is reset on every bind, so it reports
         * the loan bound last.
         */
        public void onBind(LoanWithKey loanWithKey, OnItemClickListener listener) {
            textView.setText(loanWithKey.getLoan().getPerson_name());
            textView1.setText(loanWithKey.getLoan().getAmount());

            item.setOnClickListener(view -> listener.onItemClick(loanWithKey));
        }
    }

    /**
     * Single callback that receives the LoanWithKey of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(LoanWithKey loanWithKey);
    }
}
