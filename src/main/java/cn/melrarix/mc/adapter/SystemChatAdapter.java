/*
 * Binds each Message of the system message list to its row: the time formatted without the year,
 * the title and the content, through QuickAdapter's convert hook.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.framework.adapter.BaseAdapterHelper;
import cn.melrarix.mc.framework.adapter.QuickAdapter;
import cn.melrarix.mc.utils.TimeCalculate;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemChatAdapter extends QuickAdapter<Message> {

    public SystemChatAdapter(Context context, int layoutResId, List<Message> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {
        // convert runs for each row the adapter binds, so all three fields are set on every bind.
        helper.setText(R.id.tv_system_chat_time, TimeCalculate.getFormatTimeNotYear(item.getTime()));
        helper.setText(R.id.tv_system_chat_title, item.getTitle());
        helper.setText(R.id.tv_system_chat_content, item.getContent());
    }
}
