/*
 * Holds one row of the Z_PRIMARYKEY table. The constants name the table and its Z_NAME, Z_SUPER
 * and Z_MAX columns, which pair with the name, super1 and max fields; all three fields are null
 * until set.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class PrimaryKey extends BaseBean implements Serializable {
	
	public static final String TABLE_NAME = "Z_PRIMARYKEY";
	public static final String Z_NAME = "Z_NAME";
	public static final String Z_SUPER = "Z_SUPER";
	public static final String Z_MAX = "Z_MAX";
	
	private String name = null;
	private Integer super1 = null;
	private Integer max = null;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getSuper1() {
		return super1;
	}
	public void setSuper1(Integer super1) {
		this.super1 = super1;
	}
	public Integer getMax() {
		return max;
	}
	public void setMax(Integer max) {
		this.max = max;
	}

}
