/*
 * Serializable bean for one ZGOLFGREEN row, a green id and its name, with column-name constants
 * that GolfGreenDao uses in its queries and ContentValues.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class GolfGreen extends BaseBean implements Serializable {

	private Integer idGreen = null;
	private String greenName = null;

	// TABLE NAME
	public static final String TABLE_NAME = "ZGOLFGREEN";
	// PROPERTY IDENTIFIER
	public static final String ZIDGREEN = "ZIDGREEN";
	public static final String ZGREENNAME = "ZGREENNAME";

	public Integer getIdGreen() {
		return idGreen;
	}

	public void setIdGreen(Integer idGreen) {
		this.idGreen = idGreen;
	}

	public String getGreenName() {
		return greenName;
	}

	public void setGreenName(String greenName) {
		this.greenName = greenName;
	}

}
