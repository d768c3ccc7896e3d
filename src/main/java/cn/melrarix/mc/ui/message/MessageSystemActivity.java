/*
 * Shows the system message screen. initView sets up the toolbar and a vertical RecyclerView, then
 * loads messages for the current user, or the unfiltered load when no user id exists. Each message
 * still flagged unread is marked read in storage. The screen then shows either an empty-state
 * image or a MessageAdapter over the loaded list. Toolbar back and the system back key both go
 * through closeActivity, which opens the main screen first when it is not on the activity stack.
 */
package cn.melrarix.mc.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.utils.ListUtils;

import java.util.List;

public class MessageSystemActivity extends SwipeBackActivity {

    RecyclerView mRecyclerView;
    ImageView    ivEmpty;

    public static Intent getIntent(Activity act) {
        return new Intent(act, MessageSystemActivity.class); 
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_message);
        setToolbarNavigationIcon(R.drawable.ic_left_return);

        mRecyclerView = (RecyclerView) getView(R.id.rv_system_message);
        ivEmpty = (ImageView) getView(R.id.iv_empty_message);
        // Tells RecyclerView that item changes will not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs last because it needs mRecyclerView and ivEmpty assigned above.
        setAdapter();
    }

    private void setAdapter(){
        User user = UserModel.getInstance().getCurrentUser();
        List<Message> messageList = null;
        // A user with a non-null id gets messages filtered by that id as a string; otherwise the
        // loader with no argument is used.
        if (user != null && user.getId() != null) {
            messageList = MessageModel.getInstance().loadentity(String.valueOf(user.getId()));
        } else {
            messageList = MessageModel.getInstance().loadentity();
        }
        // Marking happens before the list is shown, so the adapter already sees the read flag as 0
        // in memory.
        updateReadMessage(messageList);

        if (ListUtils.isEmpty(messageList)) {
            // The adapter is only attached when there is data; on an empty list the recycler keeps
            // no adapter.
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            mRecyclerView.setAdapter(new MessageAdapter(this, messageList));
        }
    }

    // 将未读消息标记为已读
    private void updateReadMessage(List<Message> messageList){
        for (Message message : messageList) {
            LogInfo.d("-------------------------getBelong_id: " + message.getBelong_id() + "");
            // Only a flag of exactly 1 counts as unread, and each changed message is written back
            // with its own update call.
            if (message.getUn_read_message() == 1) {
                message.setUn_read_message(0);
                MessageModel.getInstance().update(message);
            }
        }
    }

    @Override
    public void onClickLeftMenu() {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity(){
        // 堆栈中没有主界面时，先打开主界面再退出
        if (!ActivityStack.getInstance().isStackMain()) {
            // Starts the main screen before finishing this one, so the user lands there instead of
            // leaving the app.
            startActivity(MainActivity.getIntent(this));
        }
        // Calls the parent's back handling directly; calling this class's onBackPressed would loop
        // back into closeActivity.
        super.onBackPressed();
    }
}
