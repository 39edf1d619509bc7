/*
 * Gathers the data for a full sync into one nested map and hands it to BaseXML through setValueMap
 * in the constructor. The top-level map has the single key AllData. Its value map holds the device
 * id, the user id, and three lists of per-row maps built from score histories, clubs and golfers.
 */
package base.golugolu_f.xml;

import base.golugolu_f.base.BaseXML;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.Golfer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncAllDataXML extends BaseXML {

  private final String ALL_DATA = "AllData";

  private final String USER_ID = "UserId";

  private final String DEVICE_ID = "DeviceId";

  private final String SCORE_CARD = "ScoreCard";

  private final String GOLF_SCORE_HISTORY_ID = "GolfScoreHistoryId";

  private final String LAST_MODIFIED = "LastModified";

  private final String CLUB = "Club";

  private final String CLUB_ID = "ClubId";

  private final String DISTANCE = "Distance";

  private final String PICKED = "Picked";

  private final String FRIEND = "Friend";

  private final String PROFILE_ID = "ProfileId";

  private final String DISPLAY_NAME = "DisplayName";

  private final String EMAIL = "Email";

  private final String VISIBLE = "Visible";

  /**
   * All three lists are iterated directly, so each must be non-null; an empty list yields an empty
   * list under its key.
   */
  public SyncAllDataXML(String uid, int deviceId, List<GolfScoreHistory> gshLst, List<Club> clubLst, List<Golfer> golferLst) {
    Map<String, Object> valueMap = new HashMap<String, Object>();
    valueMap.put(DEVICE_ID, deviceId);
    valueMap.put(USER_ID, uid);
    // GolfScoreHistory
    List<Map<String, Object>> gList = new ArrayList<Map<String, Object>>();
    for (GolfScoreHistory gsh : gshLst) {
      Map<String, Object> tmpMap = new HashMap<String, Object>();
      tmpMap.put(GOLF_SCORE_HISTORY_ID, gsh.getGolfScoreHistoryId());
      // A pattern made only of '#' prints the value with no grouping separators and no fraction
      // digits, so 1234567 becomes "1234567" rather than "1,234,567", and a fractional value is
      // rounded to a whole number.
      tmpMap.put(LAST_MODIFIED, new DecimalFormat("#############################").format(gsh.getLastModified()));
      gList.add(tmpMap);
    }
    valueMap.put(SCORE_CARD, gList);
    // Club
    List<Map<String, Object>> cList = new ArrayList<Map<String, Object>>();
    for (Club clb : clubLst) {
      Map<String, Object> tmpMap = new HashMap<String, Object>();
      tmpMap.put(CLUB_ID, clb.getClubId());
      tmpMap.put(DISTANCE, clb.getDistance());
      // The club's enabled flag is stored under the Picked key.
      tmpMap.put(PICKED, clb.getEnabled());
      cList.add(tmpMap);
    }
    valueMap.put(CLUB, cList);
    // Friend
    List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
    for (Golfer glf : golferLst) {
      Map<String, Object> tmpMap = new HashMap<String, Object>();
      // A golfer's user id is stored under the ProfileId key.
      tmpMap.put(PROFILE_ID, glf.getUserId());
      tmpMap.put(DISPLAY_NAME, glf.getDisplayName());
      tmpMap.put(EMAIL, glf.getEmail());
      tmpMap.put(VISIBLE, glf.getVisible());
      fList.add(tmpMap);
    }
    valueMap.put(FRIEND, fList);

    Map<String, Object> allData = new HashMap<String, Object>();
    // The value map is wrapped one level deeper so that the top-level map has AllData as its only
    // key.
    allData.put(ALL_DATA, valueMap);
    this.setValueMap(allData);
  }

  @Override
  public String createXML() {
    return null;
  }

}
