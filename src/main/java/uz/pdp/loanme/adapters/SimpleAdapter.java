/*
 * Lists History entries in a RecyclerView, each row showing the money, the date and the remaining
 * amount. The unit string given to the constructor is shared by all rows.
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
import uz.pdp.loanme.models.History;

public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {

    private ArrayList<History> histories;
    private String measure;

    public SimpleAdapter(ArrayList<History> histories, String measure) {
        this.histories = histories;
        this.measure = measure;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_loan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both amounts get the unit after a space, so money 200 with unit "USD" shows "200 USD".
        // The date is shown without the unit.
        holder.moneyText.setText(histories.get(position).getMoney() + " " + measure);
        holder.date.setText(histories.get(position).getDate());
        holder.qoldiq.setText(histories.get(position).getQoldiq() + " " + measure);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and refilled on every bind from the History at that position.
         */
        TextView moneyText, date, qoldiq;

        public ViewHolder(View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.money);
            date = itemView.findViewById(R.id.date);
            qoldiq = itemView.findViewById(R.id.qoldiq);
        }
    }
}
