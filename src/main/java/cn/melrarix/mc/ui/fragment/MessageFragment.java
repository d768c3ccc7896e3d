/*
 * Message list tab combining stored system messages with IM conversations. Each onResume rebuilds
 * the list: addHeadView clears the adapter and, when the local message store has entries, adds a
 * header counting those with status 2; conversations are fetched only for a logged-in user, each
 * is turned into a MessageCon by fillDataInfo, and a new MessageAdapter is installed. Tapping a
 * row opens a private chat with that row's target id and name.
 */
package cn.melrarix.mc.ui.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivetra.qm.QMLOG;
import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.BaseFragment;
import cn.melrarix.mc.adapter.MessageAdapter;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.DriverModel;
import cn.melrarix.mc.db.Model.MessageModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.db.bean.MessageCon;
import cn.melrarix.mc.framework.umeng.UmengConfig;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import io.rong.mc.RongTest;

/**
 * 消息界面
 */
public class MessageFragment extends BaseFragment implements MessageAdapter.OnItemMessageListener {

    private ListView listMessage;
    List<Conversation> mList;
    MessageAdapter adapter;
    View headView;
    ImageView ivEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        QMLOG.event(UmengConfig.ON_EVENT_TAB_MESSAGE);
        setToolbarTitle(R.string.title_fragment_message);
        listMessage = (ListView) mView.findViewById(R.id.list_message_center);
        ivEmpty = (ImageView) mView.findViewById(R.id.iv_empty_no_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the list reflect changes made while the fragment was
        // hidden.
        initDatas();
    }

    protected void initDatas() {
        User user = UserModel.getInstance().getCurrentUser();
        // Without a user id no conversations are fetched, and mList is null just as if the client
        // returned none.
        if (user != null && user.getId() != null) {
            mList = RongIMClient.getInstance().getConversationList();
        } else {
            mList = null;
        }
        List<MessageCon> conversations = new ArrayList<>();
        // Runs before the new adapter is set; it clears the old adapter first and reports whether
        // a header was added.
        boolean isHead = addHeadView();
        // The empty image is hidden when the conversation list is non-null or a header is shown,
        // and appears only when both are absent; a null list is replaced by an empty one so the
        // loop below runs zero times.
        if (mList != null) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            if (isHead) {
                ivEmpty.setVisibility(View.GONE);
            } else {
                ivEmpty.setVisibility(View.VISIBLE);
            }
            mList = new ArrayList<>();
        }
        for (Conversation item : mList) {
            conversations.add(fillDataInfo(item));
        }
        adapter = new MessageAdapter(getActivity(), R.layout.item_message_center, conversations);
        listMessage.setAdapter(adapter);
        adapter.setOnItemclickInstance(this);
    }

    /**
     * Only private conversations get a preview: text content, or a localized label for image,
     * voice, grey notification and location messages, with type codes 2, 3, 4, 6 and 5; other
     * types keep code 0 and no content. The sender info from the message feeds the name and avatar
     * fallback below.
     */
    private MessageCon fillDataInfo(Conversation item) {
        MessageCon messageCon = new MessageCon();
        messageCon.setId(item.getLatestMessageId());

        int typeM = 0;
        Conversation.ConversationType type = item.getConversationType();
        UserInfo userInfo = null;
        if (type.equals(Conversation.ConversationType.PRIVATE)) {
            MessageContent messageContent = item.getLatestMessage();
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                messageCon.setContent(textMessage.getContent());
                userInfo = textMessage.getUserInfo();
                typeM = 2;

            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                messageCon.setContent(getString(R.string.picture));
                typeM = 3;
                userInfo = imageMessage.getUserInfo();
            } else if (messageContent instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                messageCon.setContent(getString(R.string.sound));
                userInfo = voiceMessage.getUserInfo();
                typeM = 4;

            } else if (messageContent instanceof InformationNotificationMessage) {//小灰条通知

                InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
                messageCon.setContent(getString(R.string.toast_message));
                userInfo = informationNotificationMessage.getUserInfo();
                typeM = 6;
            } else if (messageContent instanceof LocationMessage) {
                LocationMessage locationMessage = (LocationMessage) messageContent;
                messageCon.setContent(getString(R.string.location) + locationMessage.getPoi());
                userInfo = locationMessage.getUserInfo();
                typeM = 5;
            } else {
                LogInfo.d("-------onReceived-其他消息");
            }
        }
        messageCon.setType(typeM);
        messageCon.setUnReadMessage(item.getUnreadMessageCount());
        messageCon.setTime(item.getSentTime());
        String driver_id = item.getTargetId();
        // A locally stored driver matching the target id takes precedence for name and avatar.
        Driver driver = DriverModel.getInstance().getDriverBymCode(driver_id);
        messageCon.setDriverId(driver_id);
        passengerUpdate(userInfo, driver);
        if (driver != null) {
            messageCon.setAvatar(driver.getHead_img());
            // Name is the driver's surname followed by the call_master string.
            messageCon.setName(driver.getSurname() + getString(R.string.call_master));
        } else if (userInfo != null && userInfo.getUserId().equals(driver_id)) {
            if (userInfo.getPortraitUri() != null) {
                // Rebuilds the avatar as http plus host plus path, forcing http and dropping any
                // port, query or fragment from the portrait URI.
                messageCon.setAvatar("http://" + userInfo.getPortraitUri().getHost() + userInfo.getPortraitUri().getPath());
            }
            messageCon.setName(userInfo.getName());
        } else {
            // With neither source, only the generic call_master string is shown.
            messageCon.setName(getString(R.string.call_master));
        }
        return messageCon;
    }

    private void passengerUpdate(UserInfo userInfo, Driver driver) {

        if (userInfo != null && driver != null) {
            String driverId = String.valueOf(driver.getHead_img());
            if (userInfo.getUserId().equals(driverId)) {
                Uri uri = userInfo.getPortraitUri();
                if (driver.getHead_img().matches(uri.getPath())) {

                }
            }
        }
    }

    private boolean addHeadView() {
        boolean hasMessages = false;
        // Header changes are made with no adapter attached, since older Android releases reject
        // addHeaderView once an adapter is set.
        listMessage.setAdapter(null);
        List<Message> messages = MessageModel.getInstance().loadentity();
        // Removes the header added on the previous resume so headers do not pile up; headView
        // holds the one added last time.
        if (listMessage.getHeaderViewsCount() != 0) {
            listMessage.removeHeaderView(headView);
        }
        if (messages.size() > 0) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.system_msg_item, null);
            TextView unReadMessage = (TextView) headView.findViewById(R.id.tv_message_center_number);
            // The badge counts only messages with status 2 and is made visible only above zero;
            // for example statuses 1, 2, 2 show 2.
            int i = filterNumber(messages);
            if (i > 0) {
                unReadMessage.setText(String.valueOf(i));
                unReadMessage.setVisibility(View.VISIBLE);
            }
            // Added as non-selectable with no data object.
            listMessage.addHeaderView(headView, null, false);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            hasMessages = true;
        }
        return hasMessages;
    }

    private int filterNumber(List<Message> messages) {
        int i = 0;
        for (Message message : messages) {
            if(message.getStatus() == 2){
                i++;
            }
        }
        return i;
    }
    @Override
    public void onItemClick(MessageCon messageCon) {
        String name = messageCon.getName();
        String driverId = messageCon.getDriverId();
        // The chat is opened with the target id and display name chosen in fillDataInfo.
        RongTest.startPrivateChat(getActivity(), driverId, name);
    }
}
