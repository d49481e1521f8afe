/*
 * Lets the user edit a name passed in the "Name" extra and returns it to the caller. The home
 * button finishes with result code 0, the same value as RESULT_CANCELED. The menu button trims the
 * text and checks its length, then finishes with RESULT_OK and the name under the same "Name" key.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.util.ToastUtil;

public class UserNameEditActivity extends BaseActivity {


    @BindView(R.id.et_user_name)
    EditText mEtUserName;

    @Override
    public void showError(String message) {

    }


    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void initEventAndData() {
        // A missing extra yields null, which the EditText shows as empty text.
        String name = getIntent().getStringExtra("Name");
        mEtUserName.setText(name);
        mEtUserName.setSingleLine(true);
    }


    @OnClick({R.id.action_home_layout, R.id.action_menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_home_layout:
                setResult(0);
                finish();
                break;

            case R.id.action_menu_layout:

                String name = mEtUserName.getText().toString().trim();

                // Length is counted after trimming, so only names of 2 to 20 characters pass. For
                // example "  a " counts as 1 and is rejected.
                if (name.length() < 2) {
                    mEtUserName.requestFocus();
                    ToastUtil.show(R.string.user_name_length_to_short);
                    // break keeps the screen open with focus on the field, so the user can correct
                    // the name and no result is set.
                    break;
                } else if (name.length() > 20) {
                    mEtUserName.requestFocus();
                    ToastUtil.show(R.string.user_name_length_to_long);
                    break;
                }

                Intent intent = new Intent();
                intent.putExtra("Name", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
