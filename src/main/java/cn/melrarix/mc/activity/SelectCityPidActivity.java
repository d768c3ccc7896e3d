/*
 * Lists the cities whose parent id equals the pid extra. When one is tapped, it returns that
 * city's id and name to the caller through setResult with
 * SelectedCityActivity.INTENT_RESOULT_CODE. The title is chosen from the static
 * SelectedCityActivity.isArriveCity flag.
 */
package cn.melrarix.mc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.db.Model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份下的城市（SelectedCityActivity 选省份后进入），选中后把 cityId、cityName 返回
 */
public class SelectCityPidActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<City> mData;
	private ListView listCity;
	private String pid;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_address;
	}

	@Override
	protected void eventBundle(Bundle bundle) {
		pid = bundle.getString("pid");
	}

	@Override
	protected void initView() {
		// The title comes from a static flag on another screen, so the previous screen must set
		// that flag before starting this one.
		if (SelectedCityActivity.isArriveCity) {
			setTitleResouce(R.string.title_activity_selected_city_arrive);
		} else {
			setTitleResouce(R.string.title_activity_selected_city_start);
		}
		setLeftMenu(R.drawable.ic_return_menu_left);
		listCity = (ListView) findViewById(R.id.lv_select_address);
		listCity.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// names is filled in the same order as mData, so the list position in onItemClick indexes
		// straight into mData.
		mData = CityModel.getInstance().queryCityByParentId(pid);
		List<String> names = new ArrayList<String>();
		for (City city : mData) {
			names.add(city.getCity_name());
		}
		listCity.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_address, R.id.tv_select_address_name, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = mData.get(position);
		Intent data = new Intent();
		// The caller reads the keys cityId and cityName from this result intent, so both sides
		// must use the same key names.
		data.putExtra("cityId", city.getCity_id());
		data.putExtra("cityName", city.getCity_name());
		setResult(SelectedCityActivity.INTENT_RESOULT_CODE, data);
		finish();
	}
}
