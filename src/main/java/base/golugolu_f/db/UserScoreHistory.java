/*
 * A serializable data holder for one score-history record: counters held as boxed Integer values,
 * five float values, and a string uid, each behind a plain getter/setter pair. The static
 * constants give one column-name string per field, in the same order as the fields, plus a table
 * name. No method reads another field or depends on call order, so instances can be filled in any
 * sequence. Only getUid rewrites a stored value on the way out.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * Adds only fields, accessors and constants to BaseBean; nothing here overrides or calls into the
 * superclass.
 */
public class UserScoreHistory extends BaseBean implements Serializable {

    /**
     * Every Integer field starts at 0 so a fresh bean reads as zeros, but the setters accept null,
     * and after setX(null) the getter returns null; unboxing that into an int throws
     * NullPointerException.
     */
    private Integer albatross3 = 0;
    private Integer tripleBogey3 = 0;
    /**
     * Starts at 0, not at SCORE_ID_DEFAULT (-1); a caller that needs the -1 value must call
     * setScoreId(SCORE_ID_DEFAULT) itself.
     */
    private Integer scoreId = 0;
    private Integer birdie5 = 0;
    private Integer doubleBogey4 = 0;
    private Integer eagle5 = 0;
    private Integer birdie4 = 0;
    private Integer visible = 0;
    private Integer albatross4 = 0;
    private Integer doubleBogey5 = 0;
    private Integer birdie3 = 0;
    private Integer par5 = 0;
    private Integer totalStrokes = 0;
    private Integer tripleBogey5 = 0;
    private Integer eagle4 = 0;
    private Integer par4 = 0;
    /**
     * Starts at 0, one below FIRST_DISPLAY_ORDER, so a bean that never had its order set sorts
     * ahead of one set to the first position.
     */
    private Integer displayOrder = 0;
    private Integer doubleBogey3 = 0;
    /**
     * The initial 0 equals IS_DIRTY_FALSE, so a new bean counts as not dirty; the setter does not
     * limit input to the two IS_DIRTY constants, so any Integer, including null, can be stored.
     */
    private Integer isDirty = 0;
    private Integer eagle3 = 0;
    private Integer tripleBogey4 = 0;
    private Integer bogey5 = 0;
    private Integer bogey3 = 0;
    private Integer par3 = 0;
    private Integer totalPutts = 0;
    private Integer bogey4 = 0;
    private Integer albatross5 = 0;
    /**
     * These five fields are primitive floats, so unlike the Integer fields they can never be null
     * and default to 0.0.
     */
    private float bogeyOnScore = 0.0F;
    /**
     * The field, getter and setter are spelled lastModfied, while the matching column constant
     * below is ZLASTMODIFIED; code that pairs accessors with columns by name has to use those
     * exact spellings.
     */
    private float lastModfied = 0.0F;
    private float fairWayMissScore = 0.0F;
    private float parOnScore = 0.0F;
    private float fairWayKeepScore = 0.0F;
    /**
     * These three are stored as plain Integer values; the bean keeps whatever number is set and
     * never resolves it to another object.
     */
    private Integer golfScoreHistory = 0;
    private Integer teePositionName = 0;
    private Integer golfer = 0;
    /**
     * Starts as the empty string rather than null, so getUid returns "" on a fresh bean without
     * needing its null guard.
     */
    private String uid = "";

    /**
     * The only getter that substitutes a value: if the field holds null, for example after
     * setUid(null), it returns "" while the field itself stays null.
     */
    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * Stores the argument as given, null included; the null-to-empty mapping happens only when
     * reading through getUid.
     */
    public void setUid(String newUid) {
        uid = newUid;
    }

    public Integer getAlbatross3() {
        return albatross3;
    }

    /**
     * Like every Integer setter here, this stores the reference as passed, with no range or null
     * check, so negative counts are accepted too.
     */
    public void setAlbatross3(Integer albatross3) {
        this.albatross3 = albatross3;
    }

    public Integer getTripleBogey3() {
        return tripleBogey3;
    }

    public void setTripleBogey3(Integer tripleBogey3) {
        this.tripleBogey3 = tripleBogey3;
    }

    public Integer getScoreId() {
        return scoreId;
    }

    public void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    public Integer getBirdie5() {
        return birdie5;
    }

    public void setBirdie5(Integer birdie5) {
        this.birdie5 = birdie5;
    }

    public Integer getDoubleBogey4() {
        return doubleBogey4;
    }

    public void setDoubleBogey4(Integer doubleBogey4) {
        this.doubleBogey4 = doubleBogey4;
    }

    public Integer getEagle5() {
        return eagle5;
    }

    public void setEagle5(Integer eagle5) {
        this.eagle5 = eagle5;
    }

    public Integer getBirdie4() {
        return birdie4;
    }

    public void setBirdie4(Integer birdie4) {
        this.birdie4 = birdie4;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getAlbatross4() {
        return albatross4;
    }

    public void setAlbatross4(Integer albatross4) {
        this.albatross4 = albatross4;
    }

    public Integer getDoubleBogey5() {
        return doubleBogey5;
    }

    public void setDoubleBogey5(Integer doubleBogey5) {
        this.doubleBogey5 = doubleBogey5;
    }

    public Integer getBirdie3() {
        return birdie3;
    }

    public void setBirdie3(Integer birdie3) {
        this.birdie3 = birdie3;
    }

    public Integer getPar5() {
        return par5;
    }

    public void setPar5(Integer par5) {
        this.par5 = par5;
    }

    public Integer getTotalStrokes() {
        return totalStrokes;
    }

    public void setTotalStrokes(Integer totalStrokes) {
        this.totalStrokes = totalStrokes;
    }

    public Integer getTripleBogey5() {
        return tripleBogey5;
    }

    public void setTripleBogey5(Integer tripleBogey5) {
        this.tripleBogey5 = tripleBogey5;
    }

    public Integer getEagle4() {
        return eagle4;
    }

    public void setEagle4(Integer eagle4) {
        this.eagle4 = eagle4;
    }

    public Integer getPar4() {
        return par4;
    }

    public void setPar4(Integer par4) {
        this.par4 = par4;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getDoubleBogey3() {
        return doubleBogey3;
    }

    public void setDoubleBogey3(Integer doubleBogey3) {
        this.doubleBogey3 = doubleBogey3;
    }

    public Integer getIsDirty() {
        return isDirty;
    }

    public void setIsDirty(Integer isDirty) {
        this.isDirty = isDirty;
    }

    public Integer getEagle3() {
        return eagle3;
    }

    public void setEagle3(Integer eagle3) {
        this.eagle3 = eagle3;
    }

    public Integer getTripleBogey4() {
        return tripleBogey4;
    }

    public void setTripleBogey4(Integer tripleBogey4) {
        this.tripleBogey4 = tripleBogey4;
    }

    public Integer getBogey5() {
        return bogey5;
    }

    public void setBogey5(Integer bogey5) {
        this.bogey5 = bogey5;
    }

    public Integer getBogey3() {
        return bogey3;
    }

    public void setBogey3(Integer bogey3) {
        this.bogey3 = bogey3;
    }

    public Integer getPar3() {
        return par3;
    }

    public void setPar3(Integer par3) {
        this.par3 = par3;
    }

    public Integer getTotalPutts() {
        return totalPutts;
    }

    public void setTotalPutts(Integer totalPutts) {
        this.totalPutts = totalPutts;
    }

    public Integer getBogey4() {
        return bogey4;
    }

    public void setBogey4(Integer bogey4) {
        this.bogey4 = bogey4;
    }

    public Integer getAlbatross5() {
        return albatross5;
    }

    public void setAlbatross5(Integer albatross5) {
        this.albatross5 = albatross5;
    }

    /**
     * Returns the primitive float directly, so callers get 0.0 rather than null when nothing was
     * set.
     */
    public float getBogeyOnScore() {
        return bogeyOnScore;
    }

    public void setBogeyOnScore(float bogeyOnScore) {
        this.bogeyOnScore = bogeyOnScore;
    }

    public float getLastModfied() {
        return lastModfied;
    }

    /**
     * Takes a primitive float, so a boxed null passed by a caller fails with NullPointerException
     * during unboxing, before this method runs.
     */
    public void setLastModfied(float lastModfied) {
        this.lastModfied = lastModfied;
    }

    public float getFairWayMissScore() {
        return fairWayMissScore;
    }

    public void setFairWayMissScore(float fairWayMissScore) {
        this.fairWayMissScore = fairWayMissScore;
    }

    public float getParOnScore() {
        return parOnScore;
    }

    public void setParOnScore(float parOnScore) {
        this.parOnScore = parOnScore;
    }

    public float getFairWayKeepScore() {
        return fairWayKeepScore;
    }

    public void setFairWayKeepScore(float fairWayKeepScore) {
        this.fairWayKeepScore = fairWayKeepScore;
    }

    public Integer getGolfScoreHistory() {
        return golfScoreHistory;
    }

    public void setGolfScoreHistory(Integer golfScoreHistory) {
        this.golfScoreHistory = golfScoreHistory;
    }

    public Integer getTeePositionName() {
        return teePositionName;
    }

    public void setTeePositionName(Integer teePositionName) {
        this.teePositionName = teePositionName;
    }

    public Integer getGolfer() {
        return golfer;
    }

    public void setGolfer(Integer golfer) {
        this.golfer = golfer;
    }

    /**
     * Table name string exposed for callers that build queries; nothing in this class reads it.
     */
    public static final String TABLE_NAME = "ZUSERSCOREHISTORY";

    /**
     * Each column constant's value is identical to its own name, and the list runs in the same
     * order as the field declarations, one constant per field, ending with ZUID for uid.
     */
    public static final String ZALBATROSS3 = "ZALBATROSS3";
    public static final String ZTRIPLEBOGEY3 = "ZTRIPLEBOGEY3";
    public static final String ZSCOREID = "ZSCOREID";
    public static final String ZBIRDIE5 = "ZBIRDIE5";
    public static final String ZDOUBLEBOGEY4 = "ZDOUBLEBOGEY4";
    public static final String ZEAGLE5 = "ZEAGLE5";
    public static final String ZBIRDIE4 = "ZBIRDIE4";
    public static final String ZVISIBLE = "ZVISIBLE";
    public static final String ZALBATROSS4 = "ZALBATROSS4";
    public static final String ZDOUBLEBOGEY5 = "ZDOUBLEBOGEY5";
    public static final String ZBIRDIE3 = "ZBIRDIE3";
    public static final String ZPAR5 = "ZPAR5";
    public static final String ZTOTALSTROKES = "ZTOTALSTROKES";
    public static final String ZTRIPLEBOGEY5 = "ZTRIPLEBOGEY5";
    public static final String ZEAGLE4 = "ZEAGLE4";
    public static final String ZPAR4 = "ZPAR4";
    public static final String ZDISPLAYORDER = "ZDISPLAYORDER";
    public static final String ZDOUBLEBOGEY3 = "ZDOUBLEBOGEY3";
    public static final String ZISDIRTY = "ZISDIRTY";
    public static final String ZEAGLE3 = "ZEAGLE3";
    public static final String ZTRIPLEBOGEY4 = "ZTRIPLEBOGEY4";
    public static final String ZBOGEY5 = "ZBOGEY5";
    public static final String ZBOGEY3 = "ZBOGEY3";
    public static final String ZPAR3 = "ZPAR3";
    public static final String ZTOTALPUTTS = "ZTOTALPUTTS";
    public static final String ZBOGEY4 = "ZBOGEY4";
    public static final String ZALBATROSS5 = "ZALBATROSS5";
    public static final String ZBOGEYONSCORE = "ZBOGEYONSCORE";
    public static final String ZLASTMODIFIED = "ZLASTMODIFIED";
    public static final String ZFAIRWAYMISSSCORE = "ZFAIRWAYMISSSCORE";
    public static final String ZPARONSCORE = "ZPARONSCORE";
    public static final String ZFAIRWAYKEEPSCORE = "ZFAIRWAYKEEPSCORE";
    public static final String ZGOLFSCOREHISTORY = "ZGOLFSCOREHISTORY";
    public static final String ZTEEPOSITIONNAME = "ZTEEPOSITIONNAME";
    public static final String ZGOLFER = "ZGOLFER";
    public static final String ZUID = "ZUID";

    /**
     * Boxed Integer constants compare by identity under ==, so callers should compare them to
     * field values with equals.
     */
    public static final Integer SCORE_ID_DEFAULT = -1;
    /**
     * The field initializer for isDirty is the literal 0, which equals this value, so new beans
     * start in the not-dirty state.
     */
    public static final Integer IS_DIRTY_FALSE = 0;
    /**
     * Callers mark a changed record by passing this value to setIsDirty; nothing in the bean sets
     * it automatically when other setters run.
     */
    public static final Integer IS_DIRTY_TRUE = 1;
    /**
     * Differs from the displayOrder initializer of 0, so a caller placing the first item must set
     * this value explicitly.
     */
    public static final Integer FIRST_DISPLAY_ORDER = 1;
}
