package lib.framework.hollo.database;

import java.util.ArrayList;
import java.util.List;

/** 表字段定义 */
public class TableField{
    /** 字段名称 */
    String          filedName;
    /** 字段类型  TEXT */
    ESQLiteType filedType;
    /** 字段默认值  默认 空 */
    String          filedDefaut = "";
    /** 字段约束  PRIMARY KEY
     * AUTOINCREMENT PRIMARY KEY      UNIQUE NOT NULL NOT NULL UNIQUE     NOT NULL PRIMARY KEY
     * NOT NULL * @see EConstraint */
    List<EConstraint> constraints;

    public TableField setFiledName(String filedName){
        this.filedName = filedName;
        return this;
    }

    public TableField setFiledType(ESQLiteType filedType){
        this.filedType = filedType;
        return this;
    }

    public TableField setFiledDefaut(String filedDefaut){
        this.filedDefaut = filedDefaut;
        return this;
    }

    public TableField addConstraint(EConstraint constraint){
        if(constraints == null){
            constraints = new ArrayList<>();
        }
        constraints.add(constraint);
        return this;
    }
}
