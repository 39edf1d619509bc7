/*
 * Holds one SNS friend's profile as plain fields with getters and setters and no checks, and every
 * field starts out null. Alongside the fields, it defines string constants that spell each field's
 * name with a leading capital, plus FRIEND, which names no field here.
 */
package base.golugolu_f.util;

import java.sql.Timestamp;

public class SnsFriend {
    private String avatar;

    private String fullName;

    private String nickName;

    /**
     * Boxed Integer, so this can be null when not set, as can relation.
     */
    private Integer profileId;

    private String liveState;

    private String birthState;

    /**
     * The birthday is held as a java.sql.Timestamp, which carries a time of day as well as a date.
     */
    private Timestamp birthDay;

    private Integer relation;

    public static final String AVATAR = "Avatar";

    public static final String FULL_NAME = "FullName";

    public static final String NICK_NAME = "NickName";

    public static final String PROFILE_ID = "ProfileId";

    public static final String LIVE_STATE = "LiveState";

    public static final String BIRTH_STATE = "BirthState";

    public static final String BIRTH_DAY = "BirthDay";

    public static final String RELATION = "Relation";

    public static final String FRIEND = "Friend";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getBirthState() {
        return birthState;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public Timestamp getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Timestamp birthDay) {
        this.birthDay = birthDay;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }
}
