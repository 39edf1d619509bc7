/*
 * Bean for one ZTEEPOSITION row, a tee id and its position name, on top of the Z_PK, Z_ENT and
 * Z_OPT values set through BaseBean.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class TeePosition extends BaseBean implements Serializable{

    //本实体类对应的表名
    public static final String TABLE_NAME = "ZTEEPOSITION";
    /**
     * Column names shared with TeePositionDao, so its SQL and ContentValues use the same spelling.
     */
    public static final String ZTEEID = "ZTEEID";
    public static final String ZTEEPOSITIONNAME = "ZTEEPOSITIONNAME";

    /**
     * Both stay null until set; TeePositionDao unboxes teeId when binding, so it must be set
     * before an insert.
     */
    private Integer teeId=null;
    private String teePositionName=null;
    public Integer getTeeId() {
        return teeId;
    }
    public void setTeeId(Integer teeId) {
        this.teeId = teeId;
    }
    public String getTeePositionName() {
        return teePositionName;
    }
    public void setTeePositionName(String teePositionName) {
        this.teePositionName = teePositionName;
    }

}
