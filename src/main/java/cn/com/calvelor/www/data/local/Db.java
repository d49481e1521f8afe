/*
 * Each nested holder pairs one table's name constants with builders that turn a model into
 * ContentValues and, for some tables, parsers that turn a cursor row back into a model. Writes
 * usually copy a few fields out of the model into plain columns and serialise the rest with the
 * shared Gson. Reads rebuild the model from the JSON column through getString and fromJson, so a
 * column the query lacks, a SQL NULL or an empty text comes back as null rather than throwing. The
 * account and config parsers also read required plain columns with getColumnIndexOrThrow.
 */
package cn.com.calvelor.www.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.data.model.BicycleVerify;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.CompanyInfoBean;
import cn.com.calvelor.www.data.model.ConfigBean;
import cn.com.calvelor.www.data.model.DeptAndDestStationInfo;
import cn.com.calvelor.www.data.model.HomeTabInfo;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.data.model.OldVersionAccountBean;
import cn.com.calvelor.www.data.model.SettingBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.http.response.ConfigResponse;

import com.google.gson.Gson;

import java.util.List;

/**
 * Table and column names of the app database (created in DbOpenHelper) and the mapping of each
 * model to and from a row. Objects are kept as Gson JSON; the columns beside the JSON only serve
 * the queries.
 */
public class Db {

    /**
     * Shared by every table; a Gson instance keeps no per-call state and can be reused across
     * calls and threads.
     */
    private static final Gson GSON = new Gson();

    private Db() {
    }

    /**
     * Finds the column by name on each call. A column the query did not select gives index -1, and
     * a NULL cell is checked before reading, so both return null instead of throwing; sign_info
     * relies on this for its optional uid and sid.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static <T> T fromJson(Cursor cursor, String column, Class<T> type) {
        String json = getString(cursor, column);
        // Null and empty text skip Gson and give null. A cell holding the text null, which Gson
        // writes for a null object, also parses to null; malformed JSON throws Gson's
        // JsonSyntaxException.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, type);
    }

    /**
     * The single signed-in account.
     */
    public static abstract class NormenexAccountTable {
        public static final String TABLE_NAME = "normenex_account";

        public static final String COLUMN_UID = "uid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_SETTING = "setting";
        public static final String COLUMN_USER = "user";
        public static final String COLUMN_COMPANY = "company";
        public static final String COLUMN_BICYCLE = "bicycle";
        public static final String COLUMN_BALANCE = "balance";
        public static final String COLUMN_CONTRACT_COUNT = "contract_count";

        /**
         * The account must not be null, but its user and nested beans may be.
         */
        public static ContentValues toContentValues(AccountBean account) {
            ContentValues values = new ContentValues();
            UserBean user = account.getUser();
            // With no user the uid is put as an explicit NULL, while name falls back to the empty
            // text.
            values.put(COLUMN_UID, user == null ? null : user.getUid());
            // name is NOT NULL in the table
            values.put(COLUMN_NAME, user == null || user.getName() == null ? "" : user.getName());
            // Gson turns a null setting, user, company or bicycle into the text null rather than
            // SQL NULL; parseCursor reads that back as null.
            values.put(COLUMN_SETTING, GSON.toJson(account.getSetting()));
            values.put(COLUMN_USER, GSON.toJson(user));
            values.put(COLUMN_COMPANY, GSON.toJson(account.getCompanyInfo()));
            values.put(COLUMN_BICYCLE, GSON.toJson(account.getBicycle()));
            values.put(COLUMN_BALANCE, account.getBalance());
            values.put(COLUMN_CONTRACT_COUNT, account.getContractCount());
            return values;
        }

        /**
         * Only the JSON columns and the two numbers are read; uid and name are not, since the user
         * JSON already carries them. A query without balance or contract_count throws
         * IllegalArgumentException from getColumnIndexOrThrow, while a missing JSON column only
         * leaves that bean null.
         */
        public static AccountBean parseCursor(Cursor cursor) {
            AccountBean account = new AccountBean();
            account.setSetting(fromJson(cursor, COLUMN_SETTING, SettingBean.class));
            account.setUser(fromJson(cursor, COLUMN_USER, UserBean.class));
            account.setCompanyInfo(fromJson(cursor, COLUMN_COMPANY, CompanyInfoBean.class));
            account.setBicycle(fromJson(cursor, COLUMN_BICYCLE, BicycleVerify.class));
            account.setBalance(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_BALANCE)));
            account.setContractCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CONTRACT_COUNT)));
            return account;
        }
    }

    /**
     * The sign-in record of the predecessor app (table sign_info), read once when a version 1
     * database is upgraded. Its json_str column holds the whole sign-in answer (uid, sid, type,
     * account); uid and sid columns, when present, win over the JSON.
     */
    public static abstract class NormenexOldAccountTable {
        public static final String TABLE_NAME = "sign_info";

        public static final String COLUMN_UID = "uid";
        public static final String COLUMN_SID = "sid";
        public static final String COLUMN_JSON = "json_str";

        /**
         * Example: json_str carries uid u1 and sid s1, the sid column holds s2 and uid is NULL;
         * the result has uid u1 and sid s2. Any row whose result has no account gives null, even
         * with uid and sid present.
         */
        public static OldVersionAccountBean parseCursor(Cursor cursor) {
            OldVersionAccountBean bean = fromJson(cursor, COLUMN_JSON, OldVersionAccountBean.class);
            // A NULL or empty json_str yields a bare bean, so the column values below can still
            // fill it.
            if (bean == null) {
                bean = new OldVersionAccountBean();
            }
            String uid = getString(cursor, COLUMN_UID);
            if (uid != null) {
                bean.setUid(uid);
            }
            String sid = getString(cursor, COLUMN_SID);
            if (sid != null) {
                bean.setSid(sid);
            }
            // without the account nothing can be migrated
            return bean.getAccount() == null ? null : bean;
        }
    }

    /**
     * The last config answer, in one row.
     */
    public static abstract class NormenexConfigTable {
        public static final String TABLE_NAME = "normenex_config";

        public static final String COLUMN_CONFIG = "config";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_CONFIG_JSON = "config_json";

        /**
         * Key of the one row.
         */
        public static final String CONFIG_KEY = "config";

        /**
         * Every answer is written under the same CONFIG_KEY, so all writes target the one row; the
         * config itself is stored as JSON with the timestamp beside it.
         */
        public static ContentValues toContentValues(ConfigResponse response) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CONFIG, CONFIG_KEY);
            values.put(COLUMN_TIMESTAMP, response.getTimestamp());
            values.put(COLUMN_CONFIG_JSON, GSON.toJson(response.getConfig()));
            return values;
        }

        public static ConfigResponse parseCursor(Cursor cursor) {
            ConfigBean config = fromJson(cursor, COLUMN_CONFIG_JSON, ConfigBean.class);
            // timestamp is required and read as an int; a NULL or empty config_json still yields a
            // ConfigResponse, only with a null config.
            int timestamp = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP));
            return new ConfigResponse(config, timestamp);
        }
    }

    /**
     * Bus tickets, one row per dated seat. ticket_time is the departure (seconds) and
     * ticket_status the use status of the seat (2 valid, 3 checked).
     */
    public static abstract class NormenexBusTicketTable {
        public static final String TABLE_NAME = "normenex_bus_ticket";

        public static final String COLUMN_TICKET_ID = "ticket_id";
        public static final String COLUMN_UID = "uid";
        public static final String COLUMN_TICKET_TIME = "ticket_time";
        public static final String COLUMN_TICKET_STATUS = "ticket_status";
        public static final String COLUMN_TICKET_DATA = "ticket_data";

        /**
         * Keys the row by the first dated seat. A null uid leaves the uid column out, so an
         * update keeps the stored owner.
         */
        public static ContentValues toContentValues(String uid, BusTicket ticket) {
            ContentValues values = new ContentValues();
            List<BusTicket.DateSeat> dateSeats = ticket.getDateSeat();
            // A ticket without date seats, or with an empty list, gets no ticket_id, ticket_time
            // or ticket_status in the values. Example: seats [A, B] key the row by A's ticket id,
            // departure and use status; B is kept only inside ticket_data.
            if (dateSeats != null && dateSeats.size() != 0) {
                BusTicket.DateSeat dateSeat = dateSeats.get(0);
                values.put(COLUMN_TICKET_ID, dateSeat.getTicketId());
                values.put(COLUMN_TICKET_TIME, dateSeat.getDeptAt());
                values.put(COLUMN_TICKET_STATUS, dateSeat.getUseStatus());
            }
            if (uid != null) {
                values.put(COLUMN_UID, uid);
            }
            // The whole ticket, every seat included, goes here, and parseCursor rebuilds the
            // ticket from this column alone.
            values.put(COLUMN_TICKET_DATA, GSON.toJson(ticket));
            return values;
        }

        public static BusTicket parseCursor(Cursor cursor) {
            return fromJson(cursor, COLUMN_TICKET_DATA, BusTicket.class);
        }
    }

    /**
     * Shuttle tickets. ticket_time is the creation time (seconds) and ticket_status the ticket
     * status (1 valid, 2 checked).
     */
    public static abstract class NormenexShuttleTicketTable {
        public static final String TABLE_NAME = "normenex_shuttle_ticket";

        public static final String COLUMN_TICKET_ID = "ticket_id";
        public static final String COLUMN_UID = "uid";
        public static final String COLUMN_TICKET_TIME = "ticket_time";
        public static final String COLUMN_TICKET_STATUS = "ticket_status";
        public static final String COLUMN_TICKET_DATA = "ticket_data";

        /**
         * Null for a ticket without an id, which cannot be stored. A null uid leaves the uid
         * column out.
         */
        public static ContentValues toContentValues(String uid, ShuttleTicket ticket) {
            // Callers must check for the null return before passing the values on.
            if (ticket == null || TextUtils.isEmpty(ticket.getTicketId())) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(COLUMN_TICKET_ID, ticket.getTicketId());
            if (uid != null) {
                values.put(COLUMN_UID, uid);
            }
            // Unlike the bus table, ticket_time holds the creation time, so ordering these two
            // tables by ticket_time compares different moments.
            values.put(COLUMN_TICKET_TIME, ticket.getCreateTime());
            values.put(COLUMN_TICKET_STATUS, ticket.getStatus());
            values.put(COLUMN_TICKET_DATA, GSON.toJson(ticket));
            return values;
        }
    }

    /**
     * Cached bus lines by line type.
     */
    public static abstract class NormenexBusLineTable {
        public static final String TABLE_NAME = "normenex_bus_line";

        public static final String COLUMN_LINE_TYPE = "line_type";
        public static final String COLUMN_LINE_CONTENT = "line_content";

        public static ContentValues toContentValues(LineBean line, int lineType) {
            ContentValues values = new ContentValues();
            // line_type is the only plain column, so rows can only be picked by type; the lines
            // themselves are read back from the JSON.
            values.put(COLUMN_LINE_TYPE, lineType);
            values.put(COLUMN_LINE_CONTENT, GSON.toJson(line));
            return values;
        }
    }

    /**
     * Data kept as one JSON row per data_type: the tab list, the tab adverts and the bicycle of
     * the current ride (with its uid).
     */
    public static abstract class NormenexGeneralTable {
        public static final String TABLE_NAME = "normenex_general";

        public static final String COLUMN_DATA_TYPE = "data_type";
        public static final String COLUMN_UID = "uid";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_JSON_DATA = "json_data";

        /**
         * The three data_type values, one written by each builder below.
         */
        public static final String TYPE_TAB_LIST = "tab_list";
        public static final String TYPE_TAB_ADVERT = "tab_advert";
        public static final String TYPE_BICYCLE_INFO = "bicycle_info";

        public static ContentValues toContentValuesForTabs(HomeTabInfo info) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATA_TYPE, TYPE_TAB_LIST);
            // The tab row keeps the timestamp carried by HomeTabInfo, while the advert and bicycle
            // rows stamp the device clock.
            values.put(COLUMN_TIMESTAMP, info.getTimestamp());
            values.put(COLUMN_JSON_DATA, GSON.toJson(info));
            return values;
        }

        public static ContentValues toContentValuesTabAds(AdvertInfo info) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATA_TYPE, TYPE_TAB_ADVERT);
            // Device time in whole seconds: 12345678 ms is stored as 12345.
            values.put(COLUMN_TIMESTAMP, System.currentTimeMillis() / 1000);
            values.put(COLUMN_JSON_DATA, GSON.toJson(info));
            return values;
        }

        public static ContentValues toContentValuesBicycleInfo(String uid, BicycleInfoBean info) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATA_TYPE, TYPE_BICYCLE_INFO);
            // Only this row kind sets uid, and a null uid is put as an explicit NULL, unlike the
            // ticket builders which leave the column out.
            values.put(COLUMN_UID, uid);
            values.put(COLUMN_TIMESTAMP, System.currentTimeMillis() / 1000);
            values.put(COLUMN_JSON_DATA, GSON.toJson(info));
            return values;
        }
    }

    /**
     * The boarding and alighting stations chosen per line.
     */
    public static abstract class NormenexDetpAndDestStationTable {
        public static final String TABLE_NAME = "detp_and_dest_table";

        public static final String COLUMN_LINE_ID = "line_id";
        public static final String COLUMN_JSON_DATA = "json_data";

        public static ContentValues toContentValues(DeptAndDestStationInfo info) {
            ContentValues values = new ContentValues();
            // line_id is the one plain column; the chosen stations live only in the JSON.
            values.put(COLUMN_LINE_ID, info.getLineId());
            values.put(COLUMN_JSON_DATA, GSON.toJson(info));
            return values;
        }
    }

    /**
     * Received notifications. _id is the server id of the notification, so a notification is
     * stored once; content holds the whole notification.
     */
    public static abstract class NormenexNotificationTable {
        public static final String TABLE_NAME = "normenex_notifications";

        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_TIMESTAMP = "timestamp";
        public static final String COLUMN_CONTENT = "content";

        public static ContentValues toContentValues(NotificationBean notification) {
            ContentValues values = new ContentValues();
            // The server id from getId() goes into _id rather than letting the database assign
            // one.
            values.put(COLUMN_ID, notification.getId());
            values.put(COLUMN_TIMESTAMP, notification.getTimestamp());
            values.put(COLUMN_CONTENT, GSON.toJson(notification));
            return values;
        }

        public static NotificationBean parseCursor(Cursor cursor) {
            // Rebuilds the notification from content alone; a NULL or empty cell gives null.
            return fromJson(cursor, COLUMN_CONTENT, NotificationBean.class);
        }
    }

    /**
     * Lock histories read from bicycle locks, waiting to be uploaded.
     */
    public static abstract class BicycleLockHistoryInfoTable {
        public static final String TABLE_NAME = "bicycle_Lock_history";

        public static final String COLUMN_JSON_DATA = "json_data";

        public static ContentValues toContentValues(BicycleLockHistoryInfo info) {
            ContentValues values = new ContentValues();
            // No key or uid column is written; each row is just the serialised history.
            values.put(COLUMN_JSON_DATA, GSON.toJson(info));
            return values;
        }

        public static BicycleLockHistoryInfo parseCursor(Cursor cursor) {
            // Null for a NULL or empty json_data cell.
            return fromJson(cursor, COLUMN_JSON_DATA, BicycleLockHistoryInfo.class);
        }
    }

    /**
     * Ride positions waiting to be uploaded, by contract.
     */
    public static abstract class BicycleLocationTable {
        public static final String TABLE_NAME = "bicycle_loc";

        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_CONTRACT_ID = "contract_id";
        public static final String COLUMN_JSON_DATA = "json_data";

        public static ContentValues toContentValues(BicycleLocation location) {
            ContentValues values = new ContentValues();
            // _id is left out of the values, and contract_id is never NULL from here: a location
            // without a contract is stored with the empty text, so it matches a query for the
            // empty text, not IS NULL.
            values.put(COLUMN_CONTRACT_ID, location.getContractId() == null ? "" : location.getContractId());
            values.put(COLUMN_JSON_DATA, GSON.toJson(location));
            return values;
        }
    }
}
