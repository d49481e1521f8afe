/*
 * Process-wide holder of one SQLiteOpenHelper for the app database, created by init and returned
 * by getInstance. Its methods wrap SQLiteDatabase calls for raw SQL, counts, insert, update, query
 * and delete. TransactionInsert batches inserts into one transaction. The helper's onCreate and
 * onUpgrade are empty, so the helper itself creates no tables.
 */
package lib.framework.hollo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

import android.util.Log;

public class DatabaseManager {
    /** 数据库名称 */
    private static final String DB_NAME = "normenex_app.db";

    /** 数据库版本 */
    private static final int VERSION = 1;

    /**
     * SQLiteOpenHelper opens the database file on the first get*Database call, not here.
     */
    private DatabaseHelper mDatabaseHelper;

    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        this.mDatabaseHelper = new DatabaseHelper(context, DB_NAME, VERSION);
    }

    /**
     * 初始化操作
     * @param context ApplicationContext
     */
    public static void init(Context context){
        // Later calls are ignored, so the context from the first call is kept.
        if( instance == null){
            instance = new DatabaseManager(context);
        }
    }

    /**
     * 获取数据 SQLiteDatabase 对象 一般用在Dao 中 组建sql语句的时候
     */
    SQLiteDatabase getSQLiteDatabase(){
        // Package-private, so only code in this package, such as AbstractDao, reaches the raw
        // database.
        return this.mDatabaseHelper.getWritableDatabase();
    }

    /**
     * 获取 DatabaseManager 对象
     */
    public static DatabaseManager getInstance(){
        // Returns null until init has been called.
        return instance;
    }

    /**
     * 执行非查询语句
     * @param sql sql语句
     */
    public void sqlExecute(String sql){

        Log.i("DatabaseManager", "SQL=" + sql);
        SQLiteDatabase dbBase = mDatabaseHelper.getWritableDatabase();
        // Falls back to a readable database when no writable one is returned.
        if(dbBase==null){
            dbBase = mDatabaseHelper.getReadableDatabase();
        }
        if(dbBase != null){
            dbBase.execSQL(sql);
        }
    }

    /**
     * 同步获取当条件下 数据 个数
     * @param sql sql语句
     */
    public int getCount(String sql) {
        int count = 0;
        // Expects a query whose first column holds the count, e.g. select count(*) from a table;
        // with no rows the result stays 0.
        Cursor cursor = mDatabaseHelper.getWritableDatabase().rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 同步执行 insert  语句
     */
    public long insert(String table, String nullColumnHack, ContentValues values){
        SQLiteDatabase dbBase = mDatabaseHelper.getWritableDatabase();
        if (dbBase == null) {
            dbBase = mDatabaseHelper.getReadableDatabase();
        }
        // Gives 0 only when no database was obtained; otherwise the new row id from
        // SQLiteDatabase.insert, or -1 on failure.
        return dbBase == null ? 0 : dbBase.insert(table,nullColumnHack, values);
    }

    public TransactionInsert getTransactionInsert(String tableName) {
        // A null table name yields null instead of a batch object.
        return tableName == null ? null : new TransactionInsert(tableName);
    }

    /**
     * insert 事务操作
     */
    public class TransactionInsert {
        /**
         * Values are queued in the order added and inserted in that order on commit.
         */
        private List<ContentValues> valuesList = new LinkedList<ContentValues>();
        private String tableName;
        private SQLiteDatabase dbBase;
        public TransactionInsert(String tableName) {
            this.tableName = tableName;
            // The database is fetched once here and reused by commit.
            dbBase = mDatabaseHelper.getWritableDatabase();
            if (dbBase == null) {
                dbBase = mDatabaseHelper.getReadableDatabase();
            }
        }

        public TransactionInsert addValues(ContentValues values) {
            valuesList.add(values);
            return this;
        }

        public void commit() {
            if (dbBase == null) {
                Log.i("DatabaseManager", tableName + "： 执行 insert 事务失败!");
            } else {
                dbBase.beginTransaction();
                // All queued rows are inserted inside one transaction; the queue is not cleared,
                // so calling commit twice inserts them again.
                for (ContentValues values : valuesList) {
                    dbBase.insert(tableName, null, values);
                }
                // Marking success before endTransaction makes the inserts permanent; ending
                // without it would roll them back.
                dbBase.setTransactionSuccessful();
                dbBase.endTransaction();
            }
        }
    }

    /**
     * 同步执行 update 语句
     * @param tableName 更新的表名
     * @param values 更新的 值 ContentValues 对象
     * @param whereClause 更新条件
     * @param whereArgs 更新语句中？的值
     */
    public int update(String tableName,ContentValues values, String whereClause,String[] whereArgs) {
        SQLiteDatabase dbBase = mDatabaseHelper.getWritableDatabase();
        // Returns the number of rows changed, or 0 when no database was obtained.
        return dbBase == null ? 0 : dbBase.update(tableName, values, whereClause, whereArgs);
    }

    /**
     * 同步执行 query 语句
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {
        SQLiteDatabase dbBase = mDatabaseHelper.getReadableDatabase();
        // The caller owns the returned cursor and must close it; null when no database was
        // obtained.
        return dbBase == null ? null : dbBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }


    /**
     * 同步执行  delete  语句
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase dbBase = mDatabaseHelper.getReadableDatabase();
        return dbBase == null ? 0 : dbBase.delete(table, whereClause, whereArgs);
    }

    /**
     * 删除表
     * @param tableName 需要删除的表名
     */
    public void deleteTable(String tableName){
        StringBuilder dbOperation = new StringBuilder("");
        // Relies on the padded text of EOperation; table "user" gives " DROP TABLE user".
        dbOperation.append(EOperation.DROP_TABLE);
        dbOperation.append(tableName);
        Log.d("DatabaseManager", "dbOperation == " + dbOperation);
        mDatabaseHelper.getWritableDatabase().execSQL(dbOperation.toString());
    }

    /**
     * 数据库辅助类
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, int version) {
            // A null cursor factory selects the default cursor.
            super(context, name, null, version);
        }

        /**
         * Empty, so a new database file starts with no tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * Empty, so raising VERSION changes no schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
