/*
 * Lists stored system messages. When the screen opens, every message with status 2 is rewritten as
 * status 1 in MessageModel; all messages are then loaded into a SystemChatAdapter, and the list
 * scrolls to the end. Because the status update runs before loadentity, the list shows rows
 * already changed to status 1.
 */
package cn.melrarix.mc.activity;

import android.widget.ListView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.adapter.SystemChatAdapter;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.framework.manager.ActivityStack;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import java.util.List;

public class ActivitySystemChat extends BaseActivity {
	MessageModel messageModel;
	ListView listMessageSyatem;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.system_setting_message));
		setLeftMenu(R.drawable.ic_return_menu_left);
		messageModel = MessageModel.getInstance();
		// 更新所有未读消息为已读的
		List<Message> list = messageModel.queryByStatus(2);
		int length = list.size();
		for (int i = 0; i < length; i++) {
			Message bean = list.get(i);
			bean.setStatus(1);
			messageModel.update(bean);
		}
		List<Message> data = messageModel.loadentity();
		SystemChatAdapter adapter = new SystemChatAdapter(this,
				R.layout.item_system_chat_activity, data);
		listMessageSyatem = (ListView) findViewById(R.id.list_message_center);
		listMessageSyatem.setAdapter(adapter);
		// Selecting the position data.size() scrolls the list to its last item.
		listMessageSyatem.setSelection(data.size());
	}

	@Override
	public void onClickLeftMenu() {
		// 返回到主界面
		if (ActivityStack.getInstance().getActivitySize() == 1) {
			SkipActivity(this, MainActivity.class);
		}
		onBackPressed();
	}

	@Override
	protected void initData() {
		// initData only logs each stored message, because the list itself is built in initView.
		List<Message> beans = messageModel.loadentity();
		for (Message messageBean : beans) {
			LogInfo.d("-------------------messageBean: "+messageBean.toString());
		}
	}
}
