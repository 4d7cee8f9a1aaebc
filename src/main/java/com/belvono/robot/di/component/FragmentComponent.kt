/*
 * Fragment-scoped component that gets the host Activity from FragmentModule and can reach
 * ApiComponent's RetrofitHelper.
 */
package com.belvono.robot.di.component

import android.app.Activity
import com.belvono.robot.di.module.FragmentModule
import com.belvono.robot.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [FragmentModule::class], dependencies = [ApiComponent::class])
interface FragmentComponent {
    val activity: Activity
}
