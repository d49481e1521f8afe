/*
 * Stores and reads a user's station rows in the "station" table through the shared
 * DatabaseManager. Rows are keyed by uid, line id, category and data type, and each row also holds
 * a position and a string payload. The public static methods create one private instance on first
 * use and pass each call to its add, find or delete method. find rebuilds StationVo objects from
 * the selected columns and takes category and line id from its own arguments.
 */
package normenex.hgt.dao.orms;

import android.content.ContentValues;
import android.database.Cursor;

import normenex.hgt.dao.vo.StationVo;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.database.DatabaseManager;
import lib.framework.hollo.database.EOperation;

public class StationDao
{
    /**
     * Whichever static method runs first creates this instance. It holds no state, so every
     * operation still goes through DatabaseManager.getInstance().
     */
    private static StationDao instance = null;

    private StationDao()
    {
    }

    /**
     * add does not check for an existing row, so calling this twice with the same values stores
     * two identical rows.
     */
    public static void addStation(String uid, StationVo vo)
    {
        if (instance == null)
            instance = new StationDao();
        instance.add(uid, vo);
    }

    /**
     * Returns null when the query gives no cursor, and an empty list when no row matches all three
     * keys.
     */
    public static List<StationVo> findStation(String uid, String lineId, int category)
    {
        if (instance == null)
            instance = new StationDao();
        return instance.find(uid, lineId, category);
    }

    /**
     * Only rows matching all four values are removed; rows with the same line and category but
     * another data type stay.
     */
    public static void removeStation(String uid, String lineId, int category, int datatype)
    {
        if (instance == null)
            instance = new StationDao();
        instance.delete(uid, lineId, category, datatype);
    }

    private void add(String uid, StationVo vo)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", uid);
        contentValues.put("line_id", vo.getLineId());
        contentValues.put("category", vo.getCategory());
        contentValues.put("data_type", vo.getDataType());
        // The column name "positon" must match the one read in find; it holds the value's index.
        contentValues.put("positon", vo.getIndex());
        contentValues.put("station", vo.getData());
        DatabaseManager.getInstance().insert("station", null, contentValues);
    }

    private List<StationVo> find(String uid, String lineId, int category)
    {
        List<StationVo> stationVo = null;
        final String select[] = {"data_type", "positon", "station"};
        // The three placeholders are bound in order to uid, lineId and category, so selectionArgs
        // must keep this order.
        final String where = "uid=?" + EOperation.AND + "line_id=?" + EOperation.AND + "category=?";
        // The int is turned into text by concatenation, for example category 3 becomes "3",
        // because query arguments are strings.
        String[] selectionArgs = {uid, lineId, category + ""};
        // Column order here fixes the cursor indexes read below: 0 is data_type, 1 is positon and
        // 2 is station.
        final Cursor cursor = DatabaseManager.getInstance().query("station", select, where, selectionArgs, null, null, null);
        if (cursor != null)
        {
            stationVo = new ArrayList<>();
            while (cursor.moveToNext())
            {
                StationVo vo = new StationVo();
                vo.setDataType(cursor.getInt(0));
                vo.setIndex(cursor.getInt(1));
                vo.setData(cursor.getString(2));
                // Category and line id are not selected, so they are copied from the query
                // arguments, which match every row returned.
                vo.setCategory(category);
                vo.setLineId(lineId);
                stationVo.add(vo);
            }
            // The cursor is closed only on this non-null path, after every row has been read.
            cursor.close();
        }
        return stationVo;
    }

    private void delete(String uid, String lineId, int category, int datatype)
    {
        // The delete condition is built in four steps so it has the same four placeholders, in the
        // same order, as selectionArgs below.
        String where = "uid=?" + EOperation.AND;
        where += "line_id=?" + EOperation.AND;
        where += "category=?" + EOperation.AND;
        where += "data_type=?";

        String[] selectionArgs = {uid, lineId, category + "", datatype + ""};

        DatabaseManager.getInstance().delete("station", where, selectionArgs);
    }

    /**
     * Queries all columns, since null is passed as the column list, and reports true when at least
     * one row matches all four keys. It returns false when the cursor is null.
     */
    private boolean isExist(String uid, String lineId, int category, int datatype)
    {
        String where = "uid=?" + EOperation.AND;
        where += "line_id=?" + EOperation.AND;
        where += "category=?" + EOperation.AND;
        where += "data_type=?";

        String[] selectionArgs = {uid, lineId, category + "", datatype + ""};

        final Cursor cursor = DatabaseManager.getInstance().query("station", null, where, selectionArgs, null, null, null);
        boolean is = false;
        if (cursor != null)
        {
            is = cursor.getCount() > 0;
            cursor.close();
        }
        return is;
    }
}
