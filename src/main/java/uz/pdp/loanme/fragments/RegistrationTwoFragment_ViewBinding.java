/*
 * Copies the five views of the second registration layout into RegistrationTwoFragment's fields,
 * checking each view's class, and clears them on unbind. The phone field uses the same id,
 * edit_layout, as the first step's layout, so each layout must define it. ButterKnife's required
 * lookups throw when an id is absent. unbind may run only once; the local copy of target lets it
 * clear the fields after the field itself is nulled.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class RegistrationTwoFragment_ViewBinding implements Unbinder {
  private RegistrationTwoFragment target;

  @UiThread
  public RegistrationTwoFragment_ViewBinding(RegistrationTwoFragment target, View source) {
    this.target = target;

    // This lookup expects a plain EditText; the class must match the view in this layout.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'phoneEditText'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    target.registrationBtn = Utils.findRequiredViewAsType(source, R.id.card_registration_btn, "field 'registrationBtn'", CardView.class);
    // The confirm field is bound as a TextInputLayout, since its visibility is toggled as a whole.
    target.confirm_registration_text = Utils.findRequiredViewAsType(source, R.id.confirm_registration_text, "field 'confirm_registration_text'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationTwoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.password = null;
    target.confirmPassword = null;
    target.registrationBtn = null;
    target.confirm_registration_text = null;
  }
}
