// Stand-in for EaseUI's EaseChatFragment (the chat screen of the UI kit on top of the Hyphenate SDK).
// This plain support Fragment shows nothing but the conversation id; for a group chat, tapping it
// asks for the group settings the way the kit's title-bar button does.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

public class EaseChatFragment extends Fragment {
    private static final int CHATTYPE_GROUP = 2;

    private GroupSettingOpenListener groupSettingOpenListener;

    public void setGroupSettingOpenListener(GroupSettingOpenListener listener) {
        this.groupSettingOpenListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String conversationId = args != null ? args.getString("userId") : null;
        final int chatType = args != null ? args.getInt("chatType", 1) : 1;
        // Opening a chat opens its conversation, so it is listed and can be cleared afterwards.
        EMClient.getInstance().chatManager().getConversation(conversationId, true);

        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(conversationId);
        if (chatType == CHATTYPE_GROUP) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupSettingOpenListener != null) {
                        groupSettingOpenListener.onGroupSettingOpen(conversationId);
                    }
                }
            });
        }
        return view;
    }

    /** Back leaves the chat screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
