/*
 * Picks a start or arrival city, chosen by the boolean passed under "isArriveCity", and returns
 * its id and name to the caller with result code 101. The list shows type-1 cities sorted by first
 * letter, with a side bar for jumping. Tapping one opens SelectCityPidActivity for a further
 * choice, whose result is passed straight back. Typing in the search box filters type-2 cities by
 * name or spelling prefix, and tapping a filtered entry returns it directly. Recent queries appear
 * as a header whose entries also return immediately.
 */
package cn.melrarix.mc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.db.Model.QueryHistoryModel;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.view.sortListView.CharacterParser;
import cn.melrarix.mc.view.sortListView.ClearEditText;
import cn.melrarix.mc.view.sortListView.PinyinComparator;
import cn.melrarix.mc.view.sortListView.SideBar;
import cn.melrarix.mc.view.sortListView.SortAdapter;
import cn.melrarix.mc.view.sortListView.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedCityActivity extends BaseActivity {
	/**
	 * Result code used both for this screen's reply and for the reply it accepts from
	 * SelectCityPidActivity.
	 */
	public static final int INTENT_RESOULT_CODE = 101;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	public static String ARRIVECITY = "isArriveCity";
	/**
	 * Static, so the last value read from a bundle stays set for the whole class.
	 */
	public static Boolean isArriveCity = false;
	private Bundle bundle;
	private ListView sortListView;
	private List<City> mData;
	private List<City> allData;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<SortModel> sourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	CityModel cityModel;
	QueryHistoryModel queryHistoryModel;
	private List<QueryHistory> historyData;
	/**
	 * True once the history header is added; ListView positions are then one higher than adapter
	 * positions.
	 */
	private boolean isHeadView = false;
	private TextView tvHistoryOne,tvHistoryTwo,tvHistoryThree;
	/**
	 * Filled with the views found in addHeadView; the array has three slots, matching resId.
	 */
	TextView[] TextViewArray = { tvHistoryOne, tvHistoryTwo, tvHistoryThree };

	int[] resId = { R.id.head_rb_history_one, R.id.head_rb_history_two,
			R.id.head_rb_history_three };

	private SideBar sideBar;
	/**
	 * True while the search box holds text; it decides whether a tap returns the city or opens the
	 * next screen.
	 */
	private boolean isFilter = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_selected_city;
	}

	@Override
	protected void eventBundle(Bundle bundle) {
		this.bundle = bundle;
		isArriveCity = bundle.getBoolean(ARRIVECITY);
	}

	@Override
	protected void initView() {
		if (isArriveCity) {
			setTitleResouce(R.string.title_activity_selected_city_arrive);
		} else {
			setTitleResouce(R.string.title_activity_selected_city_start);
		}

		cityModel = CityModel.getInstance();
		queryHistoryModel = QueryHistoryModel.getInstance();
		historyData = queryHistoryModel.loadeAll();

		setLeftMenu(R.drawable.ic_return_menu_left);
		
		mData = new ArrayList<City>();
		allData = new ArrayList<City>();

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		// 设置右侧触摸监听
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if(adapter != null){
					// Jumps to the first row whose sort letter matches the touched letter; -1
					// means no city starts with it, so the list stays where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(isHeadView){
					// The header counts as position 0 in the ListView, so a tap on position 3 is
					// adapter item 2.
					position = position - 1;
				}
				SortModel sortModel = (SortModel) adapter.getItem(position);
				String pid = sortModel.getId();
				// The same bundle received on start is forwarded, with the chosen id added under
				// "pid".
				bundle.putString("pid", pid);
				MainActivity.hideSortInput(view);
				if(isFilter){
					onBackPressed(sortModel.getId(), sortModel.getName());
				}else{
					SkipActivityForResult(SelectedCityActivity.this,
							SelectCityPidActivity.class, bundle);
				}
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The header is added before setAdapter, since older Android versions require headers to
		// be added before an adapter is set.
		addHeadView();

		// Type 1 fills the browsable list, and type 2 is the pool searched by filterData.
		mData = cityModel.loadAllByType(1);
		allData = cityModel.loadAllByType(2);
		setAdapter();
	}

	private void addHeadView() {
		if (!ListUtils.isEmpty(historyData)) {
			View headView = LayoutInflater.from(this).inflate(
					R.layout.head_view_select_city, null);
			sortListView.addHeaderView(headView, null, false);
			int size = historyData.size();
			City city;
			isHeadView = true;
			// One header entry per history row, showing the arrival or start city depending on
			// isArriveCity.
			for (int i = 0; i < size; i++) {
				if (isArriveCity) {
					city = new City(historyData.get(i).getArriveCityId(), historyData.get(i).getArriveCity(), null, null);
				} else {
					city = new City(historyData.get(i).getStartCityId(), historyData.get(i).getStartCity(), null, null);
				}
				TextViewArray[i] = (TextView) headView.findViewById(resId[i]);
				TextViewArray[i].setOnClickListener(this);
				TextViewArray[i].setText(city.getName());
				TextViewArray[i].setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private void setAdapter() {
		// Builds sortable rows from mData and keeps them in sourceDateList, which filterData
		// restores when the search box is cleared.
		sourceDateList = filledData(mData);

		// 根据a-z进行排序源数据
		Collections.sort(sourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, sourceDateList);
		sortListView.setAdapter(adapter);
	}

	/**
	 * 将城市列表转换为带首字母的排序数据，跳过名称为空的城市
	 */
	private List<SortModel> filledData(List<City> mData) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		int lenght = mData.size();
		City city;
		for (int i = 0; i < lenght; i++) {
			city = mData.get(i);
			String name = city.getName();
			String id = city.getCity_id();
			if(!TextUtils.isEmpty(name)){
			SortModel sortModel = new SortModel();
			sortModel.setName(name);
			sortModel.setId(id);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// Only the first character of the spelling decides the section: a letter gives its
			// upper-case form, and anything else, such as a digit, gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);}
			
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			isFilter = false;
			// An empty search restores the full sorted list and turns taps back to opening the
			// next screen.
			filterDateList = sourceDateList;
		} else {
			List<City> data = new ArrayList<City>();

			for (City city : allData) {
				String name = city.getName();
				// Matches if the name contains the typed text or its spelling starts with it; for
				// example, typing "s" matches cities whose spelling begins with "s".
				if (name != null && (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString()))) {
					data.add(city);
				}
			}
			isFilter = true;
			filterDateList.clear();
			for (SortModel sortModel : filledData(data)) {
				filterDateList.add(sortModel);
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * Sends the chosen city back and closes the screen; used by taps on filtered rows, history
	 * entries and forwarded child results.
	 */
	private void onBackPressed(String cityId, String cityName) {
		Intent data = new Intent();
		data.putExtra("cityId", cityId);
		data.putExtra("cityName", cityName);
		setResult(INTENT_RESOULT_CODE, data);
		super.onBackPressed();
	}

	@Override
	public void onClickLeftMenu() {
		super.onBackPressed();
	}

	@Override
	protected void onViewClick(int key) {
		switch (key) {
		case R.id.head_rb_history_one:
			selectCity(0);
			break;
		case R.id.head_rb_history_two:
			selectCity(1);
			break;
		case R.id.head_rb_history_three:
			selectCity(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Rebuilds the chosen history row as a City only to read back its id and name for the result.
	 */
	private void selectCity(int i) {
		City city;
		if (isArriveCity) {
			city = new City(historyData.get(i).getArriveCityId(), historyData.get(i).getArriveCity(), null, null);
		} else {
			city = new City(historyData.get(i).getStartCityId(), historyData.get(i).getStartCity(), null, null);
		}
		onBackPressed(city.getCity_id(), city.getName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled; other codes, and child results other than 101 such as a
		// plain back press, leave this screen open.
		if (requestCode == 0) {
			switch (resultCode) {
			case INTENT_RESOULT_CODE:
				String cityName = data.getExtras().getString("cityName");
				String cityId = data.getExtras().getString("cityId");
				onBackPressed(cityId, cityName);
				break;
			default:
				break;
			}
		}

	}
}
