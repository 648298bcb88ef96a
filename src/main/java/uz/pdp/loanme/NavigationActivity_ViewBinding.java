/*
 * Connects NavigationActivity's view fields to the views with matching ids under a source view,
 * and later clears them. Each lookup goes through Butter Knife's Utils, which throws if an id is
 * missing or the view has the wrong type, naming the quoted field in the message. unbind may be
 * called only once; after it the activity's fields are null and this object no longer refers to
 * the activity.
 */
package uz.pdp.loanme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks that the bindings are gone.
     */
    private NavigationActivity target;

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        target.kontaktlar = Utils.findRequiredViewAsType(source, R.id.kontaktlar, "field 'kontaktlar'", TextView.class);
        target.tolovText = Utils.findRequiredViewAsType(source, R.id.tolov_text, "field 'tolovText'", TextView.class);
        target.debtHistory = Utils.findRequiredViewAsType(source, R.id.debt_history, "field 'debtHistory'", TextView.class);
        target.sozlamalar = Utils.findRequiredViewAsType(source, R.id.sozlamalar, "field 'sozlamalar'", TextView.class);
        target.qarzBerishText = Utils.findRequiredViewAsType(source, R.id.qarz_berish_text, "field 'qarzBerishText'", TextView.class);
        target.qarzOlishText = Utils.findRequiredViewAsType(source, R.id.qarz_olish_text, "field 'qarzOlishText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        // view, view1, pay, historyBtn and settingsBtn are bound as plain View, so no type check
        // is made on them.
        target.view = Utils.findRequiredView(source, R.id.loan_to, "field 'view'");
        target.view1 = Utils.findRequiredView(source, R.id.loan_go, "field 'view1'");
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.money1, "field 'moneyText'", TextView.class);
        target.berilganText = Utils.findRequiredViewAsType(source, R.id.berilgan, "field 'berilganText'", TextView.class);
        target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
        target.prev = Utils.findRequiredViewAsType(source, R.id.prev, "field 'prev'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
        target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
        target.pay = Utils.findRequiredView(source, R.id.pay, "field 'pay'");
        target.historyBtn = Utils.findRequiredView(source, R.id.history_btn, "field 'historyBtn'");
        target.settingsBtn = Utils.findRequiredView(source, R.id.settings_btn, "field 'settingsBtn'");
        target.secretLine = Utils.findRequiredViewAsType(source, R.id.secret_line, "field 'secretLine'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationActivity target = this.target;
        // A second call fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity must not touch these fields until it is bound again.
        target.kontaktlar = null;
        target.tolovText = null;
        target.debtHistory = null;
        target.sozlamalar = null;
        target.qarzBerishText = null;
        target.qarzOlishText = null;
        target.recyclerView = null;
        target.view = null;
        target.view1 = null;
        target.moneyText = null;
        target.berilganText = null;
        target.eye = null;
        target.prev = null;
        target.next = null;
        target.userText = null;
        target.pay = null;
        target.historyBtn = null;
        target.settingsBtn = null;
        target.secretLine = null;
        target.toolbar = null;
        target.drawer = null;
    }
}
