/*
 * Data holder for one application-settings record: display color, totals, version text,
 * registration flag, distance unit and total-score visibility. It has int codes for each choice
 * and string constants that match the ZAPPSETTING column names AppSettingDao writes. Fields start
 * null except the registration flag, distance unit and score flag, which start at their first
 * code.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class AppSetting extends BaseBean implements Serializable {

    public static final String TABLE_NAME = "ZAPPSETTING";

    public static final String ZCOLOR = "ZCOLOR";
    public static final String ZTOTAL = "ZTOTAL";
    public static final String ZVERSION = "ZVERSION";
    public static final String ZTOTALUSER = "ZTOTALUSER";
    public static final String ZREGISTERD = "ZREGISTERD";
    public static final String ZDISTANCE_SHOW = "ZDISTANCE_SHOW";
    public static final String ZTOTAL_SCORE_SHOW = "ZTOTAL_SCORE_SHOW";

    public static final int COLOR_GREEN = 0;
    public static final int COLOR_PINK = 1;

    public static final int NO_REGISTERD = 0;
    public static final int REGISTERD = 1;

    public static final int TOTAL_SCORE_VISIBLE = 0;
    public static final int TOTAL_SCORE_INVISIBLE = 1;

    public static final int DISTANCE_YARD = 0;
    public static final int DISTANCE_METER = 1;

    /**
     * Stays null until set, and AppSettingDao's insert unboxes it, so color, total and totalUser
     * must be set before inserting.
     */
    private Integer color = null; // 0 : GREEN, 1 : PINK

    private Integer total = null;

    private Integer totalUser = null;

    private String version = null;

    private Integer registerd = NO_REGISTERD;

    /**
     * Primitive, unlike the other fields, so it can never be null and defaults to DISTANCE_YARD
     * (0).
     */
    private int distance = DISTANCE_YARD;

    private Integer totalScoreShow = TOTAL_SCORE_VISIBLE;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public Integer getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(Integer totalUser) {
        this.totalUser = totalUser;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getRegisterd() {
        return registerd;
    }

    public void setRegisterd(Integer registerd) {
        this.registerd = registerd;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Unboxes the Integer field to int, so reading it after setTotalScoreShow(null) throws
     * NullPointerException.
     */
    public int getTotalScoreShow() {
        return totalScoreShow;
    }

    public void setTotalScoreShow(Integer totalScoreShow) {
        this.totalScoreShow = totalScoreShow;
    }

}
