/*
 * Stand-in for the DiscreteScrollView library (com.yarolegovich.discretescrollview), which no registry serves: a
 * horizontal RecyclerView whose items snap to its centre. It pads itself so that the first and last items can be
 * centred too, keeps the centred item as the current one and reports scroll starts, progress, ends and changes of
 * the current item. It reads no custom XML attributes.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager lm, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(lm, velocityX, velocityY);
            if (slideOnFling || target == NO_POSITION || current == NO_POSITION) {
                return target;
            }
            return Math.max(current - 1, Math.min(current + 1, target));
        }

        @Override
        protected SmoothScroller createScroller(LayoutManager lm) {
            return new Scroller();
        }
    };
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollListeners = new ArrayList<>();
    private boolean slideOnFling;
    private int transitionTimeMillis = 150;
    private int current = NO_POSITION;
    private boolean scrolling;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is fixed to horizontal here, unlike the library's view, which can also
        // scroll vertically through its orientation setting.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    /** With false a fling moves at most one item; with true it may pass several. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /** How long a scroll by one item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        Scroller scroller = new Scroller();
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child != null) {
            int pad = Math.max(0, (getWidth() - layoutManager.getDecoratedMeasuredWidth(child)) / 2);
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                // Lays out again at once with the current item (at first the first one shown) in the centre.
                int centred = current != NO_POSITION ? current : layoutManager.findFirstVisibleItemPosition();
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                layoutManager.scrollToPositionWithOffset(centred, 0);
                super.onLayout(changed, l, t, r, b);
            }
        }
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrent();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                for (ScrollStateChangeListener listener : scrollListeners) {
                    listener.onScrollStart(findViewHolderForAdapterPosition(current), current);
                }
            }
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
            if (distance[0] > 1 && canScrollHorizontally(1) || distance[0] < -1 && canScrollHorizontally(-1)) {
                // The snap helper is about to scroll the nearest item into the centre; the scroll ends after that.
                return;
            }
        }
        scrolling = false;
        int previous = current;
        current = snapView != null ? getChildAdapterPosition(snapView) : current;
        for (ScrollStateChangeListener listener : scrollListeners) {
            listener.onScrollEnd(findViewHolderForAdapterPosition(current), current);
        }
        if (current != previous) {
            notifyItemChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View view = layoutManager.findViewByPosition(current);
        if (view == null || view.getWidth() == 0 || scrollListeners.isEmpty()) {
            return;
        }
        // Signed share of the way from the current item to its neighbour: negative towards the next item.
        float centre = (layoutManager.getDecoratedLeft(view) + layoutManager.getDecoratedRight(view)) / 2f;
        float position = (centre - getWidth() / 2f) / layoutManager.getDecoratedMeasuredWidth(view);
        position = Math.max(-1f, Math.min(1f, position));
        int next = position < 0 ? current + 1 : position > 0 ? current - 1 : current;
        next = Math.max(0, Math.min(layoutManager.getItemCount() - 1, next));
        for (ScrollStateChangeListener listener : scrollListeners) {
            listener.onScroll(position, current, next, findViewHolderForAdapterPosition(current),
                    findViewHolderForAdapterPosition(next));
        }
    }

    private void updateCurrent() {
        View snapView = snapHelper.findSnapView(layoutManager);
        int position = snapView != null ? getChildAdapterPosition(snapView) : NO_POSITION;
        if (position != current) {
            current = position;
            if (current != NO_POSITION) {
                notifyItemChanged();
            }
        }
    }

    private void notifyItemChanged() {
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(findViewHolderForAdapterPosition(current), current);
        }
    }

    /** Centres its target and takes the transition time per item width scrolled. */
    private class Scroller extends LinearSmoothScroller {
        Scroller() {
            super(getContext());
        }

        @Override
        protected void onTargetFound(View targetView, State state, Action action) {
            int dx = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)[0];
            action.update(dx, 0, calculateTimeForScrolling(Math.abs(dx)), new DecelerateInterpolator());
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            View child = getChildAt(0);
            int itemWidth = child != null ? layoutManager.getDecoratedMeasuredWidth(child) : getWidth();
            return itemWidth > 0 ? Math.max(1, transitionTimeMillis * dx / itemWidth) : transitionTimeMillis;
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }
}
