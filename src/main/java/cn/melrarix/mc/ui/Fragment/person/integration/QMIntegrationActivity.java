/*
 * Shows the user's points screen, where three radio tabs share one RecyclerView and each tab swaps
 * in its own adapter. The view asks QMIntegrationPresenter for data, and the presenter calls back
 * through IntegrationListener, which this activity implements by building the adapter. The item
 * adapter also gets this activity as its listener, so taps on items come back here for sign-in,
 * profile, invite, WeChat binding or a web page. Sign-in runs in a chain: signInShared fetches an
 * image URL, signInByUser opens a share dialog with this activity as its IUiListener, and
 * onComplete then sends the sign-in request. A touch listener on the list collapses or expands the
 * header as the user scrolls.
 */
package cn.melrarix.mc.ui.Fragment.person.integration;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.SignShareDialog;
import cn.melrarix.mc.ui.Fragment.person.activitypk.CreateWeixinAccActivity;
import cn.melrarix.mc.ui.Fragment.person.activitypk.PersonInfoActivity;
import cn.melrarix.mc.ui.Fragment.person.integration.adapter.DescriptionAdapter;
import cn.melrarix.mc.ui.Fragment.person.integration.adapter.IntegrationAdapter;
import cn.melrarix.mc.ui.Fragment.person.integration.adapter.IntroduceAdapter;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegralDetails;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationIntroduce;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationItems;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntroduceItem;
import cn.melrarix.mc.ui.Fragment.person.invitate.InvitationFriendActivity;
import cn.melrarix.mc.ui.activitypk.BannerShowActivity;
import cn.melrarix.mc.utils.animator.ExpandCollapseHelper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分界面
 *
 */
public class QMIntegrationActivity extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener,
        IntegrationListener, View.OnTouchListener, IUiListener {

    /**
     * Cursor under the tabs, moved by presenter.onClickAll to the checked tab's index.
     */
    TextView ivCursor;  //游标
    RecyclerView mRecyclerView;
    RadioGroup mRadioGroup;
    QMIntegrationPresenter presenter;
    View rlTitle;
    User mUser;
    /**
     * val is how far the finger moved upward since lastY. A lastY of 0 means a collapse or expand
     * already ran in this gesture, so later moves are ignored until the next ACTION_DOWN.
     */
    float val, lastY;
    /**
     * True while the header rlTitle is collapsed, so each animation runs only when the state
     * actually changes.
     */
    boolean isShow;

    public static Intent getIntent(Activity act) {
        return new Intent(act, QMIntegrationActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qm_integration;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_intergal));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        // Read once at creation; the null and id checks below decide which actions a logged-in
        // user gets.
        mUser = UserModel.getInstance().getCurrentUser();
        presenter = new QMIntegrationPresenter(this, this);
        mRecyclerView = getView(R.id.recycler_integration_wifi);
        mRadioGroup = getView(R.id.rg_integration_group);
        ivCursor = getView(R.id.iv_cursor);
        rlTitle = getView(R.id.rl_title_integration);
        mRecyclerView.setOnTouchListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        if (mUser != null && mUser.getId() != null) {
            TextView tvNum = getView(R.id.tv_integration_num);
            tvNum.setText(String.valueOf(mUser.getIntegral()));
        }
        // The list gets its layout manager before the first request, so the adapter set by the
        // callback can lay out.
        presenter.initRecyclerView(mRecyclerView);
        presenter.httpGetIntegration();
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clears the previous tab's rows while the new tab's request is pending.
        mRecyclerView.setAdapter(null);
        switch (checkedId) {
            // Each tab starts its own request and slides the cursor to its index, 0, 1 or 2,
            // matching the presenter's three positions.
            case R.id.rb_integration_money:
                presenter.httpGetIntegration();
                presenter.onClickAll(ivCursor, 0);
                break;
            case R.id.rb_integration_desc:
                presenter.httpIntegrationDetali(String.valueOf(mUser.getId()));
                presenter.onClickAll(ivCursor, 1);
                break;
            case R.id.rb_integration_introduce:
                presenter.httpQueryIntegration();
                presenter.onClickAll(ivCursor, 2);
                break;
        }
    }

    /**
     * 监听滚动事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: down at y=500, move to y=480 gives val=20, an upward swipe. If the list is
        // already scrolled (offset>0) and the header is shown, it collapses. A downward swipe
        // (val<0) with the list back at the top expands it again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //开始动画
                if (lastY == 0) return false;
                val = lastY - event.getY();
                float offset = mRecyclerView.computeVerticalScrollOffset();
                // An upward swipe while the list is still at its top neither scrolls nor changes
                // the header.
                if (val > 0 && offset == 0) break;
                if (val > 0 && offset > 0) {
                    if (!isShow) {
                        lastY = 0;
                        isShow = true;
                        ExpandCollapseHelper.animateCollapsing(rlTitle);
                    }
                    break;
                }
                if (val < 0 && offset == 0) {
                    if (!isShow) break;
                    lastY = 0;
                    isShow = false;
                    ExpandCollapseHelper.animateExpanding(rlTitle);
                }
                break;
        }
        // Always returns false so the RecyclerView still receives and scrolls with every event.
        return false;
    }


    @Override
    public void integrationDetailSuccess(List<IntegralDetails> mData) {
        mRecyclerView.setAdapter(new DescriptionAdapter(this, mData));
    }

    @Override
    public void integrationItemsSuccess(List<IntegrationItems> mData) {
        mRecyclerView.setAdapter(new IntegrationAdapter(this, mData, this));
    }

    @Override
    public void integrationIntroduceSuccess(IntegrationIntroduce mData) {
        // The five rule sections, each a localized title paired with its text from the response,
        // shown in this fixed order.
        List<IntroduceItem> array = new ArrayList<>();
        array.add(new IntroduceItem(getString(R.string.integration_statement), mData.getIntegral_desc()));
        array.add(new IntroduceItem(getString(R.string.use_statement), mData.getUse_desc()));
        array.add(new IntroduceItem(getString(R.string.way_get), mData.getObtain_desc()));
        array.add(new IntroduceItem(getString(R.string.add_minus_rule), mData.getDeduction_desc()));
        array.add(new IntroduceItem(getString(R.string.modify_and_over), mData.getModification_desc()));
        mRecyclerView.setAdapter(new IntroduceAdapter(this, array));
    }

    @Override
    public void signInShared() {
        // Only starts the sign-in chain for a user with an id; the presenter then calls
        // signInByUser with the returned image URL.
        if (mUser != null && mUser.getId() != null) {
            presenter.httpGetOther(String.valueOf(mUser.getId()));
        }

    }

    @Override
    public void modifyUserInfo() {
        startActivity(PersonInfoActivity.getIntent(this));
    }

    @Override
    public void invitationFriends() {
        if (mUser != null && mUser.getId() != null) {
            startActivity(InvitationFriendActivity.getIntent(this, String.valueOf(mUser.getId())));
        }
    }

    @Override
    public void bindWeChat() {
        if (mUser != null && mUser.getId() != null) {
            startActivity(CreateWeixinAccActivity.getIntent(this));
        }
    }

    @Override
    public void loadWeb(String url, String title) {
        // The user id is appended with "&", so url is expected to carry a query already: "…?a=1"
        // becomes "…?a=1&user_id=42".
        startActivity(BannerShowActivity.getIntent(this, url + "&user_id=" + mUser.getId(), title));
    }

    @Override
    public void signInByUser(String imgUrl) {
        // Registering this activity lets a completed share reach onComplete, which performs the
        // actual sign-in.
        SignShareDialog dialog = new SignShareDialog(this, imgUrl);
        dialog.setIUiListener(this);
        dialog.show();
    }

    /**
     * 签到结果
     */
    @Override
    public void onComplete(Object o) {
        if (mUser != null && mUser.getId() != null) {
            // The sign-in response is not read; nothing on screen updates from it here.
            AbsGateway.getInstance().httpUserSignIn(this, String.valueOf(mUser.getId()), new ResultCallback() {
                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }

    /**
     * A failed or cancelled share sends no sign-in request.
     */
    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
