package base.golugolu_f.util;

import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.GolfHoleCoordinates;

import java.util.List;

/**
 * Per-hole record. holeId, par, every score, totalPutts, penalty, fairWay and teeClub start at -1.
 * hdcp, ob, carry and holeDistanceId start at 0, hole and yard at "", and the coordinates list at
 * null.
 */
public class ScoreCard {
    /**
     * Hole Id.
     **/
    private int holeId = GolugoluConst.NON_HOLE_ID;

    /**
     * Hole No.
     **/
    private String hole = "";

    /**
     * HDCP(Handicap).
     **/
    private Integer hdcp = 0;

    /**
     * PAR.
     **/
    private int par = GolugoluConst.NON_PAR;

    /**
     * Yard.
     **/
    private String yard = "";

    /**
     * Golf Score.(1st〜4th)
     **/
    private int[] scores = new int[]{GolugoluConst.NON_STROKE, GolugoluConst.NON_STROKE, GolugoluConst.NON_STROKE, GolugoluConst.NON_STROKE};

    /**
     * Total putts.
     **/
    private int totalPutts = GolugoluConst.NON_PUTTS;


    /**
     * Penalty.
     **/
    private Integer penalty = GolugoluConst.NON_PENALTY;

    /**
     * Fairway Hit.(ドライバの選択時のみ)
     **/
    private int fairWay = GolugoluConst.FAIR_WAY_NOT_PICKED;


    /**
     * OB.(ドライバの選択時のみ)
     **/
    private int ob = 0;

    /**
     * Tee club.
     **/
    private int teeClub = -1;

    /**
     * Carry.(ドライバの選択時のみ)
     **/
    private int carry = 0;

    /**
    * 記録した際のDistance Id.
    **/
    private int holeDistanceId = 0;

    /*
     * Hole coordinates.
     */
    private List<GolfHoleCoordinates> golfHoleCorrdinates = null;

    // ナイスドライブコンテストダイアログを表示するかのフラグ
    private boolean ndContest = false;

    /*
     * Getter/Setter
     */
    /**
     * @return holeId
     */
    public int getHoleId() {
        return holeId;
    }
    /**
     * @param holeId セットする holeId
     */
    public void setHoleId(final int holeId) {
        this.holeId = holeId;
    }
    /**
     * @return hole
     */
    public String getHole() {
        return hole;
    }
    /**
     * @param hole セットする hole
     */
    public void setHole(final String hole) {
        this.hole = hole;
    }
    /**
     * @return hdcp
     */
    public Integer getHdcp() {
        return hdcp;
    }
    /**
     * @param hdcp セットする hdcp
     */
    public void setHdcp(final Integer hdcp) {
        this.hdcp = hdcp;
    }
    /**
     * @return par
     */
    public int getPar() {
        return par;
    }
    /**
     * @param par セットする par
     */
    public void setPar(final int par) {
        this.par = par;
    }
    /**
     * @return yard
     */
    public String getYard() {
        return yard;
    }
    /**
     * @param yard セットする yard
     */
    public void setYard(final String yard) {
        this.yard = yard;
    }
    /**
     * @return scores
     */
    public int[] getScores() {
        // Returns the stored array itself, so writes through it change this card.
        return scores;
    }
    /**
     * @param scores セットする scores
     */
    public void setScores(final int[] scores) {
        // Keeps the caller's array as given, and its length is not checked. The default holds four
        // entries.
        this.scores = scores;
    }

    /**
     * @return totalPutts
     */
    public int getTotalPutts() {
        return totalPutts;
    }
    /**
     * @param totalPutts セットする totalPutts
     */
    public void setTotalPutts(final int totalPutts) {
        this.totalPutts = totalPutts;
    }
    /**
     * @return penalty
     */
    public Integer getPenalty() {
        // hdcp and penalty are Integer, so a setter may store null, and unboxing that result into
        // an int would throw NullPointerException.
        return penalty;
    }
    /**
     * @param penalty セットする penalty
     */
    public void setPenalty(final Integer penalty) {
        this.penalty = penalty;
    }
    /**
     * @return fairWay
     */
    public int getFairWay() {
        return fairWay;
    }
    /**
     * @param fairWay セットする fairWay
     */
    public void setFairWay(final int fairWay) {
        this.fairWay = fairWay;
    }
    /**
     * @return carry
     */
    public int getCarry() {
        return carry;
    }
    /**
     * @param carry セットする carry
     */
    public void setCarry(final int carry) {
        this.carry = carry;
    }
    /**
     * @return holeDistanceId
     */
    public int getHoleDistanceId() {
        return holeDistanceId;
    }
    /**
     * @param holeDistanceId セットする holeDistanceId
     */
    public void setHoleDistanceId(final int holeDistanceId) {
        this.holeDistanceId = holeDistanceId;
    }
    /**
     * @return golfHoleCorrdinates
     */
    public List<GolfHoleCoordinates> getGolfHoleCorrdinates() {
        return golfHoleCorrdinates;
    }
    /**
     * @param golfHoleCorrdinates セットする golfHoleCorrdinates
     */
    public void setGolfHoleCorrdinates(
            final List<GolfHoleCoordinates> golfHoleCorrdinates) {
        // The list is stored as given and stays null until this is called.
        this.golfHoleCorrdinates = golfHoleCorrdinates;
    }
    /**
     * @return ndContest
     */
    public boolean isNdContest() {
        return ndContest;
    }
    /**
     * @param ndContest セットする ndContest
     */
    public void setNdContest(final boolean ndContest) {
        this.ndContest = ndContest;
    }
    public int getOb() {
        return ob;
    }
    public void setOb(int ob) {
        this.ob = ob;
    }
    public int getTeeClub() {
        return teeClub;
    }
    public void setTeeClub(int teeClub) {
        this.teeClub = teeClub;
    }
}
