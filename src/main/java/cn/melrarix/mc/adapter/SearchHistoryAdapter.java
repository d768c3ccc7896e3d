/*
 * Lists past QueryHistory searches, each row showing the start city and arrival city joined by a
 * hyphen; for example, start "A" and arrival "B" show "A-B".
 */
package cn.melrarix.mc.adapter;

import android.content.Context;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.framework.adapter.BaseAdapterHelper;
import cn.melrarix.mc.framework.adapter.QuickAdapter;

import java.util.List;

public class SearchHistoryAdapter extends QuickAdapter<QueryHistory> {

    public SearchHistoryAdapter(Context context, int layoutResId, List<QueryHistory> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, QueryHistory item) {
        helper.setText(R.id.tv_item_search_msg_start,item.getStartCity()+"-"+item.getArriveCity());
    }
}
