/*
 * Paged list of exchange records with a loading footer row added while the server total curTotal
 * exceeds the records held. Binding the footer calls loadMoreData, which marks a request as
 * pending, increments curPage and asks the listener for that page. When the page arrives, setViews
 * swaps in the new list and clears isLoading, so the next time the footer is bound another page
 * can be requested.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import java.util.ArrayList;
import java.util.List;

public class WifRecordAdapter extends RecyclerView.Adapter<WifRecordAdapter.RecordHolderView>{
    Context mContext;

    /**
     * -2 keeps the footer apart from the default view type returned by super for ordinary rows.
     */
    private int TYPE_FOOTER = -2;
    int curTotal;
    int curPage=0,size=0;
    /**
     * Blocks further page requests until setViews is called with the result.
     */
    boolean isLoading;      //上一页请求尚未返回
    WifiFunctionListener listener;       //首界面函数体
    List<WifiChangeRecord> mData=new ArrayList<>();

    public WifRecordAdapter(Context cxt,List<WifiChangeRecord> mData,WifiFunctionListener listener,int curTotal){
        LogInfo.d("---------------------------mData.size()： "+mData.size());
        mContext = cxt;
        this.listener=listener;
        this.mData = mData;
        this.curTotal=curTotal;
        curPage=0;
        size=this.mData.size();
    }

    public void setViews(List<WifiChangeRecord> mData){
        this.mData=mData;
        size=this.mData.size();
        isLoading=false;
    }

    @Override
    public RecordHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        LogInfo.d("-------------------------viewType: "+viewType);

        if (TYPE_FOOTER == viewType) {
            return new RecordHolderView(LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_load_more,parent,false),true);
        }
        return new RecordHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_record_flow,parent,false),false);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position is one past the last record and exists only when getItemCount has
        // added the extra row.
        if (position == mData.size()) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecordHolderView holder, int i) {
        /** 是否滑动到底部 */
        if (getItemViewType(i)==TYPE_FOOTER){
            // Once the loaded count reaches curTotal no more pages are requested.
            if (curTotal>size){
                loadMoreData();
            }
        }else {
            WifiChangeRecord bean = mData.get(i);
            holder.tvTime.setText(bean.getTime());
            holder.tvShow.setText(bean.getFlowDescrption());
            // Money takes precedence: a nonzero money shows "-money" and returns. Otherwise a
            // nonzero integration shows as "-" plus the value and the integral label, and if
            // neither applies the row shows the present text. A value that is not numeric makes
            // the parse throw.
            if (!TextUtils.isEmpty(bean.getMoney())){
                double money=Double.parseDouble(bean.getMoney());
                if (money!=0){
                    holder.tvStatement.setText("-"+money);
                    return;
                }
            }
            if (!TextUtils.isEmpty(bean.getIntegration())){
                long integration=Long.parseLong(bean.getIntegration());
                if (integration!=0){
                    holder.tvStatement.setText("-"+integration+mContext.getString(R.string.title_intergal));
                    return;
                }
            }
            holder.tvStatement.setText(mContext.getString(R.string.present));
        }
    }

    @Override
    public int getItemCount() {
        // size is refreshed on every count so it always matches the current list.
        size=mData.size();
        LogInfo.d("-------------------------------size: "+size);
        LogInfo.d("-------------------------------curTotal: "+curTotal);
        // With curTotal 25 and 10 records held, this returns 11 rows, the eleventh being the
        // footer.
        return curTotal<=size? size:size+1;
    }

    private void loadMoreData(){
        LogInfo.d("------------------------------loadMoreData");
        // A page is requested only with more than one record loaded and no request pending.
        if (mData!=null&&mData.size()>1&&!isLoading) {
            if (listener!=null){
                isLoading=true;
                // curPage starts at 0, so the first load-more asks for page 1.
                curPage++;
                listener.scrollToBottom(curPage);
            }
        }
    }

    class RecordHolderView extends RecyclerView.ViewHolder {
        TextView tvShow,tvTime,tvStatement;

        public RecordHolderView(View itemView,boolean isFooterView) {
            super(itemView);
            // A footer holder leaves its text views null; only record rows are bound to them.
            if (!isFooterView) {
                tvShow = (TextView) itemView.findViewById(R.id.tv_wifi_exchange_flow);
                tvTime = (TextView) itemView.findViewById(R.id.tv_wifi_exchange_time);
                tvStatement = (TextView) itemView.findViewById(R.id.tv_wifi_exchange_statement);
            }
        }
    }
}
