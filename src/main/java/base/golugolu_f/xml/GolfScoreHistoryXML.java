/*
 * Holds one golf score history record as nullable fields and builds a string from it through
 * createXML. Callers fill the fields with setAll or the setters, then call createXML. It appends a
 * pack(...) result for each field between s and e parts in a fixed order, then appends the
 * createXML output of each UserScoreHistoryXML child, which in turn nests UserScoreHoleXML output.
 * A positive golfScoreHistoryId decides whether the Visible and GolfScoreHistoryId parts are
 * written, so the same class serves both a new record and an update.
 */
package base.golugolu_f.xml;

import base.golugolu_f.base.BaseXML;
import base.golugolu_f.util.GolugoluUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GolfScoreHistoryXML extends BaseXML {

  /**
   * Each String constant is the tag name passed to s, e or pack for the nullable field declared
   * below it. Names such as ID_WEATER and OVERALL_RAITING differ in spelling from the strings they
   * hold, and only the string values reach the output.
   */
  private final String GOLF_SCORE_HISTORY = "GolfScoreHistory";

  private final String VISIBLE = "Visible";
  private Integer visible = null;

  private final String GOLFSCOREHISTORYID = "GolfScoreHistoryId";
  private Integer golfScoreHistoryId = null;

  private final String COMPETITION_ID = "CompetitionId";
  private Integer competitionId = null;

  private final String COURSE_ID = "CourseId";
  private Integer courseId = null;

  private final String SCORE_DATE = "ScoreDate";
  private String scoreDate = null;

  private final String COMMENTS = "Comments";
  private String comments = null;

  private final String ID_IN_SESSION = "IdInSession";
  private Integer idInSession = null;

  private final String ID_OUT_SESSION = "IdOutSession";
  private Integer idOutSession = null;

  private final String ID_WEATER = "IdWeather";
  private Integer idWeather = null;

  private final String ID_GREEN = "IdGreen";
  private Integer idGreen = null;

  private final String ROUND_ID = "RoundId";
  private Integer roundId = null;

  private final String OVERALL_RAITING = "OverallRating";
  private Integer overallRating = null;

  private final String MONEY_RATING = "MoneyRating";
  private Integer moneyRating = null;

  private final String CHALLENGE_RATING = "ChallengeRating";
  private Integer challengeRating = null;

  private final String SERVICE_RATING = "ServiceRating";
  private Integer serviceRating = null;

  private final String REVIEW = "Review";
  private String review = null;

  private final String USER_SCORES = "UserScores";
  private List<UserScoreHistoryXML> userScores = null;

  public GolfScoreHistoryXML() {
  }

  /**
   * Note that _idOutSession comes before _idInSession in the parameter list, so callers passing
   * values by position must keep that order.
   */
  public void setAll(Integer _visible, Integer _golfScoreHistoryId,
      Integer _competitionId, Integer _courseId, String _scoreDate, String _comments,
      Integer _idOutSession, Integer _idInSession, Integer _idWeather, Integer _idGreen,
      Integer _roundId, Integer _overallRating, Integer _moneyRating,
      Integer _challengeRating, Integer _serviceRating, String _review,
      List<UserScoreHistoryXML> _userScores) {

    // Visible is always stored, but createXML writes it only when a positive history id is
    // present.
    setVisible(_visible);
    // GolfScoreHistoryId is set only when update
    if ( !(_golfScoreHistoryId == null) && !(_golfScoreHistoryId <= 0) ) {
      // A null, zero or negative id is skipped rather than stored, so the field keeps its previous
      // value; on a fresh object passing 0 leaves it null, and the update-only parts are later
      // omitted.
      setGolfScoreHistoryId(_golfScoreHistoryId);
    }
    setCompetitionId(_competitionId);
    setCourseId(_courseId);
    setScoreDate(_scoreDate);
    // A null comment becomes an empty string before GolugoluUtil.convertXMLChar is applied; the
    // review below is handed to the converter as given.
    setComments(GolugoluUtil.convertXMLChar(_comments == null ? "" : _comments));
    setIdOutSession(_idOutSession);
    setIdInSession(_idInSession);
    setIdWeather(_idWeather);
    setIdGreen(_idGreen);
    setRoundId(_roundId);

    // The list reference is stored as is, and createXML iterates it later, so it must be non-null
    // by then.
    setUserScores(_userScores);

    setOverallRating(_overallRating);
    setMoneyRating(_moneyRating);
    setChallengeRating(_challengeRating);
    setServiceRating(_serviceRating);

    setReview(GolugoluUtil.convertXMLChar(_review));
  }

  @Override
  public String createXML() {

    // Replaces the value map held by BaseXML with a new map holding only the user-score list under
    // the UserScores key, before any pack call in this method.
    Map<String, Object> valueMap = new HashMap<String, Object>();
    valueMap.put(USER_SCORES, getUserScores());
    this.setValueMap(valueMap);

    StringBuilder sb = new StringBuilder();
    sb.append(s(GOLF_SCORE_HISTORY));
    // add Visible and GolfScoreHistoryId only when update
    if ( !(golfScoreHistoryId == null) && !(golfScoreHistoryId <= 0) ) {
      // Same test as in setAll: an id of 7 writes Visible and GolfScoreHistoryId, while null, 0 or
      // -1 writes neither.
      sb.append(pack(VISIBLE, visible));
      sb.append(pack(GOLFSCOREHISTORYID, golfScoreHistoryId));
    }
    // From here every field is appended whether null or not, in this order; userScores comes last
    // here although setAll stores it earlier.
    sb.append(pack(COMPETITION_ID, competitionId));
    sb.append(pack(COURSE_ID, courseId));

    sb.append(pack(SCORE_DATE, scoreDate));
    sb.append(pack(COMMENTS, comments));

    sb.append(pack(ID_OUT_SESSION, idOutSession));
    sb.append(pack(ID_IN_SESSION, idInSession));

    sb.append(pack(ID_WEATER, idWeather));
    sb.append(pack(ID_GREEN, idGreen));
    sb.append(pack(ROUND_ID, roundId));

    sb.append(pack(OVERALL_RAITING, overallRating));
    sb.append(pack(MONEY_RATING, moneyRating));
    sb.append(pack(CHALLENGE_RATING, challengeRating));
    sb.append(pack(SERVICE_RATING, serviceRating));
    sb.append(pack(REVIEW, review));

    sb.append(s(USER_SCORES));
    // The for-each throws NullPointerException when userScores is null; an empty list leaves only
    // the UserScores s and e parts with nothing between them.
    for (UserScoreHistoryXML userScoreHistory : userScores) {
      sb.append(userScoreHistory.createXML());
    }
    sb.append(e(USER_SCORES));

    sb.append(e(GOLF_SCORE_HISTORY));
    return sb.toString();
  }

  public Integer getVisible() {
    return visible;
  }

  public void setVisible(Integer visible) {
    this.visible = visible;
  }

  public Integer getGolfScoreHistoryId() {
    return golfScoreHistoryId;
  }

  public void setGolfScoreHistoryId(Integer golfScoreHistoryId) {
    this.golfScoreHistoryId = golfScoreHistoryId;
  }

  public Integer getCompetitionId() {
    return competitionId;
  }

  public void setCompetitionId(Integer competitionId) {
    this.competitionId = competitionId;
  }

  public Integer getCourseId() {
    return courseId;
  }

  public void setCourseId(Integer courseId) {
    this.courseId = courseId;
  }

  public String getScoreDate() {
    return scoreDate;
  }

  public void setScoreDate(String scoreDate) {
    this.scoreDate = scoreDate;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public Integer getIdInSession() {
    return idInSession;
  }

  public void setIdInSession(Integer idInSession) {
    this.idInSession = idInSession;
  }

  public Integer getIdOutSession() {
    return idOutSession;
  }

  public void setIdOutSession(Integer idOutSession) {
    this.idOutSession = idOutSession;
  }

  public Integer getIdWeather() {
    return idWeather;
  }

  public void setIdWeather(Integer idWeather) {
    this.idWeather = idWeather;
  }

  public Integer getIdGreen() {
    return idGreen;
  }

  public void setIdGreen(Integer idGreen) {
    this.idGreen = idGreen;
  }

  public Integer getRoundId() {
    return roundId;
  }

  public void setRoundId(Integer roundId) {
    this.roundId = roundId;
  }

  public Integer getOverallRating() {
    return overallRating;
  }

  public void setOverallRating(Integer overallRating) {
    this.overallRating = overallRating;
  }

  public Integer getMoneyRating() {
    return moneyRating;
  }

  public void setMoneyRating(Integer moneyRating) {
    this.moneyRating = moneyRating;
  }

  public Integer getChallengeRating() {
    return challengeRating;
  }

  public void setChallengeRating(Integer challengeRating) {
    this.challengeRating = challengeRating;
  }

  public Integer getServiceRating() {
    return serviceRating;
  }

  public void setServiceRating(Integer serviceRating) {
    this.serviceRating = serviceRating;
  }

  public String getReview() {
    return review;
  }

  public void setReview(String review) {
    this.review = review;
  }

  public List<UserScoreHistoryXML> getUserScores() {
    return userScores;
  }

  public void setUserScores(List<UserScoreHistoryXML> userScores) {
    this.userScores = userScores;
  }

}
