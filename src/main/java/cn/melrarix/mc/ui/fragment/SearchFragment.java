/*
 * Drives the route search tab: the user picks a start and an arrival city, can swap them, and
 * starts a search. A search opens the result screen with a new QueryHistory record. Past queries
 * come from QueryHistoryModel; on resume the list is rebuilt, the first record fills the cities
 * once per fragment instance, and tapping a row fills them again. City choices come back from
 * SelectedCityActivity through onActivityResult. Two chained AbsGateway requests decide whether a
 * sign icon appears and fill a notice line, and a one-image banner sits on top.
 */
package cn.melrarix.mc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.activity.SelectedCityActivity;
import cn.melrarix.mc.adapter.SearchHistoryAdapter;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.QueryHistoryModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.EmptyLogin.LoginActivity;
import cn.melrarix.mc.ui.EmptyResultShow.ResultShowActivity;
import cn.melrarix.mc.utils.Config;
import cn.melrarix.mc.utils.ListUtils;
import cn.melrarix.mc.utils.animator.ScaleInAnimation;
import cn.melrarix.mc.view.autoScrollView.AutoScrollViewPager;
import cn.melrarix.mc.view.autoScrollView.ImagePagerAdapter;
import cn.melrarix.mc.view.notice.PopupToastLoginDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchFragment extends BaseFragment {


    private Button btSearch;
    private ImageView btChange;
    private TextView tvStartCity;
    private TextView tvArriveCity;
    ImageView ivSign;
    TextView mNoticeView;
    private ListView mListView;
    private List<QueryHistory> mData;
    /**
     * Guards the one-time fill from history, so later resumes do not overwrite cities chosen since
     * then.
     */
    boolean isStart = false;
    /**
     * The two City objects hold the chosen ids and names, and the TextViews only mirror them. A
     * City with a null id counts as not chosen.
     */
    City arriveCity;
    City startCity;
    private AutoScrollViewPager mViewPager;
    private List<String> imageIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_fragment_search);
        QMLOG.event(UmengConfig.ON_EVENT_TAB_SEARCH);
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
        ivSign = (ImageView) mView.findViewById(R.id.iv_round_sign);
        ivSign.setOnClickListener(this);
        mNoticeView = (TextView) mView.findViewById(R.id.tv_view_notice);

        // Both start out empty, so changeStation and startSearch can read them before any choice
        // is made.
        arriveCity = new City();
        startCity = new City();

        initViewPager();
        isStart = false;
        // Asks the server whether the activity is running; ActivityShowCallback handles the reply.
        AbsGateway.getInstance().checkedActivity(getActivity(), Config.MESSAGE_ACTIVITY_CODE, new ActivityShowCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, so the list reflects records saved while the
        // fragment was paused.
        mData = QueryHistoryModel.getInstance().loadeAll();
        if (!ListUtils.isEmpty(mData)) {
            if (!isStart) {
                initInputEdit(mData.get(0));
                isStart = true;
            }

            // With an empty history, the list view and its existing adapter are left as they were.
            initListView();
        }

    }

    private void initListView() {
        // Loads the history again instead of reusing the list from onResume. The adapter and the
        // click handler are rebuilt on every call.
        mData = QueryHistoryModel.getInstance().loadeAll();
        if (!ListUtils.isEmpty(mData)) {
            final SearchHistoryAdapter adapter = new SearchHistoryAdapter(getActivity(), R.layout.item_search_history, mData);
            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped row fills both city fields from that record.
                    QueryHistory queryHistoryPosition = adapter.getItem(position);
                    initInputEdit(queryHistoryPosition);
                }
            });
        }
    }

    private void initInputEdit(QueryHistory queryHistoryPosition) {
        // Only the start id is checked for null. Both ids must be numeric strings, because
        // Long.valueOf throws NumberFormatException otherwise.
        if (queryHistoryPosition != null && queryHistoryPosition.getStartCityId() != null) {
            startCity.setName(queryHistoryPosition.getStartCity());
            startCity.setId(Long.valueOf(queryHistoryPosition.getStartCityId()));
            tvStartCity.setText(startCity.getName());
            arriveCity.setName(queryHistoryPosition.getArriveCity());
            arriveCity.setId(Long.valueOf(queryHistoryPosition.getArriveCityId()));
            tvArriveCity.setText(arriveCity.getName());
        }
    }


    private void initViewPager() {
        // The banner height comes from resources. The width is set to the full screen width once
        // the pager is attached and its LinearLayout params exist.
        final int height = getResources().getDimensionPixelOffset(R.dimen.banner_height);
        imageIdList = new ArrayList<String>();
        // The banner holds a single image URL, and the adapter has infinite looping turned on.
        imageIdList.add(Config.MESSAGE_ACTIVITY_IMAGE_URL);
        mViewPager.setAdapter(new ImagePagerAdapter(getActivity(), imageIdList).setInfiniteLoop(true));
        mViewPager.setCurrentItem(0);

        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                lp.width = SystemInfo.getDeviceDisplayMetrics(getActivity()).widthPixels;
                lp.height = height;
                mViewPager.setLayoutParams(lp);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll is stopped only when the banner holds more than one image.
        if (imageIdList.size() > 1) {
            mViewPager.stopAutoScroll();
        }

    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.iv_change_over:
                changeStation();
                break;
            case R.id.tv_start_city:
                // Both city pickers share request code 0; the ARRIVECITY extra tells the picker
                // which field is being chosen.
                startActivityForResult(new Intent(getActivity(), SelectedCityActivity.class).putExtra(SelectedCityActivity.ARRIVECITY, false), 0);
                break;
            case R.id.tv_arrive_city:
                startActivityForResult(new Intent(getActivity(), SelectedCityActivity.class).putExtra(SelectedCityActivity.ARRIVECITY, true), 0);
                break;
            case R.id.bt_search_path:
                startSearch();
                break;
            case R.id.iv_round_sign:
                showSignToast();
                break;
            default:
                break;
        }
    }

    private void startSearch() {

        // Validation reads the visible text, while the saved record reads the City objects, so the
        // two must stay in step.
        CharSequence startCity = tvStartCity.getText();
        CharSequence arriveCity = tvArriveCity.getText();
        if (TextUtils.isEmpty(startCity)) {
            Toast.makeText(getActivity(), getString(R.string.search_select_start_city), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(arriveCity)) {
            Toast.makeText(getActivity(), getString(R.string.search_select_arrive_city), Toast.LENGTH_SHORT).show();
        } else {
            QueryHistory history = new QueryHistory();
            history.setStartCity(this.startCity.getName());
            String startCityId = String.valueOf(this.startCity.getId());
            history.setStartCityId(startCityId);
            history.setArriveCity(this.arriveCity.getName());
            String arriveCityId = String.valueOf(this.arriveCity.getId());
            history.setArriveCityId(arriveCityId);
            // The combined key is the two ids joined as text, so start 12 and arrival 345 give
            // "12345".
            history.setIdAndId(startCityId + arriveCityId);
            // The query time is stored as text in epoch milliseconds.
            history.setQueryTime(String.valueOf(System.currentTimeMillis()));
            startActivity(ResultShowActivity.getIntent(getActivity(), history));
        }
    }

    private void changeStation() {
        // Swaps the City references, not their fields. For example, a start city A with id 1 and
        // an empty arrival become an empty start showing its hint and an arrival of A with id 1.
        City mCity = startCity;
        startCity = arriveCity;
        arriveCity = mCity;
        if (startCity.getId() == null) {
            tvStartCity.setText("");
            tvStartCity.setHint(getString(R.string.search_start_city));
        } else {
            tvStartCity.setText(startCity.getName());
        }
        if (arriveCity.getId() == null) {
            tvArriveCity.setText("");
            tvArriveCity.setHint(getString(R.string.search_arrive_city));
        } else {
            tvArriveCity.setText(arriveCity.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    // Only result code 101 for request 0 carries a chosen city; any other code,
                    // such as a cancelled pick, is ignored.
                    case 101:
                        setCityData(data);
                        break;
                }
        }
    }

    private void setCityData(Intent data) {
        // The extras must hold cityName and a numeric cityId, because Long.parseLong throws on
        // null or non-numeric text.
        String cityName = data.getExtras().getString("cityName");
        String cityId = data.getExtras().getString("cityId");
        // The target field comes from the static SelectedCityActivity.isArriveCity flag, not from
        // the returned intent.
        if (SelectedCityActivity.isArriveCity) {
            tvArriveCity.setText(cityName);
            arriveCity.setId(Long.parseLong(cityId));
            arriveCity.setName(cityName);

        } else {
            tvStartCity.setText(cityName);
            startCity.setId(Long.parseLong(cityId));
            startCity.setName(cityName);
        }
    }


    /**
     * A signed-in user, meaning a non-null user with a non-null id, sees the dialog with the id
     * and phone as strings. Everyone else is sent to login.
     */
    private void showSignToast() {
        User user = UserModel.getInstance().getCurrentUser();
        if (user != null && user.getId() != null) {
            PopupToastLoginDialog dialog = new PopupToastLoginDialog(getActivity());
            dialog.showDialog(String.valueOf(user.getId()), String.valueOf(user.getPhone()));
        } else {
            startActivity(LoginActivity.getIntent(getActivity()));

        }
    }

    private void scaleAnimationUtils(View view) {
        ScaleInAnimation scaleInAnimation = new ScaleInAnimation();
        scaleInAnimation.startAnimation(view);
    }


    /**
     * A result of exactly 1 shows the sign icon with a scale-in animation and then requests the
     * notice texts. Any other value, including null, hides the icon.
     */
    public class ActivityShowCallback extends ResultCallback<Result<Integer>> {

        @Override
        public void onResponse(Result<Integer> response) {
            Integer isShow = response.getResult();
            if (isShow != null && 1 == isShow) {
                ivSign.setVisibility(View.VISIBLE);
                scaleAnimationUtils(ivSign);
                AbsGateway.getInstance().findActivityTextShow(getActivity(), new ActivityTextCallback());
            } else {
                ivSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list leaves the notice view unchanged.
     */
    public class ActivityTextCallback extends ResultCallback<Result<List<String>>> {

        @Override
        public void onResponse(Result<List<String>> response) {
            List<String> notices = response.getResult();
            if (notices != null) {
                addDataActivityText(notices);
            }
        }
    }

    /**
     * Puts eight spaces before every notice and joins them, so ["A","B"] gives eight spaces, A,
     * eight spaces, B. An empty list still makes the view visible, with empty text.
     */
    private void addDataActivityText(List<String> notices) {
        String total = "";
        for (String value : notices) {
            total += "        " + value;
        }
        mNoticeView.setVisibility(View.VISIBLE);
        mNoticeView.setText(total);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
