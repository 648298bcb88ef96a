/*
 * Sets LoanTwoFragment's four view fields from the inflated layout by id, and nulls them when
 * unbound; a second unbind throws IllegalStateException.
 */
package uz.pdp.loanme.fragments.insert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class LoanTwoFragment_ViewBinding implements Unbinder {
    private LoanTwoFragment target;

    @UiThread
    public LoanTwoFragment_ViewBinding(LoanTwoFragment target, View source) {
        this.target = target;

        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
        target.amountLoan = Utils.findRequiredViewAsType(source, R.id.amount_loan, "field 'amountLoan'", EditText.class);
        // spinner2 is resolved as a Button, so the view under measurement_type_spinner must be a
        // Button or binding throws.
        target.spinner2 = Utils.findRequiredViewAsType(source, R.id.measurement_type_spinner, "field 'spinner2'", Button.class);
        target.spinner3 = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'spinner3'", AppCompatSpinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextBtn = null;
        target.amountLoan = null;
        target.spinner2 = null;
        target.spinner3 = null;
    }
}
