/*
 * Provides the fragment's host Activity to FragmentComponent; the fragment must be attached when
 * it is first asked for, or the non-null assertion throws.
 */
package com.belvono.robot.di.module

import android.app.Activity
import android.support.v4.app.Fragment
import com.belvono.robot.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(val fragment: Fragment) {
    @Provides
    @FragmentScope
    fun provideActivity(): Activity{
        return fragment.activity!!
    }
}
