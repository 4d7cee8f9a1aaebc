/*
 * Keeps a scrolling row of title tabs in step with a ViewPager whose pages are the caller's
 * fragments. setViewPager must come first: it stores the title and divider lists, installs
 * FragmentListAdapter and a page listener, then builds the row. notifyDataSetChanged and
 * setCurrentTab read titles and viewPager, which are null before that call. currentTab is shared
 * by tab clicks, page swipes and rebuilds, and updateTabs colours the tab it names.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * A scrollable row of title tabs over a ViewPager of fragments, with a divider after each tab
 * whose flag is true. The pager's adapter and the tabs read the caller's own lists, so after the
 * caller changes them it calls the pager adapter's and this view's notifyDataSetChanged().
 */
public class MySlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<Boolean> showDividers;
    /**
     * Index among the TextView children only; dividers are not counted, so a child's index is not
     * its tab index.
     */
    private int currentTab;

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // Inside HorizontalScrollView this is FrameLayout.LayoutParams; a WRAP_CONTENT width lets
        // the row grow past the view and scroll.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, ArrayList<String> titles, FragmentActivity fa,
                             ArrayList<Fragment> fragments, ArrayList<Boolean> showDividers) {
        this.viewPager = vp;
        this.titles = titles;
        this.showDividers = showDividers;
        vp.setAdapter(new FragmentListAdapter(fa.getSupportFragmentManager(), fragments));
        // Keeps currentTab following swipes; it does not call setCurrentItem, so selecting a page
        // does not loop back into the pager.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        // 12dp horizontal padding per tab, also reused as each divider's top and bottom margin.
        int padding = DisplayUtil.INSTANCE.dip2px(12);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // showDividers needs an entry for every title index; a shorter list or a null entry
            // throws here.
            if (showDividers.get(i)) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.color.c_9d9d9d);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.INSTANCE.dip2px(1), LayoutParams.MATCH_PARENT);
                params.topMargin = params.bottomMargin = padding;
                tabs.addView(divider, params);
            }
        }
        // Clamps the selection after the list shrinks, without moving the pager: 3 titles and
        // currentTab 4 give min(4, 2) = 2, and no titles give 0.
        currentTab = Math.min(currentTab, Math.max(titles.size() - 1, 0));
        updateTabs();
    }

    /**
     * No bounds check; if the page changes, onPageSelected sets the same index again and
     * recolours.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        viewPager.setCurrentItem(position);
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Counts only TextViews, so dividers are skipped: with children [tab, divider, tab, tab] and
     * currentTab 1, child 2 gets c_5184dd and the other tabs c_999999.
     */
    private void updateTabs() {
        int tab = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View child = tabs.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(tab == currentTab ? R.color.c_5184dd : R.color.c_999999));
                tab++;
            }
        }
    }

    /**
     * Pages are the caller's fragments in list order. A fragment that left the list reports
     * POSITION_NONE, so the pager removes its page; one that moved reports its new index.
     */
    private static class FragmentListAdapter extends PagerAdapter {
        private final FragmentManager fm;
        private final ArrayList<Fragment> fragments;
        private FragmentTransaction transaction;
        private Fragment primary;

        FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // indexOf matches by equals: a fragment moved from index 2 to 0 returns 0, and one no
            // longer in the list returns POSITION_NONE.
            int index = fragments.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);
            if (!fragment.isAdded()) {
                // Adds into the pager's own id, so the ViewPager needs a view id; a fragment that
                // is already added is reused.
                transaction().add(container.getId(), fragment);
            }
            if (fragment != primary) {
                // Off-screen pages start without the hint, so only the shown page loads.
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes rather than detaches, so a page that comes back is added again and builds
            // its view anew.
            transaction().remove((Fragment) object);
        }

        /** The shown page gets the user-visible hint, which starts BaseFragment's lazy load. */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Acts only on a change, and clears the old page's hint before granting the new one.
            if (object != primary) {
                if (primary != null) {
                    primary.setUserVisibleHint(false);
                }
                primary = (Fragment) object;
                primary.setUserVisibleHint(true);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // Commits synchronously so fragment views exist before the pager calls
                // isViewFromObject; allowing state loss keeps it from throwing after the activity
                // has saved its state.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        private FragmentTransaction transaction() {
            if (transaction == null) {
                transaction = fm.beginTransaction();
            }
            return transaction;
        }
    }
}
