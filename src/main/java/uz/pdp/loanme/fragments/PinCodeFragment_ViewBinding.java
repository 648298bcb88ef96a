/*
 * Connects PinCodeFragment's three annotated fields to the PIN view, indicator dots and text view
 * in the inflated layout. The constructor assigns them; unbind clears them.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

import uz.pdp.loanme.R;

public class PinCodeFragment_ViewBinding implements Unbinder {
  private PinCodeFragment target;

  @UiThread
  public PinCodeFragment_ViewBinding(PinCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different class, and the error
    // names the field.
    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.qayta, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinCodeFragment target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.textView = null;
  }
}
