/*
 * Binds TakeLoanTwoFragment's button, amount field and two selector views by id from its layout
 * and nulls them on unbind. A missing id or a wrong view type fails during binding, with the
 * quoted field name in the error.
 */
package uz.pdp.loanme.fragments.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class TakeLoanTwoFragment_ViewBinding implements Unbinder {
  private TakeLoanTwoFragment target;

  @UiThread
  public TakeLoanTwoFragment_ViewBinding(TakeLoanTwoFragment target, View source) {
    this.target = target;

    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.amountLoan = Utils.findRequiredViewAsType(source, R.id.amount_loan, "field 'amountLoan'", EditText.class);
    // spinner2 is checked against Button.class and spinner3 against AppCompatSpinner, so the views
    // with these ids in the layout must be of those types.
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.measurement_type_spinner, "field 'spinner2'", Button.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'spinner3'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeLoanTwoFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.amountLoan = null;
    target.spinner2 = null;
    target.spinner3 = null;
  }
}
