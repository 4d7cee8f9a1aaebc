/*
 * Runtime-retained Dagger qualifier that tells apart bindings of the same type marked AppUrl.
 */
package com.belvono.robot.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppUrl
