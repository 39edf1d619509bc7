package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * Bean for one ZClub row. The table has no Z_PK columns; rows are keyed by clubId.
 */
public class Club extends BaseBean implements Serializable {

	private int clubId = 0;
	private String fullName = null;
	/** 1 = in the bag (Picked), 0 = not used */
	private Integer enabled = 0;
	private Integer distance = 0;
	/** Stored in the ZSHOT_NAME column. */
	private String shortName = null;
	private Integer category = 0;
	/** 1 = changed on this device and not yet synced. A club read from the server stays 0. */
	private Integer isDirty = 0;

	public int getClubId() {
		return clubId;
	}
	public void setClubId(int clubId) {
		this.clubId = clubId;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public Integer getEnabled() {
		return enabled;
	}
	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public Integer getCategory() {
		return category;
	}
	public void setCategory(Integer category) {
		this.category = category;
	}
	public Integer getIsDirty() {
		return isDirty;
	}
	public void setIsDirty(Integer isDirty) {
		this.isDirty = isDirty;
	}

}
