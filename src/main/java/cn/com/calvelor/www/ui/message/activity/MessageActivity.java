/*
 * Hosts a two-page pager: page 0 is an EaseUI conversation list and page 1 a NotificationFragment.
 * initEventAndData builds both fragments into the fragments array and serves them through
 * MessagePagerAdapter. It binds a MagicIndicator tab bar whose adapter reads tabTitles and
 * unreadCounts by the same index as the pages. The first page shown comes from the "view_type"
 * extra, which start() sets only when non-empty. Tapping a conversation opens ChatActivity only
 * when its id resolves to a known group.
 */
package cn.com.calvelor.www.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.message.MessageContract;
import cn.com.calvelor.www.presenter.message.MessagePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.adapters.TabNavigatorAdapter;
import cn.com.calvelor.www.ui.message.fragment.NotificationFragment;

import com.halo.viewpagerindicator.MagicIndicator;
import com.halo.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import com.halo.viewpagerindicator.ViewPagerHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.MessageView
{

    /**
     * Titles are in page order: index 0 labels the conversation page and index 1 the notification
     * page, matching the fragments array.
     */
    private static final String[] TAB_TITLES = {"消息", "通知"};

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * One badge count per tab in the same order as tabTitles; it is filled in initEventAndData
     * before the navigator adapter receives it.
     */
    private List<Integer> unreadCounts = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size view of TAB_TITLES, so items cannot be added or removed
     * from it.
     */
    private List<String> tabTitles = Arrays.asList(TAB_TITLES);
    private EaseConversationListFragment conversationFragment;
    /**
     * The pages are created once and held here, so getItem returns the same instances, and the
     * array length sets the page count.
     */
    private Fragment[] fragments = new Fragment[2];
    private MessagePagerAdapter pagerAdapter;


    @Override
    protected void initInject()
    {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initEventAndData()
    {
        conversationFragment = new EaseConversationListFragment();
        fragments[0] = conversationFragment;
        fragments[1] = new NotificationFragment();
        // The intent carries the conversation id as "userId" and chatType 2, but it is only
        // started once the group lookup below succeeds.
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation emConversation) {
                Intent chatIntent = new Intent(MessageActivity.this, ChatActivity.class);
                chatIntent.putExtra("userId", emConversation.conversationId());
                chatIntent.putExtra("chatType", 2);
                String conversationId = emConversation.conversationId();
                // The conversation id doubles as the group id; the group's description is
                // forwarded as "line_id" and the conversation's ext field as "group_name".
                EMGroup group = EMClient.getInstance()
                        .groupManager()
                        .getGroup(conversationId);
                // If the id is not a known group, the prepared intent is dropped and the click
                // does nothing.
                if(group != null)
                {
                    String lineId = group.getDescription();
                    chatIntent.putExtra("group_name", emConversation.getExtField());
                    chatIntent.putExtra("line_id", lineId);
                    startActivity(chatIntent);
                }
            }
        });

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The conversation tab's badge is fixed at 0 and the notification tab takes the
        // presenter's unread count; the order of these adds matches the tab indices.
        unreadCounts.add(0);
        unreadCounts.add(mPresenter.getUnreadNotificationCount());

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(viewPager,tabTitles,unreadCounts);
        commonNavigator.setAdapter(tabNavigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);


        String type = getIntent().getStringExtra("view_type");
        if(TextUtils.isEmpty(type))
        {
            // ViewPager clamps the index, so any unread notification selects the notification tab
            viewPager.setCurrentItem(mPresenter.getUnreadNotificationCount());
        }else
        {
            // "im" selects page 0 and "notice" page 1; any other non-empty value leaves the pager
            // on its default page.
            if("im".equals(type))
            {
                viewPager.setCurrentItem(0);
            }else if("notice".equals(type))
            {
                viewPager.setCurrentItem(1);
            }

        }
    }

    @OnClick(R.id.action_home_layout)
    void onBackClick(View v)
    {
        finish();
    }

    /**
     * Serves the prebuilt fragments array; position i maps directly to fragments[i].
     */
    private class MessagePagerAdapter extends FragmentPagerAdapter
    {

        public MessagePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            return fragments[i];
        }

        @Override
        public int getCount()
        {
            return fragments.length;
        }
    }

    /**
     * A null or empty viewType adds no extra, so initEventAndData falls back to choosing the page
     * from the unread notification count.
     */
    public static void start(Context context, String viewType)
    {
        Intent i = new Intent(context, MessageActivity.class);
        if(!TextUtils.isEmpty(viewType))
        {
            i.putExtra("view_type", viewType);
        }
        context.startActivity(i);
    }
}
