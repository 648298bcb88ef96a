/*
 * Reuses the take-loan screen to record a loan the user gives. onCreateView builds the parent's
 * view first and then replaces its title text. setupViewPager is overridden to fill the parent's
 * adapter field with the give-loan pages.
 */
package uz.pdp.loanme.fragments.insert;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SettingsPagerAdapter;
import uz.pdp.loanme.fragments.take.TakeLoanFragment;

/**
 * Screen for entering a given loan: the take-loan screen with the give-loan pages and title.
 */
public class InsertLoanFragment extends TakeLoanFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_text)).setText(R.string.qarz_berish);
        return view;
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        // Assigns the parent's adapter field. The pages below keep this order, so their positions
        // are 0, 1 and 2, and each title sits at the same index as its page.
        adapter = new SettingsPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new LoanOneFragment(viewPager), "Kontakt ma'lumotlar");
        adapter.addFragment(new LoanTwoFragment(viewPager), "Qarz ma'lumotlari");
        adapter.addFragment(new LoanThreeFragment(viewPager), "Qo'shimcha ma'lumotlar");
    }
}
