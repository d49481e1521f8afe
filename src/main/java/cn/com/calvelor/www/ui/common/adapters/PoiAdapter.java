package cn.com.calvelor.www.ui.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of the POI search screen, one row each: name, address, and a check mark on the
 * place that is selected.
 */
public class PoiAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiSearchActivity.PoiItem> items = new ArrayList<>();

    public PoiAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept, not copied, so later changes to the items show on the next refresh.
     */
    public void setData(List<PoiSearchActivity.PoiItem> items) {
        this.items = items != null ? items : new ArrayList<PoiSearchActivity.PoiItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mapview_location_poi_lv_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private ImageView selectedView;

        private ViewHolder(View view) {
            nameView = view.findViewById(R.id.tvMLIPoiName);
            addressView = view.findViewById(R.id.tvMLIPoiAddress);
            selectedView = view.findViewById(R.id.ivMLISelected);
        }

        private void bind(PoiSearchActivity.PoiItem item) {
            nameView.setText(item.getName());
            // A place passed in by the caller has no address, so the line is left out.
            addressView.setText(item.getAddress());
            addressView.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
            selectedView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
