/*
 * Copies the four views of the first registration layout into RegistrationOneFragment's fields,
 * and clears them again on unbind. Each lookup goes by resource id and checks the view's class,
 * and ButterKnife's required lookups throw when an id is missing from the layout. unbind may be
 * called only once; the second call throws.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class RegistrationOneFragment_ViewBinding implements Unbinder {
  private RegistrationOneFragment target;

  @UiThread
  public RegistrationOneFragment_ViewBinding(RegistrationOneFragment target, View source) {
    this.target = target;

    // The phone field must be an AppCompatEditText in the layout or the type-checked lookup fails.
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'phoneNumberText'", AppCompatEditText.class);
    target.registrationText = Utils.findRequiredViewAsType(source, R.id.registration_text, "field 'registrationText'", TextView.class);
    target.cardRegistrationBtn = Utils.findRequiredViewAsType(source, R.id.card_registration_btn, "field 'cardRegistrationBtn'", CardView.class);
    target.reg_text_from_card = Utils.findRequiredViewAsType(source, R.id.reg_text_from_card, "field 'reg_text_from_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationOneFragment target = this.target;
    // Nulling target before clearing the fields is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberText = null;
    target.registrationText = null;
    target.cardRegistrationBtn = null;
    target.reg_text_from_card = null;
  }
}
