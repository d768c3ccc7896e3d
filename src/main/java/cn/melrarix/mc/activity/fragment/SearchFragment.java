/*
 * Lets the user pick a departure and an arrival city, swap them, search, and reuse earlier
 * searches. Two City fields hold the chosen ids and names alongside the two TextViews. They are
 * filled from a tapped or most-recent history entry (initInputEdit), from SelectedCityActivity
 * results (setCityData), or swapped (changeStation). startSearch builds a QueryHistory from these
 * fields, opens ResultShowActivity with it and stores it through QueryHistoryModel. loadeAll on
 * the next initData lists the stored entries and prefills from the first one. A banner at the top
 * scrolls three images built from base_url and is sized to the screen width when attached.
 */
package cn.melrarix.mc.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.ResultShowActivity;
import cn.melrarix.mc.activity.SelectedCityActivity;
import cn.melrarix.mc.adapter.SearchHistoryAdapter;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.db.Model.QueryHistoryModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.view.autoScrollView.AutoScrollViewPager;
import cn.melrarix.mc.view.autoScrollView.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索路线
 *
 */
@SuppressLint("NewApi")
public class SearchFragment extends BaseFragment {
    public String ARRIVECITY = "isArriveCity";

    private AutoScrollViewPager mViewPager;// 顶部轮播对象
    private TextView
            /** 出发站点 */
            tvStartCity,
    /** 到达站点 */
    tvArriveCity;
    /** 交换起始点 */
    private ImageView btChange;
    /** listView */
    private ListView mListView;
    /** 查询 */
    private Button btSearch;

    /**
     * History as returned by loadeAll; element 0 is the one used to prefill both city fields.
     */
    private List<QueryHistory> mData;

    private List<String> imageIdList;

    QueryHistoryModel queryHistoryModel;

    /**
     * These carry the city ids that the TextViews cannot, and startSearch reads them, so any
     * change to the displayed names must update these objects too.
     */
    City startCity;
    City arriveCity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        setTitle(getActivity().getString(R.string.title_fragment_search));

        mViewPager = (AutoScrollViewPager) mView.findViewById(R.id.view_pager);
        tvStartCity = (TextView) mView.findViewById(R.id.tv_start_city);
        tvStartCity.setOnClickListener(this);
        tvArriveCity = (TextView) mView.findViewById(R.id.tv_arrive_city);
        tvArriveCity.setOnClickListener(this);
        mListView = (ListView) mView.findViewById(R.id.list_search_history);

        btSearch = (Button) mView.findViewById(R.id.bt_search_path);
        btSearch.setOnClickListener(this);

        btChange = (ImageView) mView.findViewById(R.id.iv_change_over);
        btChange.setOnClickListener(this);
        queryHistoryModel = QueryHistoryModel.getInstance();

        // Created empty so the log calls and setCityData's setters have an object to work on
        // before any city has been chosen.
        arriveCity = new City();
        startCity = new City();
        initViewPager();
    }

    @Override
    protected void initData() {
        mData = queryHistoryModel.loadeAll();
        // Prefill only when history exists; otherwise both fields keep whatever text the layout
        // gives them.
        if (!ListUtils.isEmpty(mData)) {
            initInputEdit(mData.get(0));
        }
        initListView();
    }

    private void initListView() {
        // With no history the list gets no adapter, and rows cannot be tapped.
        if (!ListUtils.isEmpty(mData)) {
            final SearchHistoryAdapter adapter = new SearchHistoryAdapter(getActivity(),
                    R.layout.item_search_history, mData);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Tapping a row refills both cities from that entry, replacing the current
                    // selection.
                    QueryHistory queryHistoryPosition = adapter.getItem(position);
                    initInputEdit(queryHistoryPosition);
                }
            });
        }
    }

    private void initInputEdit(QueryHistory bean) {
        // Logs the outgoing selection before it is overwritten.
        LogInfo.d("-----------------------startCity: " + startCity.getName());
        LogInfo.d("-----------------------arriveCity: " + arriveCity.getName());
        // History rebuilds City objects from only the stored id and name; the other two
        // constructor arguments are left null.
        startCity = new City(bean.getStartCityId(), bean.getStartCity(), null, null);
        tvStartCity.setText(startCity.getName());
        arriveCity = new City(bean.getArriveCityId(), bean.getArriveCity(), null, null);
        tvArriveCity.setText(arriveCity.getName());
    }

    private void initViewPager() {
        // 设置轮播数据
        imageIdList = new ArrayList<String>();
        imageIdList.add(getString(R.string.base_url) + "/Image/ProductImage/0/2433/24334914_1.jpg");
        imageIdList.add(getString(R.string.base_url) + "/t/c2.jpg");
        imageIdList.add(getString(R.string.base_url) + "/M01/5B/A6/wKgAFFQjy_mAUt6KAABkVy3YST0548.jpg");
        // setInfiniteLoop(true) on the adapter lets the banner wrap from the last image back to
        // the first.
        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), imageIdList).setInfiniteLoop(true));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setCurrentItem(0);

        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {

            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // The cast requires the pager's parent to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                lp.width = SystemInfo.getDeviceDisplayMetrics(getActivity()).widthPixels;
                // Height is a quarter of the screen width; a 1080 px wide display gives a 1080 ×
                // 270 px banner.
                lp.height = lp.width / 4;
                mViewPager.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list always holds three URLs here, so auto-scroll is stopped on every pause.
        if (imageIdList.size() > 1) {
            mViewPager.stopAutoScroll();
        }
    }

    @Override
    protected void onViewClick(int key) {
        switch (key) {
            // 站点交换
            case R.id.iv_change_over:
                changeStation();
                break;
            case R.id.tv_start_city:
                selectCity(false);
                break;
            case R.id.tv_arrive_city:
                selectCity(true);
                break;
            // 查询
            case R.id.bt_search_path:
                startSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 交换出发城市和到达城市
     */
    private void changeStation() {
        // Names and City objects are swapped together so each id stays with its displayed name.
        CharSequence startCity = tvStartCity.getText();
        CharSequence arriveCity = tvArriveCity.getText();
        tvArriveCity.setText(startCity);
        tvStartCity.setText(arriveCity);

        City city = new City();
        // Plain three-step swap through the temporary reference.
        city = this.startCity;
        this.startCity = this.arriveCity;
        this.arriveCity = city;

    }

    /**
     * 点击查询
     */
    private void startSearch() {
        CharSequence startCity = tvStartCity.getText();
        CharSequence arriveCity = tvArriveCity.getText();
        // Emptiness is judged from the displayed text, not from the City objects, so a label set
        // without a matching City would pass this check.
        if (TextUtils.isEmpty(startCity)) {
            Toast.makeText(getActivity(), getString(R.string.search_select_start_city), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(arriveCity)) {
            Toast.makeText(getActivity(), getString(R.string.search_select_arrive_city), Toast.LENGTH_SHORT).show();
        } else {
            QueryHistory bean = new QueryHistory();
            bean.setStartCity(this.startCity.getName());
            bean.setStartCityId(this.startCity.getCity_id());
            bean.setArriveCity(this.arriveCity.getName());
            bean.setArriveCityId(this.arriveCity.getCity_id());
            // Both ids are joined with + into one key for the route pair.
            bean.setIdAndId(bean.getStartCityId() + bean.getArriveCityId());
            // Search time is stored as epoch milliseconds in text form.
            bean.setQueryTime(String.valueOf(System.currentTimeMillis()));
            Bundle bundle = new Bundle();
            bundle.putSerializable("queryHistory", bean);
            // Opens the results screen with the query, then saves it to history.
            SkipActivity(getActivity(), ResultShowActivity.class, bundle);
            queryHistoryModel.insertOrReplace(bean);
        }
    }

    private void selectCity(boolean isArriveCity) {
        Bundle bundle = new Bundle();
        // Tells the picker which field is being chosen; the choice comes back through
        // onActivityResult.
        bundle.putBoolean(SelectedCityActivity.ARRIVECITY, isArriveCity);
        SkipActivityForResult(getActivity(), SelectedCityActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shared request code combined with SelectedCityActivity's result code is
        // handled; every other result is ignored.
        if (requestCode == INTENT_REQUEST_CODE) {
            switch (resultCode) {
                case SelectedCityActivity.INTENT_RESOULT_CODE:
                    setCityData(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置城市的数据
     */
    private void setCityData(Intent data) {
        // The picker returns the city as two string extras, "cityName" and "cityId".
        String cityName = data.getExtras().getString("cityName");
        String cityId = data.getExtras().getString("cityId");
        // The side to update comes from SelectedCityActivity's static isArriveCity, not from the
        // flag put in the request bundle.
        if (SelectedCityActivity.isArriveCity) {
            tvArriveCity.setText(cityName);
            // Updates the existing City object in place, which keeps it in step with the label set
            // just above.
            arriveCity.setCity_id(cityId);
            arriveCity.setName(cityName);
        } else {
            tvStartCity.setText(cityName);
            startCity.setCity_id(cityId);
            startCity.setName(cityName);
        }
    }

    /**
     * Every page-change callback is empty, so selecting a page has no effect.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
