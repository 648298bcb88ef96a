/*
 * Supplies Type entries to a spinner, showing each entry's title in the spinner_item layout.
 * BaseAdapter's default drop-down view calls getView, so the closed spinner and its drop-down rows
 * share this one layout.
 */
package uz.pdp.loanme.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.Type;

public class MainTypeSpinnerAdapter extends BaseAdapter {

    private ArrayList<Type> types;

    public MainTypeSpinnerAdapter(ArrayList<Type> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Type getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated on every call and the recycled view parameter is ignored, as the lint
     * suppression allows. Item ids are just the positions.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, parent,false);
        TextView text = v.findViewById(R.id.text);
        text.setText(getItem(position).getTitle());
        return v;
    }
}
