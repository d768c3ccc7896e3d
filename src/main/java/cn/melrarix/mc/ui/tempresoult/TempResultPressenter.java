/*
 * Drives the result list for the route screen. It sets up the RecyclerView, checks connectivity,
 * starts the route request and, when the reply arrives on the main thread, puts the returned rows
 * into a new HomeAdapter. The sort methods reorder the current rows in place and refresh the
 * adapter when one exists. The empty-state image is only known after isNetwork runs, and the
 * loading view only after setLoadingView, so the callback null-checks both. initRecyclerView must
 * run before a successful reply, because onResponse sets the adapter on listResult directly.
 */
package cn.melrarix.mc.ui.tempresoult;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  TempResultShowActivity 列表数据UI 处理
 */
public class TempResultPressenter {

    private View animatorLoading;
    HomeAdapter adapter;
    TempResultModel model;
    Context cxt;
    private List<TempResult> mData;
    ImageView ivEmpty;
    RecyclerView listResult;
    /**
     * Text stripped from both city names before they go into the request URL.
     */
    String TOWN;

    protected TempResultPressenter(Context cxt, TempResultModel model) {
        this.cxt = cxt;
        TOWN = cxt.getString(R.string.town);
        this.model = model;
        mData = new ArrayList<>();
    }

    protected void setLoadingView(View animatorLoading) {
        this.animatorLoading = animatorLoading;
    }

    protected void initRecyclerView(RecyclerView listResult) {
        this.listResult = listResult;
        listResult.setHasFixedSize(true);
        listResult.setLayoutManager(new LinearLayoutManager(cxt));
        listResult.addItemDecoration(new ItemDivider(cxt, R.drawable.temp_item_line_shape));
    }


    protected void sortTimeList() {
        // The sort acts on the same list object the adapter holds, so notifyDataSetChanged is
        // enough. Before any reply, the list is the empty one from the constructor and there is no
        // adapter to refresh.
        mData = sortTimeList(mData);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void sortFareList() {
        mData = sortFareList(mData);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void sortDriveList() {
        mData = sortDriveList(mData);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores ivEmpty for later use by the callback. When offline it shows the no-network image and
     * returns false; otherwise it hides the image and returns true.
     */
    protected boolean isNetwork(ImageView ivEmpty) {
        this.ivEmpty = ivEmpty;
        if (!SystemInfo.isNetworkConnected(cxt)) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.ic_default_no_network);
            return false;
        } else {
            ivEmpty.setVisibility(View.GONE);
            return true;
        }
    }

    protected void httpRequest(String startCity, String arriveCity) {
        // replaceAll treats TOWN as a regular expression and removes every match; for example, if
        // TOWN were "X", "AXBX" would become "AB".
        String start = startCity.replaceAll(TOWN, "");
        String arrive = arriveCity.replaceAll(TOWN, "");
        TempHttpClient.getInstance(cxt).findBusPath(start, arrive, new callbackRequest());
    }

    private List<TempResult> sortFareList(List<TempResult> mList) {
        Collections.sort(mList, new Comparator<TempResult>() {
            @Override
            public int compare(TempResult a, TempResult b) {
                // Ascending by the natural order of getPrice; Collections.sort is stable, so rows
                // with equal prices keep their current relative order.
                return a.getPrice().compareTo(b.getPrice());
            }
        });
        return mList;
    }

    private List<TempResult> sortTimeList(List<TempResult> mList) {
        Collections.sort(mList, new Comparator<TempResult>() {

            @Override
            public int compare(TempResult a, TempResult b) {
                // Ascending by the natural order of getDate, with ties kept in their current
                // order.
                return a.getDate().compareTo(b.getDate());
            }
        });
        return mList;
    }

    private List<TempResult> sortDriveList(List<TempResult> mList) {
        Collections.sort(mList, new Comparator<TempResult>() {

            @Override
            public int compare(TempResult a, TempResult b) {
                return 0;
            }
        });
        return mList;
    }


    /**
     * Runs on the main thread because TempHttpClient posts every callback through its main-looper
     * Handler, so these methods can touch views directly.
     */
    protected class callbackRequest extends TempResultCallback<ResultSet<ResultBean>> {

        @Override
        public void onFinish() {
            if (animatorLoading != null) {
                animatorLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(ResultSet<ResultBean> response) {
            ResultBean bean = response.getResult();
            bean.getTitle();
            // mData is replaced by the reply's list, so later sorts reorder the same list the new
            // adapter shows.
            mData = bean.getList();
            // When ListUtils reports the list empty, the empty image is shown, but the adapter is
            // still created and set.
            if (ListUtils.isEmpty(mData)) {
                if (ivEmpty != null) {
                    ivEmpty.setVisibility(View.VISIBLE);
                }
            }
            adapter = new HomeAdapter(cxt, mData);

            listResult.setAdapter(adapter);
        }

        @Override
        public void onError(int code, String message) {
            // Keeps the base behaviour before showing the empty image; onFinish then hides the
            // loading view.
            super.onError(code, message);
            if (ivEmpty != null) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}
