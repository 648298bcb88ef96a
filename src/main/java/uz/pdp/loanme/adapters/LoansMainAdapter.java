/*
 * Feeds a RecyclerView with loan cards, one per entry of the list given to the constructor, and
 * sends taps on each card and its buttons to an OnItemClickListener. onCreateViewHolder inflates
 * the card layout, and onBindViewHolder hands the loan at that position to ViewHolder.bind. bind
 * fills the texts, the red line, the delay text and the star icon, then wires the click handlers.
 * The list is kept by reference and getItemCount reads its size on each call, so the owner's
 * changes appear once the adapter is notified.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.utils.CalculateDate;

public class LoansMainAdapter extends RecyclerView.Adapter<LoansMainAdapter.ViewHolder> {

    private ArrayList<LoanWithKey> loans;
    private OnItemClickListener listener;


    public LoansMainAdapter(ArrayList<LoanWithKey> loans, OnItemClickListener listener) {
        this.loans = loans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(loans.get(position), listener);
        // The more button opens the row's SwipeLayout from code, so the hidden part can be reached
        // by a tap as well as a swipe. The handler is set again on every bind.
        holder.more.setOnClickListener(view -> {
            holder.swipeLayout.open();
        });
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    /**
     * Holds the views of one card, looked up once in the constructor so that each later bind only
     * refills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        TextView personName;
        View redLine;
        ImageButton more;
        View payBtn;
        View mailBtn;
        View callBtn;
        View historyBtn;
        ImageView starImg;
        TextView moneyText, type;
        TextView qarzOluvchiBeruvchi;
        TextView returnDate, getDate, kechikish;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);

            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            personName = itemView.findViewById(R.id.person_name);
            redLine = itemView.findViewById(R.id.red_line);
            more = itemView.findViewById(R.id.more);
            card = itemView.findViewById(R.id.card);
            payBtn = itemView.findViewById(R.id.pay_btn);
            mailBtn = itemView.findViewById(R.id.mail_btn);
            callBtn = itemView.findViewById(R.id.call_btn);
            historyBtn = itemView.findViewById(R.id.history_btn);
            starImg = itemView.findViewById(R.id.star_img);
            moneyText = itemView.findViewById(R.id.money_text);
            type = itemView.findViewById(R.id.type);
            getDate = itemView.findViewById(R.id.get_date);
            returnDate = itemView.findViewById(R.id.return_date);
            kechikish = itemView.findViewById(R.id.kechikish);
            qarzOluvchiBeruvchi = itemView.findViewById(R.id.qarz_oluvchi_beruvchi);
        }

        @SuppressLint("SetTextI18n")
        public void bind(LoanWithKey receive, OnItemClickListener listener) {
            personName.setText(receive.getLoan().getPerson_name());
            moneyText.setText(receive.getLoan().getAmount() + " " + receive.getLoan().getMeasure());
            getDate.setText(receive.getLoan().getGiven_date());
            returnDate.setText(receive.getLoan().getReturn_date());

            // The stored money type is compared with three exact spellings for each of the two
            // kinds, and all three map to the same label. A value that matches none of the six
            // leaves the type text as it was.
            if (receive.getLoan().getMoney_type().equals("Naqd") || receive.getLoan().getMoney_type().equals("Cash") || receive.getLoan().getMoney_type().equals("Денежные средства")) {
                type.setText(itemView.getResources().getString(R.string.naqd));
            } else if (receive.getLoan().getMoney_type().equals("Plastik") || receive.getLoan().getMoney_type().equals("Plastic card") || receive.getLoan().getMoney_type().equals("Пластиковая карта")) {
                type.setText(itemView.getResources().getString(R.string.plastik));
            }

            // Today's date is formatted as day.month.year and passed to CalculateDate with the
            // loan's return date. The resulting day count drives both the red line and the delay
            // text below.
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date date = new Date();
            CalculateDate calculateDate = new CalculateDate(dateFormat.format(date), receive.getLoan().getReturn_date());
            // Any result of 7 or less shows the red line, and that includes negative results. A
            // reused holder hides it for a later loan.
            if (calculateDate.getDays() <= 7) {
                redLine.setVisibility(View.VISIBLE);
            } else {
                redLine.setVisibility(View.INVISIBLE);
            }

            // A type of 1 labels the other party as lender, and every other value gets the
            // borrower label.
            if (receive.getLoan().getType() == 1) {
                qarzOluvchiBeruvchi.setText(itemView.getResources().getString(R.string.lender) + ": ");
            } else {
                qarzOluvchiBeruvchi.setText(itemView.getResources().getString(R.string.borrower) + ": ");
            }

            // The delay shows only when the day count is negative and the amount is above zero.
            // For example, a count of -3 with an amount of "500" gives "-3" plus the day word,
            // while -3 with "0" gives "0". The amount is a string read with Integer.parseInt,
            // which throws NumberFormatException if it is not a plain int.
            if (calculateDate.getDays() < 0 && Integer.parseInt(receive.getLoan().getAmount()) > 0) {
                kechikish.setText(calculateDate.getDays() + " " + itemView.getResources().getString(R.string.kun));
            } else {
                kechikish.setText("0");
            }

            // A star value of 0 picks star_free, and any other value picks star_o.
            if (receive.getLoan().getStar() == 0) {
                starImg.setImageResource(R.drawable.star_free);
            } else {
                starImg.setImageResource(R.drawable.star_o);
            }

            card.setOnClickListener(view -> {
                listener.onItemClick(receive);
            });

            payBtn.setOnClickListener(view -> {
                listener.payItemClick(receive);
            });

            mailBtn.setOnClickListener(view -> {
                listener.mailItemClick(receive);
            });

            callBtn.setOnClickListener(view -> {
                listener.callItemClick(receive);
            });

            historyBtn.setOnClickListener(view -> listener.historyItemClick(receive));

            // The star ImageView is passed along with the loan, so the listener can change the
            // icon directly without rebinding the row.
            starImg.setOnClickListener(view -> listener.chooseImageClick(starImg, receive));
        }
    }

    /**
     * Callbacks for the card and its buttons. Each one receives the LoanWithKey bound to that row
     * at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(LoanWithKey receive);

        void payItemClick(LoanWithKey receive);

        void mailItemClick(LoanWithKey receive);

        void callItemClick(LoanWithKey receive);

        void historyItemClick(LoanWithKey receive);

        void chooseImageClick(ImageView starImg, LoanWithKey receive);
    }
}
