/*
 * Binds TakeLoanThreeFragment's view fields to views found by id in its inflated layout, and
 * clears them again. The constructor, called by ButterKnife.bind, fails with the quoted field name
 * if an id is missing or has the wrong type; unbind nulls every field it set.
 */
package uz.pdp.loanme.fragments.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class TakeLoanThreeFragment_ViewBinding implements Unbinder {
  private TakeLoanThreeFragment target;

  /**
   * Each lookup requires the id to exist in source; dateTwo comes from R.id.loan_type, and the
   * three ripple views are taken as plain View without a type check.
   */
  @UiThread
  public TakeLoanThreeFragment_ViewBinding(TakeLoanThreeFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'saveBtn'", Button.class);
    target.pickerImg1 = Utils.findRequiredViewAsType(source, R.id.data_picker_img, "field 'pickerImg1'", ImageView.class);
    target.pickerImg2 = Utils.findRequiredViewAsType(source, R.id.data_picker_img2, "field 'pickerImg2'", ImageView.class);
    target.dateOne = Utils.findRequiredViewAsType(source, R.id.edit_date_1, "field 'dateOne'", EditText.class);
    target.dateTwo = Utils.findRequiredViewAsType(source, R.id.loan_type, "field 'dateTwo'", EditText.class);
    target.addition = Utils.findRequiredViewAsType(source, R.id.addition, "field 'addition'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.contact_img1, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'recyclerView'", RecyclerView.class);
    target.ripple = Utils.findRequiredView(source, R.id.ripple, "field 'ripple'");
    target.ripple1 = Utils.findRequiredView(source, R.id.ripple1, "field 'ripple1'");
    target.ripple2 = Utils.findRequiredView(source, R.id.ripple2, "field 'ripple2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeLoanThreeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields frees the views for collection while the fragment object lives on; any
    // use of them after this throws NullPointerException.
    target.saveBtn = null;
    target.pickerImg1 = null;
    target.pickerImg2 = null;
    target.dateOne = null;
    target.dateTwo = null;
    target.addition = null;
    target.imageView = null;
    target.recyclerView = null;
    target.ripple = null;
    target.ripple1 = null;
    target.ripple2 = null;
  }
}
