/*
 * An entry screen that opens the main screen through ViewRoute, starts a banner refresh and
 * finishes itself at once, so it never sets a layout of its own. After finish() the rest of
 * onCreate still runs, starting a ticket check and calling Meth2.myMeth. loadUserInfo fetches the
 * profile and, when one comes back, attaches it to the given sign-in response and replaces the
 * stored sign-in record.
 */
package normenex.hgt.android.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

import normenex.hgt.android.annos.Meth2;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.modules.BatchCheckTicketModule;
import normenex.hgt.android.utils.BannerUtil;
import normenex.hgt.android.view_route.ViewRoute;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.SignInfoDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.SignInfoResponse;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

public class LauncherActivity extends HgtAppActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewRoute.goDestView(LauncherActivity.this, ViewRoute.RouteViewType.VIEW_MAIN_ENTRY, null);

        BannerUtil bu = new BannerUtil(this);
        bu.loadNewBanners();

        finish();

        // Module
        BatchCheckTicketModule batchCheckTicketModule = new BatchCheckTicketModule();
        batchCheckTicketModule.checking();
        Meth2.myMeth();
    }

    private void loadUserInfo(final SignInfoResponse signInfoResponse) {
        VolleyRequestHelper.getInstance().getProfile(new OnRequestFinishListener<Account>() {
            @Override
            public void onRequestFinished(Account account, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
                if (account != null) {
                    signInfoResponse.setAccount(account);
                    SignInfoDao signInfoDao = new SignInfoDao();
                    // The old record is removed before the new one is written; if the request
                    // fails, nothing stored is touched.
                    signInfoDao.delete();
                    signInfoDao.insert(signInfoResponse);
                }
            }
        });
    }
}
