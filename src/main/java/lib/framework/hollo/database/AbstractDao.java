/*
 * Base for DAOs that run SQL against the shared DatabaseManager database. Subclasses supply
 * rowMapping, which query calls once per cursor row to build the result list. buildInsertSQL
 * produces a parameterised insert statement that can be passed to update with matching args.
 */
package lib.framework.hollo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao<T> {

    /**
     * 执行 update ,delete sql 语句, 所有的sql语句禁止拼凑 防止sql注入
     */
    protected void update(String sql, Object[] args){
        // Needs DatabaseManager.init to have run first, since getInstance returns null before
        // that.
        SQLiteDatabase dbase = DatabaseManager.getInstance().getSQLiteDatabase();
        dbase.execSQL(sql, args);
    }

    /**
     * query 结果集映射
     */
    protected abstract T rowMapping(Cursor cursor);

    /**
     * Query 查询
     */
    protected List<T> query(String sql, String[] args){
        List<T> results = new ArrayList<T>();
        SQLiteDatabase dbase = DatabaseManager.getInstance().getSQLiteDatabase();
        // args fill the ? placeholders in order.
        Cursor cursor = dbase.rawQuery(sql, args);
        if (cursor != null){
            // An empty result gives an empty list, never null.
            if(cursor.getCount()> 0){
                while(cursor.moveToNext()){
                    // rowMapping should read only the current row and not move the cursor, because
                    // this loop advances it.
                    results.add(rowMapping(cursor));
                }
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Table "user" with cols {"id","name"} gives "insert into user(id,name) values(?,?)"; the
     * trailing comma is dropped from each list before its closing parenthesis.
     */
    protected String buildInsertSQL(String table, String[] cols){
        StringBuilder sql = new StringBuilder();
        StringBuilder colums = new StringBuilder();
        StringBuilder values = new StringBuilder();

        colums.append('(');
        values.append('(');
        for(String col : cols){
            colums.append(col+",");
            values.append("?,");
        }
        colums.deleteCharAt(colums.length()-1);
        values.deleteCharAt(values.length()-1);
        colums.append(")");
        values.append(')');
        sql.append("insert into "+table);
        sql.append(colums.toString());
        sql.append(" values"+values.toString());
        return sql.toString();
    }
}
