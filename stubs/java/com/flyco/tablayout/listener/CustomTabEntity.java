/*
 * Stand-in for FlycoTabLayout's tab entry type, which no registry serves: what one tab of CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
