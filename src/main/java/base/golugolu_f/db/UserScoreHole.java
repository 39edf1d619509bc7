/*
 * Holds one hole's score row of the ZUSERSCOREHOLE table: the per-hole counts and the ids it links
 * to, plus the column-name constants that UserScoreHoleDao uses to build inserts, ContentValues
 * and where clauses. The DAO fills a bean from each cursor row and reads it back through the
 * getters when saving, so each field and its column are paired by hand in both places.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class UserScoreHole extends BaseBean implements Serializable {
	// テーブル名
	public final static String TABLE_NAME = "ZUSERSCOREHOLE";
	// カラム
	public final static String ZUSERSCOREHISTORY = "ZUSERSCOREHISTORY";
	public final static String ZHOLEDISTANCE = "ZHOLEDISTANCE";
	public final static String ZCARRY = "ZCARRY";
	public final static String ZPENALTY = "ZPENALTY";
	public final static String ZTOTALPUTTS = "ZTOTALPUTTS";
	public final static String ZFAIRWAY = "ZFAIRWAY";
	public final static String ZTOTALSTROKES = "ZTOTALSTROKES";
	public final static String ZTCLUB = "ZTCLUB";
	public final static String ZSAND = "ZSAND";
	public final static String ZOB = "ZOB";



	
	//その他
	private int totalStrokes = 0;
	/**
	 * The counts start at 0, but this field and the id-like fields below start at -1. A bean saved
	 * without setting them stores -1 in those columns, because saveSub writes every field.
	 */
	private int fairWay = -1;
	private int totalPutts = 0;
	private int penalty = 0;
	private int carry = 0;
	private int holeDistance = -1;
	private int userScoreHistory = -1;
	private int tClub = -1;
	private int sand = -1;
	private int ob = -1;

	/**
	 * Filled only when a cursor has a fourteenth column, which the joined query in
	 * selectByGolfScoreHistoryId supplies as ZGOLFSTARTSESSION; otherwise it stays -1.
	 */
	private int session = -1;	// 抽出用
	
	public UserScoreHole() {
	}
	
	public int getTotalStrokes() {
		return totalStrokes;
	}

	public void setTotalStrokes(int totalStrokes) {
		this.totalStrokes = totalStrokes;
	}

	public int getFairWay() {
		return fairWay;
	}

	public void setFairWay(int fairWay) {
		this.fairWay = fairWay;
	}

	public int getTotalPutts() {
		return totalPutts;
	}

	public void setTotalPutts(int totalPutts) {
		this.totalPutts = totalPutts;
	}

	public int getPenalty() {
		return penalty;
	}

	public void setPenalty(int penalty) {
		this.penalty = penalty;
	}

	public int getCarry() {
		return carry;
	}

	public void setCarry(int carry) {
		this.carry = carry;
	}

	public int getHoleDistance() {
		return holeDistance;
	}

	public void setHoleDistance(int holeDistance) {
		this.holeDistance = holeDistance;
	}

	public int getUserScoreHistory() {
		return userScoreHistory;
	}

	public void setUserScoreHistory(int userScoreHistory) {
		this.userScoreHistory = userScoreHistory;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public int getTClub() {
		return tClub;
	}

	public void setTClub(int tClub) {
		this.tClub = tClub;
	}

	public int getSand() {
		return sand;
	}

	public void setSand(int sand) {
		this.sand = sand;
	}

	public int getOb() {
		return ob;
	}

	public void setOb(int ob) {
		this.ob = ob;
	}
}
