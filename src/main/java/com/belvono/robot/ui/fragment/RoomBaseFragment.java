/*
 * Abstract base for fragments that must toggle an edit state.
 */
package com.belvono.robot.ui.fragment;

import com.belvono.robot.base.BaseFragment;

public abstract class RoomBaseFragment extends BaseFragment {
    public abstract void setEditState(boolean isEditState);
}
