/*
 * Carries one score history record for the ZGOLFSCOREHISTORY table as a mutable bean with a getter
 * and setter per value, along with the column-name strings and 0/1 flag codes that go with it.
 * Several fields, namely totalScore, totalPatt, the three float scores, carry, golfCourseName and
 * isDuty, have no matching column constant here. Defaults differ by field: the id, competition
 * round and four ratings start at -1, while the other Integer fields start at 0, scoreDate starts
 * as null and strings start empty. Only getComment and getUid turn a null value back into an empty
 * string.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;
import java.sql.Timestamp;

public class GolfScoreHistory extends BaseBean implements Serializable{
	/**
	 * These constants spell the table's column names, so code that builds SQL or ContentValues can
	 * use them instead of literals.
	 */
	public static final String TABLE_NAME = "ZGOLFSCOREHISTORY";
	public static final String ZCHALLENGERATING = "ZCHALLENGERATING";
	public static final String ZCOMMENT = "ZCOMMENT";	
	public static final String ZCOMPETITION = "ZCOMPETITION";
	public static final String ZCOMPETITIONROUND = "ZCOMPETITIONROUND";
	public static final String ZFINISHED = "ZFINISHED";
	public static final String ZGOLFCOURSE = "ZGOLFCOURSE";
	public static final String ZGOLFSCOREHISTORYID = "ZGOLFSCOREHISTORYID";
	public static final String ZGREENNAME = "ZGREENNAME";
	public static final String ZINSESSIONNAME = "ZINSESSIONNAME";
	public static final String ZLASTMODIFIED = "ZLASTMODIFIED";
	public static final String ZMONEYRATING = "ZMONEYRATING";
	public static final String ZOUTSESSIONNAME = "ZOUTSESSIONNAME";
	public static final String ZOVERALLRATING = "ZOVERALLRATING";
	public static final String ZREVIEW = "ZREVIEW";
	public static final String ZSCOREDATE = "ZSCOREDATE";
	public static final String ZSERVICERATING = "ZSERVICERATING";
	public static final String ZUID = "ZUID";
	public static final String ZUPLOADED = "ZUPLOADED";
	public static final String ZVISIBLE = "ZVISIBLE";
	public static final String ZWEATHER = "ZWEATHER";
	
	public static final Integer SESSION_HALF_SCORE = 0;
	/**
	 * Uploaded and finished states are kept as Integer 0 or 1 rather than boolean, which matches
	 * how they are stored as numbers in the row.
	 */
	public static final Integer UPLOADED_FALSE = 0;
	public static final Integer UPLOADED_TRUE = 1;
	public static final Integer FINISHED_FALSE = 0;
	public static final Integer FINISHED_TRUE = 1;
	
	public static final Integer DUTY_TRUE = 1;//디폴트는 참....
	
	/**
	 * A new record starts as not uploaded and not finished until the matching setters change it.
	 */
	private Integer uploaded = UPLOADED_FALSE;
	private Integer visible = 0;
	/**
	 * Starts at -1 rather than 0, so a freshly built bean can be told apart from one given an id.
	 */
	private Integer golfScoreHistoryId = -1;
	private Integer finished = FINISHED_FALSE;
	private Integer greenName = 0;
	private Integer outSessionName = 0;
	private Integer competitionRound = -1;
	private Integer inSessionName = 0;
	private Integer golfCourse = 0;
	private Integer weather = 0;
	private Integer competition = 0;
	/**
	 * Stays null until setScoreDate is called, so callers reading it must handle null.
	 */
	private Timestamp scoreDate = null;
	private float lastModified = 0.0F;
	private String comment = "";
	private String uid = "";
	/**
	 * The totals and the three float scores below start at zero and are only changed through their
	 * setters.
	 */
	private Integer totalScore = 0;
	private Integer totalPatt=0;
	private float fairWayKeepScore = 0.0F;
	private float parOnScore = 0.0F;
	private float bogeyOnScore = 0.0F;
	private Integer carry = 0;
	private String golfCourseName = "";
	private Integer isDuty = DUTY_TRUE;
	
	/**
	 * The four ratings and the competition round start at -1, which keeps them separate from a
	 * real value of 0.
	 */
	private Integer overAllRating = -1;
	private Integer moneyRating = -1;
	private Integer challengeRating = -1;
	private Integer serviceRating = -1;
	private String review = "";
	

	public Integer getIsDuty() {
		return isDuty;
	}
	public void setIsDuty(Integer isDuty) {
		this.isDuty = isDuty;
	}
	public Integer getCarry() {
		return carry;
	}
	public void setCarry(Integer carry) {
		this.carry = carry;
	}
	public float getFairWayKeepScore() {
		return fairWayKeepScore;
	}
	public void setFairWayKeepScore(float fairWayKeepScore) {
		this.fairWayKeepScore = fairWayKeepScore;
	}
	public float getParOnScore() {
		return parOnScore;
	}
	public void setParOnScore(float parOnScore) {
		this.parOnScore = parOnScore;
	}
	public float getBogeyOnScore() {
		return bogeyOnScore;
	}
	public void setBogeyOnScore(float bogeyOnScore) {
		this.bogeyOnScore = bogeyOnScore;
	}
	public Integer getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(Integer totalScore) {
		this.totalScore = totalScore;
	}
	public Integer getTotalPatt() {
		return totalPatt;
	}
	public void setTotalPatt(Integer totalPatt) {
		this.totalPatt = totalPatt;
	}
	public String getGolfCourseName() {
		return golfCourseName;
	}
	public void setGolfCourseName(String golfCourseName) {
		this.golfCourseName = golfCourseName;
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
	public float getLastModified() {
		return lastModified;
	}
	public void setLastModified(float lastModified) {
		this.lastModified = lastModified;
	}
	public Integer getUploaded() {
		return uploaded;
	}
	public void setUploaded(Integer uploaded) {
		this.uploaded = uploaded;
	}
	
	public Integer getFinished() {
		return finished;
	}
	public void setFinished(Integer finished) {
		this.finished = finished;
	}
	public Integer getGreenName() {
		return greenName;
	}
	public void setGreenName(Integer greenName) {
		this.greenName = greenName;
	}
	public Integer getOutSessionName() {
		return outSessionName;
	}
	public void setOutSessionName(Integer outSessionName) {
		this.outSessionName = outSessionName;
	}
	public Integer getCompetitionRound() {
		return competitionRound;
	}
	public void setCompetitionRound(Integer competitionRound) {
		this.competitionRound = competitionRound;
	}
	public Integer getInSessionName() {
		return inSessionName;
	}
	public void setInSessionName(Integer inSessionName) {
		this.inSessionName = inSessionName;
	}
	public Integer getGolfCourse() {
		return golfCourse;
	}
	public void setGolfCourse(Integer golfCourse) {
		this.golfCourse = golfCourse;
	}
	public Integer getWeather() {
		return weather;
	}
	public void setWeather(Integer weather) {
		this.weather = weather;
	}
	public Integer getCompetition() {
		return competition;
	}
	public void setCompetition(Integer competition) {
		this.competition = competition;
	}
	public Timestamp getScoreDate() {
		return scoreDate;
	}
	public void setScoreDate(Timestamp scoreDate) {
		this.scoreDate = scoreDate;
	}
	public String getComment() {
		// A comment explicitly set to null reads back as an empty string, so callers never get
		// null from this getter.
		return comment==null?"":comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getUid() {
		// Like getComment, this maps a null uid to an empty string.
		return uid==null?"":uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Integer getOverAllRating() {
		return overAllRating;
	}
	public void setOverAllRating(Integer overAllRating) {
		this.overAllRating = overAllRating;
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
	public void setServiceRating(Integer serviceRatign) {
		this.serviceRating = serviceRatign;
	}
	public String getReview() {
		// Unlike getComment and getUid, this returns whatever was set, so it can return null after
		// setReview(null).
		return review;
	}
	public void setReview(String review) {
		this.review = review;
	}
}
