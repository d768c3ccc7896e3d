/*
 * Shows the current user's invitation numbers and lets them share an invitation link. initView
 * fetches the invitation record for the user_id passed in through getIntent. callbackInvite stores
 * the result in the invite field and fills the friend-count and integral text views. The join
 * button opens a CustomShareDialog whose choices either go straight to QQSharedManager or, for
 * WeChat, first load the invitation image and then hand the bitmap to WXSharedManager. Each share
 * path reads the invite field and does nothing while it is null, so sharing only works once the
 * fetch has returned a result.
 */
package cn.melrarix.mc.ui.Fragment.person.invitate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.shared.QQSharedManager;
import cn.melrarix.mc.framework.shared.WXSharedManager;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.ui.indentInfo.popup.CustomShareDialog;
import cn.melrarix.mc.ui.indentInfo.popup.PopupClickListener;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Implements PopupClickListener so the share dialog can call back into it, and IUiListener so
 * QQSharedManager can report the QQ share outcome to the same instance.
 */
public class InvitationFriendActivity extends SwipeBackActivity implements PopupClickListener, IUiListener {

    String user_id;
    TextView tvFriend;
    TextView tvIntegration;
    /**
     * Invitation data from the server. It stays null until callbackInvite.onResponse stores a
     * result, and every share entry point checks it first.
     */
    Invitation invite;
    /**
     * Builds the launch intent. The "user_id" extra key must match the key that eventBundle reads
     * back.
     */
    public static Intent getIntent(Activity act, String user_id) {
        Intent intent = new Intent(act, InvitationFriendActivity.class);
        intent.putExtra("user_id", user_id);
        return intent;
    }

    @Override
    protected void eventBundle(Bundle bundle) {
        // If the caller put no extra, this leaves user_id null, and initView then skips the
        // request.
        user_id = bundle.getString("user_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_invitation;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_invite_friend));
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        getView(R.id.bt_invitation_friend_join).setOnClickListener(this);
        tvFriend = (TextView) getView(R.id.tv_position_friend);
        tvIntegration = (TextView) getView(R.id.tv_position_integration);
        // The request is sent only for a non-empty id. Otherwise invite stays null, the count
        // views keep their layout text, and no share action does anything.
        if (!TextUtils.isEmpty(user_id))
            AbsGateway.getInstance().httpInviteFriend(this, user_id, callbackInvite);
    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    protected void onClickView(int key) {
        switch (key) {
            case R.id.bt_invitation_friend_join:
                sharedInvitation();
                break;

        }
    }

    private void sharedInvitation() {
        // This activity, which implements PopupClickListener, is handed to the dialog so that its
        // buttons reach the shared* methods below.
        CustomShareDialog shareBoard = new CustomShareDialog(this, this);
        shareBoard.show();
    }

    @Override
    public void sharedWechatCircle() {
        // WeChat sharing takes a Bitmap rather than a URL, so the image is downloaded first,
        // unlike the QQ paths, which pass the image URL through.
        downloadImage(2);
    }

    @Override
    public void sharedWechat() {
        downloadImage(1);
    }

    @Override
    public void sharedQQ() {
        // The image URL goes to QQ as-is, so no download is needed. The outcome arrives through
        // the IUiListener methods on this activity.
        if (invite != null)
            QQSharedManager.getInstance(this).shareQQ(invite.getTitle(), invite.getDescription(), invite.getShare_url(), invite.getImgUrl(), this);
    }

    @Override
    public void sharedQZone() {
        if (invite != null)
            QQSharedManager.getInstance(this).shareQzone(invite.getTitle(), invite.getDescription(), invite.getShare_url(), invite.getImgUrl(), this);
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    // status: 1 = WeChat chat, 2 = WeChat moments
    private void downloadImage(final int status) {
        // Without invite there is no image URL, so nothing is loaded and no progress dialog
        // appears.
        if (invite != null)
            ImageLoader.getInstance().loadImage(invite.getImgUrl(), new ImageLoadingListener() {
                // Owned by this listener instance. It is created when loading starts and dismissed
                // and cleared in each of the three end callbacks.
                CustomProgressDialog dialog;

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    dialog = new CustomProgressDialog(InvitationFriendActivity.this);
                    dialog.showDialog();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Sharing happens only after a successful load. Failure or cancellation just
                    // closes the dialog.
                    sharedImp(status, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                }
            });
    }

    /**
     * Picks the WeChat target from status. For example, downloadImage(2) ends in shareMediaCircle,
     * and any value other than 1 or 2 shares nothing. It relies on the invite check already made
     * in downloadImage.
     */
    private void sharedImp(int status, Bitmap loadedImage) {
        if (status == 1) {
            WXSharedManager.getInstance(InvitationFriendActivity.this).shareMediaChat(invite.getTitle(), invite.getDescription(),
                    invite.getShare_url(), loadedImage);
        } else if (status == 2) {
            WXSharedManager.getInstance(this).shareMediaCircle(invite.getTitle(), invite.getDescription(),
                    invite.getShare_url(), loadedImage);

        }
    }

    /**
     * Callback for the invitation fetch. It keeps a progress dialog up from onStart until
     * onFinish.
     */
    ResultCallback<Result<Invitation>> callbackInvite = new ResultCallback<Result<Invitation>>() {
        CustomProgressDialog dialog;

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(InvitationFriendActivity.this);
            dialog.showDialog();
            LogInfo.d("-----------------------------onStart----invite: ");
        }

        @Override
        public void onResponse(Result<Invitation> response) {
            // invite is overwritten even when the result is null, which leaves the share actions
            // inert and the text views unchanged.
            invite = response.getResult();
            LogInfo.d("---------------------------------invite: " + invite);
            if (invite != null) {
                tvFriend.setText(String.valueOf(invite.getInvite_count()));
                tvIntegration.setText(String.valueOf(invite.getIntegral()));
            }
        }

        @Override
        public void onFinish() {
            // onFinish is where the dialog is cleared, so the same cleanup serves both success and
            // failure.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

    };
}
