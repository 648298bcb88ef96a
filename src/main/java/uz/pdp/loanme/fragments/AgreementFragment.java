package uz.pdp.loanme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.pdp.loanme.R;

/**
 * Terms of use, the same text the sign-up terms dialog shows.
 */
public class AgreementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreement, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Back navigation finishes the whole host activity, as on the About screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        return view;
    }
}
