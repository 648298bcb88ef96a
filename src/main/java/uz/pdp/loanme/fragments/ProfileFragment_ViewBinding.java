/*
 * Copies views from an inflated profile layout into the fields of a ProfileFragment, and later
 * releases them. The constructor looks up each view by its resource id. ButterKnife's required
 * lookups throw when an id is not in the layout, so the layout must hold every id used here.
 * unbind clears the same fields and may run only once per binding.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import uz.pdp.loanme.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // firstname, lastName and logoutBtn use the untyped lookup, which returns a plain View with no
    // class check, while the other fields are checked against the class given.
    target.firstname = Utils.findRequiredView(source, R.id.first_name, "field 'firstname'");
    target.lastName = Utils.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'circleImageView'", CircleImageView.class);
    target.usertext = Utils.findRequiredViewAsType(source, R.id.user, "field 'usertext'", TextView.class);
    target.logoutBtn = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before clearing means a second unbind
    // finds null and throws instead of running again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views of a layout that is being
    // torn down.
    target.firstname = null;
    target.lastName = null;
    target.imgCard = null;
    target.toolbar = null;
    target.first = null;
    target.last = null;
    target.phone = null;
    target.circleImageView = null;
    target.usertext = null;
    target.logoutBtn = null;
  }
}
