/*
 * Base fragment offering the same helpers as HgtAppActivity: the event bus, the signed-in account,
 * the action bar, the location and one reusable Toast. Each helper reaches these through
 * getActivity(), so it needs the fragment attached to an HgtAppActivity whose application is
 * HgtApplication.
 */
package normenex.hgt.application;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.common.eventbus.EventBus;

import normenex.hgt.android.models.Account;
import normenex.hgt.https.response.SignInfoResponse;

public class HgtAppFragment extends Fragment
{
    protected Resources resources;
    private Toast mToast;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resources = getResources();
    }

    public EventBus getEventBus()
    {
        HgtApplication app = (HgtApplication) getActivity().getApplication();
        return app.getEventBus();
    }

    public Account getAccount()
    {
        Account account = null;
        // Any exception is swallowed and null is returned, for example when a detached fragment's
        // getActivity() is null or no sign-in record exists.
        try
        {
            HgtApplication app = (HgtApplication) getActivity().getApplication();
            SignInfoResponse re = app.getSignInfo();
            if (re != null)
                account = re.getAccount();
        }catch (Exception e){}

        return account;
    }

    public ActionBar getActionBar()
    {
        // This throws ClassCastException if the host activity is not an HgtAppActivity.
        return ((HgtAppActivity)getActivity()).getSupportActionBar();
    }

    public BDLocation getLocation()
    {
        return ((HgtAppActivity)getActivity()).getLocation();
    }

    /**
     * Toast提示
     */
    public void ShowToast(String text, int duration)
    {
        // One Toast is kept per fragment and its text is replaced on later calls.
        if (mToast == null)
            mToast = Toast.makeText(getActivity(), text, duration);
        else
        {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public void finish()
    {
        getActivity().finish();
    }
}
