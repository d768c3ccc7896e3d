/*
 * Lets the user pick a place by typing. Each text change sends an async input-tip query scoped to
 * the current city. The presenter filters the results into the list, and tapping a row returns
 * that Tip as the activity result under the "tip" extra. The embedded map view locates the device
 * once and supplies the starting city, which the user can replace through a city picker started
 * for result. cityName is the shared state that every query and filter reads.
 */
package cn.melrarix.mc.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.emptyCity.SelectAddressActivity;
import cn.melrarix.mc.view.sortListView.ClearEditText;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

public class SearchMapActivity extends SwipeBackActivity implements MapCallbackListener, Inputtips.InputtipsListener, TextWatcher {

    ClearEditText etInput;
    RecyclerView mRecyclerView;
    TextView tvSelectCity, tvSure;
    MapSensorView mMapSensorView;
    SearchMapPresenter presenter;

    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    final int REQUEST_SELECT_CITY = 10001;
    /**
     * Stays empty until a location fix or the city picker fills it. An empty city still reaches
     * the query and the filter.
     */
    private String cityName = "";

    public static Intent getIntent(Activity act) {
        return new Intent(act, SearchMapActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_area_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMapSensorView = (MapSensorView) getView(R.id.view_map_area);
        mMapSensorView.initMap(savedInstanceState);
        mMapSensorView.setMapCallbackListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapSensorView.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        presenter = new SearchMapPresenter(this);

        etInput = (ClearEditText) getView(R.id.et_search_area_input);
        mRecyclerView = (RecyclerView) getView(R.id.recycler_map_list);
        tvSelectCity = (TextView) getView(R.id.tv_select_area_city, true);
        tvSure = (TextView) getView(R.id.tv_select_area_cancel, true);

        presenter.initRecyclerView(mRecyclerView);
        etInput.addTextChangedListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapSensorView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapSensorView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapSensorView.onDestroy();
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.tv_select_area_city:
                startActivityForResult(SelectAddressActivity.getIntent(this, 2), REQUEST_SELECT_CITY);

                break;
            case R.id.tv_select_area_cancel:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Only the city is used; the located Tip is not added to the list.
     */
    @Override
    public void locationAddress(String city, Tip address) {
        cityName = city;
        tvSelectCity.setText(cityName);
    }

    @Override
    public void checkItemView(Tip tip) {
        if (tip != null) {
            Intent intent = new Intent();
            // The caller reads the chosen Tip back from the result under the key "tip".
            intent.putExtra("tip", tip);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current city and list as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CITY:
                    cityName = data.getStringExtra("cityName");
                    if (!TextUtils.isEmpty(cityName)) {
                        tvSelectCity.setText(cityName);

                        // Re-runs the current text so the suggestions match the newly chosen city.
                        if (!TextUtils.isEmpty(etInput.getText().toString())) {
                            presenter.requestInputTipsAsync(etInput.getText().toString(), cityName, this);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * rCode is not checked. A null or empty list filters down to an empty list, which clears the
     * rows.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        presenter.setAdapter(mRecyclerView, presenter.filterDataTip(mRecyclerView, list, cityName), this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Whitespace-only input counts as empty and clears the list instead of sending a query.
        String value = editable.toString().trim();
        if (!TextUtils.isEmpty(value)) {
            presenter.requestInputTipsAsync(value, cityName, this);
        } else {
            // A null list clears the adapter's rows. On the very first call, it creates the
            // adapter with an empty list.
            presenter.setAdapter(mRecyclerView, null, this);
        }


    }
}
