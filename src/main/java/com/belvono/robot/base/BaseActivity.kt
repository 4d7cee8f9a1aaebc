/*
 * Base activity that pins text scaling, inflates the subclass layout, binds views with ButterKnife
 * and registers with EventBus before running its setup hooks. onCreate calls initInject,
 * initPresenter and initVariables, then adds the activity to App, then calls initWidget and
 * loadDatas. String events posted to EventBus reach onBaseEvent on the main thread and are passed
 * to onEvent. Disposables given to addDisposable stay in one lazily created CompositeDisposable
 * until dispose is called.
 */
package com.belvono.robot.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import butterknife.ButterKnife
import com.hss01248.dialog.StyledDialog
import com.belvono.robot.App
import com.belvono.robot.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity基类
 */
abstract class BaseActivity : RxAppCompatActivity() {
    protected var mContext: Context? = null
    protected var compositeDisposable: CompositeDisposable? = null

    /**
     * 设置layout
     */
    public abstract fun getLayoutId(): Int

    protected open val mBack: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = resources.configuration
        // A fontScale of 1 makes the system font-size setting have no effect on this activity.
        config.fontScale = 1f

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // With fontScale 1, scaledDensity equals density (for example 2.0 and 2.0), so sp units
        // render the same as dp.
        metrics.scaledDensity = config.fontScale * metrics.density

        // densityDpi is taken from the screen's horizontal pixel density, with the fraction
        // dropped.
        config.densityDpi = resources.displayMetrics.xdpi.toInt()
        baseContext.resources.updateConfiguration(config, metrics)

        setContentView(getLayoutId())

        ButterKnife.bind(this)
        // EventBus rejects classes that have no @Subscribe method; onBaseEvent gives every
        // subclass one, so this call succeeds.
        EventBus.getDefault().register(this)

        mContext = this
        // Injection runs first so that the presenter and variables can use injected fields.
        initInject()
        initPresenter()
        initVariables()
        App.instance.addActivity(this)
        initWidget()
        loadDatas()
    }

    /**
     * Super is not called, so none of the activity's view or fragment state is written to
     * outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * 注入（Dagger2）
     */
    open fun initInject() {}

    open fun initPresenter() {}

    /**
     * 初始化变量
     */
    open fun initVariables() {}

    /**
     * 初始化布局相关
     */
    open fun initWidget() {}

    /**
     * 加载数据（设置数据）
     */
    open fun loadData() {}

    /**
     * onCreate calls this hook, which by default forwards to loadData, so a subclass can override
     * either one.
     */
    open fun loadDatas() {
        loadData()
    }

    fun initRecyclerView() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        App.instance.removeActivity(this)
    }


    /**
     * Each view passed in is hidden and takes no layout space; calling with no views does nothing.
     */
    fun gone(vararg views: View) {
        if (views != null && views.isNotEmpty()) {
            for (view in views) {
                view.visibility = View.GONE
            }
        }
    }


    fun visible(vararg views: View) {
        if (views != null && views.isNotEmpty()) {
            for (view in views) {
                view.visibility = View.VISIBLE
            }
        }
    }


    fun inVisible(vararg views: View) {
        if (views != null && views.isNotEmpty()) {
            for (view in views) {
                view.visibility = View.INVISIBLE
            }
        }
    }


    open fun showLoading() {
        // Each call builds a new StyledDialog loading dialog with the wait text.
        StyledDialog.buildLoading(getString(R.string.wait)).show()
    }


    open fun hideLoading() {
        StyledDialog.dismissLoading()
    }

    open fun onEvent(event: String) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseEvent(event: String) {
        onEvent(event)
    }

    /**
     * The container is created on first use and created again after dispose has cleared it.
     */
    protected fun addDisposable(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable!!.add(disposable)
    }

    protected fun dispose() {
        if (compositeDisposable != null) {
            // Disposing cancels every added subscription; setting the field to null lets later
            // addDisposable calls start a new container.
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }
    }
}
