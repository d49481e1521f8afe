/*
 * Shows saved locations, one text row each: a tap opens the location on a map, and a long press
 * offers to delete it. Rows read from a list the adapter owns, and the add and remove methods
 * change that list and then tell the view to redraw. A long press only asks for confirmation and
 * hands the bean to the listener. Taking the row out of the list is left to removeLocation.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.ui.common.activitys.LocationMapActivity;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommonLocationAdapter extends RecyclerView.Adapter<CommonLocationAdapter.LocationHolder> {
    private List<CommonLocationBean> locations = new ArrayList<>();
    private Context context;
    private LocationClickListener listener;

    public CommonLocationAdapter(Context context, LocationClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_location, parent, false);
        return new LocationHolder(view);
    }

    public void addLocations(List<CommonLocationBean> beans) {
        locations.addAll(beans);
        notifyDataSetChanged();
    }

    public void addLocation(CommonLocationBean bean) {
        locations.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Finds the bean with indexOf, so it relies on the bean's equals. The same index feeds both
     * the removal and notifyItemRemoved, so the view animates the row that was actually removed.
     */
    public void removeLocation(CommonLocationBean bean) {
        int index = locations.indexOf(bean);
        locations.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        CommonLocationBean bean = locations.get(position);
        // The bean is stored before the text is set because the tap and long-press handlers read
        // it when the event happens. A recycled holder therefore always acts on the row it shows
        // now.
        holder.setBean(bean);
        holder.mTvCommonLoc.setText(bean.getLocation().getName());
    }

    /**
     * Receives the row's bean only after the user confirms deletion in the long-press dialog.
     */
    public interface LocationClickListener {
        void onDelete(CommonLocationBean bean);
    }

    class LocationHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.tv_common_loc)
        TextView mTvCommonLoc;

        private CommonLocationBean bean;

        LocationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Field initializers run before the constructor body, so this is already set when the
         * constructor registers it on the row.
         */
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                LocationMapActivity.start(context,bean.getLocation());
            }
        };

        void setBean(CommonLocationBean bean) {
            this.bean = bean;
        }

        @Override
        public boolean onLongClick(View v) {
            // The positive button forwards the bean. The negative button has no handler, so it
            // only closes the dialog.
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("删除这条常用地址吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onDelete(bean);
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
            // Returning true consumes the long press, so no plain click and no map screen follow
            // it.
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
