/*
 * Robolectric tests of the start-up route. Each test sets up the splash screen, taps its skip
 * control, and checks which activity comes next, with and without a stored user. leaveSplash turns
 * the intent the splash started into a running activity. signOut calls UserInfoManager's onDestory
 * after each test.
 */
package com.belvono.robot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.SplashActivity;
import com.belvono.robot.utils.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher opens the login screen for a new user and the home screen for a signed-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static Activity leaveSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping tx_jump makes the splash start its next activity; Robolectric records that
        // intent instead of launching it.
        splash.findViewById(R.id.tx_jump).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric never opens a started activity by itself, so this loads the class named in
        // the intent's component and sets it up with that same intent. That lets the target run
        // its own onCreate checks.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true,
                AppStartTest.class.getClassLoader()).asSubclass(Activity.class), next).setup().get();
    }

    @After
    public void signOut() {
        // Runs after each test, so the user stored in storedUserReachesHome is cleared before the
        // next test runs.
        UserInfoManager.getInstance().onDestory();
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        assertEquals(LoginActivity.class, leaveSplash().getClass());
    }

    @Test
    public void storedUserReachesHome() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("7");
        // Stores the user before leaveSplash so the splash finds a signed-in user.
        UserInfoManager.getInstance().setUserInfo(user);
        assertEquals(HomeActivity.class, leaveSplash().getClass());
    }
}
