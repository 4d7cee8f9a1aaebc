/*
 * Presenter attach/detach contract and the loading, message and completion callbacks that views
 * must provide.
 */
package com.belvono.robot.base

interface BaseContract {

    interface BasePresenter<T> {
        fun attachView(view: T)

        fun detachView()
    }


    interface BaseView {

        fun showLoading()

        fun hideLoading()

        fun showError(msg: String)

        fun showToast(msg: String)

        fun complete()

        fun finishRefresh()
    }
}
