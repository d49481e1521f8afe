/*
 * Settings screen for one chat group, named by the "group_id" extra, with a quiet switch, a
 * clear-history action and a leave-group action. On start it fetches the push configuration on a
 * worker thread and, on the UI thread, checks the switch if the group is in the no-push list. A
 * change of the switch sends the new setting to the server on a worker thread; switchEnabled and a
 * progress dialog hold off further changes until it ends, and a failure turns the switch back. A
 * successful leave finishes this screen and the open ChatActivity.
 */
package cn.com.calvelor.www.ui.message.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.ToastUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupSettingActivity extends BaseActivity {

    @BindView(R.id.switch_message_quiet)
    SwitchCompat mSwitchMessageQuiet;
    @BindView(R.id.tv_clear_message)
    TextView mTvClearMessage;
    @BindView(R.id.btn_leave_group)
    Button mBtnLeaveGroup;
    TitleBarFragment titleBar;
    private ServiceProgressDialog progressDialog;
    String groupId;
    /**
     * Starts as the local cached push configuration and is replaced once the server copy arrives;
     * while it is null, a switch change fetches from the server before updating.
     */
    EMPushConfigs pushConfigs;
    /**
     * False while a push update is in progress; switch changes made then send no request.
     */
    private boolean switchEnabled = true;
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            if (switchEnabled) {
                switchEnabled = false;
                progressDialog.show();
                final List<String> groupIds = new ArrayList<String>();
                groupIds.add(groupId);
                // The push manager calls go to the server and can throw HyphenateException, so
                // they run on a worker thread and UI changes go back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pushConfigs == null) {
                                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            }
                            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, isChecked);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    switchEnabled = true;
                                }
                            });
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // Turns the switch back while switchEnabled is still false, so
                                    // the listener ignores this change and sends no second
                                    // request.
                                    mSwitchMessageQuiet.setChecked(!isChecked);
                                    ToastUtil.show("设置失败");
                                    switchEnabled = true;
                                }
                            });
                        }
                    }
                }).start();

            }
        }
    };


    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_group_setting;
    }

    @Override
    protected void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        groupId = bundle.getString("group_id");
        // finish() does not leave the method, so the rest of the setup still runs with an empty
        // id.
        if (TextUtils.isEmpty(groupId))
            finish();
        progressDialog = new ServiceProgressDialog(this);
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
        titleBar.setTitleRes(R.string.group_setting);
        mSwitchMessageQuiet.setOnCheckedChangeListener(checkedListener);
        // The local copy is read first so that it is set before the server fetch returns.
        pushConfigs = EMClient.getInstance().pushManager().getPushConfigs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pushConfigs = EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> groupIds = EMClient.getInstance().pushManager().getNoPushGroups();
                            if (groupIds != null && groupIds.contains(groupId)) {
                                // The listener is removed while the switch is set from code, so
                                // setting the first state sends no update to the server.
                                mSwitchMessageQuiet.setOnCheckedChangeListener(null);
                                mSwitchMessageQuiet.setChecked(true);
                                mSwitchMessageQuiet.setOnCheckedChangeListener(checkedListener);
                            }
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick({R.id.tv_clear_message, R.id.btn_leave_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_message:
                NormalDialog dialog = new NormalDialog(GroupSettingActivity.this, NormalDialog.DialogType.SELECT);
                dialog.setTitleText("提示");
                dialog.setMessage("清除聊天记录？");
                dialog.setNegativeText("取消");
                dialog.setConfirmText("确定");
                dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_CENTER);
                dialog.setOnActionListener(new NormalDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dialog, NormalDialog.ButtonType type) {
                        dialog.dismiss();
                        if (type == NormalDialog.ButtonType.POSITIVE) {
                            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                            // Conversations are keyed by group id; with no local conversation
                            // nothing is cleared, but the success toast still shows.
                            EMConversation conversation = conversations.get(groupId);
                            if (conversation != null) {
                                conversation.clearAllMessages();
                            }
                            ToastUtil.show("清除成功");
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_leave_group:
                dialog = new NormalDialog(GroupSettingActivity.this, NormalDialog.DialogType.SELECT);
                dialog.setTitleText("提示");
                dialog.setMessage("删除并退出？");
                dialog.setNegativeText("取消");
                dialog.setConfirmText("确定");
                dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_CENTER);
                dialog.setOnActionListener(new NormalDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dialog1, NormalDialog.ButtonType type) {
                        dialog1.dismiss();
                        if (type == NormalDialog.ButtonType.POSITIVE) {
                            progressDialog.show();
                            // Leaves asynchronously; on success it finishes this screen and any
                            // open chat, and on error it shows a toast on the UI thread.
                            EMClient.getInstance().groupManager().asyncLeaveGroup(groupId, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    //退出群聊
                                    progressDialog.dismiss();
                                    finish();
                                    if (ChatActivity.instance != null)
                                        ChatActivity.instance.finish();
                                }

                                @Override
                                public void onError(int i, String s) {
                                    progressDialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show("退出失败");
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(int i, String s) {
                                }
                            });
                        }
                    }
                });
                dialog.show();
                break;
        }
    }
}
