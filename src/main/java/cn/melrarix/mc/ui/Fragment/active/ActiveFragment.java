/*
 * Screen that lists activities fetched by ActiveFragmentPresenter. The fragment passes itself to
 * the presenter as the listener, so the presenter calls onSuccess or failure on it after the
 * initial load and after each pull-to-refresh. Row taps come back through onClickItem. They open a
 * shared web page with the current user id appended, or the login screen when no user is set.
 */
package cn.melrarix.mc.ui.Fragment.active;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.ui.web.WebBySharedActivity;

import java.util.List;

public class ActiveFragment extends BaseFragment implements ActiveFragmentListener{

    RecyclerView mRecyclerView;
    ActiveFragmentPresenter presenter;
    View progressView;
    TextView tvEmpty;
    SwipeRefreshLayout mSwipeRefreshWidget;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initView() {
       setToolbarTitle(getString(R.string.title_active));
        // The presenter gets the application context and this fragment as its callback target.
        presenter = new ActiveFragmentPresenter(getAppContext(), this);
        mRecyclerView = getView(R.id.rv_active_list);
        mSwipeRefreshWidget = getView(R.id.swipe_refresh_widget);
        tvEmpty = getView(R.id.tv_empty_toast);
        progressView = getView(R.id.link_progress_active);

        // The views are looked up first and the request is started last, so any callback finds
        // every field already set.
        presenter.initRecyclerView(mRecyclerView);
        presenter.setRefresh(mSwipeRefreshWidget);
        presenter.httpFindActiveInfo();
    }

    @Override
    public void onSuccess(List<ActivityInfos> mData) {
        // Both the success and failure paths stop the refresh spinner and hide the progress view.
        mSwipeRefreshWidget.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        // A new adapter replaces the old one on every load, including each refresh, and the list
        // is not merged.
        mRecyclerView.setAdapter(new ActiveFragmentAdapter(getActivity(), mData, this));
    }

    @Override
    public void failure(String msg) {
        mSwipeRefreshWidget.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickItem(ActivityInfos info) {
        User user = UserModel.getInstance().getCurrentUser();
        // Requires both a user and a non-null id. The id is added with "&user_id=", so for example
        // a URL ending "?a=1" with id 5 becomes "?a=1&user_id=5".
        if (user != null && user.getId() != null) {
            startActivity(WebBySharedActivity.getIntent(getActivity(),info.getWeb_url() + "&user_id=" + user.getId(),
                    info.getPage_title(),info.getIcon_url(),info.getActivity_describe()));
        } else {
            // When nobody is logged in, only the login screen is opened; this code does not open
            // the page afterwards.
            startActivity(LoginActivity.getIntent(getActivity()));
        }
    }

}
