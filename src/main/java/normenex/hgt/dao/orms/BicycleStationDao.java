/*
 * Stores bicycle stations in the bicycle_station_info table as one Gson JSON string per station,
 * keyed by station_id. add and addStationInfos write both columns, the batch through one
 * DatabaseManager transaction insert. updateStationInfos rewrites the JSON for each matching id
 * and inserts the station when no row matched. findAll reads back only the JSON column and turns
 * each row into a BicycleStationInfo.
 */
package normenex.hgt.dao.orms;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import normenex.hgt.bicycle.models.BicycleStationInfo;

import java.util.LinkedList;
import java.util.List;

import lib.framework.hollo.database.DatabaseManager;
import lib.framework.hollo.database.EOperation;

public class BicycleStationDao {

    private Gson mGson;

    public BicycleStationDao() {
        mGson = new Gson();
    }

    public void add(BicycleStationInfo bean) {
        if (bean == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("station_id", bean.getId());
        cv.put("json_str", mGson.toJson(bean));
        DatabaseManager.getInstance().insert("bicycle_station_info", null, cv);
    }

    public void addStationInfos(List<BicycleStationInfo> beans) {
        if (beans == null) {
            return;
        }
        DatabaseManager.TransactionInsert transactionInsert =
                DatabaseManager.getInstance().getTransactionInsert("bicycle_station_info");
        // A null element throws at getId; commit runs once, after every row has been queued.
        for (BicycleStationInfo stationInfo : beans) {
            ContentValues ct = new ContentValues();
            ct.put("station_id", stationInfo.getId());
            ct.put("json_str", mGson.toJson(stationInfo));
            transactionInsert.addValues(ct);
        }
        transactionInsert.commit();
    }

    public void updateStationInfos(List<BicycleStationInfo> beans) {
        String whereClause = "station_id=?";
        // beans must be non-null, since the loop dereferences it at once.
        for (BicycleStationInfo bean : beans) {
            String[] whereArgs = new String[] {
                    bean.getId()
            };
            ContentValues cv = new ContentValues();
            cv.put("json_str", mGson.toJson(bean));
            int update =
                    DatabaseManager.getInstance().update("bicycle_station_info", cv, whereClause,
                            whereArgs);
            // update returns the number of changed rows; 0 means no row has this station_id, so
            // the station is inserted instead.
            if (update == 0) {
                add(bean);
            }
        }
    }

    public List<BicycleStationInfo> findAll() {
        String[] columns = new String[] {
                "json_str"
        };
        // Orders by station_id descending, with EOperation.DESC appended directly to the column
        // name.
        String sortOrder = "station_id" + EOperation.DESC;
        String selection = null; // null will select all rows
        String groupBy = null;
        String having = null;
        String[] selectionArgs = new String[0];
        return query(columns, selection, selectionArgs, groupBy, having, sortOrder);
    }

    public void deleteAll() {
        DatabaseManager.getInstance().delete("bicycle_station_info", null, null);
    }

    private List<BicycleStationInfo> query(String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        // null is returned only when no cursor comes back; an empty table yields an empty list.
        List<BicycleStationInfo> beans = null;
        Cursor c = DatabaseManager.getInstance().query("bicycle_station_info", columns,
                selection, selectionArgs, groupBy, having, orderBy);
        if (c == null) {
            return beans;
        }
        beans = new LinkedList<BicycleStationInfo>();
        if (c.getCount() != 0) {
            while (c.moveToNext()) {
                // Column 0 is json_str, because findAll requests only that column.
                String jsonStr = c.getString(0);
                BicycleStationInfo bean = mGson.fromJson(jsonStr, BicycleStationInfo.class);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

}
