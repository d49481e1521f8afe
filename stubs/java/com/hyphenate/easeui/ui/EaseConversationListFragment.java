// Stand-in for EaseUI's EaseConversationListFragment (the conversation list of the chat UI kit).
// This plain support Fragment lists the conversation ids held by EMClient's chat manager.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    private LinearLayout listView;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Items come in the map's own order and show only the id; EaseUI's list sorts conversations by
     * their latest message and also shows that message, its time and the unread count.
     */
    private void refresh() {
        listView.removeAllViews();
        for (final EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            TextView item = new TextView(listView.getContext());
            item.setText(conversation.conversationId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemClickListener != null) {
                        listItemClickListener.onListItemClicked(conversation);
                    }
                }
            });
            listView.addView(item);
        }
    }
}
