/*
 * Builds the message-center list each time the fragment resumes. With no signed-in user only the
 * empty image is shown; otherwise RongIMClient conversations are mapped to MessageCon rows and
 * bound to a MessageAdapter. Locally stored system messages, when any exist, appear as a
 * non-selectable header that shows the unread count and opens ActivitySystemChat. Each row takes
 * its name and avatar from the local Driver record for the conversation target, or else from the
 * sender info on the latest message. A sender portrait that differs from the stored one triggers a
 * driver fetch, whose result replaces that record in the database. Tapping a row starts a private
 * chat with that target.
 */
package cn.melrarix.mc.activity.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melrarix.mc.R;
import cn.melrarix.mc.activity.ActivitySystemChat;
import cn.melrarix.mc.adapter.MessageAdapter;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.db.bean.MessageCon;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.mc.RongTest;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements
		MessageAdapter.OnItemMessageListener {
	MessageAdapter adapter;
	DriveModel driveModel;
	/** 消息headView **/
	View headView;
	/** 没有消息的图 **/
	ImageView ivEmpty;

	private ListView listMessage;
	List<Conversation> conversations;
	MessageModel messageModel;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message;
	}

	@Override
	protected void initView() {
		setTitleResouce(R.string.title_fragment_message);
		listMessage = (ListView) mView.findViewById(R.id.list_message_center);
		driveModel = DBHelper.getDAO(DriveModel.class);
		messageModel = MessageModel.getInstance();
		ivEmpty = (ImageView) mView.findViewById(R.id.iv_empty_no_message);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here rather than in initData keeps unread counts and latest messages current
		// after returning from a chat.
		initDatas();
	}

	protected void initDatas() {
		UserModel userModel = UserModel.getInstance();
		User user = userModel.getCurrentUser();
		if (user == null || user.getId() == null) {// 说明没有用户登录，直接加载空图片
			// The list view and its current adapter are left as they are; only the empty image
			// changes.
			conversations = null;
			ivEmpty.setVisibility(View.VISIBLE);
		} else {
			// 获取本地会话列表集合
			conversations = RongIMClient.getInstance().getConversationList();
			List<MessageCon> messageItems = new ArrayList<MessageCon>();
			// 添加系统消息头布局会话列表
			boolean isHead = addHeadView();
			// Any non-null list hides the empty image, even one with no entries. A null list shows
			// the image only when no system-message header was added, and it is replaced with an
			// empty list so the loop below runs zero times.
			if (conversations != null) {
				ivEmpty.setVisibility(View.GONE);
			} else {
				if (isHead) {// 说明有系统消息需要显示
					ivEmpty.setVisibility(View.GONE);
				} else {
					ivEmpty.setVisibility(View.VISIBLE);
				}
				conversations = new ArrayList<Conversation>();
			}
			for (Conversation item : conversations) {
				MessageCon messageItem = new MessageCon();
				messageItem.setId(item.getLatestMessageId());
				Conversation.ConversationType type = item.getConversationType();
				// Row type codes are 2 for text, 3 image, 4 voice, 5 location and 6 information
				// notice. The code stays 0 for other content and for every non-private
				// conversation, whose userInfo also stays null.
				int typeM = 0;
				UserInfo userInfo = null;
				if (type.equals(Conversation.ConversationType.PRIVATE)) {
					MessageContent content = item.getLatestMessage();
					if (content instanceof TextMessage) {
						TextMessage textMessage = (TextMessage) content;
						messageItem.setContent(textMessage.getContent());
						userInfo = textMessage.getUserInfo();
						typeM = 2;
					} else if (content instanceof ImageMessage) {
						ImageMessage imageMessage = (ImageMessage) content;
						messageItem.setContent(getString(R.string.picture));
						typeM = 3;
						userInfo = imageMessage.getUserInfo();
					} else if (content instanceof VoiceMessage) {
						VoiceMessage voiceMessage = (VoiceMessage) content;
						messageItem.setContent(getString(R.string.sound));
						userInfo = voiceMessage.getUserInfo();
						typeM = 4;
					} else if (content instanceof InformationNotificationMessage) {
						InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
						messageItem.setContent(getString(R.string.toast_message));
						userInfo = informationNotificationMessage.getUserInfo();
						typeM = 6;
					} else if (content instanceof LocationMessage) {
						LocationMessage locationMessage = (LocationMessage) content;
						messageItem.setContent(getString(R.string.location)
								+ locationMessage.getPoi());
						userInfo = locationMessage.getUserInfo();
						typeM = 5;
					} else {
						LogInfo.d("-------onReceived-其他消息");
					}
				}
				messageItem.setType(typeM);
				messageItem.setUnReadMessage(item.getUnreadMessageCount());
				messageItem.setTime(item.getSentTime());
				String driver_id = item.getTargetId();
				// The conversation's target id doubles as the key into the local driver table; a
				// null result means no cached driver.
				Driver driver = driveModel.queryById(driver_id);
				messageItem.setDriverId(driver_id);
				// 获取信息发起者的信息
				passengerUpdate(userInfo, driver);
				if (driver != null) {
					messageItem.setAvatar(driver.getHead_img());
					messageItem
							.setName(driver.getSurname() + getString(R.string.call_master));
				} else {
					if (userInfo != null && userInfo.getUserId().equals(driver_id)) {
						if (userInfo.getPortraitUri() != null) {
							messageItem.setAvatar("http://"
									+ userInfo.getPortraitUri().getHost()
									+ userInfo.getPortraitUri().getPath());
						}
						messageItem.setName(userInfo.getName());
					} else {
						messageItem.setName(getString(R.string.call_master));
					}
				}
				messageItems.add(messageItem);
			}
			adapter = new MessageAdapter(getActivity(),
					R.layout.item_message_center, messageItems);
			// A new adapter is created on each resume instead of updating the previous one.
			listMessage.setAdapter(adapter);
			adapter.setOnItemclickInstance(this);
		}
	}

	/**
	 * 信息发起者进行乘客更新
	 * 
	 * @param userInfo
	 * @param driver
	 */
	private void passengerUpdate(UserInfo userInfo, Driver driver) {
		if (userInfo != null && driver != null) {
			String driverId = String.valueOf(driver.getId());
			if (userInfo.getUserId().equals(driverId) && userInfo.getPortraitUri() != null) {
				Uri uri = userInfo.getPortraitUri();
				String pathAvatar = "http://" + uri.getHost() + ":"
						+ uri.getPort() + uri.getPath();
				if (!pathAvatar.equals(driver.getHead_img())) {
					httpFindDriveInfo(driverId);
				}
			}
		}
	}

	/**
	 * 添加系统信息布局
	 */
	private boolean addHeadView() {
		boolean hasHeadView = false;
		// The adapter is detached first so the header can be added while the list has no adapter;
		// initDatas sets a new adapter afterwards.
		listMessage.setAdapter(null);
		List<Message> messages = messageModel.loadentity();
		// Only the most recently inflated header is removed, since a new one is inflated on each
		// call.
		if (listMessage.getHeaderViewsCount() != 0) {
			listMessage.removeHeaderView(headView);
		}
		if (messages.size() > 0) {
			headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.system_msg_item, null);
			TextView unReadMessage = (TextView) headView
					.findViewById(R.id.tv_message_center_number);
			// 过滤未读信息数目
			int i = filterNumber(messages);
			if (i > 0) {
				unReadMessage.setText(String.valueOf(i));
				unReadMessage.setVisibility(View.VISIBLE);
			}
			// Passing false makes the header non-selectable, so it is not treated as a list item;
			// its own click listener opens the system chat.
			listMessage.addHeaderView(headView, null, false);
			// headView添加点击事件
			headView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SkipActivity(getActivity(), ActivitySystemChat.class);
				}
			});
			hasHeadView = true;
		}
		return hasHeadView;
	}

	/**
	 * 过滤未读数目
	 * 
	 * @param messages
	 * @return
	 */
	private int filterNumber(List<Message> messages) {
		int i = 0;
		for (Message messageBean : messages) {
			// Status 2 counts as unread. With stored statuses 2, 1, 2 the badge shows 2; with a
			// count of 0 the badge keeps its layout visibility.
			if (messageBean.getStatus() == 2) {
				i++;
			}
		}
		return i;
	}

	@Override
	public void onItemClick(MessageCon item) {
		String name = item.getName();
		String userId = item.getDriverId();
		RongTest.startPrivateChat(getActivity(), userId, name);
	}
	
	/**
	 * 获取司机详情
	 * 
	 * @param driveId
	 */
	private void httpFindDriveInfo(String driveId) {
		Api.findDriveInfo(getActivity(), driveId, new HttpResponseResult(
				getActivity(),false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				Gson gson = new Gson();
				Driver driveBean = gson.fromJson(response.toString(),
						Driver.class);
				// The parsed Driver replaces the cached record. The rows on screen are not
				// rebuilt, so the change appears the next time initDatas runs.
				driveModel = DBHelper.getDAO(DriveModel.class);
				driveModel.replace(driveBean);
			}
		});
	}
}
