/*
 * Column constraints whose toString gives each SQL keyword with a space on both sides, so the
 * texts can be joined onto a column definition without extra separators.
 */
package lib.framework.hollo.database;

/** 约束 */
public enum EConstraint {
    NOT_NULL,
    UNIQUE,
    PRIMARY_KEY,	// 主键
    FOREIGN_KEY,	// 外键
    CHECK,			// 检查
    DEFAULT,		// 默认值
    AUTOINCREMENT; // 自动增长

    public String toString() {
        String s = "";
        switch (this) {
            case NOT_NULL: s = " NOT NULL "; break;
            case UNIQUE: s = " UNIQUE "; break;
            case PRIMARY_KEY: s = " PRIMARY KEY "; break;
            case FOREIGN_KEY: s = " FOREIGN_KEY "; break;
            case CHECK: s = " CHECK "; break;
            case DEFAULT: s = " DEFAULT "; break;
            case AUTOINCREMENT: s = " AUTOINCREMENT "; break;
        }
        return s;
    }
}
