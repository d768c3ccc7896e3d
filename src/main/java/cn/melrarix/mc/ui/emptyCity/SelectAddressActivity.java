/*
 * Lets the user pick a city and returns its name and id to the caller. The list comes from the
 * server when type is 1, or from the local store for any other type. setCityList turns it into a
 * plain list of names whose positions match mData, so onItemClick can map a tapped row back to its
 * City.
 */
package cn.melrarix.mc.ui.emptyCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: type 1 有定制路线的城市(服务器), type 2 全部城市(本地)
 * 返回 RESULT_OK, "cityName"、"cityId"
 */
public class SelectAddressActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Read from the intent; Bundle.getInt gives 0 when the extra is missing, which takes the local
     * branch.
     */
    int type;
    ListView lvCity;
    /**
     * Starts as an empty list so setCityList and clicks work before any data arrives.
     */
    List<City> mData = new ArrayList<>();

    public static Intent getIntent(Activity act, int type) {
        Intent intent = new Intent(act, SelectAddressActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        type = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_select_city);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        lvCity = (ListView) getView(R.id.lv_select_address);
        lvCity.setOnItemClickListener(this);
        // The server list arrives asynchronously; until then the ListView has no adapter.
        if (type == 1) {
            AbsGateway.getInstance().httpSelectRouteCityList(this, new ResultCallback<Result<List<City>>>() {
                @Override
                public void onResponse(Result<List<City>> response) {
                    setCityList(response.getResult());
                }
            });
        } else {
            setCityList(CityModel.getInstance().loadAllByType(2));
        }
    }

    /**
     * A null list keeps the current mData, so a response without data shows the previous list
     * (initially empty) instead of failing.
     */
    private void setCityList(List<City> data) {
        if (data != null) {
            mData = data;
        }
        // Names are added in mData order, so row N is the city at mData index N; replacing mData
        // without calling this again would break that match.
        List<String> names = new ArrayList<>();
        for (City city : mData) {
            names.add(city.getCity_name());
        }
        lvCity.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_address, R.id.tv_select_address_name, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = mData.get(position);
        Intent data = new Intent();
        data.putExtra("cityName", city.getCity_name());
        data.putExtra("cityId", city.getCity_id());
        // The caller gets RESULT_OK with "cityName" and "cityId"; leaving by back sets no result,
        // so the caller sees RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }
}
