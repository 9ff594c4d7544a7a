// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), which no registry here serves:
// a vertical layout around one content child from XML, with a header above it and a footer below it.
// Pulling down at the top of the content (or autoRefresh()) refreshes; pulling up at its end, the
// content scrolling to its end, or autoLoadMore() loads more. The listeners are called for both; the
// finish methods end them after their delay. "No more data" stops loading more until a refresh ends.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Header, content and footer sit here as stacked LinearLayout children, so pulling makes the
 * header or footer taller and the content shorter; SmartRefreshLayout instead moves the content
 * along with the pull.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private View mScrollTarget;
    private int mHeaderHeight;
    private int mFooterHeight;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    private boolean mDragging;

    private final Runnable mFinishRefresh = () -> {
        // When a refresh or load ends, its part is hidden at once; SmartRefreshLayout first shows
        // a finished state with its own animation, and this enum has no such state.
        if (mState == RefreshState.Refreshing) setState(RefreshState.None);
        setNoMoreData(false);
    };
    private final Runnable mFinishLoadMore = () -> {
        if (mState == RefreshState.Loading) setState(RefreshState.None);
    };
    private int mLastScrollY;
    /** A plain ScrollView content is followed through the window's scroll events. */
    private final ViewTreeObserver.OnScrollChangedListener mWindowScrollListener = () -> {
        if (mScrollTarget instanceof ScrollView) {
            int y = mScrollTarget.getScrollY();
            if (y > mLastScrollY) onContentScrolled();
            mLastScrollY = y;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
        getViewTreeObserver().addOnScrollChangedListener(mWindowScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mWindowScrollListener);
        super.onDetachedFromWindow();
    }

    /** Takes the first child as content and puts the header above it and the footer below it. */
    private void setUpParts() {
        if (mHeader != null || getChildCount() == 0) return;
        // The first child is always taken as the content, and the header and footer are always
        // built here; SmartRefreshLayout also accepts a header or footer given as an XML child.
        mContent = getChildAt(0);
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        mContent.setLayoutParams(lp);

        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        mHeader.getView().setVisibility(GONE);
        mFooter.getView().setVisibility(GONE);
        addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));

        mScrollTarget = findScrollTarget(mContent);
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) onContentScrolled();
                }
            });
        } else if (mScrollTarget instanceof NestedScrollView) {
            ((NestedScrollView) mScrollTarget).setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                        if (y > oldY) onContentScrolled();
                    });
        }
    }

    /** The first scrolling view in the content (breadth first), or the content itself. */
    private static View findScrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof NestedScrollView || v instanceof ScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        return content;
    }

    // ---- listeners and switches ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
            updateFooter();
        }
        return this;
    }

    /** Load more is on once a load-more listener is set, unless switched by this method. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        updateFooter();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        if (mHeader != null) setPartHeight(mHeader.getView(), mHeaderHeight);
        return this;
    }

    // ---- state ----

    /** True after finishLoadMoreWithNoMoreData() until a refresh finishes. */
    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        updateFooter();
    }

    /** Starts a refresh as if pulled down: shows the header and calls the refresh listener. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) return false;
        setUpParts();
        mHandler.removeCallbacks(mFinishRefresh);
        // The header appears at full height at once, without SmartRefreshLayout's animated
        // pull-down.
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(500);
        }
        return true;
    }

    /** Starts loading more as if pulled up: shows the footer and calls the load-more listener. */
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) return false;
        setUpParts();
        mHandler.removeCallbacks(mFinishLoadMore);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(500);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.removeCallbacks(mFinishRefresh);
        mHandler.postDelayed(mFinishRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        mHandler.removeCallbacks(mFinishLoadMore);
        mHandler.postDelayed(mFinishLoadMore, Math.max(0, delayed));
        return this;
    }

    /** Ends loading now and stops further loading until a refresh finishes. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mHandler.removeCallbacks(mFinishLoadMore);
        if (mState == RefreshState.Loading) setState(RefreshState.None);
        setNoMoreData(true);
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
            boolean show = state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh
                    || state == RefreshState.ReleaseToRefresh;
            mHeader.getView().setVisibility(show ? VISIBLE : GONE);
            if (state == RefreshState.Refreshing || state == RefreshState.None) setPartHeight(mHeader.getView(), mHeaderHeight);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
            if (state == RefreshState.Loading || state == RefreshState.None) setPartHeight(mFooter.getView(), mFooterHeight);
        }
        updateFooter();
    }

    private void updateFooter() {
        if (mFooter == null) return;
        boolean show = mState == RefreshState.Loading || mState == RefreshState.PullUpToLoad
                || mState == RefreshState.ReleaseToLoad || (mNoMoreData && mEnableLoadMore);
        mFooter.getView().setVisibility(show ? VISIBLE : GONE);
    }

    private static void setPartHeight(View part, int height) {
        ViewGroup.LayoutParams lp = part.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            part.setLayoutParams(lp);
        }
    }

    /** Loads more once the content has been scrolled to its end. */
    private void onContentScrolled() {
        View target = mScrollTarget;
        if (target != null && mState == RefreshState.None && mEnableLoadMore && !mNoMoreData
                && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState == RefreshState.Refreshing || mState == RefreshState.Loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View target = mScrollTarget != null ? mScrollTarget : mContent;
                if (dy > mTouchSlop && !target.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !target.canScrollVertically(1)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                onPull((ev.getY() - mDownY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(RefreshState.None);
                    autoRefresh();
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(RefreshState.None);
                    autoLoadMore();
                } else if (mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
                    setState(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows the finger: the header (distance > 0) or footer (distance < 0) grows with the pull. */
    private void onPull(float distance) {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) return;
        if (distance > 0) {
            RefreshState next = distance >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
            if (next != mState) setState(next);
            setPartHeight(mHeader.getView(), (int) Math.min(distance, mHeaderHeight * 2));
        } else if (distance < 0 && mEnableLoadMore && !mNoMoreData) {
            RefreshState next = -distance >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
            if (next != mState) setState(next);
            setPartHeight(mFooter.getView(), (int) Math.min(-distance, mFooterHeight * 2));
        } else if (mState != RefreshState.None) {
            setState(RefreshState.None);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
