/*
 * Holds the statistics of one hole for one player and builds its string through createXML.
 * createXML appends a pack(...) result for each of its ten fields between the s and e parts of
 * UserScoreHole. Fields are filled with setAll or the setters, and nothing is checked or gated, so
 * every field is written each time, null or not.
 */
package base.golugolu_f.xml;

import base.golugolu_f.base.BaseXML;

import java.util.HashMap;
import java.util.Map;

public class UserScoreHoleXML extends BaseXML {

  /**
   * These tag names are static and shared by all instances, unlike the per-instance constants of
   * the other score classes; TEE_CLUB writes the string TClub.
   */
  private final static String USER_SCORE_HOLE = "UserScoreHole";

  private final static String HOLE_DISTANCE_ID = "HoleDistanceId";
  private Integer holeDistanceId = null;

  private final static String TOTAL_STROKES = "TotalStrokes";
  private Integer totalStrokes = null;

  private final static String CARRY = "Carry";
  private Integer carry = null;

  private final static String FAIRWAY = "Fairway";
  private Integer fairway = null;

  private final static String TOTAL_PUTTS = "TotalPutts";
  private Integer totalPutts = null;

  private final static String PENALTY = "Penalty";
  private Integer penalty = null;

  private final static String OB = "OB";
  private Integer ob = null;

  private final static String TEE_CLUB = "TClub";
  private Integer teeClub = null;

  private final static String SESSION_ID = "SessionId";
  private Integer sessionId = null;

  private final static String HOLE_MEMO = "HoleMemo";
  /**
   * The memo starts as an empty string rather than null, but setAll or setHoleMemo can still set
   * it to null.
   */
  private String holeMemo = "";

  public UserScoreHoleXML() {
  }
  
  /**
   * Parameter order differs from output order: carry is taken before fairway, but createXML writes
   * Fairway before Carry, so callers must match this list, not the output.
   */
  public void setAll(Integer _totalStrokes, Integer _carry, Integer _fairway,
      Integer _totalPutts, Integer _penalty, Integer _ob, Integer _teeClub,
      Integer _holeDistanceId, Integer _sessionId, String _holeMemo) {
    this.setTotalStrokes(_totalStrokes);
    this.setCarry(_carry);
    this.setFairway(_fairway);
    this.setTotalPutts(_totalPutts);
    this.setPenalty(_penalty);
    this.setOb(_ob);
    this.setTeeClub(_teeClub);
    this.setHoleDistanceId(_holeDistanceId);
    this.setSessionId(_sessionId);
    this.setHoleMemo(_holeMemo);
  }

  @Override
  public String createXML() {
    // An empty map replaces BaseXML's value map, so no nested list is registered here, unlike the
    // two parent classes.
    Map<String, Object> valueMap = new HashMap<String, Object>(); 
    setValueMap(valueMap);
    
    StringBuilder sb = new StringBuilder();
    sb.append(s(USER_SCORE_HOLE));
    // The order of the appends, not the field or setAll order, decides the order of the parts in
    // the result.
    sb.append(pack(TOTAL_STROKES, totalStrokes));
    sb.append(pack(FAIRWAY, fairway));
    sb.append(pack(CARRY, carry));
    sb.append(pack(TOTAL_PUTTS, totalPutts));
    sb.append(pack(PENALTY, penalty));
    sb.append(pack(OB, ob));
    sb.append(pack(TEE_CLUB, teeClub));
    sb.append(pack(HOLE_DISTANCE_ID, holeDistanceId));
    sb.append(pack(SESSION_ID, sessionId));
    // holeMemo is passed to pack as stored; it is not run through GolugoluUtil.convertXMLChar in
    // this class, unlike comments and review in GolfScoreHistoryXML.
    sb.append(pack(HOLE_MEMO, holeMemo));
    sb.append(e(USER_SCORE_HOLE));
    return sb.toString();
  }


  public Integer getTotalStrokes() {
    return totalStrokes;
  }

  public void setTotalStrokes(Integer totalStrokes) {
    this.totalStrokes = totalStrokes;
  }

  public Integer getCarry() {
    return carry;
  }

  public void setCarry(Integer carry) {
    this.carry = carry;
  }

  public Integer getFairway() {
    return fairway;
  }

  public void setFairway(Integer fairway) {
    this.fairway = fairway;
  }

  public Integer getTotalPutts() {
    return totalPutts;
  }

  public void setTotalPutts(Integer totalPutts) {
    this.totalPutts = totalPutts;
  }

  public Integer getPenalty() {
    return penalty;
  }

  public void setPenalty(Integer penalty) {
    this.penalty = penalty;
  }

  public Integer getOb() {
    return ob;
  }

  public void setOb(Integer ob) {
    this.ob = ob;
  }

  public Integer getTeeClub() {
    return teeClub;
  }

  public void setTeeClub(Integer teeClub) {
    this.teeClub = teeClub;
  }

  public Integer getHoleDistanceId() {
    return holeDistanceId;
  }

  public void setHoleDistanceId(Integer holeDistanceId) {
    this.holeDistanceId = holeDistanceId;
  }

  public Integer getSessionId() {
    return sessionId;
  }

  public void setSessionId(Integer sessionId) {
    this.sessionId = sessionId;
  }

  public String getHoleMemo() {
    return holeMemo;
  }

  public void setHoleMemo(String holeMemo) {
    this.holeMemo = holeMemo;
  }

}
