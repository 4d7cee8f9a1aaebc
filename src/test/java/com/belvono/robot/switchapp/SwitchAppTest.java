/*
 * Base for the switch app's settings and help tests. Before each test it installs the profile
 * routes on SwitchTestBase's server, looks up the account "lin" and stores it as the signed-in
 * user. After each test it destroys the download service, if runDownload started one, and clears
 * the user. screen() opens a screen from a plain intent, and inked() tells whether a rendered
 * manual page shows text.
 */
package com.belvono.robot.switchapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belvono.robot.App;
import com.belvono.robot.SwitchTestBase;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.utils.UserInfoManager;

import hosts.appserver.AppServer;
import hosts.appserver.ProfileRoutes;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * What the switch app's settings and help tests share: the signed-in user "lin" with its profile
 * stored, and the server's feedback path.
 */
abstract class SwitchAppTest extends SwitchTestBase {

    ProfileRoutes feedback;
    AppServer.Account lin;
    private ServiceController<DownloadService> download;

    @Before
    public void storeTheUser() {
        // Tests read feedback.feedbacks to see what reached the server.
        feedback = ProfileRoutes.install(server);
        // "lin" must already exist on the server.
        lin = server.findAccount("lin");
        UserInfo user = new UserInfo();
        user.setUserId(lin.userId);
        user.setAccount("lin");
        UserInfoManager.getInstance().setUserInfo(user);
    }

    @After
    public void forgetTheUser() {
        // download is set only by runDownload, so tests that never download skip this.
        if (download != null) {
            download.destroy();
        }
        UserInfoManager.getInstance().onDestory();
    }

    Activity screen(Class<? extends Activity> type) {
        return open(type, new Intent(App.instance, type));
    }

    /** Runs the download the app asked the system to start. */
    void runDownload() {
        // The next started service is taken as the download's; its class is not checked.
        Intent start = shadowOf(App.instance).getNextStartedService();
        download = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    }

    /** Whether the manual's page at that position, scrolled into sight, shows ink (its text). */
    static boolean inked(RecyclerView pages, int position) {
        pages.scrollToPosition(position);
        // The RecyclerView binds the scrolled-to page only when the looper runs, and until then
        // findViewHolderForAdapterPosition returns null.
        idle();
        ImageView page = (ImageView) pages.findViewHolderForAdapterPosition(position).itemView;
        Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // Every second pixel in each direction is sampled, about a quarter of the page, and a red
        // value below 128 counts as ink, so a blank white page returns false.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }
}
