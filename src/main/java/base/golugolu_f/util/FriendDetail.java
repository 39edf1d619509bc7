package base.golugolu_f.util;

import java.sql.Timestamp;

/**
 * Holder for one friend's profile. Fields are public and setters do no checks, so any value,
 * including null, can be stored or read directly.
 */
public class FriendDetail {

	
	/**
	 * FOLLOWING_* and BLOCKED_* use the same 1/0 values, so an int alone does not show which flag
	 * it came from.
	 */
	public static final int FOLLOWING_OK = 1;
	public static final int FOLLOWING_NG = 0;
	public static final int BLOCKED_OK = 1;
	public static final int BLOCKED_NG = 0;
	
	public String avatar;
	public String fullName;
	public String nickName;
	public int profileId;
	public String liveState;
	public String birthState;
	/**
	 * May be null; nothing here sets a default.
	 */
	public Timestamp birthDay;
	public String selfNote;
	/**
	 * following and blocking are plain ints; nothing here limits them to 1 or 0.
	 */
	public int following;
	public int blocking;
	public String email;
	
	/**
	 * @return avatar
	 */
	public String getAvatar() {
		return avatar;
	}
	/**
	 * @param avatar セットする avatar
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * @return fullName
	 */
	public String getFullName() {
		return fullName;
	}
	/**
	 * @param fullName セットする fullName
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	/**
	 * @return nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName セットする nickName
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return profileId
	 */
	public int getProfileId() {
		return profileId;
	}
	/**
	 * @param profileId セットする profileId
	 */
	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}
	/**
	 * @return liveState
	 */
	public String getLiveState() {
		return liveState;
	}
	/**
	 * @param liveState セットする liveState
	 */
	public void setLiveState(String liveState) {
		this.liveState = liveState;
	}
	/**
	 * @return birthState
	 */
	public String getBirthState() {
		return birthState;
	}
	/**
	 * @param birthState セットする birthState
	 */
	public void setBirthState(String birthState) {
		this.birthState = birthState;
	}
	/**
	 * @return birthDay
	 */
	public Timestamp getBirthDay() {
		return birthDay;
	}
	/**
	 * @param birthDay セットする birthDay
	 */
	public void setBirthDay(Timestamp birthDay) {
		this.birthDay = birthDay;
	}
	/**
	 * @return selfNote
	 */
	public String getSelfNote() {
		return selfNote;
	}
	/**
	 * @param selfNote セットする selfNote
	 */
	public void setSelfNote(String selfNote) {
		this.selfNote = selfNote;
	}
	/**
	 * @return following
	 */
	public int getFollowing() {
		return following;
	}
	/**
	 * @param following セットする following
	 */
	public void setFollowing(int following) {
		this.following = following;
	}
	/**
	 * @return blocking
	 */
	public int getBlocking() {
		return blocking;
	}
	/**
	 * @param blocking セットする blocking
	 */
	public void setBlocking(int blocking) {
		this.blocking = blocking;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
}
