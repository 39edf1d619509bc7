/*
 * Serializable bean for one ZGOLFHOLE row. It holds per-hole data such as par, handicap, display
 * order and yardage, together with an isDirty update flag. golfCourse and golfStartSession store
 * the Integer ids of the linked course and session, not objects. Constants name the table, its
 * columns and the two flag values.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * spot data from Golf Hole
 */
public class GolfHole extends BaseBean implements Serializable {
	
	//COLUMN NAME
	private Integer hdcp = null, holeDisplayOrder = null,
				   	holeId = null, ndContest = null, par = null,
				   	golfCourse = null, 
				   	//LOCAL STORED
				   	golfStartSession = null, yard = null, 
				   	holeDistanceId = null;
	/**
	 * Starts as an empty string rather than null, unlike the Integer fields, which all start null.
	 */
	private String holeMemo = "";
	/**
	 * Its default of 0 equals IS_DIRTY_FALSE; the expected values are IS_DIRTY_FALSE (0) and
	 * IS_DIRTY_TRUE (1).
	 */
	private int isDirty = 0; //FLAG FOR THE UPDATES..

	// Table Name
	public static final String TABLE_NAME = "ZGOLFHOLE";
	// PROPERTY IDENTIFIERS
	public static final String ZGOLFCOURSE = "ZGOLFCOURSE",
								ZHDCP = "ZHDCP",
								ZHOLEDISPLAYORDER = "ZHOLEDISPLAYORDER",
								ZHOLEID = "ZHOLEID",
								ZNDCONTEST = "ZNDCONTEST",
								ZPAR = "ZPAR",
								// connect the start session
								ZGOLFSTARTSESSION = "ZGOLFSTARTSESSION",
								// update flag
								ZISDIRTY = "ZISDIRTY",
								ZHOLEMEMO = "ZHOLEMEMO";

	// z_isDirty constants
	public static final int IS_DIRTY_FALSE = 0,
							IS_DIRTY_TRUE = 1;
	
	public Integer getHoleDistanceId() {
		return holeDistanceId;
	}
	public void setHoleDistanceId(Integer holeDistanceId) {
		this.holeDistanceId = holeDistanceId;
	}
	

	public Integer getNdContest() {
		return ndContest;
	}
	public void setNdContest(Integer ndcontest) {
		this.ndContest = ndcontest;
	}

	public Integer getYard() {
		return yard;
	}
	public void setYard(Integer yard) {
		this.yard = yard;
	}

	
	public String getHoleMemo() {
		return holeMemo;
	}

	public void setHoleMemo(String holeMemo) {
		this.holeMemo = holeMemo;
	}

	/**
	 * Golf Session ID
	 * @return
	 */
	public Integer getGolfStartSession() {
		return golfStartSession;
	}
	public void setGolfStartSession(Integer golfStartSession) {
		this.golfStartSession = golfStartSession;
	}

	/**
	 * Golf Course Id getting
	 * @return
	 */
	public Integer getGolfCourse() {
		return golfCourse;
	}
	public void setGolfCourse(Integer golfCourse) {
		this.golfCourse = golfCourse;
	}
	

	public Integer getHdcp() {
		return hdcp;
	}
	public void setHdcp(Integer hdcp) {
		this.hdcp = hdcp;
	}
	

	public Integer getHoleDisplayOrder() {
		return holeDisplayOrder;
	}
	public void setHoleDisplayOrder(Integer holeDisplayOrder) {
		this.holeDisplayOrder = holeDisplayOrder;
	}
	
	
	public Integer getHoleId() {
		return holeId;
	}
	public void setHoleId(Integer holeId) {
		this.holeId = holeId;
	}
	
	
	public Integer getPar() {
		return par;
	}
	public void setPar(Integer par) {
		this.par = par;
	}
	
	
	/**
	 * The primitive field is boxed on return, so this never returns null.
	 */
	public Integer getIsDirty() {
		return isDirty;
	}
	/**
	 * The argument is unboxed into the int field, so passing null throws a NullPointerException.
	 */
	public void setIsDirty(Integer zIsDirty) {
		this.isDirty = zIsDirty;
	}

}
