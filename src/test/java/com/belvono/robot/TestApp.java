package com.belvono.robot;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test starts it (robolectric.properties): a fresh EventBus first. Robolectric
 * drops the main looper's messages at the end of a test, and the default EventBus kept across tests
 * would then wait forever for a delivery message that was dropped, delivering no later event posted
 * from another thread.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
