/*
 * Shows loan records as swipeable history rows with the person, the formatted amount followed by
 * the valyuta string, the two dates, the payment kind and the role label. Taps on the card and on
 * the history button go to one OnItemClickListener. onBindViewHolder hands each record to
 * ViewHolder.bind and wires the "more" icon to open the swipe layout.
 */
package uz.pdp.loanme.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.models.LoanWithKey;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private ArrayList<LoanWithKey> loans;
    private OnItemClickListener listener;
    /**
     * Appended after every amount; the same string is used for all rows.
     */
    private String valyuta;

    public HistoryAdapter(ArrayList<LoanWithKey> loans, OnItemClickListener listener, String valyuta) {
        this.loans = loans;
        this.listener = listener;
        this.valyuta = valyuta;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(loans.get(position), listener);
        // Set on every bind because holders are recycled, so it opens the swipe layout of the row
        // being shown.
        holder.more.setOnClickListener(v -> {
            holder.swipeLayout.open();
        });
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView personName, moneyText, getDate, returnDate, olganShaxs, type;
        View historyBtn;
        ImageButton more;
        SwipeLayout swipeLayout;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            personName = itemView.findViewById(R.id.person_name);
            more = itemView.findViewById(R.id.more);
            historyBtn = itemView.findViewById(R.id.history_btn);
            card = itemView.findViewById(R.id.card);
            moneyText = itemView.findViewById(R.id.money_text);
            type = itemView.findViewById(R.id.type);
            getDate = itemView.findViewById(R.id.get_date);
            returnDate = itemView.findViewById(R.id.return_date);
            olganShaxs = itemView.findViewById(R.id.olgan_shaxs);
        }

        @SuppressLint("SetTextI18n")
        public void bind(LoanWithKey loan, OnItemClickListener listener) {
            personName.setText(loan.getLoan().getPerson_name());
            // The amount is formatted by NavigationActivity.numberView, followed by a space and
            // the valyuta string.
            moneyText.setText(NavigationActivity.numberView(loan.getLoan().getAmount()) + " " + valyuta);
            getDate.setText(loan.getLoan().getGiven_date());
            returnDate.setText(loan.getLoan().getReturn_date());
            // The money type is stored as text in one of three languages, and each group of three
            // is mapped to the string for the current locale; a value in neither group leaves the
            // text unchanged.
            if (loan.getLoan().getMoney_type().equals("Naqd") || loan.getLoan().getMoney_type().equals("Cash") || loan.getLoan().getMoney_type().equals("Денежные средства"))
                type.setText(itemView.getResources().getString(R.string.naqd));
            else if (loan.getLoan().getMoney_type().equals("Plastik") || loan.getLoan().getMoney_type().equals("Plastic card") || loan.getLoan().getMoney_type().equals("Пластиковая карта"))
                type.setText(itemView.getResources().getString(R.string.plastik));
            // Type 1 gets the lender label and any other value gets the borrower label, each
            // followed by ": ".
            if (loan.getLoan().getType() == 1) {
                olganShaxs.setText(itemView.getResources().getString(R.string.lender) + ": ");
            } else {
                olganShaxs.setText(itemView.getResources().getString(R.string.borrower) + ": ");
            }
            // Both handlers are replaced on each bind, so taps report the loan the row currently
            // shows.
            card.setOnClickListener(v -> {
                listener.onItemClick(loan);
            });
            historyBtn.setOnClickListener(v -> {
                listener.historyItemClick(loan);
            });
        }
    }

    /**
     * onItemClick comes from the card and historyItemClick from the history button; both receive
     * the same record.
     */
    public interface OnItemClickListener {
        void onItemClick(LoanWithKey loan);
        void historyItemClick(LoanWithKey loan);
    }
}
