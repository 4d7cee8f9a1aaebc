/*
 * Base fragment that keeps one inflated view across view recreations, registers with EventBus from
 * onCreate to onDestroy, and runs a fixed chain of hooks once the view exists. Lazy loading needs
 * two flags: finishCreateView sets mIsPrepared, setUserVisibleHint sets mIsVisible, and
 * lazyLoadData runs only when both are true, after which mIsPrepared is cleared. Whichever of the
 * two arrives second starts the load. String events come to onBaseEvent on the main thread and are
 * passed to onEvent.
 */
package com.belvono.robot.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.hss01248.dialog.StyledDialog
import com.belvono.robot.R
import com.trello.rxlifecycle2.components.support.RxFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : RxFragment() {
    protected var mInflater: LayoutInflater? = null
    protected var mActivity: Activity? = null
    protected var mContext: Context? = null
    protected var mView: View? = null
    protected var mIsVisible: Boolean = false
    protected var mIsPrepared: Boolean = false

    override fun onAttach(context: Context) {
        // mActivity is null when the attached context is not an Activity, but mContext is always
        // stored.
        this.mActivity = if (context is Activity) context else null
        this.mContext = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view was already inflated, for example when a pager rebuilds this fragment's view.
        // It is removed from its old parent because a View can have only one parent.
        if (mView != null) {
            (mView?.parent as? ViewGroup)?.removeView(mView)
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mView = inflater.inflate(getLayoutId(), container, false)
            // This replaces the context stored in onAttach with the host cast to FragmentActivity.
            this.mActivity = getSupportActivity()
            this.mContext = this.mActivity
            mInflater = inflater
        }
        // Binding runs on every return, including reuse of the view, so bound fields point to the
        // current view.
        mView?.let { ButterKnife.bind(this, it) }
        return mView
    }

    open fun initVariables() {

    }

    /**
     * The hooks run in this order on every view creation. finishCreateView comes before initDatas,
     * so a lazy load can start before loadData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInject()
        initPresenter()
        initVariables()
        initWidget()
        initSetListener()
        finishCreateView(savedInstanceState)
        initDatas()
    }

    protected open fun initDatas() {
        loadData()
    }

    protected open fun initSetListener() {}

    protected open fun initRefreshLayout() {}

    protected open fun initRecyclerView() {}

    /**
     * 初始化控件
     */
    open fun initWidget() {}

    /**
     * Example: a pager calls setUserVisibleHint(true) before the view exists, so lazyLoad returns
     * early. When this runs, prepared becomes true and lazyLoadData runs.
     */
    open fun finishCreateView(state: Bundle?) {
        mIsPrepared = true
        lazyLoad()
    }

    /**
     * 懒加载
     */
    protected open fun lazyLoad() {
        if (!mIsPrepared || !mIsVisible) {
            return
        }
        lazyLoadData()
        // After this reset, hiding and showing the page does not load again until a new view
        // creation calls finishCreateView.
        mIsPrepared = false
    }

    override fun onDetach() {
        // Only mActivity is cleared; mContext still holds the context.
        this.mActivity = null
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    protected open fun clearData() {}

    protected open fun initPresenter() {

    }

    protected open fun lazyLoadData() {

    }

    protected open fun loadData() {

    }

    /**
     * 依赖注入
     */
    protected open fun initInject() {}

    protected open fun finishTask() {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The property is read after super has stored the new value, so it matches
        // isVisibleToUser.
        if (userVisibleHint) {
            this.mIsVisible = true
            onVisible()
        } else {
            this.mIsVisible = false
            onInvisible()
        }
    }

    /**
     * 可视
     */
    protected open fun onVisible() {
        lazyLoad()
    }

    /**
     * 不可视
     */
    protected open fun onInvisible() {}


    fun getSupportActivity(): FragmentActivity {
        return super.getActivity() as FragmentActivity
    }

    fun getApplicationContext(): Context? {
        // Returns the application context of mContext. If mContext is null, it returns the host
        // activity's Application, or null when there is no host.
        return if (mContext == null) activity?.application else mContext?.applicationContext
    }

    /**
     * 获取设置的布局
     */
    public abstract fun getLayoutId(): Int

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

    /**
     * 子类实现 eventbus 回调
     */
    open fun onEvent(event: String) {}

    open fun showLoading() {
        StyledDialog.buildLoading(getString(R.string.wait)).show()
    }


    open fun hideLoading() {
        StyledDialog.dismissLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseEvent(event: String) {
        this.onEvent(event)
    }

    /**
     * The page count comes from mTitles, so mTitles and mFragments must be the same length. If
     * mTitles is longer, getItem indexes past the end of mFragments.
     */
    inner class BaseStagesTypeAdapter(fm: FragmentManager, private val mTitles: List<String>, private val mFragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
