/*
 * Activity base for screens with a Dagger-injected presenter. It shows both errors and toasts
 * through ToastUtils. getActivityComponent builds a new component from App's mApiComponent and an
 * ActivityModule for this activity on each call.
 */
package com.belvono.robot.base

import com.belvono.robot.App
import com.belvono.robot.di.component.ActivityComponent
import com.belvono.robot.di.component.DaggerActivityComponent
import com.belvono.robot.di.module.ActivityModule
import com.belvono.robot.utils.ToastUtils
import javax.inject.Inject

abstract class BaseInjectActivity<T : BaseContract.BasePresenter<*>> : BaseActivity(), BaseContract.BaseView {

    @Inject
    lateinit var mPresenter: T

    override fun showError(msg: String) {
        ToastUtils.show(msg)
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun complete() {}

    override fun finishRefresh() {}

    override fun onDestroy() {
        // mPresenter is a lateinit field, so it must have been injected before destruction.
        // removeActivity also runs again in BaseActivity.onDestroy.
        mPresenter.detachView()
        App.instance.removeActivity(this)
        super.onDestroy()
    }

    protected fun getActivityModule(): ActivityModule {
        return ActivityModule(this)
    }

    fun getActivityComponent(): ActivityComponent {
        return DaggerActivityComponent
            .builder()
            .apiComponent(App.instance.mApiComponent)
            .activityModule(getActivityModule())
            .build()
    }
}
