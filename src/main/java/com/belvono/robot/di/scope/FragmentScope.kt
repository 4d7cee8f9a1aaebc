/*
 * Runtime-retained scope: a binding marked with it is created once per FragmentComponent instance.
 */
package com.belvono.robot.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
