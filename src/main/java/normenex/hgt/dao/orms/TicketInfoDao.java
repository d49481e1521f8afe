/*
 * Saves TicketInfo objects per user in the "ticket_info" table. Each row keeps the whole object as
 * Gson JSON in json_str, and copies uid, ticket_id, order_id and status into their own columns for
 * filtering and sorting. Before any insert, DeliverTicketDao is checked, and a ticket whose id it
 * knows gets status 1 both in the column and inside the JSON. Every read selects only json_str and
 * rebuilds TicketInfo from it. updateOrAdd tries updateById first and calls add only when no row
 * changed.
 */
package normenex.hgt.dao.orms;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import normenex.hgt.android.models.TicketInfo;

import java.util.LinkedList;
import java.util.List;

import lib.framework.hollo.database.DatabaseManager;
import lib.framework.hollo.database.EOperation;

public class TicketInfoDao
{
    //整个info使用gson序列化为json串进行存储，读取时再反序列化
    private Gson mGson = new Gson();

    /**
     * Returns without writing when uid is empty or ticketInfo is null. The caller's ticketInfo
     * object is changed in place when its status is set to 1.
     */
    public void add(String uid, TicketInfo ticketInfo)
    {
        //检查数据的合法性
        if (TextUtils.isEmpty(uid) || ticketInfo == null)
            return;

        DeliverTicketDao deliverTicketDao = new DeliverTicketDao();
        //如果存在，则将本次添加的票设置为被转赠的票
        if (deliverTicketDao.isExistById(ticketInfo.getId()))
            ticketInfo.setStatus(1);

        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", uid);
        contentValues.put("ticket_id", ticketInfo.getId());
        contentValues.put("order_id", ticketInfo.getOrderId());
        contentValues.put("status", ticketInfo.getStatus());
        // Serialization happens after the status check, so the JSON and the status column always
        // hold the same status.
        contentValues.put("json_str", mGson.toJson(ticketInfo));

        DatabaseManager.getInstance().insert("ticket_info", null, contentValues);
    }

    //批量添加数据操作
    public void addAll(String uid, List<TicketInfo> ticketInfos)
    {
        // Each ticket is checked against DeliverTicketDao like add does, but every row is queued
        // on one TransactionInsert instead of being inserted at once.
        if (TextUtils.isEmpty(uid) || ticketInfos == null || ticketInfos.size() == 0)
            return;

        DatabaseManager.TransactionInsert transactionInsert = DatabaseManager.getInstance().getTransactionInsert("ticket_info");
        DeliverTicketDao deliverTicketDao = new DeliverTicketDao();
        //在这里和转赠列表进行对比
        for (TicketInfo ticketInfo : ticketInfos)
        {
            if (deliverTicketDao.isExistById(ticketInfo.getId()))
                ticketInfo.setStatus(1);

            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", uid);
            contentValues.put("ticket_id", ticketInfo.getId());
            contentValues.put("order_id", ticketInfo.getOrderId());
            contentValues.put("status", ticketInfo.getStatus());
            contentValues.put("json_str", mGson.toJson(ticketInfo));

            transactionInsert.addValues(contentValues);
        }
        // Nothing reaches the table until commit; an exception in the loop leaves all of these
        // rows unwritten.
        transactionInsert.commit();
    }

    //把数据库表中该用户所有的TicketInfo全部取出
    public List<TicketInfo> findAll(String uid1)
    {
        // Returns null for an empty uid, and otherwise a list that may be empty.
        if (TextUtils.isEmpty(uid1))
            return null;
        //仅仅查询json串即可
        String[] columns = {"json_str"};
        String where = null;
        String[] selectionArgs = null;
        //按订单id降序排列
        String orderBy = "order_id" + EOperation.DESC;
        //要查询的id不能为空
        if ((uid1) != null)
        {
            where = "uid=?";
            selectionArgs = new String[]{uid1};
        }
        return query(columns, where, selectionArgs, null, null, orderBy);
    }

    //根据票id进行查询
    public TicketInfo findByid(String uid1, String uid2)
    {
        TicketInfo ticketInfo = null;
        if (TextUtils.isEmpty(uid1))
            return null;

        String columns[] = {"json_str"};
        String where = null;
        String[] selectionArgs = null;
        if (uid1 != null)
        {
            where = "uid=?" + EOperation.AND + "ticket_id=?";
            selectionArgs = new String[]{uid1, uid2};
        }

        Cursor cursor = DatabaseManager.getInstance().query("ticket_info", columns, where, selectionArgs, null, null, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                String json = cursor.getString(0);
                ticketInfo = mGson.fromJson(json, TicketInfo.class);
            }
            cursor.close();
        }
        return ticketInfo;
    }

    //根据票的状态来进行查询
    public List<TicketInfo> findByStatus(String uid1, int uid2)
    {
        if (TextUtils.isEmpty(uid1))
            return null;

        String[] columns = {"json_str"};
        String where = null;
        String[] selectionArgs = null;
        if ((uid1) != null)
        {
            where = "uid=?" + EOperation.AND + "status=?";
            selectionArgs = new String[]{uid1, uid2 + ""};
        }

        return query(columns, where, selectionArgs, null, null, null);
    }

    //根据id来更新数据
    public int updateById(String uid1, TicketInfo ticketInfo)
    {
        String where = "uid=?" + EOperation.AND + "ticket_id=?";
        String[] selectionArgs = {uid1, ticketInfo.getId()};

        ContentValues contentValues = new ContentValues();
        contentValues.put("status", ticketInfo.getStatus());
        contentValues.put("order_id", ticketInfo.getOrderId());
        contentValues.put("json_str", mGson.toJson(ticketInfo));

        int updateNumber = DatabaseManager.getInstance().update("ticket_info", contentValues, where, selectionArgs);
        return updateNumber;
    }

    public void deleteAll(String uid1)
    {
        if (TextUtils.isEmpty(uid1))
            return;
        String where = "uid=?";
        String[] selectionArgs = {uid1};
        DatabaseManager.getInstance().delete("ticket_info", where, selectionArgs);
    }

    //根据票的id来更新或者添加，更新条件完全是票的id
    public void updateOrAdd(String uid1, List<TicketInfo> ticketInfoList)
    {
        // Only null is rejected here. An empty uid still reaches updateById, and add then returns
        // without inserting.
        if (uid1 == null || ticketInfoList == null || ticketInfoList.size() == 0)
            return;
        for (TicketInfo ticketInfo : ticketInfoList)
            if (updateById(uid1, ticketInfo) == 0)
                add(uid1, ticketInfo);
    }

    /**
     * Deletes this user's rows whose ticket id is in the list, using one statement with one
     * placeholder per ticket.
     */
    public void deletes(String uid1, List<TicketInfo> ticketInfos)
    {
        if (TextUtils.isEmpty(uid1) || ticketInfos == null || ticketInfos.size() == 0)
            return;

        int index = 0;
        // One slot for uid plus one per ticket; for 3 tickets the array has 4 entries, with uid
        // first.
        String[] selectionArgs = new String[ticketInfos.size() + 1];
        selectionArgs[index++] = uid1;
        StringBuilder builder = new StringBuilder();
        builder.append("uid=?");
        builder.append(EOperation.AND + "ticket_id");
        builder.append(EOperation.IN);
        for (int i = 0; i < ticketInfos.size(); i++)
        {
            builder.append("?,");
            selectionArgs[index++] = ticketInfos.get(i).getId();
        }
        // The loop leaves a trailing comma after the last "?"; for 3 tickets "?,?,?," becomes
        // "?,?,?" before the list is closed.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(EOperation.END_IN);

        DatabaseManager.getInstance().delete("ticket_info", builder.toString(), selectionArgs);
    }

    /**
     * uid2 is the ticket id; at most the rows for that user and ticket are removed.
     */
    public void removeTicket(String uid1, String uid2)
    {
        String where = "uid=?" + EOperation.AND + "ticket_id=?";
        String[] selectionArgs = {uid1, uid2};
        DatabaseManager.getInstance().delete("ticket_info", where, selectionArgs);
    }

    //将相同的查询操作抽离成方法
    private List<TicketInfo> query(String[] columns, String where, String[] selectionArgs, String groupBy, String countGroup, String orderBy)
    {
        List<TicketInfo> ticketInfoList = null;
        Cursor cursor = DatabaseManager.getInstance().query("ticket_info", columns, where, selectionArgs, groupBy, countGroup, orderBy);
        if (cursor == null)
            ticketInfoList = null;
        else
        {
            ticketInfoList = new LinkedList<>();
            //进行查询操作
            if (cursor.getCount() != 0)
                while (cursor.moveToNext())
                {
                    String json = cursor.getString(0);
                    TicketInfo ticketInfo = mGson.fromJson(json, TicketInfo.class);
                    ticketInfoList.add(ticketInfo);
                }
            cursor.close();
        }
        return ticketInfoList;
    }
}
