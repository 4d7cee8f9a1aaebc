/*
 * Sets a ReadWorkSpaceActivity's recycler field and sends clicks on the back view to its onclick
 * method. The back view is kept only so unbind can detach its listener. unbind clears the field
 * and the listener, and a second call throws.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class ReadWorkSpaceActivity_ViewBinding implements Unbinder {
    private ReadWorkSpaceActivity target;

    private View imBackView;

    public ReadWorkSpaceActivity_ViewBinding(ReadWorkSpaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReadWorkSpaceActivity_ViewBinding(final ReadWorkSpaceActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        View view;
        // im_back has no field on the activity, so the view is only located here, for its click
        // listener.
        view = Utils.findRequiredView(source, R.id.im_back, "method 'onclick'");
        imBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ReadWorkSpaceActivity target = this.target;
        // After the first unbind, target is null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;

        // Detaching the listener stops the back view from keeping a reference to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
    }
}
