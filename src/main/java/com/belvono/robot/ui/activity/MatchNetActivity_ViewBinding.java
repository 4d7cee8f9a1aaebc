/*
 * Connects a MatchNetActivity to the views in its layout and sends clicks on three of them to its
 * onclick method. The constructor finds each required view by id, casts it to the field's type and
 * stores it on the target. For im_back, bt_connect and bt_select it also keeps the raw View, so
 * that unbind can later detach the click listeners it attached. unbind clears every field and
 * listener and may run only once; a second call throws.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MatchNetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the null is what marks the binding as already cleared.
     */
    private MatchNetActivity target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    private View imBackView;
    private View connectView;
    private View selectView;

    public MatchNetActivity_ViewBinding(MatchNetActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MatchNetActivity_ViewBinding(final MatchNetActivity target, View source) {
        this.target = target;

        View view;
        // Butterknife throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onclick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        // Butterknife's debouncing listener drops repeated clicks that arrive in quick succession
        // before it forwards one to onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.et_wifi_name = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'et_wifi_name'", EditText.class);
        target.et_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'et_wifi_pwd'", EditText.class);
        target.rl_wifi_name = Utils.findRequiredViewAsType(source, R.id.rl_wifi_name, "field 'rl_wifi_name'", RelativeLayout.class);
        target.rl_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.rl_wifi_pwd, "field 'rl_wifi_pwd'", RelativeLayout.class);
        target.et_wifi_ip = Utils.findRequiredViewAsType(source, R.id.et_wifi_ip, "field 'et_wifi_ip'", EditText.class);
        // Same pattern as im_back: the view is bound to a field, kept for unbind, and its clicks
        // go to onclick.
        view = Utils.findRequiredView(source, R.id.bt_connect, "field 'bt_connect' and method 'onclick'");
        target.bt_connect = Utils.castView(view, R.id.bt_connect, "field 'bt_connect'", ImageView.class);
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_select, "field 'bt_select' and method 'onclick'");
        target.bt_select = Utils.castView(view, R.id.bt_select, "field 'bt_select'", ImageView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.rl_connect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rl_connect'", RelativeLayout.class);
        target.rl_connect_bt = Utils.findRequiredViewAsType(source, R.id.rl_connect_bt, "field 'rl_connect_bt'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        MatchNetActivity target = this.target;
        // A second unbind finds target already null and throws, rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.tx_title = null;
        target.et_wifi_name = null;
        target.et_wifi_pwd = null;
        target.rl_wifi_name = null;
        target.rl_wifi_pwd = null;
        target.et_wifi_ip = null;
        target.bt_connect = null;
        target.bt_select = null;
        target.ll_option = null;
        target.rl_connect = null;
        target.rl_connect_bt = null;
        target.loading = null;

        // Removing the listeners stops the views from keeping references, through the anonymous
        // listeners, to the activity being unbound.
        imBackView.setOnClickListener(null);
        imBackView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
