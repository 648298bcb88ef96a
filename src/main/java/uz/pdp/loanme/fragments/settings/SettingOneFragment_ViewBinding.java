/*
 * ButterKnife binder: the constructor looks up change_lang_text in the inflated view and assigns
 * it to the fragment, and unbind clears that field again.
 */
package uz.pdp.loanme.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class SettingOneFragment_ViewBinding implements Unbinder {
  private SettingOneFragment target;

  @UiThread
  public SettingOneFragment_ViewBinding(SettingOneFragment target, View source) {
    this.target = target;

    // Throws if the view lacks this id or holds a different type, so the layout must contain a
    // TextView with it.
    target.changeLangText = Utils.findRequiredViewAsType(source, R.id.change_lang_text, "field 'changeLangText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingOneFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeLangText = null;
  }
}
