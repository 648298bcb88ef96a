/*
 * Points MainOneFragment's recyclerView field at the view with id list inside the source view, and
 * nulls that field again on unbind. The constructor needs the inflated layout as source. unbind
 * drops its own reference to the fragment before it clears the field, so afterwards this object no
 * longer reaches the fragment.
 */
package uz.pdp.loanme.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.pdp.loanme.R;

public class MainOneFragment_ViewBinding implements Unbinder {
  private MainOneFragment target;

  @UiThread
  public MainOneFragment_ViewBinding(MainOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the layout or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOneFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
