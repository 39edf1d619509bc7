/*
 * Serializable bean for one golf course row, holding the fields that GolfCourseDao reads and
 * writes, plus string constants naming the ZGOLFCOURSE table and its columns. GolfCourseDao uses
 * these constants to build SQL and ContentValues. The key fields (pk, ent, opt) are inherited from
 * BaseBean.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;
import java.sql.Timestamp;

public class GolfCourse extends BaseBean implements Serializable {
	
	/**
	 * GolfCourseDao.compileInsertStmt unboxes this with bindLong, so it must be set before an
	 * insert.
	 */
	private Integer courseId = null;
	/**
	 * Stored as its getTime() milliseconds; GolfCourseDao calls getTime() without a null check, so
	 * it must be set before an insert or saveSub.
	 */
	private Timestamp createDate = null;
	/**
	 * A float here, bound as a double on insert and read back with getFloat.
	 */
	private float lastModified = 0;
	private String stateName = null;
	private String courseName = null;
	private String uid = null;
	/**
	 * Starts at 0 rather than null, so unboxing it for bindLong works when it is left unset.
	 */
	private Integer hasCoordinate = 0;

	//TABLE NAME;
	public static final String TABLE_NAME = "ZGOLFCOURSE";
	//PROPERTY IDENTIFIER
	public static final String ZCOURSEID = "ZCOURSEID";
	public static final String ZCREATEDATE = "ZCREATEDATE";
	public static final String ZLASTMODIFIED = "ZLASTMODIFIED";
	public static final String ZSTATENAME = "ZSTATENAME";
	public static final String ZCOURSENAME = "ZCOURSENAME";
	public static final String ZUID = "ZUID";
	public static final String ZHASCOORDINATE = "ZHASCOORDINATE";

	
	public float getLastModified() {
		return lastModified;
	}
	public void setLastModified(float lastModified) {
		this.lastModified = lastModified;
	}

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public Integer getCourseId() {
		return courseId;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public Integer getHasCoordinate() {
		return hasCoordinate;
	}
	public void setHasCoordinate(Integer hasCoordinate) {
		this.hasCoordinate = hasCoordinate;
	}
	
}
