/*
 * First page of the give-loan flow. After the parent builds the contact page, onCreateView
 * replaces this class's static loanOneInterface with one that reports type 2 and forwards phone,
 * name and image to the take-loan interface the parent has just set. The field is static, so every
 * instance shares it and the most recently created view wins.
 */
package uz.pdp.loanme.fragments.insert;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.pdp.loanme.fragments.take.TakeLoanOneFragment;
import uz.pdp.loanme.interfaces.LoanOneInterface;

/**
 * First page of the give-loan flow: the take-loan contact page, published as a given loan (type 2).
 */
public class LoanOneFragment extends TakeLoanOneFragment {

    /**
     * Replaced on every onCreateView, read by LoanThreeFragment.
     */
    public static LoanOneInterface loanOneInterface;

    /**
     * No-argument constructor, for when the framework creates the fragment itself.
     */
    public LoanOneFragment() {
    }

    /**
     * ValidFragment is suppressed because fragments are expected to have only a no-argument
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public LoanOneFragment(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Captured right after super.onCreateView, so the getters below keep delegating to that
        // object even if TakeLoanOneFragment.loanOneInterface is replaced later.
        LoanOneInterface contact = TakeLoanOneFragment.loanOneInterface;
        loanOneInterface = new LoanOneInterface() {
            @Override
            public int loanType() {
                return 2;
            }

            @Override
            public String takePhonenumber() {
                return contact.takePhonenumber();
            }

            @Override
            public String takePersonName() {
                return contact.takePersonName();
            }

            @Override
            public String takePersonImage() {
                return contact.takePersonImage();
            }
        };
        return view;
    }
}
