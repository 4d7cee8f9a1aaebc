/*
 * Attaches SelectAudioRecordDialog's close button and RecyclerView to the views with those ids
 * under a root view, which defaults to the dialog window's decor view. Unbind clears both. A
 * missing or mistyped view makes the lookup throw, and unbinding twice throws
 * IllegalStateException.
 */
package com.belvono.robot.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SelectAudioRecordDialog_ViewBinding implements Unbinder {
    private SelectAudioRecordDialog target;

    public SelectAudioRecordDialog_ViewBinding(SelectAudioRecordDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectAudioRecordDialog_ViewBinding(SelectAudioRecordDialog target, View source) {
        this.target = target;

        target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", ImageView.class);
        // The field is named recyclerView while the id is recycler; the quoted string only shapes
        // the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectAudioRecordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_close = null;
        target.recyclerView = null;
    }
}
