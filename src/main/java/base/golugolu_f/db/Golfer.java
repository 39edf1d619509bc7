package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * Bean for one ZGOLFER row: the owner (Z_PK=1) and the friends.
 * Every field has a non-null default, because GolferDao.compileInsertStmt binds all columns and a
 * null would make the insert fail (BaseDao.insert only logs it).
 */
public class Golfer extends BaseBean implements Serializable {

	/** 性別未設定 */
	public static final Integer GENDER_NON = 0;
	/** 表示 (GolugoluConst.VISIBLE) */
	public static final Integer VISIBLE = 1;
	/** 非表示 (GolugoluConst.IN_VISIBLE) */
	public static final Integer INVISIBLE = 0;

	private Integer status = 0;
	/** 0 asks me, 1 friend, 2 I asked, 3 invited by e-mail, 4 dummy, 5 denied, also the default, so a competition member stored without a friend relation stays out of the friend list */
	private Integer registerd = 5;
	private Integer visible = 0;
	private String uid = "";
	private Integer gender = 0;
	private int userId = 0;
	/** 1000 = no handicap yet (Z100 shows it only below 1000) */
	private float hdcp = 1000F;
	private String displayName = "";
	private String email = "";
	private String firstName = "";
	private String lastName = "";
	/** -1 = no ranking yet */
	private Integer rank = -1;
	private String avator = "";
	private Integer liveStateId = 0;
	private String password = "";

	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getRegisterd() {
		return registerd;
	}
	public void setRegisterd(Integer registerd) {
		this.registerd = registerd;
	}
	public Integer getVisible() {
		return visible;
	}
	public void setVisible(Integer visible) {
		this.visible = visible;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public float getHdcp() {
		return hdcp;
	}
	public void setHdcp(float hdcp) {
		this.hdcp = hdcp;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public String getAvator() {
		return avator;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public Integer getLiveStateId() {
		return liveStateId;
	}
	public void setLiveStateId(Integer liveStateId) {
		this.liveStateId = liveStateId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

}
