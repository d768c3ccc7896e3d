/*
 * Fetches and lists bus routes between the two cities of a query-history entry passed in the start
 * bundle, with sorting by departure time, fare or whether a driver is assigned. eventBundle must
 * run before initView, which reads queryBean for the title and the request. The request runs only
 * when the network check passes; otherwise the empty image shows a no-network picture and becomes
 * tappable to retry. Results are parsed with Gson into mData, which the sort buttons reorder in
 * place before notifying the adapter.
 */
package cn.melrarix.mc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.adapter.ShowResultAdapter;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.ui.EmptyResultShow.ResultShow;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.utils.ListUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class ResultShowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ShowResultAdapter adapter;
    private List<ResultShow> mData;
    private RadioButton filtrateTime, filtratePrice, filtrateArrive;
    private ListView listResult;
    ImageView ivEmpty;
    QueryHistory queryBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        // Expects the bundle to hold a QueryHistory under "queryHistory"; initView dereferences
        // it, so it must be present.
        queryBean = (QueryHistory) bundle.getSerializable("queryHistory");
    }

    @Override
    protected void initView() {
        setLeftMenu(R.drawable.ic_return_menu_left);

        filtrateTime = (RadioButton) findViewById(R.id.rb_filtrate_time);
        filtrateTime.setOnClickListener(this);
        filtratePrice = (RadioButton) findViewById(R.id.rb_filtrate_price);
        filtratePrice.setOnClickListener(this);
        filtrateArrive = (RadioButton) findViewById(R.id.rb_filtrate_arrive);
        filtrateArrive.setOnClickListener(this);

        listResult = (ListView) findViewById(R.id.list_result_show);
        listResult.setOnItemClickListener(this);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty_no_route);

        setTitle(queryBean.getStartCity() + "-" + queryBean.getArriveCity());
        mData = new ArrayList<>();

        if (isNetwork()) {
            httpRequest();
        }
    }

    /**
     * Returns false when offline and switches the empty image to its no-network picture with a
     * click listener. Tapping that picture lands in onViewClick under iv_empty_no_route and
     * retries the request.
     */
    private boolean isNetwork() {
        if (!SystemInfo.isNetworkConnected(this)) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.ic_default_no_network);
            ivEmpty.setOnClickListener(this);
            return false;
        }
        return true;
    }

    /**
     * Shows the no-route picture, not clickable, when there are no results, and hides the image
     * otherwise; called after both success and error.
     */
    private void updateEmptyView() {
        if (ListUtils.isEmpty(mData)) {
            ivEmpty.setImageResource(R.drawable.ic_default_no_route);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setClickable(false);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(int key) {
        switch (key) {
            case R.id.rb_filtrate_time:
                // Sorting reorders mData in place, and the adapter holds that same list, so
                // notifying is enough. Before the first response adapter is null and only the list
                // is reordered.
                mData = sortTimeList(mData);
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.rb_filtrate_price:
                mData = sortFareList(mData);
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.rb_filtrate_arrive:
                mData = sortDriveList(mData);
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.iv_empty_no_route:
                // Retry path from the no-network picture; it does not check connectivity again.
                httpRequest();
                break;
            default:
                break;
        }
    }

    private void httpRequest() {
        Api.findBusPath(this, queryBean.getStartCityId(),
                queryBean.getArriveCityId(), new HttpResponseResult(
                        this, getString(R.string.http_loading_query), false) {

                    @Override
                    public void onSuccess(JSONArray response) {
                        super.onSuccess(response);
                        int length=response.length();
                        // Clears earlier results so a retry does not append to them.
                        mData.clear();
                        Gson gson = new Gson();
                        // An element that fails to parse stops the loop at that point; entries
                        // added before it are kept and still shown.
                        try {
                            for (int i = 0;i<length;i++) {
                                ResultShow bean = gson.fromJson(response.getString(i), ResultShow.class);
                                mData.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new adapter is set on every successful response, always over the same
                        // mData list.
                        adapter = new ShowResultAdapter(ResultShowActivity.this, R.layout.item_result_show, mData);
                        listResult.setAdapter(adapter);
                        ResultShowActivity.this.updateEmptyView();
                    }

                    @Override
                    public void onError(int errCode) {
                        super.onError(errCode);
                        // On error the previous contents of mData stay, so the empty view appears
                        // only if nothing was loaded before.
                        ResultShowActivity.this.updateEmptyView();
                    }
                });
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Ascending fare; for example, comparing fares 30 and 25 returns 1, so 25 comes first.
     */
    private List<ResultShow> sortFareList(List<ResultShow> mList) {
        Collections.sort(mList, new Comparator<ResultShow>() {
            @Override
            public int compare(ResultShow object1, ResultShow object2) {
                return object1.getFare() > object2.getFare() ?
                        1 : (object1.getFare() == object2.getFare() ? 0 : -1);
            }
        });
        return mList;
    }

    private List<ResultShow> sortTimeList(List<ResultShow> mList) {
        Collections.sort(mList, new Comparator<ResultShow>() {
            @Override
            public int compare(ResultShow object1, ResultShow object2) {
                return object1.getSend_time().compareTo(object2.getSend_time());
            }
        });
        return mList;
    }

    /**
     * Puts entries with a positive driver id ahead of those with id 0 and treats entries on the
     * same side as equal. Collections.sort is stable, so such entries keep their previous relative
     * order; for example, ids 0, 7, 3 become 7, 3, 0.
     */
    private List<ResultShow> sortDriveList(List<ResultShow> mList) {
        Collections.sort(mList, new Comparator<ResultShow>() {
            @Override
            public int compare(ResultShow object1, ResultShow object2) {
                return object1.getDriver_id() > 0 && object2.getDriver_id() == 0 ? -1 :
                        ((object1.getDriver_id() > 0) == (object2.getDriver_id() > 0) ? 0 : 1);
            }
        });
        return mList;
    }

}
