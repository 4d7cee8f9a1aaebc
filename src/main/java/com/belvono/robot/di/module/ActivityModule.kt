/*
 * Supplies the Activity passed at construction to ActivityComponent, kept once per component by
 * ActivityScope.
 */
package com.belvono.robot.di.module

import android.app.Activity
import com.belvono.robot.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: Activity) {

    @Provides
    @ActivityScope
    fun provideActivity(): Activity{
        return this.activity
    }
}
