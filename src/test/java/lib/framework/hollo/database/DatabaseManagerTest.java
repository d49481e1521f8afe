/*
 * Creates a station table and inserts two rows in one transaction and a third through a DAO. It
 * then counts, queries and deletes through the same DatabaseManager singleton.
 */
package lib.framework.hollo.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The older version's SQLite wrapper: a transaction insert, a DAO's insert SQL and its row mapping.
 * It opens the file that the app's DbOpenHelper took over (at a later version), so it runs without
 * the app's Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseManagerTest {

    /**
     * A DAO whose rows map to the station name alone.
     */
    static class StationDao extends AbstractDao<String> {
        void add(String name, int line) {
            // buildInsertSQL takes the table and the column names, and the values are bound in the
            // same column order.
            update(buildInsertSQL("station", new String[]{"name", "line"}), new Object[]{name, line});
        }

        /**
         * The expected list follows SQLite's default binary text order for names.
         */
        List<String> onLine(int line) {
            return query("select name from station where line = ? order by name", new String[]{String.valueOf(line)});
        }

        @Override
        protected String rowMapping(Cursor cursor) {
            // Only the first column is selected, so column 0 is the name.
            return cursor.getString(0);
        }
    }

    @Test
    public void storesRowsAndReadsThemBackThroughADao() {
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        DatabaseManager db = DatabaseManager.getInstance();
        // "if not exists" lets the statement run even when the file already holds the table.
        db.sqlExecute("create table if not exists station (name text, line integer)");

        ContentValues first = new ContentValues();
        first.put("name", "西站");
        first.put("line", 1);
        ContentValues second = new ContentValues();
        second.put("name", "东站");
        second.put("line", 2);
        // Both rows are added to one builder and written by one commit.
        db.getTransactionInsert("station").addValues(first).addValues(second).commit();
        StationDao dao = new StationDao();
        dao.add("北站", 1);

        // The count is the two transaction rows plus the one added through the DAO.
        assertEquals(3, db.getCount("select count(*) from station"));
        assertEquals(java.util.Arrays.asList("北站", "西站"), dao.onLine(1));
        assertEquals(1, db.delete("station", "line = ?", new String[]{"2"}));
        assertEquals(2, db.getCount("select count(*) from station"));
    }
}
