/*
 * Feeds a list view of Baidu map POIs, showing each POI's name and address and a mark on at most
 * one selected row. The selection is an index into the current list, set directly or by matching a
 * POI name, and each setter calls notifyDataSetChanged so the list redraws. Row views are reused
 * through a holder stored in each view's tag.
 */
package normenex.hgt.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import normenex.hgt.android.R;

import java.util.List;

public class AroundPoiAdapter extends BaseAdapter {

  private List<PoiInfo> mkPoiInfoList;
  private Context mContext;
  /**
   * -1 means no row is selected; getView marks a row only when this is non-negative and equals
   * that row's position.
   */
  private int selected = -1;

  public AroundPoiAdapter(Context context, List<PoiInfo> mkPoiInfoList) {
    mContext = context;
    this.mkPoiInfoList = mkPoiInfoList;
  }

  @Override public int getCount() {

    // A null list counts as empty, so the view shows no rows.
    return mkPoiInfoList != null ? mkPoiInfoList.size() : 0;
  }

  @Override public Object getItem(int position) {

    return mkPoiInfoList != null ? mkPoiInfoList.get(position) : null;
  }

  public void setNewList(List<PoiInfo> mkPoiInfoList, int curPosition) {
    this.mkPoiInfoList = mkPoiInfoList;
    selected = curPosition;
    notifyDataSetChanged();
  }

  public void setNewList(List<PoiInfo> mkPoiInfoList, String curAddress) {
    this.mkPoiInfoList = mkPoiInfoList;
    // With a null or empty list the old selection index is kept, though the list still redraws.
    if (mkPoiInfoList == null || mkPoiInfoList.size() == 0) {
      ;
    } else {
      selected = findPoiIndex(curAddress);
    }
    notifyDataSetChanged();
  }

  public void setNewIndex(int index) {
    selected = index;
    notifyDataSetChanged();
  }

  /**
   * Unlike setNewList, this does nothing at all when the list is null or empty, not even a redraw.
   */
  public void selected(String curAddress) {
    if (mkPoiInfoList == null || mkPoiInfoList.size() == 0) {
    } else {
      selected = findPoiIndex(curAddress);
      notifyDataSetChanged();
    }
  }

  /**
   * Returns the last index whose name equals curAddress, or 0 when none matches, so a miss selects
   * the first row; for names [A, B, A] and "A" the result is 2.
   */
  private int findPoiIndex(String curAddress) {
    int index = 0;
    for (int i = 0; i < mkPoiInfoList.size(); i++) {
      PoiInfo mkPoiInfo = mkPoiInfoList.get(i);
      if (mkPoiInfo.name.equals(curAddress)) {
        index = i;
      }
    }
    return index;
  }

  @Override public long getItemId(int position) {

    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    RecordHolder holder;
    // A view is inflated only when there is no recycled view; otherwise the holder from its tag is
    // reused.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.mapview_location_poi_lv_item, null);
      holder = new RecordHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (RecordHolder) convertView.getTag();
    }
    holder.setData(mkPoiInfoList.get(position));
    holder.isShowSelectFlag((selected >= 0) && (selected == position));
    return convertView;
  }

  private class RecordHolder {
    private TextView tvMLIPoiName;
    private TextView tvMLIPoiAddress;
    private ImageView ivMLISelected;
    private RelativeLayout rlMLPIItem;
    private PoiInfo mPoiInfo;

    private RecordHolder(View layout) {
      ivMLISelected = (ImageView) layout.findViewById(R.id.ivMLISelected);
      tvMLIPoiName = (TextView) layout.findViewById(R.id.tvMLIPoiName);
      tvMLIPoiAddress = (TextView) layout.findViewById(R.id.tvMLIPoiAddress);
      rlMLPIItem = (RelativeLayout) layout.findViewById(R.id.rlMLPIItem);
    }

    private void setData(PoiInfo poiInfo) {
      mPoiInfo = poiInfo;
      tvMLIPoiName.setText(poiInfo.name);
      tvMLIPoiAddress.setText(poiInfo.address);
    }

    private void isShowSelectFlag(boolean isShow) {
      if (isShow) {
        ivMLISelected.setVisibility(View.VISIBLE);
      } else {
        ivMLISelected.setVisibility(View.GONE);
      }
    }
  }
}
