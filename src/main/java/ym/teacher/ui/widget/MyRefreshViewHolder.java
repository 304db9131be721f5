/*
 * Gives BGARefreshLayout a pull-to-refresh header made of one centred TextView, whose text the
 * state callbacks change. getRefreshHeaderView builds the view lazily, and every changeTo method
 * writes to mHeaderStatusTv, so they rely on that method having run first.
 */
package ym.teacher.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Pull-to-refresh header of the lists: one line of text that follows the pull state. The footer
 * for loading more is the library's.
 */
public class MyRefreshViewHolder extends BGARefreshViewHolder {

    private TextView mHeaderStatusTv;

    public MyRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            // 15 dp of vertical padding in pixels, e.g. 45 px at density 3.
            int padding = Math.round(15 * mContext.getResources().getDisplayMetrics().density);
            mHeaderStatusTv = new TextView(mContext);
            mHeaderStatusTv.setGravity(Gravity.CENTER);
            mHeaderStatusTv.setPadding(0, padding, 0, padding);
            mRefreshHeaderView = mHeaderStatusTv;
            // Gives the new header its starting text.
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    /**
     * The header does not change with the pull distance.
     */
    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        mHeaderStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText("下拉刷新");
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText("释放更新");
    }

    @Override
    public void changeToRefreshing() {
        mHeaderStatusTv.setText("正在刷新...");
    }

    @Override
    public void onEndRefreshing() {
        // After a refresh the header goes back to its idle text.
        changeToIdle();
    }
}
