// Stand-in for EaseUI's EaseBaseActivity: the base of the chat UI kit's screens, a plain support FragmentActivity.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
