/*
 * Sets up the suggestion list and holds the input-tip logic for the search screen. It configures
 * the RecyclerView, sends async queries for the typed text and a city, and narrows the returned
 * tips. The activity drives it in order: requestInputTipsAsync answers through the listener, and
 * that result passes through filterDataTip into setAdapter. setAdapter creates one adapter lazily
 * and then refreshes it in place.
 */
package cn.melrarix.mc.ui.map;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.utils.ListUtils;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class SearchMapPresenter {

    Context mContext;
    MapSearchAdapter adapter;

    public SearchMapPresenter(Context mContext) {
        this.mContext = mContext;
    }

    protected void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The first call creates and attaches the adapter with the given listener. Later calls reuse
     * it and ignore the listener argument.
     */
    protected void setAdapter(RecyclerView mRecyclerView, List<Tip> mData, MapCallbackListener listener) {
        if (adapter == null) {
            adapter = new MapSearchAdapter(mContext, mData, listener);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(mData);
        }
    }

    /**
     * Keeps only tips that have a non-empty district and a point, then applies the city filter.
     * The list is made visible whenever results arrive; nothing here hides it.
     */
    protected List<Tip> filterDataTip(RecyclerView mRecyclerView, List<Tip> data, String city) {
        List<Tip> mData = new ArrayList<>();
        if (!ListUtils.isEmpty(data)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            for (Tip tip : data) {
                if (!TextUtils.isEmpty(tip.getDistrict()) &&
                        tip.getPoint() != null) {
                    mData.add(tip);
                }
            }
        }
        return filterTip(mData, city);
    }

    /**
     * Prefers tips whose district contains the city and falls back to the whole input when none
     * match. For example, with districts "North City East" and "South Town", city "North City"
     * keeps only the first, while city "Lake" returns both. An empty city matches every district.
     */
    private List<Tip> filterTip(List<Tip> data, String city) {
        List<Tip> mData = new ArrayList<>();
        for (Tip tip : data) {
            if (tip != null) {
                // getDistrict is safe here because filterDataTip already dropped tips with an
                // empty district.
                if (tip.getDistrict().contains(city)) {
                    mData.add(tip);
                }
            }
        }
        return !ListUtils.isEmpty(mData) ? mData : data;
    }

    protected void requestInputTipsAsync(String value, String city,
                                         Inputtips.InputtipsListener listener) {
        LogInfo.d("-------------------------value: " + value);
        LogInfo.d("-------------------------city: " + city);
        // The query pairs the typed text with the city. The request runs asynchronously and
        // reports to the given listener.
        Inputtips inputTips = new Inputtips(mContext, new InputtipsQuery(value, city));
        inputTips.setInputtipsListener(listener);
        inputTips.requestInputtipsAsyn();
    }


}
