/*
 * Generated ButterKnife binder that looks up the recycler view for AllRoomFragment and clears it
 * again in unbind. The lookup throws if the id is missing or is not a RecyclerView.
 */
package com.belvono.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class AllRoomFragment_ViewBinding implements Unbinder {
  private AllRoomFragment target;

  public AllRoomFragment_ViewBinding(AllRoomFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllRoomFragment target = this.target;
    // A second unbind throws, because the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
