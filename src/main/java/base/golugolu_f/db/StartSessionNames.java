/*
 * Holds one row of the Z_4STARTSESSIONNAMES link table, pairing a golf course id with a
 * start-session id. GolfSessionStartPositionDao.selectByCourseId reads this table through the same
 * column names to find a course's sessions.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class StartSessionNames extends BaseBean implements Serializable {

	public static final String TABLE_NAME = "Z_4STARTSESSIONNAMES";
	public static final String Z_4GOLFCOURSES = "Z_4GOLFCOURSES";
	public static final String Z_11STARTSESSIONNAMES = "Z_11STARTSESSIONNAMES";
	
	private Integer golfCourses = null;
	private Integer startSessionNames = null;
	
	public Integer getGolfCourses() {
		return golfCourses;
	}
	public void setGolfCourses(Integer golfCourses) {
		this.golfCourses = golfCourses;
	}
	public Integer getStartSessionNames() {
		return startSessionNames;
	}
	public void setStartSessionNames(Integer startSessionNames) {
		this.startSessionNames = startSessionNames;
	}
	
}
