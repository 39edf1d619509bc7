/*
 * Bean for one Z_4TEEPOSITIONS link row, tying a golf course id to a tee position id; the tee id
 * matches ZTEEID in ZTEEPOSITION, as joined in TeePositionDao.selectByCourseId.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class TeePositions extends BaseBean implements Serializable{

	// 本实体类对应的表名
	public static final String TABLE_NAME = "Z_4TEEPOSITIONS";
	public static final String Z_4GOLFCOURSES2 = "Z_4GOLFCOURSES2";
	public static final String Z_12TEEPOSITIONS = "Z_12TEEPOSITIONS";

	/**
	 * Both stay null until set; TeePositionsDao dereferences both when binding an insert.
	 */
	private Integer golfCourses2 = null;
	private Integer teePositions = null;
	public Integer getGolfCourses2() {
		return golfCourses2;
	}
	public void setGolfCourses2(Integer golfCourses2) {
		this.golfCourses2 = golfCourses2;
	}
	public Integer getTeePositions() {
		return teePositions;
	}
	public void setTeePositions(Integer teePositions) {
		this.teePositions = teePositions;
	}

}
