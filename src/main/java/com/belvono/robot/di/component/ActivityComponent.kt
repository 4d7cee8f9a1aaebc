/*
 * Dagger component that injects into each listed screen for the lifetime of one activity. It takes
 * the host Activity from ActivityModule and, through the ApiComponent dependency, only what
 * ApiComponent exposes, here the RetrofitHelper. A screen builds this component and then calls the
 * inject overload for its own class, so a screen without an overload here cannot get field
 * injection.
 */
package com.belvono.robot.di.component

import android.app.Activity
import com.belvono.robot.di.module.ActivityModule
import com.belvono.robot.di.scope.ActivityScope
import com.belvono.robot.ui.activity.AboutActivity
import com.belvono.robot.ui.activity.DeviceInfoActivity
import com.belvono.robot.ui.activity.ForgetActivity
import com.belvono.robot.ui.activity.HeadImageActivity
import com.belvono.robot.ui.activity.HomeActivity
import com.belvono.robot.ui.activity.LoginActivity
import com.belvono.robot.ui.activity.MainActivity
import com.belvono.robot.ui.activity.MatchNetActivity
import com.belvono.robot.ui.activity.RegisterActivity
import com.belvono.robot.ui.activity.RobotCommunityActivity
import com.belvono.robot.ui.activity.RobotControllerPathActivity
import com.belvono.robot.ui.activity.RobotFeedBackActivity
import com.belvono.robot.ui.activity.SetPasswordActivity
import com.belvono.robot.ui.activity.SwitchAppUpdateActivity
import com.belvono.robot.ui.activity.SwitchFeedBackActivity
import com.belvono.robot.ui.activity.SwitchModifyPasswordActivity
import com.belvono.robot.ui.activity.SwitchOtaActivity
import dagger.Component

/**
 * Bindings marked ActivityScope give one instance per built component, so the builder needs both
 * an ActivityModule and an ApiComponent before build.
 */
@ActivityScope
@Component(modules = [ActivityModule::class], dependencies = [ApiComponent::class])
interface ActivityComponent {
    /**
     * Returns the Activity from ActivityModule, the same object for the whole component because
     * its provider is ActivityScope.
     */
    val activity: Activity

    fun inject(activity: HomeActivity)

    fun inject(activity: LoginActivity)

    fun inject(activity: RegisterActivity)

    fun inject(activity: ForgetActivity)

    fun inject(activity: SetPasswordActivity)

    fun inject(activity: HeadImageActivity)

    fun inject(activity: MainActivity)

    fun inject(activity: MatchNetActivity)

    fun inject(activity: RobotCommunityActivity)

    fun inject(activity: DeviceInfoActivity)

    fun inject(activity: AboutActivity)

    fun inject(activity: RobotFeedBackActivity)

    fun inject(activity: RobotControllerPathActivity)

    fun inject(activity: SwitchOtaActivity)

    fun inject(activity: SwitchModifyPasswordActivity)

    fun inject(activity: SwitchAppUpdateActivity)

    fun inject(activity: SwitchFeedBackActivity)
}
