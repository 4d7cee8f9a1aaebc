/*
 * Finds four views by id under the activity's decor view, or under a given root, and stores them
 * in the activity's fields; unbind clears those fields.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SoundSearchActivity_ViewBinding implements Unbinder {
    private SoundSearchActivity target;

    public SoundSearchActivity_ViewBinding(SoundSearchActivity target) {
        // Uses the whole window as the search root, so the views must already be in the activity's
        // layout when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SoundSearchActivity_ViewBinding(SoundSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated type. The
        // quoted field name appears in that error message.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
        target.move_img = Utils.findRequiredViewAsType(source, R.id.move_img, "field 'move_img'", ImageView.class);
        target.rl_search_again = Utils.findRequiredViewAsType(source, R.id.rl_search_again, "field 'rl_search_again'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SoundSearchActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this binding no longer keeps the activity
        // alive.
        this.target = null;

        target.rl_back = null;
        target.tx_title = null;
        target.move_img = null;
        target.rl_search_again = null;
    }
}
