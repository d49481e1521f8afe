/*
 * Builds and drives the info view for a bicycle station marker. onCreate inflates the layout,
 * binds its TextViews and sends clicks on the action text to an OnShowPhotoListener. Callers fill
 * the ModuleInfo returned by data() and then call updateModuleData to show it. onDestory unbinds
 * the views and drops the root view, after which updateModuleData, hideView and showView find null
 * views.
 */
package normenex.hgt.bicycle.modules;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import normenex.hgt.android.R;
import normenex.hgt.bicycle.models.BicycleStationInfo;

public class BicycleMapMarkerModule extends normenex.hgt.android.modules.Module implements View.OnClickListener {

    @Bind(R.id.info_title)
    TextView infoTitleText;
    @Bind(R.id.info_msg)
    TextView infoMsgText;
    @Bind(R.id.info_action)
    TextView infoAction;
    @Bind(R.id.station_distance)
    TextView infoDistane;

    private View mView;
    private OnShowPhotoListener mListener;
    private Context mContext;
    /**
     * One instance is reused across updates: data() returns this same object, so its setters
     * change what the next updateModuleData shows.
     */
    private ModuleInfo mModuleInfo = new ModuleInfo();

    public class ModuleInfo {
        private BicycleStationInfo stationInfo;
        private String name;
        private int availableCount;
        private String distance;

        public void setStationInfo(BicycleStationInfo info) {
            stationInfo = info;
        }

        public void setName(String infoName) {
            name = infoName;
        }

        public void setAvailableCount(int count) {
            availableCount = count;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    public interface OnShowPhotoListener {
        public void onAction();
    }

    @Override
    public void onCreate(Context context) {
        mView = View.inflate(context, R.layout.bike_map_marker_infoview, null);
        ButterKnife.bind(this, mView);
        infoAction.setOnClickListener(this);
        // Kept for the string resources that updateModuleData formats, so onCreate must run before
        // any update.
        mContext = context;
    }

    @Override
    public void onDestory(Context context) {
        ButterKnife.unbind(this);
        mView = null;
    }

    public void updateModuleData() {
        infoTitleText.setText(mModuleInfo.name);
        // availableCount stays 0 until setAvailableCount is called, so a fresh module shows zero
        // available.
        infoMsgText.setText(
                String.format(mContext.getString(R.string.bicycle_map_station_available),
                        mModuleInfo.availableCount));

        // A null or empty distance leaves the distance text as it was, so it keeps whatever an
        // earlier update wrote.
        if (mModuleInfo.distance != null && !mModuleInfo.distance.equals("")) {
            infoDistane.setText(
                    String.format(mContext.getString(R.string.bicycle_map_station_distance),
                            mModuleInfo.distance));
        }
    }

    public void setOnShowPhotoListener(OnShowPhotoListener listener) {
        mListener = listener;
    }

    public ModuleInfo data() {
        return mModuleInfo;
    }

    public View getModuleView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onAction();
        }
    }

    public void hideView() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        mView.setVisibility(View.INVISIBLE);
    }

    public void showView() {
        mView.setVisibility(View.VISIBLE);
    }
}
