/*
 * Process-wide event bus. The serialized PublishProcessor lets any thread post, and subscribers
 * receive only events of the requested type that are posted after they subscribe.
 */
package com.belvono.robot.base

import com.belvono.robot.utils.rxSchedulerHelper
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

object RxBus {
    val bus: FlowableProcessor<Any>

    init {
        bus = PublishProcessor.create<Any>().toSerialized()
    }

    fun post(o: Any) {
        bus.onNext(o)
    }

    fun <T> toFlowable(eventType: Class<T>): Flowable<T> {
        return bus.ofType(eventType)
    }

    /**
     * The caller owns the returned Disposable and must dispose it to stop receiving events.
     */
    fun <T> toDefaultFlowable(eventType: Class<T>, act: Consumer<T>): Disposable {
        return bus.ofType(eventType)
            .compose(rxSchedulerHelper<T>())
            .subscribe(act)
    }
}
