/*
 * Serializable BaseBean for one competition: a name, an id, a last-modified number and two flags,
 * with string constants naming ZCOMPETITIONS and its columns. Unlike most beans here, every field
 * except the name starts with a value instead of null.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class Competitions extends BaseBean implements Serializable {

	public static final String TABLE_NAME = "ZCOMPETITIONS";

	public static final String ZCOMPETITIONNAME = "ZCOMPETITIONNAME";
	public static final String ZISDEFAULTCOMPETITION = "ZISDEFAULTCOMPETITION";
	public static final String ZVISIBLE = "ZVISIBLE";
	public static final String ZIDCOMPETITION = "ZIDCOMPETITION";
	public static final String ZLASTMODIFIED="ZLASTMODIFIED";


	/**
	 * The defaults are isDefaultCompetition 0, visible 1 and idCompetition 0, so unboxing these
	 * getters on a fresh bean never throws.
	 */
	private Integer isDefaultCompetition = 0;

	private Integer visible = 1;

	private Integer idCompetition = 0;

	/**
	 * Held as a float, a primitive that starts at 0 and cannot be null.
	 */
	private float lastModified = 0;

	private String competitionName = null;

	public Integer getVisible() {
		return visible;
	}

	public void setVisible(Integer visible) {
		this.visible = visible;
	}

	public float getLastModified() {
		return lastModified;
	}

	public void setLastModified(float lastModified) {
		this.lastModified = lastModified;
	}

	public Integer getIsDefaultCompetition() {
		return isDefaultCompetition;
	}

	public void setIsDefaultCompetition(Integer isDefaultCompetition) {
		this.isDefaultCompetition = isDefaultCompetition;
	}

	public Integer getIdCompetition() {
		return idCompetition;
	}

	public void setIdCompetition(Integer idCompetition) {
		this.idCompetition = idCompetition;
	}

	public String getCompetitionName() {
		return competitionName;
	}

	public void setCompetitionName(String competitionName) {
		this.competitionName = competitionName;
	}




}
