/*
 * A bottom-anchored dialog with three linked wheels for province, city and area, read from
 * CityModel. showDialog stores the preselected names and shows the dialog. onCreate then loads the
 * provinces (type 1), wires the buttons and wheels, and calls init. init turns the names into
 * starting indexes and fills each wheel with the children whose parent is the chosen item's
 * city_id. The scroll listeners cascade: a new province reloads the cities and resets the areas,
 * and a new city reloads the areas. Any button closes the dialog, and confirm also hands the
 * current City objects to the registered listener.
 */
package cn.melrarix.mc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.framework.widget.spinnerwheel.AbstractWheel;
import cn.melrarix.mc.framework.widget.spinnerwheel.OnWheelScrollListener;
import cn.melrarix.mc.framework.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

public class CitySelectorDialog extends AlertDialog implements View.OnClickListener {
    private Context context;

    public CitySelectorDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // A 0.2 dim applies only together with FLAG_DIM_BEHIND. Combined with full width and
        // bottom gravity, the dialog shows as a sheet over a lightly dimmed screen.
        wlp.dimAmount = 0.2f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.city_selector_dialog);
        provinces = CityModel.getInstance().loadAllByType(1);

        provinces = CityModel.getInstance().loadAllByType(1);
        LogInfo.d("----------------------provinces: " + provinces.size());

        // With no provinces the method returns before the buttons get listeners or the wheels are
        // bound, leaving only the toast.
        if (ListUtils.isEmpty(provinces)) {
            Toast.makeText(context, "找不到城市信息", Toast.LENGTH_SHORT).show();
            return;
        }
        stringProvinceArray = queryProvincesName(provinces);

        TextView tv_cancle = (TextView) findViewById(R.id.tv_city_selector_cancle);
        TextView tv_sure = (TextView) findViewById(R.id.tv_city_selector_sure);

        tv_sure.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        province = (AbstractWheel) findViewById(R.id.city_selector_province);
        city = (AbstractWheel) findViewById(R.id.city_selector_city);
        area = (AbstractWheel) findViewById(R.id.city_selector_area);

        init();
    }

    /**
     * Each list runs parallel to the string array of the same level below: index i of the wheel,
     * the name array and the City list all refer to one entry.
     */
    private List<City> provinces;
    private List<City> citys;
    private List<City> areas;

    private String[] stringProvinceArray;
    private String[] stringCityArray;
    private String[] stringAreaArray;

    /**
     * The cur* objects are what confirm reports. The currentSelect* names only pick the starting
     * wheel positions and are refreshed as the wheels move.
     */
    private City curProvince;
    private City curCity;
    private City curArea;
    private String currentSelectProvince;
    private String currentSelectCity;
    private String currentSelectArea;

    private void init() {
        // All three indexes start at 0, the first entry, when no name was given or none matches.
        int provinceIndex = 0;
        int cityIndex = 0;
        int areaIndex = 0;
        if (!TextUtils.isEmpty(currentSelectProvince)) {
            provinceIndex = getIndex(stringProvinceArray, currentSelectProvince);
        }

        LogInfo.d("----------------------provinceIndex: " + provinceIndex);
        //当前已经选择的省
        curProvince = provinces.get(provinceIndex);
        // Cities are the rows whose parent id is the chosen province's city_id.
        citys = CityModel.getInstance().queryCityByParentId(curProvince.getCity_id());
        stringCityArray = queryCityName(citys);

        // stringCityArray is null when the province has no cities. In that case cityIndex stays 0
        // and curCity is not assigned.
        if (!TextUtils.isEmpty(currentSelectCity) && stringCityArray != null) {
            cityIndex = getIndex(stringCityArray, currentSelectCity);
        }
        //当前已经选择的城市
        if (!ListUtils.isEmpty(citys))
            curCity = citys.get(cityIndex);

        // Areas are looked up only when a city exists; otherwise areas, stringAreaArray and
        // curArea stay unset.
        areas = curCity == null ? null : CityModel.getInstance().queryCityByParentId(curCity.getCity_id());
        if (!ListUtils.isEmpty(areas)) {
            stringAreaArray = queryCityName(areas);
            // A null or unknown currentSelectArea never matches, so the first area is chosen.
            areaIndex = getIndex(stringAreaArray, currentSelectArea);
            curArea = areas.get(areaIndex);
        }
        // Each wheel gets a fresh adapter; a null array shows as an empty wheel.
        setAdapter(province, provinceIndex, stringProvinceArray);
        setAdapter(city, cityIndex, stringCityArray);
        setAdapter(area, areaIndex, stringAreaArray);

        //选中省监听
        province.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // The wheel's current item is the index into both stringProvinceArray and
                // provinces.
                currentSelectProvince = stringProvinceArray[wheel.getCurrentItem()];
                curProvince = provinces.get(wheel.getCurrentItem());
                citys = CityModel.getInstance().queryCityByParentId(curProvince.getCity_id());
                stringCityArray = queryCityName(citys);
                // A province without cities clears the city choice, and selectCurArea(null) then
                // clears the areas as well.
                if (citys != null && citys.size() > 0) {
                    curCity = citys.get(0);
                } else {
                    curCity = null;
                    currentSelectCity = "";
                }
                //根据城市重选择可选区域
                selectCurArea(curCity);
                // The city wheel is reset to its first entry after the areas have been rebuilt for
                // that city.
                setAdapter(city, 0, stringCityArray);
            }
        });

        //选中市监听
        city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                //根据城市重选择可选区域
                currentSelectCity = stringCityArray[wheel.getCurrentItem()];
                // Index into the parallel citys list; selectCurArea then rebuilds the area wheel
                // from position 0.
                curCity = citys.get(wheel.getCurrentItem());
                selectCurArea(curCity);
            }
        });
        //选中区监听
        area.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // Guards against an empty area wheel, where no item index is valid.
                if (stringAreaArray != null && stringAreaArray.length > 0) {
                    currentSelectArea = stringAreaArray[wheel.getCurrentItem()];
                    curArea = areas.get(wheel.getCurrentItem());
                } else {
                    curArea = null;
                    currentSelectArea = "";
                }

            }
        });
    }

    /**
     * Rebuilds the area level for the given city, or empties it when city is null. It defaults to
     * the first area and resets the wheel to index 0.
     */
    private void selectCurArea(City curCity) {
        areas = curCity == null ? null : CityModel.getInstance().queryCityByParentId(curCity.getCity_id());
        stringAreaArray = queryCityName(areas);
        if (areas != null && areas.size() > 0) {
            curArea = areas.get(0);
        } else {
            curArea = null;
            currentSelectArea = "";
        }
        setAdapter(area, 0, stringAreaArray);
    }

    /**
     * Builds a new adapter on every call. The current item is set only when there are entries,
     * because an empty wheel has no valid index.
     */
    private void setAdapter(AbstractWheel wheel, int setCurrentItem, String[] strArray) {

        MyAdapter adapter = new MyAdapter(context, strArray);
        // 为滚动视图绑定适配器
        wheel.setViewAdapter(adapter);
        if (strArray != null && strArray.length > 0) {
            wheel.setCurrentItem(setCurrentItem);
        }
    }

    // 返回 key 在数组中的位置，找不到时返回 0
    private int getIndex(String[] lists, String key) {
        // Example: lists {"A","B","C"} and key "B" gives 1, while key "Z" gives 0. The comparison
        // calls equals on each array entry.
        for (int i = 0; i < lists.length; i++) {
            if (lists[i].equals(key)) {
                return i;
            }
        }
        return 0;
    }

    public void setOnSelectCityValue(OnSelectCityValue listener) {
        this.listener = listener;
    }

    /**
     * The names take effect only through init in onCreate, which runs on the first show of this
     * instance.
     */
    public void showDialog(String provinceName, String cityName, String areaName) {
        this.currentSelectCity = cityName;
        this.currentSelectProvince = provinceName;
        this.currentSelectArea = areaName;
        this.show();
    }

    AbstractWheel province;
    AbstractWheel city;
    AbstractWheel area;
    private OnSelectCityValue listener;


    public interface OnSelectCityValue {
        void onSelectCityValue(City curProvince, City curCity, City curArea);
    }

    /**
     * Shows each string in item_wheelview's tvShow view; a null array counts as zero items.
     */
    class MyAdapter extends AbstractWheelTextAdapter {
        String[] arrString = null;

        protected MyAdapter(Context context, String[] arrStrings) {
            super(context, R.layout.item_wheelview, NO_RESOURCE);
            this.arrString = arrStrings;
            setItemTextResource(R.id.tvShow);
        }

        @Override
        public int getItemsCount() {
            return arrString == null ? 0 : arrString.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return arrString[index];
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first, so the second dismiss on cancel only repeats it.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_city_selector_cancle:
                dismiss();
                break;
            case R.id.tv_city_selector_sure:
                if (listener != null) {
                    // curCity and curArea may be null when the chosen province or city has no
                    // children.
                    listener.onSelectCityValue(curProvince, curCity, curArea);
                }
                break;

            default:
                break;
        }
    }
    //查询城市名称
    public String[] queryCityName(List<City> citys) {

        // Returns null rather than an empty array for a null or empty list, and callers test for
        // null. Otherwise the names keep the list's order.
        String[] strings = null;
        if (ListUtils.isEmpty(citys))
            return strings;
        else {
            strings = new String[citys.size()];
        }
        for (int i = 0; i < citys.size(); i++) {
            strings[i] = citys.get(i).getCity_name();
        }
        return strings;
    }

    //查询省份名称
    public String[] queryProvincesName(List<City> provinces) {

        // Same mapping as queryCityName, applied to the province list: null for an empty list,
        // else names in list order.
        String[] strings = null;
        if (ListUtils.isEmpty(provinces))
            return strings;
        else {
            strings = new String[provinces.size()];
        }

        for (int i = 0; i < provinces.size(); i++) {
            strings[i] = provinces.get(i).getCity_name();
        }
        return strings;
    }
}
