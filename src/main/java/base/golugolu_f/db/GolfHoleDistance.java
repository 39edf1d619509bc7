/*
 * Holds one hole-distance record: a distance for a hole at a tee position, together with par,
 * handicap, display orders, course and session ids and the tee and session names. The constants
 * hold the table name and column names as strings. The class has only getters and setters that
 * store and return values, with no other logic.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class GolfHoleDistance extends BaseBean implements Serializable{
	public final static String TABLE_NAME = "ZGOLFHOLEDISTANCE";
	public final static String ZHOLEDISTANCEID = "ZHOLEDISTANCEID";
	public final static String ZDISTANCE = "ZDISTANCE";
	public final static String ZDISPLAYORDER = "ZDISPLAYORDER";
	public final static String ZTEEPOSITION = "ZTEEPOSITION";
	public final static String ZGOLFHOLE = "ZGOLFHOLE";
    public final static String ZPAR = "ZPAR";
    public final static String ZHDCP = "ZHDCP";
    public final static String ZHOLEDISPLAYORDER = "ZHOLEDISPLAYORDER";
    public final static String ZCOURSEID = "ZCOURSEID";
    public final static String ZSESSIONID = "ZSESSIONID";
    public final static String ZTEENAME = "ZTEENAME";
    public final static String ZSESSIONNAME = "ZSESSIONNAME";

    /**
     * Numbers default to 0 and names to the empty string, so a getter returns null only after its
     * setter was passed null.
     */
    private Integer distance = 0;
    private Integer holeDisanceId = 0;
    private Integer displayOrder = 0;
    private Integer teePosition = 0;
    private Integer golfHole  = 0;
    private Integer par = 0;
    private Integer hdcp = 0;
	/**
	 * Backs getHoleDisplayOrder and setHoleDisplayOrder; displayOrder is a separate field with its
	 * own accessors, so setting one leaves the other unchanged.
	 */
	private Integer holeOrder = 0;
    private Integer courseId = 0;
    private Integer sessionId = 0;
    private String teeName = "";
    private String sessionName = "";


	public Integer getHdcp() {
		return hdcp;
	}

	public void setHdcp(Integer hdcp) {
		this.hdcp = hdcp;
	}

	public Integer getHoleDisplayOrder() {
		return holeOrder;
	}

	public void setHoleDisplayOrder(Integer holeDisplayOrder) {
		this.holeOrder = holeDisplayOrder;
	}


    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer newId) {
        this.courseId = newId;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer newId) {
        this.sessionId = newId;
    }

    public String getTeeName(){
        return teeName;
    }

    public void setTeeName(String newName) {
        this.teeName = newName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String newName){
        this.sessionName = newName;
    }

	public Integer getPar() {
		return par;
	}

	public void setPar(Integer newPar) {
		par = newPar;
	}

	public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getHoleDisanceId() {
        return holeDisanceId;
    }

    public void setHoleDisanceId(Integer holeDisanceId) {
        this.holeDisanceId = holeDisanceId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getTeePosition() {
        return teePosition;
    }

    public void setTeePosition(Integer teePosition) {
        this.teePosition = teePosition;
    }

    public Integer getGolfHole() {
        return golfHole;
    }

    public void setGolfHole(Integer golfHole) {
        this.golfHole = golfHole;
    }

}
