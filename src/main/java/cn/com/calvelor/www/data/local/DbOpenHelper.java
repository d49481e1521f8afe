/*
 * Opens and versions the app's SQLite database, currently at schema version 3. A fresh install
 * goes through onCreate, which builds every table in one transaction via initNewTabs. onUpgrade
 * handles two steps. From version 1 it creates the same tables and copies the first row of the old
 * sign_info table into normenex_account and the shared preferences. When the target is version 3,
 * it adds the contract_id column to bicycle_loc if that column is missing. Downgrades are accepted
 * and change nothing.
 */
package cn.com.calvelor.www.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.OldVersionAccountBean;
import cn.com.calvelor.www.di.ContextLife;
import cn.com.calvelor.www.util.LogUtil;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "normenex_app.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions.
     * The contract_id step checks newVersion == 3 exactly, so it runs only when 3 is the target.
     */
    public static final int DATABASE_VERSION = 3;

    @Inject
    public DbOpenHelper(@ContextLife Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initNewTabs(db);

        // This query only reads the column names of bicycle_loc for the log; no rows are used.
        Cursor cursor = db.query("bicycle_loc", null, null, null, null, null, null);
        String[] columnNames = cursor.getColumnNames();
        cursor.close();
        LogUtil.d(Arrays.asList(columnNames).toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only a version 1 database is migrated from sign_info. A version 2 database goes straight
        // to the column check.
        if (oldVersion == 1) {
            initNewTabs(db);
            Cursor cursor;

            if ("normenex.hgt.android".equals("normenex.hgt.android")) {

                cursor = db.rawQuery("SELECT *" + " FROM sign_info", new String[]{});
                // Returning here, or at the null-bean check below, also skips the version 3 step.
                // After initNewTabs that step has nothing to add, since the new bicycle_loc
                // already has contract_id.
                if (cursor == null) {
                    return;
                }
                OldVersionAccountBean oldVersionAccountBean = null;

                // Only the first row of sign_info is read, so any further rows are not migrated.
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    oldVersionAccountBean = Db.NormenexOldAccountTable.parseCursor(cursor);
                }
                cursor.close();

                if (oldVersionAccountBean == null) {
                    LogUtil.d("On Update failed");
                    return;
                }
                LogUtil.d("On Update " + oldVersionAccountBean.getSid());

                AccountBean accountBean = oldVersionAccountBean.converterOldAccount();

                // The nested objects are stored as JSON strings in the setting, user, company and
                // bicycle columns, which initNewTabs declared as TEXT.
                Gson gson = new Gson();
                ContentValues contentValues = new ContentValues();
                contentValues.put("uid", accountBean.getUser().getUid());
                contentValues.put("name", accountBean.getUser().getName());
                contentValues.put("setting", gson.toJson(accountBean.getSetting()));
                contentValues.put("user", gson.toJson(accountBean.getUser()));
                contentValues.put("company", gson.toJson(accountBean.getCompanyInfo()));
                contentValues.put("bicycle", gson.toJson(accountBean.getBicycle()));
                contentValues.put("balance", accountBean.getBalance());
                contentValues.put("contract_count", accountBean.getContractCount());
                db.insert("normenex_account", null, contentValues);

                LogUtil.d("On Update " + accountBean.getUser().getMobile());

                // This separate PreferencesHelper on the application context writes to the same
                // file as the injected one, because the file name is fixed.
                PreferencesHelper preferencesHelper = new PreferencesHelper(BaseApplication.getInstance());
                preferencesHelper.setStringValue(PreferencesHelper.ACCOUNT_SID, oldVersionAccountBean.getSid());
                preferencesHelper.setStringValue(PreferencesHelper.ACCOUNT_UID, oldVersionAccountBean.getUid());
                preferencesHelper.setStringValue(PreferencesHelper.LAST_PHONE, accountBean.getUser().getMobile());
                preferencesHelper.setBoolValue(PreferencesHelper.CHECK_COVERAGE_PACKAGE, true);
            }
        }

        // Trace for 1 to 3: initNewTabs has just created bicycle_loc with contract_id, so columns
        // contains it and no ALTER runs. For 2 to 3, an older bicycle_loc without the column gets
        // it, with existing rows set to ''.
        if (newVersion == 3) {
            if ("normenex.hgt.android".equals("normenex.hgt.android")) {
                Cursor cursor = db.query("bicycle_loc", null, null, null, null, null, null);
                String[] columnNames = cursor.getColumnNames();
                List<String> columns = Arrays.asList(columnNames);
                cursor.close();
                if (!columns.contains("contract_id")) {
                    // If execSQL throws, setTransactionSuccessful is skipped. endTransaction then
                    // rolls back, and the exception leaves onUpgrade.
                    db.beginTransaction();
                    try {
                        db.execSQL("alter table bicycle_loc add column contract_id TEXT DEFAULT '' ");
                        db.setTransactionSuccessful();
                        LogUtil.d("On Update bicycle contract_id success");
                    } finally {
                        db.endTransaction();
                        LogUtil.d("On Update bicycle contract_id failed");
                    }
                }
                LogUtil.d(Arrays.asList(columnNames).toString());
            }
        }
    }

    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws on a downgrade. The
     * schema and data are kept as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * All ten tables are created in one transaction, so afterwards either all of them exist or
     * none do. The statements have no IF NOT EXISTS: if any table already exists, execSQL throws
     * and endTransaction rolls back the tables already created.
     */
    private void initNewTabs(SQLiteDatabase db) {
        db.beginTransaction();
        LogUtil.d("build database ");
        try {
            db.execSQL("CREATE TABLE normenex_account (uid TEXT PRIMARY KEY, name TEXT NOT NULL," +
                    //setting, userInfo, companyInfo, bicycle
                    "setting TEXT,user TEXT,company TEXT,bicycle TEXT,balance REAL,contract_count INTEGER ); ");

            db.execSQL("CREATE TABLE normenex_config (" +
                    "config TEXT PRIMARY KEY, timestamp INTEGER,config_json TEXT ); ");

            db.execSQL("CREATE TABLE normenex_bus_ticket (ticket_id TEXT PRIMARY KEY, uid TEXT NOT NULL," +
                    "ticket_time INTEGER,ticket_status INTEGER,ticket_data TEXT ); ");

            db.execSQL("CREATE TABLE normenex_shuttle_ticket (ticket_id TEXT PRIMARY KEY, uid TEXT NOT NULL," +
                    "ticket_time INTEGER,ticket_status INTEGER,ticket_data TEXT ); ");

            db.execSQL("CREATE TABLE normenex_bus_line (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "line_type INTEGER,line_content TEXT ); ");

            db.execSQL("CREATE TABLE normenex_general (data_type TEXT PRIMARY KEY, uid TEXT DEFAULT ''," +
                    " timestamp INTEGER,json_data TEXT)");

            db.execSQL("CREATE TABLE detp_and_dest_table (line_id TEXT PRIMARY KEY, json_data TEXT)");

            db.execSQL("CREATE TABLE normenex_notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " timestamp INTEGER,content TEXT ); ");

            db.execSQL("CREATE TABLE bicycle_Lock_history (json_data TEXT)");

            db.execSQL("CREATE TABLE bicycle_loc (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " contract_id TEXT DEFAULT '',json_data TEXT NOT NULL);");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the database file by its name. This does not call close() on the helper.
     */
    public void deleteDataBase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
