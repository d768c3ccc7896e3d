/*
 * Lists the tasks that award points, one row per IntegrationItems entry, each with a round icon, a
 * name, award text and an action button. Binding uses click_status to decide whether the button is
 * active. A click on an active button goes either to one of the IntegrationListener callbacks,
 * picked by app_function, or to loadWeb, as url_type decides. Every row shares the listener and
 * item list given to the constructor.
 */
package cn.melrarix.mc.ui.Fragment.person.integration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.ui.Fragment.person.integration.IntegrationConfigProtocol;
import cn.melrarix.mc.ui.Fragment.person.integration.IntegrationListener;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationItems;

import java.util.List;

public class IntegrationAdapter extends RecyclerView.Adapter<IntegrationAdapter.IntegrationViewHolder> {

    Context mContext;
    List<IntegrationItems> mData;
    /**
     * Receives every button action and is dereferenced on click, so it must be non-null whenever
     * an active row can be tapped.
     */
    IntegrationListener listener;

    public IntegrationAdapter(Context context, List<IntegrationItems> data, IntegrationListener listener) {
        mContext = context;
        mData = data;
        this.listener = listener;
    }

    @Override
    public IntegrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegrationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integration_integration, parent, false));
    }

    @Override
    public void onBindViewHolder(IntegrationViewHolder holder, int position) {

        // Every view is set on each bind, in both branches below, because holders are recycled and
        // would otherwise keep the previous row's background or click listener. The award text is
        // the award_flow string resource formatted with integral_num.
        IntegrationItems bean = mData.get(position);
        //头像
        ImageLoaderAbs.getInstance().roundDisplayImage(bean.getIcon_url(), holder.ivPicture, R.drawable.ic_apply_avatar_default);
        //标题
        holder.tvTitle.setText(bean.getItem_name());
        //积分
        holder.tvDesc.setText(mContext.getString(R.string.award_flow,bean.getIntegral_num()));
        //按钮名称
        holder.btCheck.setText(bean.getButton_name());
        //是否可点击
        if (bean.getClick_status() == 1) {
            //设置可点击的背景
            holder.btCheck.setBackgroundResource(R.drawable.bg_bt_select_orange_8px);
            //设置监听
            setCheckListener(bean,holder.btCheck);
        } else {
            // Any click_status other than 1 gets the grey background and has its click listener
            // removed.
            holder.btCheck.setBackgroundResource(R.drawable.bg_round_normal_grey_8px);
            //复用的holder可能带有之前的监听
            holder.btCheck.setOnClickListener(null);
        }
    }

    /**
     * The listener captures the bean, so a click acts on the item bound at that moment. Each
     * rebind of an active row replaces the listener with one for the new bean.
     */
    private void setCheckListener(final IntegrationItems bean, View v) {

        v.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // url_type 1 means a native action chosen by app_function. Any other value,
                // including 0, opens web_url with item_name as its title.
                if (bean.getUrl_type() == 1) {
                    // app_function is a String, so a null value makes this switch throw
                    // NullPointerException. A value that matches no case does nothing on click.
                    switch (bean.getApp_function()) {
                        case IntegrationConfigProtocol.ORDINARY_FUNCTION_SIGN://1.行摇一行
                            listener.signInShared();
                            break;
                        case IntegrationConfigProtocol.ORDINARY_BIND_WX://3.绑定微信
                            listener.bindWeChat();
                            break;
                        case IntegrationConfigProtocol.O_UPD_PERSONAL_INFO://4.修改用户信息
                            listener.modifyUserInfo();
                            break;
                        case IntegrationConfigProtocol.ORDINARY_FUNCTION_SHARE_NEW_USER://5.邀请好友
                            listener.invitationFriends();
                            break;
                    }

                }else{
                    listener.loadWeb(bean.getWeb_url(), bean.getItem_name());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class IntegrationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView tvTitle;
        TextView tvDesc;
        Button btCheck;

        public IntegrationViewHolder(View itemView) {
            super(itemView);

            ivPicture = (ImageView) itemView.findViewById(R.id.iv_in_integration_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.iv_in_integration_title);
            tvDesc = (TextView) itemView.findViewById(R.id.iv_in_integration_desc);
            btCheck = (Button) itemView.findViewById(R.id.bt_in_integration_check);
        }
    }
}
