/*
 * Connects PayFragment's bound view fields to the views of an inflated layout and clears them
 * again on unbind. The constructor looks up each view by id in source and assigns it, cast to the
 * declared type, to the fragment's package-private field. unbind sets the same fields back to
 * null.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the bindings as cleared.
   */
  private PayFragment target;

  @UiThread
  public PayFragment_ViewBinding(PayFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes the call throw, and the
    // quoted field name goes into that error message.
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_btn1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_btn2, "field 'radioButton2'", RadioButton.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Button.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.pay_edit, "field 'editText'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.valyuta = Utils.findRequiredViewAsType(source, R.id.valyuta, "field 'valyuta'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // target is cleared before the views, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without keeping it alive.
    target.userText = null;
    target.toolbar = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.spinner = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.editText = null;
    target.button = null;
    target.valyuta = null;
  }
}
