package base.golugolu_f.db;

import java.io.Serializable;

/**
 * Result of the plain login check (SyncUtil.analysisAuthenticationPlain): auth flag, profile id,
 * names and user id. Fields the reply does not carry stay null.
 */
public class AuthenticationPlain implements Serializable {

	private Boolean auth = null;
	private Integer profileId = null;
	private String firstName = null;
	private String lastName = null;
	private String userId = null;
	private String displayName = null;

	public boolean isAuth() {
		return auth != null && auth.booleanValue();
	}
	public void setAuth(Boolean auth) {
		this.auth = auth;
	}
	public void setProfileId(Integer profileId) {
		this.profileId = profileId;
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
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
