/*
 * Loads bus routes between two city ids through AbsGateway and shows them in a ListView with a
 * ShowResultAdapter. An empty-state image appears when the result is empty, and a no-network image
 * when offline. The activity must hand over the ListView and loading view before httpRequest,
 * because the response callback uses both. The sort methods reorder the shared mData list by
 * departure time, fare or driver presence, then refresh the adapter.
 */
package cn.melrarix.mc.ui.EmptyResultShow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.adapter.ShowResultAdapter;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResultPressenter implements AdapterView.OnItemClickListener {

    /**
     * Replaced by each response's list; the sorts reorder it in place.
     */
    private List<ResultShow> mData;
    ShowResultAdapter adapter;
    ListView listResult;
    ImageView ivEmpty;
    private View animatorLoading;
    Context cxt;
    ResultModel model;

    protected ResultPressenter(Context cxt, ResultModel model) {
        this.cxt = cxt;
        this.model = model;
        mData = new ArrayList<>();
    }

    protected void setLoadingView(View animatorLoading) {
        this.animatorLoading = animatorLoading;
    }
    protected void setOnItemClickListener(ListView lv){
        this.listResult = lv;
        listResult.setOnItemClickListener(this);
    }

    protected void sortTimeList(){
        mData = sortTimeList(mData);
        // The adapter is null until the first response arrives, so sorting before then only
        // reorders mData.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    protected void sortFareList(){
        mData = sortFareList(mData);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    protected void sortDriveList(){
        mData = sortDriveList(mData);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also remembers iv so a later empty response can show it. Returns false and shows the
     * no-network image when offline, or true and hides it when online.
     */
    protected boolean isNetwork(ImageView iv){
        this.ivEmpty = iv;
        if(!SystemInfo.isNetworkConnected(cxt)){
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.ic_default_no_network);
        }else{
            iv.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    protected void httpRequest(String startCityId,String arriveCityId){
        AbsGateway.getInstance().findBusPath(cxt,startCityId,arriveCityId, new callbackRequest());
    }

    protected class callbackRequest extends ResultCallback<Result<List<ResultShow>>> {

        @Override
        public void onFinish() {
            // Hides the loading view once the request ends, whatever the outcome.
            if (animatorLoading != null){
                animatorLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(Result<List<ResultShow>> response) {
            mData =  response.getResult();

            // The empty image can be shown only if isNetwork was called earlier to set ivEmpty.
            if(ListUtils.isEmpty(mData) && ivEmpty != null){
                ivEmpty.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is built for each response around the new list.
            adapter = new ShowResultAdapter(cxt,R.layout.item_result_show,mData);
            listResult.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private List<ResultShow> sortFareList(List<ResultShow> mList) {

         Collections.sort(mList,  new Comparator<ResultShow>(){
             @Override
             public int compare(ResultShow object1, ResultShow object2) {
                 // Ascending fare: with fares 30.0 and 12.5, compare returns 1, so 12.5 comes
                 // first.
                 return object1.getFare() > object2.getFare() ? 1: object1.getFare() == object2.getFare()? 0:-1;
             }
         });
        return mList;
    }

    private List<ResultShow> sortTimeList(List<ResultShow> mList) {

        Collections.sort(mList,  new Comparator<ResultShow>(){
            @Override
            public int compare(ResultShow object1, ResultShow object2) {
                // Plain string order, so times sort chronologically only when written in one fixed
                // format, e.g. "08:15" before "14:40".
                return object1.getSend_time().compareTo(object2.getSend_time());
            }
        });
        return mList;
    }

    // Routes that have a driver come first
    private List<ResultShow> sortDriveList(List<ResultShow> mList) {

        Collections.sort(mList,  new Comparator<ResultShow>(){
            @Override
            public int compare(ResultShow object1, ResultShow object2) {
                // Routes with a positive driver id go before those with 0: compare(5, 0) is -1 and
                // compare(0, 5) is 1. Pairs on the same side return 0, and because
                // Collections.sort is stable they keep their previous order.
                return object1.getDriver_id() > 0 && object2.getDriver_id() == 0 ? -1: (object1.getDriver_id() > 0) == (object2.getDriver_id() > 0)? 0:1;
            }
        });
        return mList;
    }
}
