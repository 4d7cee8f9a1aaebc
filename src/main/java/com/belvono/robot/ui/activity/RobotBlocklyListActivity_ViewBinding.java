/*
 * Connects RobotBlocklyListActivity's view fields to the views with matching ids under a root
 * view. It also sends clicks on im_back_two to the activity's onclick through a debouncing
 * listener. unbind reverses this by clearing the fields and that listener, and it can succeed only
 * once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class RobotBlocklyListActivity_ViewBinding implements Unbinder {
    private RobotBlocklyListActivity target;

    private View imBackTwoView;

    public RobotBlocklyListActivity_ViewBinding(RobotBlocklyListActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RobotBlocklyListActivity_ViewBinding(final RobotBlocklyListActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", DiscreteScrollView.class);
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        // Found as a plain View first so the same reference can be kept in imBackTwoView for
        // removing the listener later.
        view = Utils.findRequiredView(source, R.id.im_back_two, "field 'im_back_two' and method 'onclick'");
        target.im_back_two = Utils.castView(view, R.id.im_back_two, "field 'im_back_two'", ImageView.class);
        imBackTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.im_delete = Utils.findRequiredViewAsType(source, R.id.im_delete, "field 'im_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        RobotBlocklyListActivity target = this.target;
        // target is set to null just below, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.im_back = null;
        target.im_back_two = null;
        target.tx_title = null;
        target.im_delete = null;

        // Detaches the click listener so the view no longer calls back into the activity after
        // unbinding.
        imBackTwoView.setOnClickListener(null);
        imBackTwoView = null;
    }
}
