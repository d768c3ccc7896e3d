/*
 * Backs the personal page with the current user and four requests about that user: daily sign-in,
 * a full user refresh, the WeChat binding notice and extra account figures. The user is read from
 * UserModel at construction and again in onResume, and each request sends that cached user's id.
 * Results go to one OnPersonFragmentListener, and with none set they are dropped.
 * callbackFindUserById also replaces the cached user and writes it back to UserModel before
 * notifying.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import android.content.Context;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;

public class PersonFragmentMo {

    private Context context;

    private User user;

    private OnPersonFragmentListener onPersonFragmentListener;

    public PersonFragmentMo(Context context) {
        this.context = context;

        user = UserModel.getInstance().getCurrentUser();
    }

    public User getUser() {
        return user;
    }

    public void onResume(){
        // Re-reads the user so that a change stored in UserModel while the page was away is picked
        // up before ifLogined or getUser is used.
        user = UserModel.getInstance().getCurrentUser();
    }

    public boolean ifLogined(){
        // Logged in means a user exists with a non-null id of zero or more. For example, id 0
        // passes, while id -1 or a null user fails.
        if (user != null && user.getId() != null && user.getId() != null && user.getId() >= 0)
            return true;
        return false;
    }

    public void setOnPersonFragmentListener(OnPersonFragmentListener onPersonFragmentListener) {
        this.onPersonFragmentListener = onPersonFragmentListener;
    }

    public void httpUserSignIn() {
        // Each http method reads user.getId() directly, so it needs a non-null user; callers
        // should check ifLogined first.
        String user_id = "" + user.getId();
        AbsGateway.getInstance().httpUserSignIn(context, user_id, new callbackSignIn());
    }

    public void httpFindUserById() {
        AbsGateway.getInstance().findUserById(context, String.valueOf(user.getId()), new callbackFindUserById());
    }

    public void httpFindWXBind() {
        AbsGateway.getInstance().findWXBindInfo(context, String.valueOf(user.getId()), new callbackFindWXBindInfo());
    }

    public void httpFindUserOtherInfo() {
        AbsGateway.getInstance().findUserOtherInfo(context, String.valueOf(user.getId()), new callbackFindUserOtherInfo());
    }

    public class callbackSignIn extends ResultCallback<Result<String>> {

        @Override
        public void onResponse(Result<String> response) {

            // On success the listener gets the response's message, not its result string.
            String message = response.getMsg();

            if (null != onPersonFragmentListener)
                onPersonFragmentListener.onSignInSuccess(message);

        }

        @Override
        public void onError(int code, String message) {
            // Server-side errors pass only the message to the listener.
            if (null != onPersonFragmentListener)
                onPersonFragmentListener.onSignInFailure(message);
        }
    }

    class callbackFindUserById extends ResultCallback<Result<User>> {

        @Override
        public void onResponse(Result<User> response) {
            // The cached user becomes the server copy and is persisted before the listener is
            // told, so onUpdateUserInfo can read fresh data through getUser.
            user = response.getResult();
            UserModel.getInstance().insertOrReplace(user);

            if (null != onPersonFragmentListener)
                onPersonFragmentListener.onUpdateUserInfo();

        }
    }

    class callbackFindWXBindInfo extends ResultCallback<Result<WXBindBean>> {

        @Override
        public void onResponse(Result<WXBindBean> response) {

            WXBindBean wxbind = response.getResult();
            String message = wxbind.getWxBindMsg();

            // Only a non-empty binding message is reported; the status field is not read here.
            if (!TextUtils.isEmpty(message))
                if (null != onPersonFragmentListener)
                    onPersonFragmentListener.onFindWXBindSuccess(message);
        }
    }

    class callbackFindUserOtherInfo extends ResultCallback<Result<UserOtherInfoBean>> {

        @Override
        public void onResponse(Result<UserOtherInfoBean> response) {

            UserOtherInfoBean userOtherInfoBean = response.getResult();

            // A null result produces no callback.
            if (null != userOtherInfoBean)
                if (null != onPersonFragmentListener)
                    onPersonFragmentListener.onFindUserOtherInfoSuccess(userOtherInfoBean);

        }
    }

    /**
     * Callbacks for the four requests. The sign-in request is the only one with a failure
     * callback.
     */
    public interface OnPersonFragmentListener {

        void onUpdateUserInfo();

        void onSignInSuccess(String message);

        void onSignInFailure(String message);

        void onFindWXBindSuccess(String message);

        void onFindUserOtherInfoSuccess(UserOtherInfoBean userOtherInfoBean);
    }
}
