/*
 * Dagger members injector for MatchNetActivity: it keeps a MathNetPresenter provider and, in
 * injectMembers, passes the presenter it supplies to
 * BaseInjectActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.MathNetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchNetActivity_MembersInjector implements MembersInjector<MatchNetActivity> {
    private final Provider<MathNetPresenter> mPresenterProvider;

    public MatchNetActivity_MembersInjector(Provider<MathNetPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MatchNetActivity> create(Provider<MathNetPresenter> mPresenterProvider) {
        return new MatchNetActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MatchNetActivity instance) {
        // get() is called once per injection; whether it returns a new presenter depends on how
        // the provider is scoped.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
