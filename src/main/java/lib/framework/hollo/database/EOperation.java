/*
 * SQL keywords and clauses whose toString gives the text to splice into a statement. Most are
 * padded with a space on each side, so they can be concatenated directly with names and values.
 * DatabaseManager.deleteTable uses DROP_TABLE this way.
 */
package lib.framework.hollo.database;

/** 操作类型 */
public enum  EOperation {
    /** 创建表 */
    CREATE_TABLE,
    /** 删除表 */
    DROP_TABLE,
    /** 查询 */
    SELECT,
    /** 从 */
    FROM,
    /** 插入 */
    INSERT,
    /** 更新 */
    UPDATE,
    /** 删除 */
    DELETE,
    
    /*******规则 RULE****************/
    /** 在... */
    WHERE,
    /*****值 VALUE********************/
    /** 值 */
    VALUES,
    /*****动作 ACTION******************/
    /** 设置 */
    SET,

    /** 以...分组 以 []维度分组 */
    GROUP_BY,

    /** 以 [] 条件分组 */
    HAVING,

    /** 以 [] 顺序排序 */
    ORDER_BY,

    /** 降序 */
    DESC,

    /** 增序 */
    ASC,

    /** 去重 */
    DISTINCT,

    /** 限制数量 */
    LIMIT,

    /** 偏移 */
    OFFSET,

    /** 像 */
    LIKE,

    /*　判断条件 AND*/
    AND,

    /*　判断条件 OR */
    OR,

    /** 交叉连接 */
    CROSS_JOIN,

    /** 内连接 */
    INNER_JOIN,

    /** IN 操作符 */
    IN,

    /** IN 操作符结束括号 */
    END_IN,

    /** 外连接操作符，相当于内连接和左外连接和右外连接的联合 */
    OUTER_JOIN;

    /**
     * IN opens a parenthesis that END_IN closes: WHERE, "id", IN, "1,2" and END_IN join to " WHERE
     * id IN (1,2)".
     */
    public String toString(){
        String s = null;
        switch(this) {
            // CREATE_TABLE includes IF NOT EXISTS, so running a create for a table that already
            // exists does nothing.
            case CREATE_TABLE: s = " CREATE TABLE IF NOT EXISTS ";break;
            case DROP_TABLE: s = " DROP TABLE "; break;
            case SELECT: s = " SELECT ";break;
            case FROM: s = " FROM ";break;
            case INSERT: s = " INSERT INTO ";break;
            case UPDATE: s = " UPDATE ";break;
            case DELETE: s = " DELETE FROM ";break;
            case WHERE: s = " WHERE ";break;
            case VALUES: s = " VALUES ";break;
            case SET: s = " SET ";break;
            case GROUP_BY: s = " GROUP BY ";break;
            case HAVING: s = " HAVING ";break;
            case ORDER_BY: s = " ORDER BY ";break;
            case DESC: s = " DESC ";break;
            case ASC: s = " ASC ";break;
            case DISTINCT: s = " DISTINCT ";break;
            case LIMIT: s = " LIMIT ";break;
            case OFFSET: s = " OFFSET ";break;
            case LIKE: s = " LIKE ";break;
            case AND: s = " AND ";break;
            case OR: s = " OR ";break;
            case CROSS_JOIN: s = " CROSS JOIN ";break;
            case INNER_JOIN: s = " INNER JOIN ";break;
            case OUTER_JOIN: s = " OUTER JOIN ";break;
            case IN: s = " IN (";break;
            case END_IN: s = ")";break;
        }
        return s;
    }
}
