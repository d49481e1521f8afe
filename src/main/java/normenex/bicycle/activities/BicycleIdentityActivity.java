/*
 * Collects a name and an identity-card number and submits them for verification. One TextWatcher
 * on both fields enables the confirm button only when the trimmed name is non-empty and the number
 * passes VerificationUtils.matcherIdentityCard. Confirm shows a progress dialog and calls
 * BicycleHttpRequestHelper.bicycleUserIdentity. A result code of zero posts UpdateAccountEvent,
 * opens BicycleIdentityFinishActivity and closes this screen; any other code shows the server's
 * message as a toast.
 */
package normenex.bicycle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import generics.events.UpdateAccountEvent;

import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.http.responses.BicycleUserIdentityResponse;
import normenex.hgt.android.R;
import normenex.hgt.application.HgtAppActivity;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.VerificationUtils;
import lib.framework.hollo.widgets.FrmkProgressDialog;

public class BicycleIdentityActivity extends HgtAppActivity {


    @Bind(R.id.id_username) EditText userNameEdit;
    @Bind(R.id.id_identity) EditText userIdEdit;
    @Bind(R.id.confirm_btn) Button confirmBtn;
    /**
     * Created once in onCreate and reused for every submit.
     */
    private FrmkProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ft_deposit_identity);
        ButterKnife.bind(this);
        progressDialog = new FrmkProgressDialog(this);
        userNameEdit.setSingleLine();
        userIdEdit.setSingleLine();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is disabled on each resume and stays so until a text change runs the watcher,
        // even if both fields already hold valid text.
        userIdEdit.removeTextChangedListener(watcher);
        userNameEdit.removeTextChangedListener(watcher);
        userIdEdit.addTextChangedListener(watcher);
        userNameEdit.addTextChangedListener(watcher);
        confirmBtn.setEnabled(false);
    }

    @OnClick(R.id.confirm_btn)
    public void OnClick(View view) {
        if (view.getId() == R.id.confirm_btn) {
            progressDialog.show();
            String userName = userNameEdit.getText().toString().trim();
            String userId = userIdEdit.getText().toString().trim();
            BicycleHttpRequestHelper.bicycleUserIdentity(userName, userId, new OnRequestFinishListener<BicycleUserIdentityResponse>() {
                @Override
                public void onRequestFinished(BicycleUserIdentityResponse jsonObj, ResponsAttachInfo info, VolleyError err) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Success is decided only by the code in info, and jsonObj is not read; code 0
                    // means the identity was accepted.
                    if (info.getCode() == 0) {
                        // The account-update event goes out on the app event bus before this
                        // screen moves on, so subscribers can reload the account.
                        getEventBus().post(new UpdateAccountEvent());
                        Intent intent = new Intent(BicycleIdentityActivity.this, BicycleIdentityFinishActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ShowToast(info.getMsg(), Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * The same watcher sits on both fields, so editing either one rechecks both values together.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String userName = userNameEdit.getText().toString().trim();
            String userId = userIdEdit.getText().toString().trim();
            boolean ok = false;
            // Example: a name of "a" with a number the verifier rejects keeps the button gray and
            // disabled; once both are valid the button turns blue and is enabled.
            if (!(userName.equals("") || userName.length() == 0) && VerificationUtils.matcherIdentityCard(userId)) {
                ok = true;
            }
            if (ok) {
                confirmBtn.setBackgroundResource(R.drawable.bg_textview_seat_blue);
                confirmBtn.setEnabled(true);
            } else {
                confirmBtn.setBackgroundResource(R.drawable.bg_textview_seat_gray);
                confirmBtn.setEnabled(false);
            }
        }
    };


}
