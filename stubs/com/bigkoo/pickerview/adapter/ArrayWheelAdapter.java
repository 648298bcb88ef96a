// Stand-in for the picker library's ArrayWheelAdapter (com.bigkoo.pickerview.adapter), which no
// registry serves: the items a WheelView shows, one text row each.
package com.bigkoo.pickerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each item's toString() in a single-choice row. The list is held by reference.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(String.valueOf(mItems.get(position)));
        return view;
    }
}
