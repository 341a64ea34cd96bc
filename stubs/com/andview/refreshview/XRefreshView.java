// Stand-in for the XRefreshView library (not served by any registry): a layout around one list
// or grid. Pulling down while the list is at its top calls the listener's onRefresh(); the list
// reaching its last item calls onLoadMore(false); each only while enabled and not already
// running. stopRefresh() and stopLoadMore() end a refresh and a load.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final float PULL_DISTANCE = 100;

    private XRefreshViewListener listener;
    private AbsListView list;
    private boolean refreshEnabled, loadEnabled, refreshing, loading;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) { refreshEnabled = enable; }
    public void setPullLoadEnable(boolean enable) { loadEnabled = enable; }
    public void setXRefreshViewListener(XRefreshViewListener listener) { this.listener = listener; }
    public void stopRefresh() { refreshing = false; }
    public void stopLoadMore() { loading = false; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = (AbsListView) getChildAt(0);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && loadEnabled && !loading && listener != null) {
                    loading = true;
                    listener.onLoadMore(false);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > PULL_DISTANCE
                && !list.canScrollVertically(-1) && refreshEnabled && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
