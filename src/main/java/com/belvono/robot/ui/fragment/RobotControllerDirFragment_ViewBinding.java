/*
 * Butter Knife binding that looks up the RockerView with id rockerView in the inflated source and
 * assigns it to the fragment's field. unbind clears the field and allows one call only, throwing
 * IllegalStateException on a second.
 */
package com.belvono.robot.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.kongqw.rockerlibrary.view.RockerView;

public class RobotControllerDirFragment_ViewBinding implements Unbinder {
  private RobotControllerDirFragment target;

  public RobotControllerDirFragment_ViewBinding(RobotControllerDirFragment target, View source) {
    this.target = target;

    target.rockerView = Utils.findRequiredViewAsType(source, R.id.rockerView, "field 'rockerView'", RockerView.class);
  }

  @Override
  public void unbind() {
    RobotControllerDirFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rockerView = null;
  }
}
