/*
 * Shows a list of Message entities as RecyclerView rows. onCreateViewHolder inflates one row
 * layout per holder, and MessageHolderView looks up the row's three child views once.
 * onBindViewHolder then fills those views from the list entry at the bound position. The list is
 * kept by reference, so the row count follows whatever the passed list holds.
 */
package cn.melrarix.mc.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolderView> {

    Context mContext;
    List<Message> mData;

    public MessageAdapter(Context cxt, List< Message> mData){
        mContext = cxt;
        this.mData = mData;
    }

    @Override
    public MessageHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the row's layout params.
        return new MessageHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolderView holder, int position) {
        Message message = mData.get(position);
        // Every row gets the same avatar drawable, whatever the message.
        holder.ivAvatar.setImageResource(R.drawable.ic_message_avatar);
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
    }

    @Override
    public int getItemCount() {
        // Must match the list the rows are bound from, or onBindViewHolder's get(position) can go
        // out of range.
        return mData.size();
    }



    class MessageHolderView extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView  tvTitle;
        TextView  tvContent;

        public MessageHolderView(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the holder is rebound.
            ivAvatar  = (ImageView) itemView.findViewById(R.id.iv_message_avatar);
            tvTitle   = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_content);
        }
    }
}
