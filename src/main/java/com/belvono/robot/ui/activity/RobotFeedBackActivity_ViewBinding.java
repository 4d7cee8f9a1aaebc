/*
 * Connects the six views of the feedback layout to the activity's fields by id, and later releases
 * them. The constructor looks up and casts each view, and unbind clears the fields. It wires no
 * clicks, since the activity sets its own listeners in initWidget.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RobotFeedBackActivity_ViewBinding implements Unbinder {
  private RobotFeedBackActivity target;

  public RobotFeedBackActivity_ViewBinding(RobotFeedBackActivity target) {
    // With no source given, views are searched for under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RobotFeedBackActivity_ViewBinding(RobotFeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name goes into that message.
    target.rl_robot_back = Utils.findRequiredViewAsType(source, R.id.rl_robot_back, "field 'rl_robot_back'", ImageView.class);
    target.tx_robot_title = Utils.findRequiredViewAsType(source, R.id.tx_robot_title, "field 'tx_robot_title'", TextView.class);
    target.tx_robot_problem_title = Utils.findRequiredViewAsType(source, R.id.tx_robot_problem_title, "field 'tx_robot_problem_title'", TextView.class);
    target.et_robot_problem = Utils.findRequiredViewAsType(source, R.id.et_robot_problem, "field 'et_robot_problem'", EditText.class);
    target.et_robot_mobile = Utils.findRequiredViewAsType(source, R.id.et_robot_mobile, "field 'et_robot_mobile'", EditText.class);
    target.rl_robot_confirm = Utils.findRequiredViewAsType(source, R.id.rl_robot_confirm, "field 'rl_robot_confirm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RobotFeedBackActivity target = this.target;
    // unbind may run only once; a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_robot_back = null;
    target.tx_robot_title = null;
    target.tx_robot_problem_title = null;
    target.et_robot_problem = null;
    target.et_robot_mobile = null;
    target.rl_robot_confirm = null;
  }
}
