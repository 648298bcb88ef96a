/*
 * Supplies a pager with one BeginPagerFragment per entry in the Data list, so the page count
 * follows the list size. Returning POSITION_NONE makes the pager drop and rebuild every page
 * whenever it is notified of a change.
 */
package uz.pdp.loanme.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.pdp.loanme.fragments.BeginPagerFragment;
import uz.pdp.loanme.models.Data;

public class BeginViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Data> data;

    public BeginViewPagerAdapter(FragmentManager fm, ArrayList<Data> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int i) {
        // A fresh fragment is built on each request, and it receives the whole list together with
        // its index rather than a single entry.
        return new BeginPagerFragment(i,data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without this, the pager would keep already-created fragments after notifyDataSetChanged
        // and show stale pages.
        return POSITION_NONE;
    }
}
