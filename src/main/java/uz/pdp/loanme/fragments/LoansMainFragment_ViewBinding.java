/*
 * Binds LoansMainFragment's eight view fields to views found by id in its layout and nulls them on
 * unbind. It looks up two card tabs, their money texts, two bottom line views, the user text and
 * the view pager. findRequiredViewAsType also checks each view's type, while the two line views
 * are fetched as plain View with no cast.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class LoansMainFragment_ViewBinding implements Unbinder {
  private LoansMainFragment target;

  @UiThread
  public LoansMainFragment_ViewBinding(LoansMainFragment target, View source) {
    this.target = target;

    target.tab_1Card = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab_1Card'", CardView.class);
    target.tab_2Card = Utils.findRequiredViewAsType(source, R.id.tab_2, "field 'tab_2Card'", CardView.class);
    target.tabMoneyText1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'tabMoneyText1'", TextView.class);
    target.tabMoneyText2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'tabMoneyText2'", TextView.class);
    // bottomLine and bottomLine2 need no cast, so findRequiredView is used and only the view's
    // presence is checked.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line_2, "field 'bottomLine2'");
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansMainFragment target = this.target;
    // A repeated unbind throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_1Card = null;
    target.tab_2Card = null;
    target.tabMoneyText1 = null;
    target.tabMoneyText2 = null;
    target.bottomLine = null;
    target.bottomLine2 = null;
    target.userText = null;
    target.viewPager = null;
  }
}
