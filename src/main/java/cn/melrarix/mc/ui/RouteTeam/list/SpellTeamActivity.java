/*
 * Shows the team route list with pull-to-refresh, a city filter and a button to publish a new
 * route. SpellTeamPresenter sets up the list and runs the query. It reports back through the
 * SpellCallbackListener methods this activity implements, which stop the refresh indicator and
 * hand the rows to the adapter. Each resume reloads the current user and the list, so returning
 * from login, city selection or publishing shows fresh data.
 */
package cn.melrarix.mc.ui.RouteTeam.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.ui.RouteTeam.launch.LaunchRouteActivity;
import cn.melrarix.mc.ui.RouteTeam.route.RouteHuddleInfoActivity;
import cn.melrarix.mc.ui.emptyCity.SelectAddressActivity;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SpellTeamActivity extends SwipeBackActivity implements SpellCallbackListener {

    private RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshWidget;
    View mProgress, tvEmpty;

    TextView selectCity;

    SpellTeamPresenter presenter;

    /**
     * Request code that onActivityResult matches for the city picker.
     */
    final int TYPE_CITY_SELECT = 1001;

    /**
     * Stays empty until a city is picked, and is sent as the city filter on every reload.
     */
    String cityId = "";
    User mUser ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spell_team;
    }

    public static Intent getIntent(Activity act) {
        return new Intent(act, SpellTeamActivity.class);
    }

    /**
     * The three views fetched with true are the ones handled in onClickView. The presenter is
     * created before initRecyclerViewOrRefresh because the refresh listener installed there sends
     * queries through it.
     */
    @Override
    protected void initView() {
        UmengWrapper.onEvent(this, UmengConfig.UMENG_CUSTOM_ROUTE_TIMES);

        presenter = new SpellTeamPresenter(this, this);

        getView(R.id.ll_spell_route_bottom, true);
        getView(R.id.iv_spell_return, true);
        selectCity = (TextView) getView(R.id.iv_spell_select_city, true);

        mRecyclerView = (RecyclerView) getView(R.id.rl_custom_route_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) getView(R.id.swipe_refresh_widget);
        mProgress = getView(R.id.link_progress_show);
        tvEmpty = getView(R.id.tv_empty_spell);

        presenter.initRecyclerViewOrRefresh(mRecyclerView, mSwipeRefreshWidget);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on each resume so a login done in another screen takes effect here.
        mUser = UserModel.getInstance().getCurrentUser();

        // Passes route classify 0 on every reload; the presenter stores it with cityId for later
        // pull-to-refresh requests.
        presenter.httpQueryRouteById(mSwipeRefreshWidget, cityId, 0);
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.iv_spell_return:
                onBackPressed();
                break;
            case R.id.iv_spell_select_city:
                startActivityForResult(SelectAddressActivity.getIntent(this, 1), TYPE_CITY_SELECT);
                break;
            case R.id.ll_spell_route_bottom:
                // Publishing needs a user with an id; without one, the login screen opens instead.
                if (mUser == null || mUser.getId() == null) {
                    startActivity(LoginActivity.getIntent(this));
                    return;
                }
                startActivity(LaunchRouteActivity.getIntent(this, null));
                break;

        }
    }

    @Override
    public void onItemClickRoute(String route_id) {
        // Opening a route's details needs the same login check as publishing.
        if (mUser == null || mUser.getId() == null) {
            startActivity(LoginActivity.getIntent(this));
            return;
        }
        startActivity(RouteHuddleInfoActivity.getIntent(this, route_id));
    }


    /**
     * Android delivers this result before onResume, so the reload that follows uses the city id
     * stored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_CITY_SELECT:
                    selectCity.setText(data.getStringExtra("cityName"));
                    cityId = data.getStringExtra("cityId");
                    break;
            }
        }
    }

    @Override
    public void httpSuccess(List<CusRouteInfo> mData) {

        // Stops the pull-to-refresh spinner whether or not rows came back.
        mSwipeRefreshWidget.setRefreshing(false);

        mProgress.setVisibility(View.GONE);

        if (ListUtils.isEmpty(mData)) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // The presenter creates the adapter on the first result and updates it after that.
        presenter.setAdapter(mRecyclerView, mData,this);
    }

    @Override
    public void httpFailure() {
        mSwipeRefreshWidget.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        // Shows an empty list so earlier rows disappear; the empty-text view keeps its previous
        // visibility.
        presenter.setAdapter(mRecyclerView, new ArrayList<CusRouteInfo>(),this);
    }

    @Override
    public void showToast(String msg) {
        // Empty or null messages, such as an error reply without text, show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
