/*
 * Binds SaveWorkSpaceDialog's cancel and confirm ImageViews and its name EditText to the views
 * with matching ids under a root view, and nulls them on unbind. Each lookup throws if the id is
 * absent or the view has another type, so the layout must contain all three.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SaveWorkSpaceDialog_ViewBinding implements Unbinder {
    private SaveWorkSpaceDialog target;

    public SaveWorkSpaceDialog_ViewBinding(SaveWorkSpaceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaveWorkSpaceDialog_ViewBinding(SaveWorkSpaceDialog target, View source) {
        this.target = target;

        target.im_cancel = Utils.findRequiredViewAsType(source, R.id.im_cancel, "field 'im_cancel'", ImageView.class);
        target.im_confirm = Utils.findRequiredViewAsType(source, R.id.im_confirm, "field 'im_confirm'", ImageView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    }

    @Override
    public void unbind() {
        SaveWorkSpaceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.im_cancel = null;
        target.im_confirm = null;
        target.et_name = null;
    }
}
