/*
 * Shows the splash screen briefly and then routes the user. A two-tick interval completes about
 * one second after subscribing and then calls launchMain. The skip button disposes that
 * subscription and calls launchMain at once. launchMain opens HomeActivity when a stored user has
 * a non-empty id, and LoginActivity otherwise, then finishes this screen.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.UserInfoManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tx_jump)
    RelativeLayout tx_jump;

    @Override
    public void initWidget() {
        super.initWidget();
        timeTask();
        tx_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription is disposed before launching so that the timer's onComplete
                // cannot start a second screen.
                cancelTask();
                launchMain();
            }
        });
    }

    private void cancelTask() {
        dispose();
    }

    public void timeTask() {
        // interval(0, 1s) emits 0 immediately and 1 after one second, and take(2) completes on
        // that second item. The map turns 0 and 1 into 2 and 1, but onNext ignores them.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).take(2).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return (2 - aLong);
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity's disposable tracking so
                        // that the skip path's dispose() can stop it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        launchMain();
                    }
                });
    }

    private void launchMain() {
        // A missing user object or an empty user id both route to LoginActivity.
        if (UserInfoManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUserId())) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }
}
