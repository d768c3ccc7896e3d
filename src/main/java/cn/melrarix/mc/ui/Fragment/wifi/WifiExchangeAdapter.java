/*
 * Grid adapter for the flow exchange options. Each cell shows one option's total flow in megabytes
 * and its price with an integration cost. A click hands that cell's WifiStatement to the
 * listener's onClickChange.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.controller.NoDoubleClickListener;
import cn.melrarix.mc.utils.TimeCalculate;

import java.util.ArrayList;
import java.util.List;

public class WifiExchangeAdapter extends RecyclerView.Adapter<WifiExchangeAdapter.ExchangeHolderView> {
    Context mContext;
    List<WifiStatement> mData=new ArrayList<>();
    WifiFunctionListener listener;

    public WifiExchangeAdapter(Context cxt,List<WifiStatement> mData,WifiFunctionListener listener){
        mContext = cxt;
        this.mData = mData;
        this.listener = listener;
    }

    @Override
    public ExchangeHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_exchange_flow,parent,false));
    }

    @Override
    public void onBindViewHolder(ExchangeHolderView holder, int i) {
        WifiStatement bean=mData.get(i);
        // Divides by 1048576 (1024×1024) to show the total in megabytes.
        holder.tvShow.setText(mContext.getString(R.string.qm_flow)+"\n"+(bean.getTotal()/1048576+"M"));      //wifi流量以MB表示
        // The flow_num value is divided by 100f, so 500 prints as 5.0, followed by the integration
        // cost and its label.
        holder.tvMoney.setText(TimeCalculate.getInteger(bean.getFlow_num())/100f+"/"+bean.getIntegration()+mContext.getString(R.string.title_intergal));
        setListener(holder.itemView,bean);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A new listener is set on every bind and captures this position's bean, so a recycled view
     * always reports the item it currently shows.
     */
    private void setListener(View mParent,final WifiStatement bean){
        mParent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener!=null){
                    listener.onClickChange(bean);
                }
            }
        });
    }

    class ExchangeHolderView extends RecyclerView.ViewHolder {
        TextView tvShow,tvMoney;

        public ExchangeHolderView(View mParent) {
            super(mParent);
            tvShow= (TextView) mParent.findViewById(R.id.tv_wifi_show);
            tvMoney= (TextView) mParent.findViewById(R.id.tv_wifi_money_show);
        }
    }
}
