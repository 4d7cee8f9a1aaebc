/*
 * Supplies a SetPasswordActivity with its presenter. injectMembers takes a presenter from the
 * provider and passes it to the base class's injector, which assigns mPresenter.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.SetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordActivity_MembersInjector
        implements MembersInjector<SetPasswordActivity> {
    private final Provider<SetPasswordPresenter> mPresenterProvider;

    public SetPasswordActivity_MembersInjector(
            Provider<SetPasswordPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that wraps the given provider; it is the same as calling the constructor.
     */
    public static MembersInjector<SetPasswordActivity> create(
            Provider<SetPasswordPresenter> mPresenterProvider) {
        return new SetPasswordActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SetPasswordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
