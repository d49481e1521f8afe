/*
 * Stores the app's local data in SQLite and reads it back: account and config rows, bus and
 * shuttle tickets, bus lines, notifications, JSON blobs in normenex_general keyed by data_type,
 * stations, bicycle lock history and bicycle locations. Writes go through a BriteDatabase that
 * wraps DbOpenHelper, so the live queries made by createQuery re-emit when their table changes,
 * while a few methods use the raw SQLiteDatabase and skip those notifications. Many methods return
 * cold Observables built with Observable.create that touch the database only once subscribed; some
 * run on the io scheduler and deliver on the main thread, others run on the subscriber's thread,
 * and synchronous variants block the caller. Several tables keep a JSON text column that is turned
 * back into objects with Gson or with the Db table helpers. Most multi-step writes run inside a
 * BriteDatabase transaction that is ended in a finally block.
 */
package cn.com.calvelor.www.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.DeptAndDestStationInfo;
import cn.com.calvelor.www.data.model.HomeTabInfo;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.http.response.ConfigResponse;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.http.response.NotificationResponse;
import cn.com.calvelor.www.util.LogUtil;

import com.google.gson.Gson;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 数据库操作
 */
@Singleton
public class DatabaseHelper {

    /**
     * Wrapper that all BriteDatabase calls use; inserts, updates and deletes made through it
     * notify the createQuery observables on the affected table, batched until the enclosing
     * transaction ends.
     */
    private final BriteDatabase mDb;
    /**
     * Kept for direct access to the underlying SQLiteDatabase; reads and writes made through it
     * are not seen by BriteDatabase, so live queries are not notified of them.
     */
    private final DbOpenHelper mDbOpenHelper;
    @Inject
    public DatabaseHelper(DbOpenHelper dbOpenHelper) {
        this.mDbOpenHelper = dbOpenHelper;
        // Schedulers.immediate() keeps createQuery work on whatever thread subscribes or commits
        // the triggering change, so callers choose the thread themselves.
        this.mDb = new SqlBrite.Builder()
                        .build()
                        .wrapDatabaseHelper(dbOpenHelper, Schedulers.immediate());
    }

    public BriteDatabase getBriteDb() {
        return mDb;
    }

    /**
     * Runs a one-off raw query on the readable database; the caller owns the returned cursor and
     * must close it, and the query does not follow later table changes.
     */
    public Cursor query(String sql, String ...args) {
        Cursor rawQuery = mDbOpenHelper.getReadableDatabase().rawQuery(sql, args);
        if (rawQuery != null) {
            return rawQuery;
        }
        return null;
    }

    /**
     * A null or empty name is a no-op; otherwise the name is concatenated into the statement, so
     * it must be a plain table name and the table must exist, since the statement has no IF
     * EXISTS.
     */
    public void dropTable(String table) {
        if (!TextUtils.isEmpty(table)) {
            String sql = "DROP TABLE " + table;
            mDb.execute(sql);
        }
    }

    /**
     * Checks SQLite's schema table for a table of the given name; a null or empty name gives false
     * without a query, and any exception is printed and also gives false.
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        try {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            // The name is trimmed before binding, so " normenex_account " is looked up as
            // "normenex_account"; the count query returns one row, read here as column 0.
            Cursor cursor = mDbOpenHelper.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                // A count of 1 means the table exists; anything above 0 is accepted as true.
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // <editor-fold defaultstate="collapsed" desc="1、帐号信息 normenex_account">

    /**
     * 保存帐号信息
     *
     * @param accountBean 帐号信息
     */
    public Observable<AccountBean> setAccount(final AccountBean accountBean) {
        // Replaces the stored account: the table is cleared and the new row inserted in one
        // transaction, so it holds at most one account afterwards and getAccount sees a single
        // change rather than an empty table first. No scheduler is set, so the write runs on the
        // subscriber's thread.
        return Observable.create(new Observable.OnSubscribe<AccountBean>() {
            @Override
            public void call(Subscriber<? super AccountBean> subscriber) {
                // If the subscriber has already unsubscribed, nothing is written and nothing is
                // emitted.
                if (!subscriber.isUnsubscribed()) {
                    long result = 0;
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        mDb.delete("normenex_account", null);
                        result = mDb.insert("normenex_account", Db.NormenexAccountTable.toContentValues(accountBean), SQLiteDatabase.CONFLICT_REPLACE);
                        // Only a marked transaction is committed by end(); if insert throws, end()
                        // rolls back and the cleared row comes back.
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                        // BriteDatabase insert returns the new row id, or -1 when the insert
                        // fails; only a non-negative id emits the saved bean.
                        if (result >= 0) {
                            subscriber.onNext(accountBean);
                        }
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Overwrites every row of normenex_account with the given values, which with setAccount
     * keeping a single row means the current account. Emits true when at least one row changed,
     * false when the table was empty; work runs on the io scheduler.
     */
    public Observable<Boolean> updateAccount(final AccountBean accountBean) {
        LogUtil.d("1111111 updateAccount");
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    long result = 0;
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        // A null where clause and null arguments match all rows of the table.
                        result = mDb.update("normenex_account", Db.NormenexAccountTable.toContentValues(accountBean), null, null);
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                        subscriber.onNext(result <= 0 ? false : true);
                        subscriber.onCompleted();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 删除帐号数据
     */
    public void deleteAccount() {
        // Runs synchronously on the caller's thread and removes all accounts; a subscribed
        // getAccount then emits its null default.
        mDb.delete("normenex_account", null);
    }

    /**
     * 读取帐号信息
     *
     * @return 帐号信息
     */
    public Observable<AccountBean> getAccount() {
        // mapToOneOrDefault maps a single row and emits null when the table is empty; SqlBrite
        // signals an error if the query returns more than one row, which setAccount's
        // delete-then-insert avoids.
        String sql = "SELECT * FROM normenex_account";

        // The query is tied to normenex_account, so subscribers get a fresh mapped account whenever
        // that table changes.
        return mDb.createQuery("normenex_account", sql).mapToOneOrDefault(new Func1<Cursor, AccountBean>() {
            @Override
            public AccountBean call(Cursor cursor) {
                return mapCursor(cursor);
            }

            // Row parsing is left to the Db account table helper, which reads the columns selected
            // by SELECT *.
            public AccountBean mapCursor(Cursor cursor) {
                return Db.NormenexAccountTable.parseCursor(cursor);
            }
        }, null);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="2、config配置 normenex_config ">

    public Observable<ConfigResponse> setConfig(final ConfigResponse configResponse) {
        // Same pattern as setAccount for normenex_config: clear and insert in one transaction,
        // emit the response only when the insert did not return -1, and run on the subscriber's
        // thread.
        LogUtil.d("1111111 setConfig");
        return Observable.create(new Observable.OnSubscribe<ConfigResponse>() {
            @Override
            public void call(Subscriber<? super ConfigResponse> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    long result = 0;
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        mDb.delete("normenex_config", null);
                        result = mDb.insert("normenex_config", Db.NormenexConfigTable.toContentValues(configResponse), SQLiteDatabase.CONFLICT_REPLACE);
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                       if (result >= 0) {
                           subscriber.onNext(configResponse);
                       }
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Live query on normenex_config: emits null while the table is empty and a parsed config after
     * each change, with the same single-row rule as getAccount.
     */
    public Observable<ConfigResponse> getConfig() {
        String sql = "SELECT * FROM normenex_config";

        // The query re-emits a mapped config whenever normenex_config changes.
        return mDb.createQuery("normenex_config", sql).mapToOneOrDefault(new Func1<Cursor, ConfigResponse>() {
            @Override
            public ConfigResponse call(Cursor cursor) {
                return mapCursor(cursor);
            }

            public ConfigResponse mapCursor(Cursor cursor) {
                return Db.NormenexConfigTable.parseCursor(cursor);
            }
        }, null);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="3、班车车票 normenex_bus_ticket ">

    /**
     * 保存多张班车车票
     *
     * @param busTickets 班车车票集合
     */
    public Observable<Integer> setBusTickets(final String uid, final List<BusTicket> busTickets) {
        // Inserts a batch of tickets for one uid inside one transaction and emits how many inserts
        // reported a positive row id. CONFLICT_IGNORE keeps a row that already clashes with a
        // unique constraint, so for three tickets where one is skipped the count is 2.
        LogUtil.d("1111111 setBusTickets");
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                // Unlike setAccount there is no unsubscribe check; a null or empty list commits
                // nothing and still emits 0 followed by completion.
                long result = 0;
                int total = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    if (busTickets != null && busTickets.size() != 0) {
                        for (BusTicket busTicket : busTickets) {
                            ContentValues values = Db.NormenexBusTicketTable.toContentValues(uid, busTicket);
                            result = mDb.insert("normenex_bus_ticket", values, SQLiteDatabase.CONFLICT_IGNORE);

                            if (result > 0) {
                                total ++;
                            }
                        }
                        // markSuccessful sits inside the non-empty branch, so the transaction
                        // commits only when a list was actually processed.
                        transaction.markSuccessful();
                    }
                } finally {
                    transaction.end();
                    subscriber.onNext(total);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 保存单张班车车票
     *
     * @param busTicket 班车车票
     */
    public long setBusTicket(String uid, BusTicket busTicket) {
        // Synchronous single insert that returns the new row id, 0 when uid is empty or the ticket
        // is null, and -1 when the insert fails.
        long result = 0;
        if (!TextUtils.isEmpty(uid) && busTicket != null) {
            BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                ContentValues values = Db.NormenexBusTicketTable.toContentValues(uid, busTicket);
                // The conflict rule is picked from the first date seat's use status: status 2
                // keeps an existing clashing row (IGNORE), any other status overwrites it
                // (REPLACE). getDateSeat() must therefore be non-null and non-empty.
                if (busTicket.getDateSeat().get(0).getUseStatus() == 2) {
                    result = mDb.insert("normenex_bus_ticket", values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    result = mDb.insert("normenex_bus_ticket", values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                transaction.markSuccessful();
            } finally {
                transaction.end();
            }
        }
        return result;
    }

    /**
     * 读取所有班车车票
     * @return 班车车票集合
     */
    public Observable<List<BusTicket>> getAllBusTikets() {
        // Reads every stored bus ticket regardless of uid, earliest ticket_time first; only
        // ticket_data is selected, so the Db parser must read ticket data from that one column.
        String sql  = "SELECT ticket_data" +
                " FROM normenex_bus_ticket" +
                " ORDER BY ticket_time ASC ";

        // mapToList re-runs the query and emits a fresh list, possibly empty, each time
        // normenex_bus_ticket changes.
        return mDb.createQuery("normenex_bus_ticket", sql).mapToList(new Func1<Cursor, BusTicket>() {
            @Override
            public BusTicket call(Cursor cursor) {
                return mapCursor(cursor);
            }

            public BusTicket mapCursor(Cursor cursor) {
                return Db.NormenexBusTicketTable.parseCursor(cursor);
            }
        });
    }

    /**
     * 按照车票状态读取班车车票
     *
     * @param status 车票状态
     * @return 班车车票集合
     */
    public Observable<List<BusTicket>> getBusTicketsByStatus(String uid, int status) {
        // Live query filtered by status and, when uid is non-empty, by uid too; an empty uid
        // returns that status for all users.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_bus_ticket");
        // The int status is written straight into the SQL text, while uid is passed as a bound
        // argument.
        sb.append(" WHERE ticket_status=" + status);
        if (!TextUtils.isEmpty(uid)) {
            sb.append(" AND uid=?");
        }
        sb.append(" ORDER BY ticket_time ASC ");
        // The argument array must match the placeholders: no arguments without the uid filter, one
        // otherwise.
        String[] args = TextUtils.isEmpty(uid) ? new String[0] : new String[]{uid};

        return mDb.createQuery("normenex_bus_ticket", sb.toString(), args).mapToList(new Func1<Cursor, BusTicket>() {
            @Override
            public BusTicket call(Cursor cursor) {
                return mapCursor(cursor);
            }

            public BusTicket mapCursor(Cursor cursor) {
                return Db.NormenexBusTicketTable.parseCursor(cursor);
            }
        });
    }

    /**
     * 按照车票状态读取班车车票
     *
     * @param status 车票状态
     * @return 班车车票集合
     */
    public List<BusTicket> queryBusTicketsByStatus(String uid, int status) {
        // One-shot version of getBusTicketsByStatus that blocks the caller, binds status as a
        // string, and returns null rather than an empty list when no row matches.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_bus_ticket");
        sb.append(" WHERE ticket_status=?");
        if (!TextUtils.isEmpty(uid)) {
            sb.append(" AND uid=?");
        }
        sb.append(" ORDER BY ticket_time ASC ");
        String[] args = TextUtils.isEmpty(uid) ? new String[]{status+""} : new String[]{status+"", uid};
        // BriteDatabase.query runs once on the readable database and does not follow later
        // changes; the cursor is closed below after reading.
        Cursor query = mDb.query(sb.toString(), args);
        List<BusTicket> tickets = null;
        if (query != null) {
            if (query.getCount() > 0) {
                tickets = new ArrayList<>();
                while (query.moveToNext()) {
                    tickets.add(Db.NormenexBusTicketTable.parseCursor(query));
                }
            }
            query.close();
        }
        return tickets;
    }

    /**
     * Like queryBusTicketsByStatus but also limited to ticket_time strictly between start and end;
     * for start 100 and end 200, times 101 to 199 match while 100 and 200 do not.
     */
    public List<BusTicket> getBusTicketsByStatusAndDate(String uid, int status, long start, long end) {
        List<BusTicket> tickets = null;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_bus_ticket");
        sb.append(" WHERE ticket_status=?");
        // start and end are concatenated into the SQL as long literals; only status and uid are
        // bound.
        sb.append(" AND ticket_time>" + start);
        sb.append(" AND ticket_time<" + end);
        if (!TextUtils.isEmpty(uid)) {
            sb.append(" AND uid=?");
        }
        sb.append(" ORDER BY ticket_time ASC ");
        String[] args = TextUtils.isEmpty(uid) ? new String[]{status+""} : new String[]{status+"", uid};
        Cursor query = mDb.query(sb.toString(), args);
        if (query != null) {
            if (query.getCount() > 0) {
                tickets = new ArrayList<>();
                while (query.moveToNext()) {
                    tickets.add(Db.NormenexBusTicketTable.parseCursor(query));
                }
            }
            query.close();
        }
        return tickets;
    }

    /**
     * Always filters by uid, unlike the other status queries, so uid must not be null: Android
     * refuses to bind a null string argument. Returns null when nothing matches.
     */
    public List<BusTicket> getBusTickets(String uid, int status) {
        List<BusTicket> tickets = null;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_bus_ticket");
        sb.append(" WHERE ticket_status=?");
        sb.append(" AND uid=?");
        sb.append(" ORDER BY ticket_time ASC ");
        Cursor query = mDb.query(sb.toString(), new String[]{status+"", uid});
        if (query != null) {
            if (query.getCount() > 0) {
                tickets = new ArrayList<>();
                while (query.moveToNext()) {
                    tickets.add(Db.NormenexBusTicketTable.parseCursor(query));
                }
            }
            query.close();
        }
        return tickets;
    }
    /**
     * 更新班车车票
     *
     * @param busTicket 班车车票
     */
    public Observable<Integer> updateBusTicket(final String uid, final BusTicket busTicket) {
        // Rewrites one stored ticket, found by the ticket id of its first date seat, and emits the
        // number of rows changed (0 if that id is not stored). A null ticket, missing or empty
        // date seats or an empty uid emit an error instead; work runs on io and results arrive on
        // the main thread.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (busTicket != null && busTicket.getDateSeat() != null && busTicket.getDateSeat().size() != 0 && !TextUtils.isEmpty(uid)) {
                    List<BusTicket.DateSeat> dateSeats = busTicket.getDateSeat();
                    ContentValues contentValues = Db.NormenexBusTicketTable.toContentValues(uid, busTicket);
                    // The first date seat's ticket id acts as the row key for this ticket in
                    // normenex_bus_ticket.
                    String[] whereArgs = {dateSeats.get(0).getTicketId()};

                    long result = 0;
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        result = mDb.update("normenex_bus_ticket", contentValues, "ticket_id=?", whereArgs);
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                        subscriber.onNext((int) result);
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onError(new Throwable("更新班车车票：传递车票信息错误"));
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Integer> updateBusTicket(final List<BusTicket> busTicket) {
        // Batch update in one transaction that emits the total number of changed rows, each ticket
        // matched by its first date seat's ticket id. The list must be non-null, and every ticket
        // needs at least one date seat.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = 0;
                // One argument array is reused; each update binds its value before the next
                // iteration overwrites it.
                String[] whereArgs = new String[1];
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    for (BusTicket busTk : busTicket) {
                        List<BusTicket.DateSeat> dateSeats = busTk.getDateSeat();
                        // The uid is passed as null here; how the Db helper handles a null uid
                        // decides what is written to that column.
                        ContentValues contentValues = Db.NormenexBusTicketTable.toContentValues(null, busTk);
                        whereArgs[0] = dateSeats.get(0).getTicketId();

                        result += mDb.update("normenex_bus_ticket", contentValues, "ticket_id=?", whereArgs);
                    }
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public int updateBusTickets(List<BusTicket> busTicket) {
        // Synchronous counterpart of the batch update: a null or empty list returns 0 without
        // opening a transaction, otherwise the sum of changed rows after one commit.
        int result = 0;
        if (busTicket != null && busTicket.size() != 0) {
            String[] whereArgs = new String[1];
            BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                for (BusTicket busTk : busTicket) {
                    List<BusTicket.DateSeat> dateSeats = busTk.getDateSeat();
                    ContentValues contentValues = Db.NormenexBusTicketTable.toContentValues(null, busTk);
                    whereArgs[0] = dateSeats.get(0).getTicketId();

                    result += mDb.update("normenex_bus_ticket", contentValues, "ticket_id=?", whereArgs);
                }
                transaction.markSuccessful();
            } finally {
                transaction.end();
            }
        }
        return result;
    }
    /**
     * 删除班车车票
     *
     * @return 删除张数（0：删除失败）
     */
    public int deleteBusTicketById(String TicketId) {
        // Deletes the row with this ticket id and returns the count removed; a null or empty id
        // returns 0 without touching the database.
        int delRecord = 0;
        if (!TextUtils.isEmpty(TicketId)) {
            delRecord = mDb.delete("normenex_bus_ticket", "ticket_id=?", TicketId);
        }
        return delRecord;
    }

    /**
     * 删除班车车票
     *
     * @return 删除张数（0：删除失败）
     */
    public int deleteBusTicketByStatus(String uid, int status) {
        // Deletes all of a user's bus tickets with the given status and returns the count; uid
        // must be non-null because it is bound as an argument.
        int delRecord = 0;
        String[] whereArgs = {uid, status + ""};
        delRecord = mDb.delete("normenex_bus_ticket", "uid=? and ticket_status=?", whereArgs);

        return delRecord;
    }

    /**
     * 删除快捷巴士车票
     *
     * @return 删除张数（0：删除失败）
     */
    public int deleteShutleTicketByStatus(String uid, int status) {
        // Same as deleteBusTicketByStatus but on normenex_shuttle_ticket.
        int delRecord = 0;
        String[] whereArgs = {uid, status + ""};
        delRecord = mDb.delete("normenex_shuttle_ticket", "uid=? and ticket_status=?", whereArgs);

        return delRecord;
    }

    /**
     * 删除班车车票
     *
     * @return 删除张数（0：删除失败）
     */
    public Observable<Integer> deleteBusTicketsByIds(final List<String> ticketId) {
        // Deletes many tickets in a single statement inside a transaction and emits the count
        // removed, or 0 for a null or empty list; runs on io, delivers on the main thread.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int delRecord = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    if (ticketId != null && ticketId.size() != 0) {
                        // One placeholder per id: three ids give "ticket_id IN (?,?,?)" after the
                        // trailing comma is removed. Each id is a bound parameter, so the list
                        // size counts against SQLite's limit on host parameters per statement.
                        StringBuilder sb = new StringBuilder();
                        sb.append("ticket_id IN (");
                        for (String id : ticketId) {
                            sb.append("?,");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append(")");

                        String[] whereArgs = new String[ticketId.size()];
                        // toArray fills the pre-sized array in list order, so the ith placeholder
                        // binds the ith id.
                        whereArgs = ticketId.toArray(whereArgs);

                        delRecord = mDb.delete("normenex_bus_ticket", sb.toString(), whereArgs);
                        transaction.markSuccessful();
                    }
                } finally {
                    transaction.end();
                    subscriber.onNext(delRecord);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="4、快捷巴士 normenex_shuttle_ticket ">

    /**
     * 保存多张快捷巴士车票
     *
     * @param busTickets 快捷巴士车票集合
     */
    public Observable<Integer> setShuttleTickets(final String uid, final List<ShuttleTicket> busTickets) {
        // Inserts shuttle tickets for one uid in one transaction and emits how many inserts
        // reported a positive row id; a null or empty list, or an empty uid, emits an error
        // instead and writes nothing.
        LogUtil.d("1111111 setShuttleTickets");
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (busTickets != null && busTickets.size() != 0 && !TextUtils.isEmpty(uid)) {
                    long result = 0;
                    int total = 0;
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        for (ShuttleTicket busTicket : busTickets) {
                            ContentValues values = Db.NormenexShuttleTicketTable.toContentValues(uid, busTicket);
                            // When the table helper returns null values, that ticket is skipped
                            // and counted as not inserted.
                            if (values != null) {
                                result = mDb.insert("normenex_shuttle_ticket", values, SQLiteDatabase.CONFLICT_IGNORE);
                            } else {
                                result = 0;
                            }
                            if (result > 0) {
                                total ++;
                            }
                        }
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                        subscriber.onNext(total);
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onError(new Throwable("没有可保存的快捷巴士车票"));
                }
            }
        });
    }

    /**
     * 保存单张快捷巴士车票
     *
     * @param busTicket 快捷巴士车票
     */
    public long setShuttleTicket(String uid, ShuttleTicket busTicket) {
        // Synchronous single insert returning the row id or -1; the ticket must be non-null.
        // Status 1 keeps an existing clashing row (IGNORE), any other status overwrites it
        // (REPLACE).
        long result = 0;
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            ContentValues values = Db.NormenexShuttleTicketTable.toContentValues(uid, busTicket);
            if (busTicket.getStatus() == 1) {
                result = mDb.insert("normenex_shuttle_ticket", values, SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                result = mDb.insert("normenex_shuttle_ticket", values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return result;
    }

    /**
     * 按照车票状态读取快捷巴士车票
     *
     * @param status 车票状态
     * @return 快捷巴士车票
     */
    public Observable<List<ShuttleTicket>> getShuttleTicketsByStatus(final String uid, final int status) {
        // Reads shuttle tickets of one status, optionally for one uid, earliest first, and emits a
        // list that is empty rather than null when nothing matches; runs on io, delivers on the
        // main thread.
        return Observable.create(new Observable.OnSubscribe<List<ShuttleTicket>>() {
            @Override
            public void call(Subscriber<? super List<ShuttleTicket>> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT ticket_data");
                sb.append(" FROM normenex_shuttle_ticket");
                sb.append(" WHERE ticket_status=?");
                if (!TextUtils.isEmpty(uid)) {
                    sb.append(" AND uid =?");
                }
                sb.append(" ORDER BY ticket_time ASC ");

                List<ShuttleTicket> shuttleTickets = new ArrayList<>();
                Cursor query = null;
                // The two argument arrays mirror whether the uid placeholder was appended above,
                // so placeholders and arguments stay in step.
                if (!TextUtils.isEmpty(uid)) {
                    query = mDb.query(sb.toString(), new String[]{status + "", uid});
                } else {
                    query = mDb.query(sb.toString(), new String[]{status + ""});
                }
                if (query != null && query.getCount() > 0) {
                    String string;
                    Gson gson = new Gson();
                    while (query.moveToNext()) {
                        string = query.getString(0);
                        if (!TextUtils.isEmpty(string)) {
                            // ticket_data is Gson JSON of a ShuttleTicket; null or empty strings
                            // are skipped rather than added as null.
                            shuttleTickets.add(gson.fromJson(string, ShuttleTicket.class));
                        }
                    }
                }
                if (query != null) {
                    query.close();
                }
                subscriber.onNext(shuttleTickets);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous shuttle query also limited to ticket_time strictly between start and end (both
     * inlined into the SQL); returns an empty list, not null, when nothing matches.
     */
    public List<ShuttleTicket> getShuttleTickets(String uid, int status, long start, long end) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_shuttle_ticket");
        sb.append(" WHERE ticket_status=?");
        sb.append(" AND ticket_time>" + start);
        sb.append(" AND ticket_time<" + end);
        if (!TextUtils.isEmpty(uid)) {
            sb.append(" AND uid =?");
        }
        sb.append(" ORDER BY ticket_time ASC ");

        List<ShuttleTicket> shuttleTickets = new ArrayList<>();
        Cursor query = null;
        if (!TextUtils.isEmpty(uid)) {
            query = mDb.query(sb.toString(), new String[]{status + "", uid});
        } else {
            query = mDb.query(sb.toString(), new String[]{status + ""});
        }
        if (query != null && query.getCount() > 0) {
            String string;
            Gson gson = new Gson();
            while (query.moveToNext()) {
                string = query.getString(0);
                if (!TextUtils.isEmpty(string)) {
                    shuttleTickets.add(gson.fromJson(string, ShuttleTicket.class));
                }
            }
        }
        if (query != null) {
            query.close();
        }
        return shuttleTickets;
    }

    /**
     * Synchronous shuttle query by status and optional uid with no time range; an empty list is
     * returned when nothing matches.
     */
    public List<ShuttleTicket> getShuttleTickets(String uid, int status) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ticket_data");
        sb.append(" FROM normenex_shuttle_ticket");
        sb.append(" WHERE ticket_status=?");
        if (!TextUtils.isEmpty(uid)) {
            sb.append(" AND uid =?");
        }
        sb.append(" ORDER BY ticket_time ASC ");

        List<ShuttleTicket> shuttleTickets = new ArrayList<>();
        Cursor query = null;
        if (!TextUtils.isEmpty(uid)) {
            query = mDb.query(sb.toString(), new String[]{status + "", uid});
        } else {
            query = mDb.query(sb.toString(), new String[]{status + ""});
        }
        if (query != null && query.getCount() > 0) {
            String string;
            Gson gson = new Gson();
            while (query.moveToNext()) {
                string = query.getString(0);
                if (!TextUtils.isEmpty(string)) {
                    shuttleTickets.add(gson.fromJson(string, ShuttleTicket.class));
                }
            }
        }
        if (query != null) {
            query.close();
        }
        return shuttleTickets;
    }
    /**
     * 更新快捷巴士车票
     *
     * @param busTicket 快捷巴士车票
     */
    public Observable<Integer> updateShuttleTicket(final String uid, final ShuttleTicket busTicket) {
        // Updates one shuttle ticket, found by its ticket id, and emits the number of changed
        // rows; a null ticket or empty uid emits an error. It is a single statement, so no
        // transaction is opened.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                long updated = 0;
                if (busTicket != null && !TextUtils.isEmpty(uid)) {
                    ContentValues contentValues = Db.NormenexShuttleTicketTable.toContentValues(uid, busTicket);
                    String[] whereArgs = {busTicket.getTicketId()};
                    try {
                        updated = mDb.update("normenex_shuttle_ticket", contentValues, "ticket_id=?", whereArgs);
                    } finally {
                        subscriber.onNext((int) updated);
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onError(new Throwable("更新快捷巴士：没有可更新的数据"));
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Integer> updateShuttleTickets(final String uid, final List<ShuttleTicket> busTicket) {
        // Updates each ticket by its ticket id and emits the total changed. There is no
        // transaction, so each update commits on its own and a failure partway leaves the earlier
        // rows updated; the list must be non-null.
        LogUtil.d("1111111 updateShuttleTicket");
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                long total = 0;
                String[] whereArgs = new String[1];
                try {
                    ContentValues contentValues = null;
                    for (ShuttleTicket busTk : busTicket) {
                        contentValues = Db.NormenexShuttleTicketTable.toContentValues(uid, busTk);
                        whereArgs[0] = busTk.getTicketId();

                        total += mDb.update("normenex_shuttle_ticket", contentValues, "ticket_id=?", whereArgs);
                    }
                } finally {
                    subscriber.onNext((int) total);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous batch update with a null uid passed to the table helper; a null or empty list
     * returns 0, otherwise the total of changed rows.
     */
    public int updateShuttleTickets(List<ShuttleTicket> busTicket) {
        int total = 0;
        if (busTicket != null && busTicket.size() != 0) {
            String[] whereArgs = new String[1];
            ContentValues contentValues = null;
            for (ShuttleTicket busTk : busTicket) {
                contentValues = Db.NormenexShuttleTicketTable.toContentValues(null, busTk);
                whereArgs[0] = busTk.getTicketId();

                total += mDb.update("normenex_shuttle_ticket", contentValues, "ticket_id=?", whereArgs);
            }
        }
        return total;
    }
    /**
     * 删除快捷巴士车票
     *
     * @return 删除张数（0：删除失败）
     */
    public Observable<Integer> deleteShuttleTickets(final List<String> ticketId) {
        // Deletes shuttle tickets in one IN statement built the same way as deleteBusTicketsByIds,
        // emitting the count removed, or an error for a null or empty list.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (ticketId != null && ticketId.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ticket_id IN (");
                    for (String id : ticketId) {
                        sb.append("?,");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(")");

                    String[] whereArgs = new String[ticketId.size()];
                    whereArgs = ticketId.toArray(whereArgs);

                    int result = 0;
                    try {
                        result = mDb.delete("normenex_shuttle_ticket", sb.toString(), whereArgs);
                    } finally {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onError(new Throwable("删除快捷巴士车票：条件不存在"));
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes ids one statement at a time and sums the counts; any exception ends the loop and the
     * count reached so far is returned.
     */
    public int delShuttleTicketsByIds(List<String> ticketId) {
        int delRecord = 0;

        if (ticketId != null && ticketId.size() != 0) {

            String[] whereArgs = new String[1];
            try {
                for (String tId : ticketId) {

                    whereArgs[0] = tId;
                    delRecord += mDb.delete("normenex_shuttle_ticket", "ticket_id=?", whereArgs);
                }
            } catch (Exception e) {
            }
        }
        return delRecord;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="5、班车路线 normenex_bus_line ">

    public void setBusLines(LineListResponse listLines, boolean isDeleteOld, int lineType) {
        // Writes a list of lines for one lineType in a single transaction. When isDeleteOld is
        // false, existing rows of that type are removed first; when true, new lines are merged in
        // with REPLACE over clashing rows. listLines and getLines() must be non-null.
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            if (!isDeleteOld) {
                // lineType is concatenated into the where clause as an integer literal.
                mDb.delete("normenex_bus_line", "line_type = " + lineType);
            }
            for (int i = 0; i < listLines.getLines().size(); i ++) {
                mDb.insert("normenex_bus_line",Db.NormenexBusLineTable.toContentValues(listLines.getLines().get(i),lineType), SQLiteDatabase.CONFLICT_REPLACE);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Synchronous read of all notifications, newest timestamp first; returns null when the table
     * is empty.
     */
    public List<NotificationBean> getNotifications() {
        String queryBuilder = "SELECT * FROM normenex_notifications" +
                " ORDER BY timestamp DESC ";
        Cursor query = mDb.query(queryBuilder, new String[]{});
        List<NotificationBean> list = null;
        if (query != null && query.getCount() > 0) {
            list = new ArrayList<>();
            while (query.moveToNext()) {
                list.add(Db.NormenexNotificationTable.parseCursor(query));
            }
        }
        if (query != null) {
            query.close();
        }
        return list;
    }

    /**
     * Clears the whole notifications table inside a transaction on the caller's thread.
     */
    public void deleteNotifications() {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            mDb.delete("normenex_notifications", null);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Inserts every notification in one transaction; CONFLICT_IGNORE leaves an already stored
     * clashing notification unchanged rather than overwriting it.
     */
    public void setNotifications(NotificationResponse notificationResponse) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            for (int i = 0; i < notificationResponse.getNotifications().size(); i ++) {
                mDb.insert("normenex_notifications",Db.NormenexNotificationTable.toContentValues(notificationResponse.getNotifications().get(i)), SQLiteDatabase.CONFLICT_IGNORE);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads the Gson JSON in line_content of each line of the given type into LineBean objects and
     * emits the list, empty when none match. No scheduler is set, so the query runs on the
     * subscriber's thread.
     */
    public Observable<List<LineBean>> getBusLinesForWork(final int lineType) {
        return Observable.create(new Observable.OnSubscribe<List<LineBean>>() {
            @Override
            public void call(Subscriber<? super List<LineBean>> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT line_content");
                sb.append(" FROM normenex_bus_line");
                sb.append(" WHERE line_type=?");

                Cursor query = mDb.query(sb.toString(), new String[]{lineType+""});
                List<LineBean> lineBeens = new ArrayList<>();
                Gson gson = new Gson();
                if (query != null) {
                    if (query.getCount() > 0) {
                        while (query.moveToNext()) {
                            lineBeens.add(gson.fromJson(query.getString(0), LineBean.class));
                        }
                    }
                    query.close();
                }
                subscriber.onNext(lineBeens);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Same query and mapping as getBusLinesForWork, also on the subscriber's thread.
     */
    public Observable<List<LineBean>> getBusLinesForHome(final int lineType) {
        return Observable.create(new Observable.OnSubscribe<List<LineBean>>() {
            @Override
            public void call(Subscriber<? super List<LineBean>> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT line_content");
                sb.append(" FROM normenex_bus_line");
                sb.append(" WHERE line_type=?");

                Cursor query = mDb.query(sb.toString(), new String[]{lineType+""});
                List<LineBean> lineBeens = new ArrayList<>();
                Gson gson = new Gson();
                if (query != null) {
                    if (query.getCount() > 0) {
                        while (query.moveToNext()) {
                            lineBeens.add(gson.fromJson(query.getString(0), LineBean.class));
                        }
                    }
                    query.close();
                }
                subscriber.onNext(lineBeens);
                subscriber.onCompleted();

            }
        });
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="6、各种通用数据 normenex_general ">

    /**
     * 保存Tab列表数据
     *
     * @param data Tablist数据
     */
    public Observable<Boolean> setHomeTabInfoData(final HomeTabInfo data) {
        // Replaces the tab_list entry in normenex_general: its rows are deleted and the new values
        // inserted in one transaction, leaving one tab_list row. Emits true when the insert
        // returned a positive row id; runs on io, delivers on the main thread.
        LogUtil.d("1111111 setHomeTabInfoData");
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ContentValues values = Db.NormenexGeneralTable.toContentValuesForTabs(data);
                long result = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    String[] whereArg = {"tab_list"};
                    mDb.delete("normenex_general", "data_type=?", whereArg);
                    result = mDb.insert("normenex_general", values, SQLiteDatabase.CONFLICT_REPLACE);
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result > 0);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous replace of the tab_advert row, done only when data has at least one advert;
     * returns the new row id, 0 when skipped, or -1 when the insert fails.
     */
    public long setTabAdvertInfo(AdvertInfo data) {
        long result = 0;

        if (data != null && data.getAdverts() != null && data.getAdverts().size() != 0) {
            ContentValues values = Db.NormenexGeneralTable.toContentValuesTabAds(data);
            BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                String[] whereArg = {"tab_advert"};
                // Only the tab_advert row is replaced. Other data types in normenex_general are
                // untouched.
                mDb.delete("normenex_general", "data_type=?", whereArg);
                result = mDb.insert("normenex_general", values, SQLiteDatabase.CONFLICT_REPLACE);

                transaction.markSuccessful();
            } finally {
                transaction.end();
            }
        }
        return result;
    }

    /**
     * Returns the first tab_advert row parsed from JSON, or null when none is stored.
     */
    public AdvertInfo getTabAdvertInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT json_data");
        sb.append(" FROM normenex_general");
        sb.append(" WHERE data_type=?");

        AdvertInfo homeTabInfo = null;
        Cursor query = mDb.query(sb.toString(), new String[]{"tab_advert"});
        if (query != null) {
            if (query.getCount() != 0) {
                Gson gson = new Gson();
                query.moveToFirst();
                homeTabInfo = gson.fromJson(query.getString(0),AdvertInfo.class);
            }
            query.close();
        }
        return homeTabInfo;
    }

    /**
     * Rewrites an existing tab_advert row in place and returns the rows changed; when no such row
     * exists nothing is inserted and 0 is returned, so setTabAdvertInfo creates the row.
     */
    public int updateTabAdvertInfo(AdvertInfo data) {
        int result = 0;

        if (data != null && data.getAdverts() != null && data.getAdverts().size() != 0) {
            ContentValues values = Db.NormenexGeneralTable.toContentValuesTabAds(data);
            BriteDatabase.Transaction transaction = mDb.newTransaction();
            try {
                String[] whereArg = {"tab_advert"};
                result = mDb.update("normenex_general", values, "data_type=?", whereArg);
                transaction.markSuccessful();
            } finally {
                transaction.end();
            }
        }
        return result;
    }

    /**
     * Update-only counterpart of setHomeTabInfoData: emits false when no tab_list row exists,
     * since update does not insert.
     */
    public Observable<Boolean> updateHomeTabInfoData(final HomeTabInfo data) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ContentValues values = Db.NormenexGeneralTable.toContentValuesForTabs(data);
                String[] whereArg = {"tab_list"};
                long result = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();

                try {
                    result = mDb.update("normenex_general", values, "data_type=?", whereArg);
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result > 0);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the tab_list rows and emits whether any were removed.
     */
    public Observable<Boolean> deleteHomeTabInfoData() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String whereClause = "data_type=?";
                String[] whereArg = {"tab_list"};
                int result = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    result = mDb.delete("normenex_general", whereClause.toString(), whereArg);
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result > 0);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 读取Tab列表数据
     * @return Tab列表数据
     */
    public Observable<HomeTabInfo> getHomeTabInfoData() {
        // Emits the first tab_list row parsed from JSON, or null when none is stored, followed by
        // completion.
        return Observable.create(new Observable.OnSubscribe<HomeTabInfo>() {
            @Override
            public void call(Subscriber<? super HomeTabInfo> subscriber) {

                StringBuilder sb = new StringBuilder();
                sb.append("SELECT json_data");
                sb.append(" FROM normenex_general");
                sb.append(" WHERE data_type=?");

                HomeTabInfo shuttleTickets = null;
                Cursor query = mDb.query(sb.toString(), new String[]{"tab_list"});
                if (query != null && query.getCount() > 0) {

                    Gson gson = new Gson();
                    query.moveToFirst();
                    shuttleTickets = gson.fromJson(query.getString(0),HomeTabInfo.class);
                }
                if (query != null) {
                    query.close();
                }

                subscriber.onNext(shuttleTickets);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 保存单车信息
     *
     * @param data 单车信息
     */
    public Observable<Boolean> setBicycleInfoByUid(final String uid, final BicycleInfoBean data) {
        // Stores a user's bicycle info with REPLACE and no prior delete, so an earlier row is
        // replaced only when the new row clashes on a unique constraint of normenex_general. An
        // empty uid or null data skips the write and emits false.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long result = 0;
                if (!TextUtils.isEmpty(uid) && data != null) {
                    ContentValues values = Db.NormenexGeneralTable.toContentValuesBicycleInfo(uid, data);

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        result = mDb.insert("normenex_general", values, SQLiteDatabase.CONFLICT_REPLACE);
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                    }
                }
                subscriber.onNext(result > 0);
                subscriber.onCompleted();

            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 读取单车信息
     * @return 单车信息
     */
    public Observable<BicycleInfoBean> getBicycleInfoByUid(final String uid) {
        // Emits the bicycle_info row for this uid parsed from JSON, or null when none; uid must be
        // non-null because it is bound as an argument.
        return Observable.create(new Observable.OnSubscribe<BicycleInfoBean>() {
            @Override
            public void call(Subscriber<? super BicycleInfoBean> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT json_data");
                sb.append(" FROM normenex_general");
                sb.append(" WHERE data_type=?");
                sb.append(" AND uid=?");

                BicycleInfoBean shuttleTickets = null;
                Cursor query = mDb.query(sb.toString(), new String[]{"bicycle_info", uid});

                if (query != null && query.getCount() > 0) {

                    Gson gson = new Gson();
                    query.moveToFirst();
                    shuttleTickets = gson.fromJson(query.getString(0),BicycleInfoBean.class);
                }
                if (query != null) {
                    query.close();
                }
                subscriber.onNext(shuttleTickets);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the bicycle_info rows of one uid in a transaction and emits whether any were
     * removed.
     */
    public Observable<Boolean> deleteBicycleInfoByUid(final String uid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("data_type=?");
                sb.append(" AND uid=?");
                String[] whereArg = {"bicycle_info", uid};
                int result = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    result = mDb.delete("normenex_general", sb.toString(), whereArg);
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result > 0);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 保存上下车站点信息
     *
     * @param data 上下车站点
     */
    public Observable<Boolean> setDeptAndDestStation(final DeptAndDestStationInfo data) {
        // Inserts the station choice with REPLACE and emits whether a positive row id came back.
        // When data is null the subscriber receives neither a value nor completion.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long result = 0;
                if (data != null) {
                    ContentValues values = Db.NormenexDetpAndDestStationTable.toContentValues(data);

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        result = mDb.insert("detp_and_dest_table", values, SQLiteDatabase.CONFLICT_REPLACE);
                        transaction.markSuccessful();
                    } finally {
                        transaction.end();
                        subscriber.onNext(result > 0);
                        subscriber.onCompleted();
                    }
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 读取上下车站点
     * @return 上下车站点
     */
    public Observable<DeptAndDestStationInfo> getDeptAndDestStationByLineId(final String lineId) {
        // Emits the first stored station record for the line parsed from JSON, or null when none
        // exists; with an empty lineId nothing is emitted and the Observable does not complete.
        return Observable.create(new Observable.OnSubscribe<DeptAndDestStationInfo>() {
            @Override
            public void call(Subscriber<? super DeptAndDestStationInfo> subscriber) {
                DeptAndDestStationInfo infoList = null;
                if (!TextUtils.isEmpty(lineId)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("SELECT json_data");
                    sb.append(" FROM detp_and_dest_table");
                    sb.append(" WHERE line_id=?");

                    Cursor query = mDb.query(sb.toString(), new String[]{lineId});

                    if (query != null) {
                        if (query.getCount() > 0) {
                            Gson gson = new Gson();
                            query.moveToFirst();
                            infoList = gson.fromJson(query.getString(0),DeptAndDestStationInfo.class);
                        }
                        query.close();
                    }
                    subscriber.onNext(infoList);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="7、单车解锁记录 bicycle_Lock_history ">

    public Observable<Boolean> setBicycleLockHistory(final BicycleLockHistoryInfo data) {
        // Plain insert with no conflict algorithm; emits true for a positive row id. No scheduler
        // is set, so it runs on the subscriber's thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ContentValues values = Db.BicycleLockHistoryInfoTable.toContentValues(data);
                long result = 0;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    result = mDb.insert("bicycle_Lock_history", values);
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                    subscriber.onNext(result > 0);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits every lock-history row parsed by the Db helper, as an empty list when none; with no
     * ORDER BY, SQLite does not define the row order.
     */
    public Observable<List<BicycleLockHistoryInfo>> getBicycleLockHistoryInfos() {
        return Observable.create(new Observable.OnSubscribe<List<BicycleLockHistoryInfo>>() {
            @Override
            public void call(Subscriber<? super List<BicycleLockHistoryInfo>> subscriber) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT json_data");
                sb.append(" FROM bicycle_Lock_history");

                List<BicycleLockHistoryInfo> result = new ArrayList<>();
                Cursor query = mDb.query(sb.toString(), new String[]{});

                if (query != null && query.getCount() > 0) {
                    while (query.moveToNext()) {
                        result.add(Db.BicycleLockHistoryInfoTable.parseCursor(query));
                    }
                }
                if (query != null) {
                    query.close();
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> delBicycleLockHistoryInfos() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // This delete goes through the raw SQLiteDatabase, so BriteDatabase observers of
                // the table are not notified. Android normally hands back the writable database
                // from getReadableDatabase unless it must open read-only, which lets the delete
                // work.
                SQLiteDatabase database = mDbOpenHelper.getReadableDatabase();
                int delete = database.delete("bicycle_Lock_history", null, null);
                subscriber.onNext(delete > 0);

                subscriber.onCompleted();
            }
        });
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="8、自行车位置 bicycle_loc ">

    /**
     * 插入一条自行车位置数据
     *
     * @param record 自行车位置
     */
    public void insertBicycleLoc(BicycleLocation record) {
        // Synchronous insert on the caller's thread; the logged row id is -1 if the insert failed.
        ContentValues values = Db.BicycleLocationTable.toContentValues(record);
        long rowId = mDb.insert("bicycle_loc", values);
        LogUtil.i("======保存自行车位置数据:" + rowId);
    }

    /**
     * 查询数据库中自行车位置数据
     * 最多包含40条数据
     */
    public List<BicycleLocation> getBicycleLocations() {
        // Returns up to 40 stored locations, or null when the table is empty; with LIMIT 40 and no
        // ORDER BY, SQLite does not define which rows are picked. Each object gets its _id as row
        // id so deleteBicycleLocations can remove exactly these rows later.
        SQLiteDatabase database = mDbOpenHelper.getReadableDatabase();
        List<BicycleLocation> queryList = null;

        if (database != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT _id").append(",");
            sb.append("json_data");
            sb.append(" FROM bicycle_loc");
            sb.append(" LIMIT 40");

            // Column 0 is _id and column 1 is json_data, matching the order in the SELECT above.
            Cursor cursor = database.rawQuery(sb.toString(), null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    queryList = new LinkedList<>();
                    BicycleLocation locationRecord;
                    Gson gson = new Gson();
                    while (cursor.moveToNext()) {
                        locationRecord = gson.fromJson(cursor.getString(1), BicycleLocation.class);
                        locationRecord.setRowId(cursor.getLong(0));
                        queryList.add(locationRecord);
                    }
                }
                cursor.close();
            }
        }
        return queryList;
    }

    /**
     * 删除数据库中自行车位置数据
     *
     * @param queryList 需要删除的数据
     */
    public void deleteBicycleLocations(List<BicycleLocation> queryList) {
        // Fire-and-forget: returns at once and deletes the given rows on the io scheduler; a null
        // or empty list does nothing.
        if (queryList == null || queryList.size() == 0) {
            return;
        }
        Observable.just(queryList)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<BicycleLocation>, Integer>() {
                    @Override
                    public Integer call(List<BicycleLocation> locationList) {
                        return countDeleted(locationList);
                    }

                    // Deletes each location by its stored row id and counts the rows actually
                    // removed, so ids already gone are not counted.
                    public Integer countDeleted(List<BicycleLocation> bicycleLocationList) {
                        Integer total = 0;
                        if (mDbOpenHelper.getWritableDatabase() != null) {
                            int result;
                            for (BicycleLocation record : bicycleLocationList) {
                                // The long row id is converted to a string for binding, for
                                // example 17 becomes "17".
                                result = mDb.delete("bicycle_loc", "_id =?", record.getRowId()+"");
                                if (result > 0) {
                                    total ++;
                                }
                            }
                        }
                        return total;
                    }
                })
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        logDeleted(integer);
                    }

                    public void logDeleted(Integer integer) {
                        LogUtil.i("========删除自行车位置数据：" + integer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    public void logError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    // </editor-fold>
}
