/*
 * Binds the six view fields of SwitchFeedBackActivity from a root view and nulls them on unbind,
 * using the window's decor view when no root is given.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchFeedBackActivity_ViewBinding implements Unbinder {
	private SwitchFeedBackActivity target;

	public SwitchFeedBackActivity_ViewBinding(SwitchFeedBackActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SwitchFeedBackActivity_ViewBinding(SwitchFeedBackActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not the stated class, so the
		// layout must match all six.
		target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
		target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
		target.tx_problem_title = Utils.findRequiredViewAsType(source, R.id.tx_problem_title, "field 'tx_problem_title'", TextView.class);
		target.et_problem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'et_problem'", EditText.class);
		target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
		target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		SwitchFeedBackActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so any later unbind hits the IllegalStateException
		// above.
		this.target = null;

		target.rl_back = null;
		target.tx_title = null;
		target.tx_problem_title = null;
		target.et_problem = null;
		target.et_mobile = null;
		target.rl_confirm = null;
	}
}
