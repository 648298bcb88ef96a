/*
 * Provides a two-page pager: page 0 is MainOneFragment and page 1 is MainTwoFragment. Both are
 * built from the same bergan and olgan lists and index. Returning POSITION_NONE makes the pager
 * recreate both pages on notifyDataSetChanged, so new lists reach new fragments.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.pdp.loanme.fragments.MainOneFragment;
import uz.pdp.loanme.fragments.MainTwoFragment;
import uz.pdp.loanme.models.LoanWithKey;

public class LoanViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<LoanWithKey> bergan, olgan;
    /**
     * Passed unchanged to both pages.
     */
    private int index;

    public LoanViewPagerAdapter(FragmentManager fm, ArrayList<LoanWithKey> bergan, ArrayList<LoanWithKey> olgan, int index) {
        super(fm);
        this.bergan = bergan;
        this.olgan = olgan;
        this.index = index;
    }

    @Override
    public Fragment getItem(int i) {
        // Only positions 0 and 1 produce a page; getCount returns 2, so the pager never asks for
        // any other.
        switch (i) {
            case 0:
                return MainOneFragment.getInstance(bergan, olgan, index);
            case 1:
                return MainTwoFragment.getInstance(bergan, olgan, index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
