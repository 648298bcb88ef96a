/*
 * Binds FingerFragment's three view fields to views found by id in the inflated layout and clears
 * them again on unbind. findRequiredViewAsType fails if an id is missing or the view has another
 * type.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import uz.pdp.loanme.R;

public class FingerFragment_ViewBinding implements Unbinder {
  private FingerFragment target;

  @UiThread
  public FingerFragment_ViewBinding(FingerFragment target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'edit_layout'", ImageView.class);
    target.pin_code_text = Utils.findRequiredViewAsType(source, R.id.qayta, "field 'pin_code_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerFragment target = this.target;
    // A second unbind call throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.edit_layout = null;
    target.pin_code_text = null;
  }
}
