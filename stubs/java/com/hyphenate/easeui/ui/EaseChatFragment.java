// Stand-in for EaseUI's EaseChatFragment (the chat screen of the UI kit on top of the Hyphenate SDK).
// This plain support Fragment shows the conversation id as its title (for a group chat, tapping it
// asks for the group settings the way the kit's title-bar button does), the conversation's text
// messages, an input (tag "ease_chat_input") and a send button (tag "ease_chat_send") that sends a
// text message through the SDK stand-in with the sender's "im_name" and "im_avatar" attributes.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatFragment extends Fragment {
    private static final int CHATTYPE_GROUP = 2;

    private GroupSettingOpenListener groupSettingOpenListener;
    private LinearLayout messageList;
    private String conversationId;

    public void setGroupSettingOpenListener(GroupSettingOpenListener listener) {
        this.groupSettingOpenListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        conversationId = args != null ? args.getString("userId") : null;
        final int chatType = args != null ? args.getInt("chatType", 1) : 1;
        // Opening a chat opens its conversation, so it is listed and can be cleared afterwards.
        EMClient.getInstance().chatManager().getConversation(conversationId, true);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setTag("ease_chat_title");
        title.setGravity(Gravity.CENTER);
        title.setText(conversationId);
        if (chatType == CHATTYPE_GROUP) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupSettingOpenListener != null) {
                        groupSettingOpenListener.onGroupSettingOpen(conversationId);
                    }
                }
            });
        }
        root.addView(title);
        messageList = new LinearLayout(inflater.getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageList);
        final EditText input = new EditText(inflater.getContext());
        input.setTag("ease_chat_input");
        root.addView(input);
        Button send = new Button(inflater.getContext());
        send.setTag("ease_chat_send");
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
                if (chatType == CHATTYPE_GROUP) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                if (args != null) {
                    message.setAttribute("im_name", args.getString("im_name"));
                    message.setAttribute("im_avatar", args.getString("im_avatar"));
                }
                EMClient.getInstance().chatManager().sendMessage(message);
                input.setText("");
                refresh();
            }
        });
        root.addView(send);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        messageList.removeAllViews();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId, false);
        if (conversation == null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            if (!(message.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            TextView item = new TextView(messageList.getContext());
            String text = message.getStringAttribute("im_name", message.getFrom()) + ": "
                    + ((EMTextMessageBody) message.getBody()).getMessage();
            item.setText(message.status() == EMMessage.Status.FAIL ? text + " (发送失败)" : text);
            messageList.addView(item);
        }
    }

    /** Back leaves the chat screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
