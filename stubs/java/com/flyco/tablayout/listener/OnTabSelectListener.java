/*
 * Stand-in for FlycoTabLayout's tab listener, which no registry serves: told when a tab is clicked.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the selected one was clicked and is now selected. */
    void onTabSelect(int position);

    /** The already selected tab was clicked again. */
    void onTabReselect(int position);
}
