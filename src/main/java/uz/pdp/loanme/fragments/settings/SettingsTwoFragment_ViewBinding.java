/*
 * Binds a SettingsTwoFragment's next button and list fields to views found under the given root;
 * unbind later nulls them so the fragment holds no views.
 */
package uz.pdp.loanme.fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class SettingsTwoFragment_ViewBinding implements Unbinder {
  private SettingsTwoFragment target;

  @UiThread
  public SettingsTwoFragment_ViewBinding(SettingsTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the layout or of another type.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTwoFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no link to the fragment afterwards.
    this.target = null;

    target.nextBtn = null;
    target.recyclerView = null;
  }
}
