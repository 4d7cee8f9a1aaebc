/*
 * Application-wide root component built from ApiModule that exports only RetrofitHelper to the
 * components depending on it.
 */
package com.belvono.robot.di.component

import com.belvono.robot.di.module.ApiModule
import com.belvono.robot.network.helper.RetrofitHelper
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    val retrofitHelper: RetrofitHelper
}
