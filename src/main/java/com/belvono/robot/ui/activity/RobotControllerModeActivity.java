/*
 * Hosts two control fragments, one for direction control and one for path control, in a single
 * container and switches between them when the mode selector is tapped. Both fragments are added
 * once in initWidget and afterwards only shown or hidden, so each keeps its state across switches.
 * currentFragment tracks which one is visible, and the switch registers the receive listener of
 * the visible fragment only. The current fragment is sent state 1 on start and on a reconnect
 * message, and state 0 when the screen is destroyed.
 */
package com.belvono.robot.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ui.fragment.RobotControllerDirFragment;
import com.belvono.robot.ui.fragment.RobotControllerPathFragment;

public class RobotControllerModeActivity extends BaseActivity {

    private static final String TAG = "ControllerModeActivity";

    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.im_select_mode)
    ImageView im_select_mode;

    @BindView(R.id.rl_select_mode)
    RelativeLayout rl_select_mode;

    @BindView(R.id.fm_content)
    FrameLayout fm_content;

    private FragmentManager fragmentManager;
    private RobotControllerDirFragment dirFragment;
    private RobotControllerPathFragment pathFragment;
    /**
     * Holds dirFragment or pathFragment. onclick and sendState branch on its runtime type.
     */
    private Fragment currentFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contorller_mode_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("控制模式");
        fragmentManager = getSupportFragmentManager();
        dirFragment = new RobotControllerDirFragment();
        pathFragment = new RobotControllerPathFragment();
        // Both fragments go into fm_content in one transaction, with the path fragment hidden, so
        // later switches need only show and hide calls.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fm_content, dirFragment).show(dirFragment);
        transaction.add(R.id.fm_content, pathFragment).hide(pathFragment);
        transaction.commit();
        currentFragment = dirFragment;

        // Deferred with post because commit() is asynchronous, so the fragments are not yet
        // attached when initWidget returns. The block also makes sure the path fragment starts
        // without a listener.
        tx_title.post(new Runnable() {
            @Override
            public void run() {
                if (dirFragment != null) {
                    dirFragment.registerReciveListener();
                }
                if (pathFragment != null) {
                    pathFragment.unRegisterReciveListener();
                }
            }
        });
        // currentFragment is already dirFragment at this point, so state 1 goes to the direction
        // fragment.
        sendState(1);
    }

    @OnClick({R.id.im_back, R.id.rl_select_mode})
    public void onclick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.im_back:
                finish();
                break;
            case R.id.rl_select_mode:
                // Unregisters the outgoing fragment before the swap and registers the incoming one
                // after it. From direction mode, for example, dir unregisters, path is shown, then
                // path registers.
                if (currentFragment instanceof RobotControllerDirFragment) {
                    if (dirFragment != null) {
                        dirFragment.unRegisterReciveListener();
                    }
                    showPathFragment();
                    if (pathFragment != null) {
                        pathFragment.registerReciveListener();
                    }
                } else if (currentFragment instanceof RobotControllerPathFragment) {
                    if (pathFragment != null) {
                        pathFragment.unRegisterReciveListener();
                    }
                    showDirFragment();
                    if (dirFragment != null) {
                        dirFragment.registerReciveListener();
                    }
                }
                break;
        }
    }

    /**
     * Shows one fragment and hides the other in the same transaction. currentFragment is updated
     * at once, even though the commit runs later.
     */
    private void showDirFragment() {
        fragmentManager.beginTransaction().show(dirFragment).hide(pathFragment).commit();
        currentFragment = dirFragment;
    }

    private void showPathFragment() {
        fragmentManager.beginTransaction().show(pathFragment).hide(dirFragment).commit();
        currentFragment = pathFragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // State 0 goes to whichever fragment is current. Then both listeners are removed
        // regardless of which one was registered.
        sendState(0);
        if (dirFragment != null) {
            dirFragment.unRegisterReciveListener();
        }
        if (pathFragment != null) {
            pathFragment.unRegisterReciveListener();
        }
    }

    @Override
    public void onEvent(String message) {
        super.onEvent(message);
        // Putting the constant first means a null message simply does not match. On this message
        // the current fragment is sent state 1 again.
        if ("connectBleSuccessTWO".equals(message)) {
            sendState(1);
        }
    }


    /**
     * Does nothing when currentFragment is null. Otherwise it logs the class name at error level
     * and calls sendStateCommand on the matching fragment type.
     */
    private void sendState(int state) {
        if (currentFragment != null) {
            Log.e(TAG, currentFragment.getClass().getName());
            if (currentFragment instanceof RobotControllerDirFragment) {
                ((RobotControllerDirFragment) currentFragment).sendStateCommand(state);
            } else if (currentFragment instanceof RobotControllerPathFragment) {
                ((RobotControllerPathFragment) currentFragment).sendStateCommand(state);
            }
        }
    }

}
