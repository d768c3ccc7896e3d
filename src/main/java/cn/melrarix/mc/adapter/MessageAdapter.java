/*
 * Binds MessageCon conversation entries into QuickAdapter rows, showing an unread badge, title,
 * content, a time formatted without the year and a round avatar. Row taps are handed to an
 * OnItemMessageListener registered through setOnItemclickInstance.
 */
package cn.melrarix.mc.adapter;

import android.content.Context;
import android.view.View;

import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.MessageCon;
import cn.melrarix.mc.framework.adapter.BaseAdapterHelper;
import cn.melrarix.mc.framework.adapter.QuickAdapter;
import cn.melrarix.mc.utils.TimeCalculate;

import java.util.List;

public class MessageAdapter extends QuickAdapter<MessageCon> {
    Context mContext;

    public MessageAdapter(Context context, int layoutResId, List<MessageCon> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MessageCon item) {
        // The badge is shown only for a count above zero, for example 3 shows "3", while 0 or less
        // hides it, so no row keeps a badge from an earlier bind.
        if(item.getUnReadMessage()>0){
            helper.setText(R.id.tv_message_number,""+item.getUnReadMessage()).setVisible(R.id.tv_message_number, true);
        } else {
            helper.setVisible(R.id.tv_message_number, false);
        }
        helper.setText(R.id.tv_message_center_title, item.getName());
        helper.setText(R.id.tv_message_center_content, item.getContent());
        helper.setText(R.id.tv_message_center_time, TimeCalculate.getFormatTimeNotYear(item.getTime()));
        helper.setImageRoundResource(R.id.iv_message_center_pictrue, item.getAvatar());

        // The listener field is read at click time, so a listener registered after binding still
        // receives taps, and taps are ignored while none is set.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到聊天页面
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Stays null until setOnItemclickInstance is called.
     */
    OnItemMessageListener listener;

    public void setOnItemclickInstance(OnItemMessageListener listener) {
        this.listener = listener;
    }

    /**
     * 跳转接口
     */
    public interface OnItemMessageListener {
        void onItemClick(MessageCon data);
    }
}
