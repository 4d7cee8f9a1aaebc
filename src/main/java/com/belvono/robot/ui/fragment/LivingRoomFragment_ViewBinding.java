/*
 * Butter Knife binding that looks up the view with id recycler in the inflated source and assigns
 * it to the fragment's recycler field. unbind nulls that field and throws IllegalStateException if
 * it is called a second time.
 */
package com.belvono.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class LivingRoomFragment_ViewBinding implements Unbinder {
  private LivingRoomFragment target;

  public LivingRoomFragment_ViewBinding(LivingRoomFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LivingRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
