/*
 * SQLite column storage types; toString returns each type name padded with spaces for use in
 * column definitions.
 */
package lib.framework.hollo.database;

/** 数据库字段类型 */
public enum ESQLiteType {

    NULL,
    INTEGER,

    /** 浮点数 */
    REAL,
    TEXT,
    BLOB;

    public String toString() {
        String s = "TEXT";
        switch(this) {
            case NULL: s = " NULL ";break;
            case INTEGER: s = " INTEGER " ;break;
            case REAL: s = " REAL ";break;
            case TEXT: s = " TEXT ";break;
            case BLOB: s = " BLOB ";break;
        }
        return s;
    }
}
