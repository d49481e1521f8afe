/*
 * Shows the signed-in user's bicycle wallet: the balance, a charge button and an underlined,
 * tappable deposit line whose text depends on the account's verify status. onCreate binds the
 * views and loads the app config once. onResume reads the account again each time the screen comes
 * back, so changes made on the charge or deposit screens appear, and it opens sign-in when there
 * is no account or no bicycle account. OnClick uses the same status field to choose the next
 * screen.
 */
package normenex.bicycle.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import normenex.bicycle.http.BicycleHttpHost;
import normenex.bicycle.models.BicycleAccount;
import normenex.hgt.android.R;
import normenex.hgt.android.activities.WebviewActivity;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.AppGeneralDao;

public class BicycleWalletActivity extends HgtAppActivity {

    @Bind(R.id.balance_wallet)    TextView    balance;
    @Bind(R.id.bicycle_wallet_charge)   Button      chargeButton;
    @Bind(R.id.wallet_deposit)  TextView    deposit;

    /**
     * Read once in onCreate. onResume reads the bicycle deposit from it, so it must be set before
     * the first resume.
     */
    private AppConfig config;

    /**
     * Stored by onResume so OnClick can choose its target. It stays null when the user was sent to
     * sign-in instead.
     */
    private BicycleAccount mBicycleAccount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bicycle_wallet);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.bicycle_wallet));
        actionBar.setDisplayHomeAsUpEnabled(true);

        AppGeneralDao dao = new AppGeneralDao();
        config = dao.findAppConfig();

        //下划线
        deposit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        deposit.getPaint().setAntiAlias(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account and its bicycle account must both exist. Otherwise the sign-in screen opens
        // and the views keep whatever text they had.
        if(getAccount() != null && getAccount().getBicycleAccount() != null) {
            mBicycleAccount = getAccount().getBicycleAccount();
            if(mBicycleAccount != null) {
                balance.setText(String.valueOf(mBicycleAccount.getBalance()));
                // A status below 2 shows the plain no-deposit text. A status of 2 or more fills
                // the yes-text format with the configured deposit, formatted by FormatPriceTool.
                if(mBicycleAccount.getVerifyStatus() < 2) {
                    deposit.setText(R.string.bicycle_wallet_deposit_no);
                } else {
                    deposit.setText(String.format(getString(R.string.bicycle_wallet_deposit_yes), FormatPriceTool.formatPrice(config.getBicycleDeposit().floatValue())));
                }
            } else {
                balance.setText(String.valueOf(0));
                deposit.setText(R.string.bicycle_wallet_deposit_no);
            }
        } else {
            ViewRoute.goDestView(this, ViewRoute.RouteViewType.VIEW_SIGN, null);
        }
    }

    @OnClick({R.id.wallet_deposit,R.id.bicycle_wallet_charge})
    public void OnClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.wallet_deposit:
                // A null account is handled like a status below 2, so the deposit screen opens.
                // Otherwise the deposit page URL opens in WebviewActivity under the deposit title.
                if(mBicycleAccount == null || mBicycleAccount.getVerifyStatus() < 2) {
                    intent = new Intent(this, BicycleDepositActivity.class);
                } else {
                    intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("web_url", BicycleHttpHost.BICYCLE_DEPOSIT_URL);
                    intent.putExtra("Title", getString(R.string.bicycle_deposit));
                }
                break;
            case R.id.bicycle_wallet_charge:
                intent = new Intent(this, BicycleChargeActivity.class);
                break;
            default:
                break;

        }
        startActivity(intent);
    }

}
