/*
 * Holds one row of the Z_4GREENNAMES link table, pairing a golf course id with a green-name id.
 * The constants give the table and column names that GreenNamesDao builds its SQL from.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class GreenNames extends BaseBean implements Serializable {
	
	public static final String TABLE_NAME = "Z_4GREENNAMES";
	public static final String Z_4GOLFCOURSES1 = "Z_4GOLFCOURSES1";
	public static final String Z_6GREENNAMES = "Z_6GREENNAMES";

	private Integer golfCourses1 = null;

	private Integer greenNames = null;

	public Integer getGolfCourses1() {
		return golfCourses1;
	}

	public void setGolfCourses1(Integer golfCourses1) {
		this.golfCourses1 = golfCourses1;
	}

	public Integer getGreenNames() {
		return greenNames;
	}

	public void setGreenNames(Integer greenNames) {
		this.greenNames = greenNames;
	}

}
