/*
 * Supplies RegisterActivity's presenter. It keeps a Provider of RegiseterPresenter, takes a value
 * from it on each injectMembers call and stores it through
 * BaseInjectActivity_MembersInjector.injectMPresenter. create is a static factory for the same
 * constructor.
 */
package com.belvono.robot.ui.activity;

import com.belvono.robot.base.BaseInjectActivity_MembersInjector;
import com.belvono.robot.mvp.present.RegiseterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegiseterPresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegiseterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegiseterPresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(RegisterActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
