package uz.pdp.loanme.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.models.Data;

/** One page of the intro pager: logo, title and definition
 *
 */
public class BeginPagerFragment extends Fragment {
    private int position;
    private ArrayList<Data> data;

    /**
     * The data is passed in through this constructor and kept in the arguments. position must be a
     * valid index into data.
     */
    @SuppressLint("ValidFragment")
    public BeginPagerFragment(int position, ArrayList<Data> data) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("data", data);
        setArguments(args);
    }

    /**
     * The framework needs this no-arg constructor to recreate the fragment; the arguments come back
     * with it.
     */
    public BeginPagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_begin_pager, container, false);
        ImageView logo = view.findViewById(R.id.logo);
        TextView title = view.findViewById(R.id.title);
        TextView difinition = view.findViewById(R.id.definition);
        position = getArguments().getInt("position");
        data = (ArrayList<Data>) getArguments().getSerializable("data");

        logo.setImageResource(data.get(position).getImgUrl());
        title.setText(data.get(position).getTitle());
        difinition.setText(data.get(position).getDefinition());
        return view;

    }
}
