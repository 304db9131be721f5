/*
 * Lists MineBean entries in item_mine rows, each showing the bean's name as text and using its id
 * as the icon's background resource. Taps on rl_item go to the child click listener.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.MineBean;

public class MineAdapter extends BGARecyclerViewAdapter<MineBean> {
    public MineAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_mine);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.rl_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, MineBean mineBean) {
        bgaViewHolderHelper.setText(R.id.name, mineBean.name);
        // id must be a drawable or color resource id, because it is passed straight to
        // setBackgroundRes.
        bgaViewHolderHelper.setBackgroundRes(R.id.icon, mineBean.id);
    }
}
