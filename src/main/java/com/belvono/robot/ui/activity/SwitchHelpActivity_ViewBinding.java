/*
 * Binds the seven view fields of SwitchHelpActivity from a root view and clears them on unbind;
 * the one-argument constructor takes the activity window's decor view as root.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchHelpActivity_ViewBinding implements Unbinder {
	private SwitchHelpActivity target;

	public SwitchHelpActivity_ViewBinding(SwitchHelpActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SwitchHelpActivity_ViewBinding(SwitchHelpActivity target, View source) {
		this.target = target;

		// Each lookup throws when an id is missing or the view is of another class, so the help
		// layout must contain all seven.
		target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
		target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
		target.rl_user_read = Utils.findRequiredViewAsType(source, R.id.rl_user_read, "field 'rl_user_read'", RelativeLayout.class);
		target.rl_problem_1 = Utils.findRequiredViewAsType(source, R.id.rl_problem_1, "field 'rl_problem_1'", RelativeLayout.class);
		target.tx_problem_1 = Utils.findRequiredViewAsType(source, R.id.tx_problem_1, "field 'tx_problem_1'", TextView.class);
		target.rl_problem_2 = Utils.findRequiredViewAsType(source, R.id.rl_problem_2, "field 'rl_problem_2'", RelativeLayout.class);
		target.tx_problem_2 = Utils.findRequiredViewAsType(source, R.id.tx_problem_2, "field 'tx_problem_2'", TextView.class);
	}

	@Override
	public void unbind() {
		SwitchHelpActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
		this.target = null;

		target.rl_back = null;
		target.tx_title = null;
		target.rl_user_read = null;
		target.rl_problem_1 = null;
		target.tx_problem_1 = null;
		target.rl_problem_2 = null;
		target.tx_problem_2 = null;
	}
}
