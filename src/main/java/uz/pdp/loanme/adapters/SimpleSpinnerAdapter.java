/*
 * Lets a Spinner show a list of strings. getCount and getItem read the list directly. getView
 * reuses the row it is given, or inflates the platform's simple spinner item, and then writes the
 * string into its text1 view.
 */
package uz.pdp.loanme.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that shows each string as it is. The item id is the list position.
 */
public class SimpleSpinnerAdapter extends BaseAdapter {

    private List<String> items;

    public SimpleSpinnerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is kept as it is; only its text changes below.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(getItem(position));
        return view;
    }
}
