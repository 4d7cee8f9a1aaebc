package com.belvono.robot.base

import android.util.Log
import io.reactivex.subscribers.ResourceSubscriber

/**
 * Subscriber of one server call: each answer goes to onSuccess; a failure is logged here, and
 * subclasses tell their view what it must show.
 */
@Suppress("UNUSED_PARAMETER")
abstract class BaseSubscriber<T>(view: BaseContract.BaseView?) : ResourceSubscriber<T>() {

    abstract fun onSuccess(mData: T)

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        Log.e("BaseSubscriber", "request failed", e)
    }

    override fun onComplete() {}
}
