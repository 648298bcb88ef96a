/*
 * Connects the six button fields of AboutMeFragment to views found in the inflated layout and
 * clears them again on unbind. ButterKnife.bind creates it, and its unbind releases the references
 * to those views.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  @UiThread
  public AboutMeFragment_ViewBinding(AboutMeFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, so a layout missing any of
    // these buttons fails at bind time.
    target.callBtn = Utils.findRequiredView(source, R.id.call_btn, "field 'callBtn'");
    target.telegraBtn = Utils.findRequiredView(source, R.id.telegram_btn, "field 'telegraBtn'");
    target.webBtn = Utils.findRequiredView(source, R.id.web_btn, "field 'webBtn'");
    target.facebookBtn = Utils.findRequiredView(source, R.id.facebook_btn, "field 'facebookBtn'");
    target.instagramBtn = Utils.findRequiredView(source, R.id.instagram_btn, "field 'instagramBtn'");
    target.addressBtn = Utils.findRequiredView(source, R.id.address_btn, "field 'addressBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callBtn = null;
    target.telegraBtn = null;
    target.webBtn = null;
    target.facebookBtn = null;
    target.instagramBtn = null;
    target.addressBtn = null;
  }
}
