/*
 * Holds one player's score history and builds its string through createXML, nesting the createXML
 * output of each UserScoreHoleXML in scoreHoles. A positive scoreId marks an update and controls
 * whether ScoreId and DisplayOrder are written. ProfileId, Email and Uid are always written, null
 * or not.
 */
package base.golugolu_f.xml;

import base.golugolu_f.base.BaseXML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserScoreHistoryXML extends BaseXML{

	private final String USER_SCORE_HISTORY = "UserScoreHistory";

	private final String SCORE_ID = "ScoreId";
	private Integer scoreId = null;

	private final String PROFILE_ID = "ProfileId";
	private Integer profileId = null;

	private final String EMAIL = "Email";
	private String email = null;
	
	private final String UID = "Uid";
	private Integer uid = null;
	
	private final String DISPLAY_ORDER = "DisplayOrder";
	private Integer displayOrder = null;

	private final String SCORE_HOLES = "ScoreHoles";
	private List<UserScoreHoleXML> scoreHoles = null;

	public UserScoreHistoryXML(){}

	public void setAll(Integer _scoreId, Integer _profileId, String _email, Integer _uid, Integer _displayOrder, List<UserScoreHoleXML> _scoreHoles) {
		// SCORE_ID is necessary only when update
		if ( !(_scoreId == null) && !(_scoreId <= 0) ) {
			// Null, zero or negative ids are not stored, so on a fresh object scoreId stays null.
			this.setScoreId(_scoreId);	
		}
		this.setProfileId(_profileId);
		this.setEmail(_email);
		// Unlike the id above, the remaining values are stored unchecked, null included.
		this.setUid(_uid);
		this.setDisplayOrder(_displayOrder);
		this.setScoreHoles(_scoreHoles);
	}

	@Override
	public String createXML() {
	  
	  Map<String, Object> valueMap = new HashMap<String, Object>();
    valueMap.put(SCORE_HOLES, getScoreHoles());
    // Replaces BaseXML's value map with one holding only the hole list under ScoreHoles, before
    // the string is built.
    this.setValueMap(valueMap);
	  
		StringBuilder sb = new StringBuilder();
		sb.append(s(USER_SCORE_HISTORY));
		// SCORE_ID is necessary only when update
		if ( !(scoreId == null) && !(scoreId <= 0) ) {
			// Unlike the other fields, the id is converted with String.valueOf before it is passed
			// to pack.
			sb.append(pack(this.SCORE_ID, String.valueOf(scoreId)));
		}
		sb.append(pack(this.PROFILE_ID, profileId));
		sb.append(pack(this.EMAIL, email));
		sb.append(pack(this.UID, uid));
		// DISPLAY_ORDER is necessary only when update
		if ( !(scoreId == null) && !(scoreId <= 0) ) {
			// displayOrder is always stored by setAll, but its output is gated on scoreId, not on
			// itself: with scoreId 0 and displayOrder 2, neither ScoreId nor DisplayOrder appears.
			sb.append(pack(this.DISPLAY_ORDER, displayOrder));
		}
		// The loop that follows iterates scoreHoles directly, so it must be non-null; an empty
		// list writes only the ScoreHoles s and e parts.
		sb.append(s(SCORE_HOLES));
		// holes
		for (UserScoreHoleXML scoreHole : scoreHoles) {
			sb.append(scoreHole.createXML());
		}
		sb.append(e(SCORE_HOLES));
		sb.append(e(USER_SCORE_HISTORY));
		return sb.toString();
	}

  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }

  public Integer getScoreId() {
    return scoreId;
  }

  public void setScoreId(Integer scoreId) {
    this.scoreId = scoreId;
  }

  public Integer getProfileId() {
    return profileId;
  }

  public void setProfileId(Integer profileId) {
    this.profileId = profileId;
  }

  public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public List<UserScoreHoleXML> getScoreHoles() {
		return scoreHoles;
	}

	public void setScoreHoles(List<UserScoreHoleXML> scoreHoles) {
		this.scoreHoles = scoreHoles;
	}

}
