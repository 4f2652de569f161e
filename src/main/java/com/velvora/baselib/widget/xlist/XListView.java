/*
 * Follows finger drags in onTouchEvent. At the top of the list a drag grows the header's visible
 * height, and at the end it grows the footer's bottom margin. On release it either starts a
 * refresh or load-more through the listener, or springs back. One shared Scroller animates the
 * springback, and scrollingHeader picks which value computeScroll writes. pullRefreshing and
 * pullLoading stay set until the caller calls stopRefresh or stopLoadMore. The footer joins the
 * list only once setAdapter has been called.
 */
package com.velvora.baselib.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.velvora.baselib.IdResourceIds;
import com.velvora.baselib.LayoutResourceIds;
import com.velvora.baselib.StringRes;

/**
 * ListView with pull-down-to-refresh (header) and load-more (footer click, or pulling up at the
 * end of the list).
 */
public class XListView extends ListView {

    /**
     * onRefresh fires on a release past full header height or from startRefresh. onLoadMore fires
     * from startLoadMore, which a footer click or a long enough pull-up triggers.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * Header and footer share these states; setHeaderState and setFooterState turn each one into
     * visibility and hint text.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /** Pull-up distance in px past which releasing loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** Finger movement is divided by this, so the header follows with some resistance. */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Springback time in milliseconds, for header and footer alike.
     */
    private static final int SCROLL_DURATION = 400;

    private IXListViewListener listener;
    /**
     * Starting a new springback replaces any running one. The y value it animates is a height or a
     * margin, not a scroll position.
     */
    private final Scroller scroller = new Scroller(getContext(), new DecelerateInterpolator());
    /** True while the scroller moves the header back, false while it moves the footer. */
    private boolean scrollingHeader;
    /**
     * -1 means no touch is tracked. onTouchEvent seeds it from the next event and resets it on any
     * action other than down or move.
     */
    private float lastY = -1;

    private View headerContainer;
    private View headerContent;
    private View headerArrow;
    private View headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    /** Full height of the header content, in px. */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;

    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // The inflated header sits in a wrapper whose height is the visible part; its content keeps
        // its own height and is revealed from the bottom.
        LinearLayout headerView = new LinearLayout(context);
        headerContainer = inflater.inflate(LayoutResourceIds.xlistview_header, headerView, false);
        // A starting height of 0 hides the header until a pull or startRefresh makes it taller.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        headerContent = headerContainer.findViewById(IdResourceIds.xlistview_header_content);
        headerArrow = headerContainer.findViewById(IdResourceIds.xlistview_header_arrow);
        headerProgress = headerContainer.findViewById(IdResourceIds.xlistview_header_progressbar);
        headerHint = (TextView) headerContainer.findViewById(IdResourceIds.xlistview_header_hint_textview);
        headerTime = (TextView) headerContainer.findViewById(IdResourceIds.xlistview_header_time);
        // This is a pixel height only when the layout sets a fixed one; WRAP_CONTENT or
        // MATCH_PARENT would store a negative constant here.
        headerHeight = headerContent.getLayoutParams().height;
        addHeaderView(headerView);

        // Inflated without a parent, so it joins the list as a footer only in setAdapter.
        footerView = inflater.inflate(LayoutResourceIds.xlistview_footer, null);
        footerContent = footerView.findViewById(IdResourceIds.xlistview_footer_content);
        footerProgress = footerView.findViewById(IdResourceIds.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(IdResourceIds.xlistview_footer_hint_textview);
        // Load-more starts disabled: the footer content is gone and clicks do nothing until
        // setPullLoadEnable(true).
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footer the caller added before the adapter.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the layout space. Dragging is gated on enablePullRefresh, so the header
        // does not grow while disabled.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling clears any pending load, so a load started earlier cannot block the next
            // one.
            pullLoading = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // Clicks go through startLoadMore, which ignores them while a load is running.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerContent.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    /** Shows "last refresh time: " + time under the header hint. */
    public void setRefreshTime(String time) {
        // The prefix comes from a string resource, and time is appended exactly as given.
        headerTime.setText(getContext().getString(StringRes.xlistview_header_last_time) + time);
    }

    /**
     * Starts a refresh as if pulled; the header is shown only when pull refresh is enabled.
     */
    public void startRefresh() {
        // Set even when pull refresh is disabled, so stopRefresh is still needed to clear it.
        pullRefreshing = true;
        if (enablePullRefresh) {
            setHeaderState(STATE_LOADING);
            // Opens the header to full height at once, without animation.
            setHeaderVisibleHeight(headerHeight);
            setSelection(0);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        // Has no effect when no refresh is running.
        if (pullRefreshing) {
            pullRefreshing = false;
            // pullRefreshing is already false here, so the header springs back to 0.
            resetHeaderHeight();
            setHeaderState(STATE_NORMAL);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        // Stops a second start from either a click or a pull-up while a load is running.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        // READY turns the arrow 180 degrees; NORMAL and LOADING turn it back to 0.
        headerArrow.setRotation(state == STATE_READY ? 180 : 0);
        headerHint.setText(state == STATE_READY ? StringRes.xlistview_header_hint_ready
                : state == STATE_LOADING ? StringRes.xlistview_header_hint_loading : StringRes.xlistview_header_hint_normal);
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        // LOADING hides the hint, so its text is left at the normal string.
        footerHint.setText(state == STATE_READY ? StringRes.xlistview_footer_hint_ready : StringRes.xlistview_footer_hint_normal);
    }

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Negative values clamp to 0, so an upward drag can hide the header but not go past
        // hidden.
        lp.height = Math.max(height, 0);
        headerContainer.setLayoutParams(lp);
    }

    private int getFooterMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        // Clamped the same way, so the footer margin never goes below 0.
        lp.bottomMargin = Math.max(margin, 0);
        footerContent.setLayoutParams(lp);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // While refreshing, a header pulled further goes back to its full height, not to 0.
        int finalHeight = pullRefreshing && height > headerHeight ? headerHeight : pullRefreshing ? height : 0;
        // Example with headerHeight 60: while refreshing, 90 animates to 60 and 40 stays put. When
        // not refreshing, 40 animates to 0.
        if (height != finalHeight) {
            scrollingHeader = true;
            // startScroll animates from the current value by a signed delta, and computeScroll
            // applies each step.
            scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
            invalidate();
        }
    }

    private void resetFooterMargin() {
        int margin = getFooterMargin();
        if (margin > 0) {
            scrollingHeader = false;
            // The footer always springs back to margin 0, even while a load is running.
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no down was recorded, this seeds lastY so the first delta is 0 instead of being
        // measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger is moving down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header changes only when the list is at its first row and the header is
                // already open or the drag goes down. An upward drag on an open header shrinks it.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 36px downward move adds 20px of header (36 / 1.8).
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
                    if (!pullRefreshing) {
                        // During a refresh the LOADING display stays while the header is dragged.
                        setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    }
                    // Keeps the list pinned at its first row, so the drag resizes the header
                    // instead of scrolling.
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterMargin() > 0 || deltaY < 0)) {
                    // Subtracting a negative delta grows the margin; a 90px upward move adds 50px.
                    setFooterMargin(getFooterMargin() - (int) (deltaY / OFFSET_RADIO));
                    // Past a 50px margin the hint switches to the ready text.
                    setFooterState(getFooterMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
                }
                break;
            default:
                // Up, cancel and any other action end the drag and settle the header or footer.
                lastY = -1;
                if (getHeaderVisibleHeight() > 0) {
                    // A release past full height starts a refresh, but only when none is already
                    // running.
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs after pullRefreshing is set, so a refresh that just started keeps the
                    // header at full height.
                    resetHeaderHeight();
                } else if (getFooterMargin() > 0) {
                    // At 50px or less the footer springs back without loading.
                    if (getFooterMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        // The list still handles every event, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs. Each frame writes the current value and asks for
        // another draw, until it ends.
        if (scroller.computeScrollOffset()) {
            if (scrollingHeader) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
