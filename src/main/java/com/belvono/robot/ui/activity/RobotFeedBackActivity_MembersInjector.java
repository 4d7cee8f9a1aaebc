/*
 * Supplies a RobotFeedBackActivity with its presenter. Each injectMembers call takes one presenter
 * from the provider and hands it to the base class's injector, which sets the activity's
 * mPresenter field.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.RobotFeedBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RobotFeedBackActivity_MembersInjector
        implements MembersInjector<RobotFeedBackActivity> {
    private final Provider<RobotFeedBackPresenter> mPresenterProvider;

    public RobotFeedBackActivity_MembersInjector(
            Provider<RobotFeedBackPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RobotFeedBackActivity> create(
            Provider<RobotFeedBackPresenter> mPresenterProvider) {
        return new RobotFeedBackActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RobotFeedBackActivity instance) {
        // get() is called once per injection, so whether activities share a presenter depends on
        // how the provider is scoped.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
