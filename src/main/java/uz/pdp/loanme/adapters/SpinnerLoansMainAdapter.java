/*
 * Builds a display-only loan card for each entry of a BaseAdapter-backed list, showing the name,
 * amount, dates, a red line, a delay text and a star icon. Unlike the card in LoansMainAdapter, it
 * sets no click handlers. It also computes the day difference from the loan's given and return
 * dates rather than from today.
 */
package uz.pdp.loanme.adapters;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.utils.CalculateDate;

public class SpinnerLoansMainAdapter extends BaseAdapter {

    private ArrayList<LoanWithKey> loanWithKeys;

    public SpinnerLoansMainAdapter(ArrayList<LoanWithKey> loanWithKeys) {
        this.loanWithKeys = loanWithKeys;
    }

    @Override
    public int getCount() {
        return loanWithKeys.size();
    }

    @Override
    public LoanWithKey getItem(int position) {
        return loanWithKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh layout is inflated on every call and the recycled view is ignored, so each card
        // starts from the layout's defaults. For that reason the red line is only ever made
        // visible here and never hidden.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_menu_layout, parent, false);

        TextView personName = v.findViewById(R.id.person_name);
        View redLine = v.findViewById(R.id.red_line);
        CardView card = v.findViewById(R.id.card);
        ImageView starImg = v.findViewById(R.id.star_img);
        TextView moneyText = v.findViewById(R.id.money_text);
        TextView type = v.findViewById(R.id.type);
        TextView getDate = v.findViewById(R.id.get_date);
        TextView returnDate = v.findViewById(R.id.return_date);
        TextView kechikish = v.findViewById(R.id.kechikish);

        personName.setText(loanWithKeys.get(position).getLoan().getPerson_name());

        // The amount is passed through NavigationActivity.numberView instead of being shown raw.
        moneyText.setText(NavigationActivity.numberView(loanWithKeys.get(position).getLoan().getAmount()));

        getDate.setText(loanWithKeys.get(position).getLoan().getGiven_date());
        returnDate.setText(loanWithKeys.get(position).getLoan().getReturn_date());

        // Both dates come from the loan itself, so this count is not the today-based count used in
        // LoansMainAdapter.
        CalculateDate calculateDate = new CalculateDate(loanWithKeys.get(position).getLoan().getGiven_date(), loanWithKeys.get(position).getLoan().getReturn_date());

        if (calculateDate.getDays() <= 7) {
            redLine.setVisibility(View.VISIBLE);
        }

        // A positive day count shows "0". Zero or a negative count shows days and hours with the
        // words kun and soat, so 0 days and 5 hours gives "0 kun 5 soat".
        if (calculateDate.getDays() > 0) {
            kechikish.setText("0");
        } else {
            kechikish.setText(calculateDate.getDays() + " kun " + calculateDate.getHours() + " soat");
        }


        // Same star rule as the main card: 0 gives star_free, and anything else gives star_o.
        if (loanWithKeys.get(position).getLoan().getStar() == 0) {
            starImg.setImageResource(R.drawable.star_free);
        } else {
            starImg.setImageResource(R.drawable.star_o);
        }

        return v;
    }
}
