/*
 * Holds the state of the current round in static fields reached through static getters and
 * setters, so every caller reads and writes one shared copy. That state covers golfers, course,
 * tees, greens, sessions, scores, photos and assorted flags. Getters hand out the live lists and
 * map, so callers that mutate them change the shared state directly. Some setters keep derived
 * fields in step: setGolfer, addGolfer and removeGolfer refresh golferCount, and setTees clears
 * the parallel tee id and name lists. resetAllData puts most fields back to empty lists, null or
 * fixed flag values.
 */
package base.golugolu_f.db;

import android.graphics.Bitmap;

import base.golugolu_f.util.ScoreCard;
import base.golugolu_f.util.SnsFriend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, but every field is static, and Java serialization writes no static
 * fields, so a serialized instance carries none of this state.
 */
public class ActiveData implements Serializable {

    /**
     * Starts as null, unlike the list fields below, so addGolfer and removeGolfer throw
     * NullPointerException until setGolfer has been given a list.
     */
    private static List<Golfer> golfer = null;//GolferName
    /**
     * Starts at 1 although golfer is null; the first setGolfer call replaces it with the list
     * size, or 0 for null.
     */
    private static int golferCount = 1;//GolferCount
    private static Integer courseId = null;//courseId
    private static String courseName = null;//courseName
    /**
     * Initialised to the current date and time when the class loads; resetAllData sets it to null,
     * so after a reset getStartDate returns null until setStartDate is called.
     */
    private static Calendar startDate = Calendar.getInstance();//試合日
    private static List<GolfSessionStartPosition> sessions = new ArrayList<GolfSessionStartPosition>();//セッション開始タイム
    private static Integer outSession = null;//OUT　時間
    private static Integer inSession = null;//IN　時間
    private static List<GolfGreen> greens = new ArrayList<GolfGreen>();//グリーン
    private static Integer greenId = null;//グリーンID
    private static List<TeePosition> tees = new ArrayList<TeePosition>();//ティー場リスト
    /**
     * teeId and teeName are parallel lists: index i in both describes the same tee. setTee,
     * replaceTee and removeTee each touch both lists so the sizes stay equal.
     */
    private static List<Integer> teeId = new ArrayList<Integer>();//ティー場リストパラメータ
    private static List<String> teeName = new ArrayList<String>();//ティー場リストパラメータ
    /**
     * Starts at 1, the value of GolugoluConst.WEATHER_SUNNY; after resetAllData it is null, so
     * unboxing getWeather() into an int would then throw NullPointerException.
     */
    private static Integer weather = 1;//天気 
    private static List<ScoreCard> scoreDataOut = new ArrayList<ScoreCard>();
    private static List<ScoreCard> scoreDataIn = new ArrayList<ScoreCard>();
    private static Integer bestDrive = null;
    private static Integer compeId = null;//コンペ区分
    private static boolean compe = false;//コンペ該当か否か
    /**
     * Grows through the Integer overload of setScoreIdList, which appends, while the List overload
     * replaces the whole list.
     */
    private static List<Integer> scoreIdList = new ArrayList();//スコアID
    private static Integer golfScoreHistoryId = null;//ゴルファースコアID
    private static boolean startFlag = false;//スタートフラグ
    private static boolean friendEditFlag = false;//フレンドが編集中か否か
    private static boolean outInFlag = true;//OutかInか
    private static Integer carry = null;//Carry
    private static boolean historyFlag = false;
    private static Golfer editGolfer = null;
    private static int nextHole = 0;
    private static SnsFriend sns = null;
    private static Golfer friend = null;
    private static String comment = null;
    private static String gshUid = null;
    private static List<String> photoUrlList = new ArrayList<String>();
    private static List<Bitmap> photoThumbnail = new ArrayList<Bitmap>();
    /**
     * Maps an Integer key to a boolean array; the arrays are stored as given, so writing into an
     * array obtained from the map changes the shared entry.
     */
    private static Map<Integer, boolean[]> ndMap = new HashMap<Integer, boolean[]>();
    /**
     * totalScoreShow, distanceUnit and distanceUnitWord are not touched by resetAllData, so their
     * values survive a reset.
     */
    private static int totalScoreShow = 0;
    private static int distanceUnit = 0;
    private static CharSequence distanceUnitWord = "";

    public static CharSequence getDistanceUnitWord() {
        return distanceUnitWord;
    }

    public static void setDistanceUnitWord(final CharSequence distanceUnitWord) {
        ActiveData.distanceUnitWord = distanceUnitWord;
    }

    public static int getDistanceUnit() {
        return distanceUnit;
    }

    public static void setDistanceUnit(final int distanceUnit) {
        ActiveData.distanceUnit = distanceUnit;
    }

    public static int getTotalScoreShow() {
        return totalScoreShow;
    }

    public static void setTotalScoreShow(final int totalScoreShow) {
        ActiveData.totalScoreShow = totalScoreShow;
    }

    public static List<Bitmap> getPhotoThumbnail() {
        return photoThumbnail;
    }

    public static void setPhotoThumbnail(final List<Bitmap> photoThumbnail) {
        ActiveData.photoThumbnail = photoThumbnail;
    }

    public static List<String> getPhotoUrlList() {
        return photoUrlList;
    }

    public static void setPhotoUrlList(final List<String> photoUrlList) {
        ActiveData.photoUrlList = photoUrlList;
    }

    public static String getGshUid() {
        return gshUid;
    }

    public static void setGshUid(final String newUid) {
        gshUid = newUid;
    }

    public static Golfer getFriend() {
        return friend;
    }

    public static void setFriend(final Golfer friend) {
        ActiveData.friend = friend;
    }

    public static SnsFriend getSns() {
        return sns;
    }

    public static void setSns(final SnsFriend sns) {
        ActiveData.sns = sns;
    }

    public static int getNextHole() {
        return nextHole;
    }

    public static void setNextHole(final int nextHole) {
        ActiveData.nextHole = nextHole;
    }

    public static Golfer getEditGolfer() {
        return editGolfer;
    }

    public static void setEditGolfer(final Golfer editGolfer) {
        ActiveData.editGolfer = editGolfer;
    }

    public static boolean isHistoryFlag() {
        return historyFlag;
    }

    public static void setHistoryFlag(final boolean historyFlag) {
        ActiveData.historyFlag = historyFlag;
    }

    public static Integer getCarry() {
        return carry;
    }

    public static void setCarry(final Integer carry) {
        ActiveData.carry = carry;
    }

    public static boolean isOutInFlag() {
        return outInFlag;
    }

    public static void setOutInFlag(final boolean outInFlag) {
        ActiveData.outInFlag = outInFlag;
    }

    public static boolean isFriendEditFlag() {
        return friendEditFlag;
    }

    public static void setFriendEditFlag(final boolean friendFlag) {
        ActiveData.friendEditFlag = friendFlag;
    }

    public static boolean isStartFlag() {
        return startFlag;
    }

    public static void setStartFlag(final boolean startFlag) {
        ActiveData.startFlag = startFlag;
    }

    public static Integer getGolfScoreHistoryId() {
        return golfScoreHistoryId;
    }

    public static void setGolfScoreHistoryId(final Integer golfScoreHistoryId) {
        ActiveData.golfScoreHistoryId = golfScoreHistoryId;
    }

    public static List<Integer> getScoreIdList() {
        return scoreIdList;
    }

    /**
     * Replaces the list reference with the caller's list; passing null makes later appends through
     * the Integer overload throw NullPointerException.
     */
    public static void setScoreIdList(final List<Integer> scoreIdList) {
        ActiveData.scoreIdList = scoreIdList;
    }

    /**
     * Appends rather than replaces; with an int argument Java picks this overload through boxing,
     * since an int cannot convert to a List.
     */
    public static void setScoreIdList(final Integer scoreId) {
        ActiveData.scoreIdList.add(scoreId);
    }

    public static Integer getCompeId() {
        return compeId;
    }

    public static void setCompeId(final Integer compeId) {
        ActiveData.compeId = compeId;
    }

    public static boolean isCompe() {
        return compe;
    }

    public static void setCompe(final boolean compe) {
        ActiveData.compe = compe;
    }

    public static Integer getBestDrive() {
        return bestDrive;
    }

    public static void setBestDrive(final Integer bestDrive) {
        ActiveData.bestDrive = bestDrive;
    }

    public static String getComment() {
        return comment;
    }

    public static void setComment(final String comment) {
        ActiveData.comment = comment;
    }

    public static List<ScoreCard> getScoreDataOut() {
        return scoreDataOut;
    }

    public static List<ScoreCard> getScoreDataIn() {
        return scoreDataIn;
    }

    public static void setScoreDataIn(final List<ScoreCard> scoreDataIn) {
        ActiveData.scoreDataIn = scoreDataIn;
    }

    public static void setScoreDataOut(final List<ScoreCard> scoreData) {
        ActiveData.scoreDataOut = scoreData;
    }

    public static Integer getWeather() {
        return weather;
    }

    public static List<GolfSessionStartPosition> getSessions() {
        return sessions;
    }

    public static void setSessions(final List<GolfSessionStartPosition> sessions) {
        ActiveData.sessions = sessions;
    }

    public static List<GolfGreen> getGreens() {
        return greens;
    }

    public static void setGreens(final List<GolfGreen> greens) {
        ActiveData.greens = greens;
    }

    public static List<TeePosition> getTees() {
        return tees;
    }

    /**
     * Also swaps teeId and teeName for new empty lists, so tees added with setTee before this call
     * are dropped; call setTees first, then setTee for each chosen tee.
     */
    public static void setTees(final List<TeePosition> tees) {
        ActiveData.tees = tees;
        ActiveData.teeId = new ArrayList<Integer>();
        ActiveData.teeName = new ArrayList<String>();
    }

    public static void setWeather(final Integer weather) {
        ActiveData.weather = weather;
    }

    public static List<Golfer> getGolfer() {
        return golfer;
    }

    /**
     * Stores the list by reference and sets golferCount from its size, or to 0 for null; e.g. a
     * list of 3 golfers gives a count of 3.
     */
    public static void setGolfer(final List<Golfer> golfer) {
        ActiveData.golfer = golfer;
        if (ActiveData.golfer != null) {
            golferCount = ActiveData.golfer.size();
        } else {
            golferCount = 0;
        }
    }

    /**
     * Removes by position through the int overload of List.remove, then recounts. An index outside
     * 0..size-1 throws IndexOutOfBoundsException and leaves the count unchanged.
     */
    public static void removeGolfer(final int no) {
        golfer.remove(no);
        golferCount = golfer.size();
    }

    /**
     * Requires golfer to be a non-null list set earlier; recounts after adding, so adding to a
     * list of 2 makes golferCount 3.
     */
    public static void addGolfer(final Golfer golfer) {
        ActiveData.golfer.add(golfer);
        golferCount = ActiveData.golfer.size();
    }

    public static int getGolferCount() {
        return golferCount;
    }

    /**
     * Sets the count directly without touching the list, so getGolferCount may differ from
     * getGolfer().size() until the next set, add or remove.
     */
    public static void setGolferCount(final int golferCount) {
        ActiveData.golferCount = golferCount;
    }

    public static Integer getCourseId() {
        return courseId;
    }

    public static void setCourseId(final Integer courseId) {
        ActiveData.courseId = courseId;
    }

    public static String getCourseName() {
        return courseName;
    }

    public static void setCourseName(final String courseName) {
        ActiveData.courseName = courseName;
    }

    public static Calendar getStartDate() {
        return startDate;
    }

    public static void setStartDate(final Calendar startDate) {
        ActiveData.startDate = startDate;
    }

    public static Integer getOutSession() {
        return outSession;
    }

    public static void setOutSession(final Integer outSession) {
        ActiveData.outSession = outSession;
    }

    public static Integer getInSession() {
        return inSession;
    }

    public static void setInSession(final Integer inSession) {
        ActiveData.inSession = inSession;
    }

    public static Integer getGreenId() {
        return greenId;
    }

    public static void setGreenId(final Integer greenId) {
        ActiveData.greenId = greenId;
    }

    public static List<Integer> getTeeId() {
        return teeId;
    }

    public static void setTeeId(final List<Integer> teeId) {
        ActiveData.teeId = teeId;
    }

    public static List<String> getTeeName() {
        return teeName;
    }

    public static void setTeeName(final List<String> teeName) {
        ActiveData.teeName = teeName;
    }

    /**
     * Appends to both lists at the same index, e.g. on empty lists the tee lands at index 0 in
     * each.
     */
    public static void setTee(final Integer id, final String name) {
        teeId.add(id);
        teeName.add(name);
    }

    /**
     * Overwrites position no in both lists; no must already exist, or List.set throws
     * IndexOutOfBoundsException.
     */
    public static void replaceTee(final Integer id, final String name, final int no) {
        teeId.set(no, id);
        teeName.set(no, name);
    }

    /**
     * Because no is a primitive int, List.remove(int) removes by position, not the element equal
     * to no, so removeTee(2) drops the third id and name rather than an id of 2.
     */
    public static void removeTee(final int no) {
        teeId.remove(no);
        teeName.remove(no);
    }

    public static Map<Integer, boolean[]> getNdMap() {
        return ndMap;
    }

    public static void setNdMap(final Map<Integer, boolean[]> ndMap) {
        ActiveData.ndMap = ndMap;
    }

    /**
     * ActiveDataのすべての変数をリセットします。
     */
    public static void resetAllData() {
        // setGolfer(null) already zeroes golferCount; setGolferCount(0) then sets the same value
        // explicitly.
        setGolfer(null);
        setGolferCount(0);
        setCourseId(null);
        setCourseName(null);
        setStartDate(null);
        setSessions(new ArrayList<GolfSessionStartPosition>());
        setOutSession(null);
        setInSession(null);
        setGreens(new ArrayList<GolfGreen>());
        setGreenId(null);
        // setTees already installs empty teeId and teeName lists; the next two calls replace them
        // with new empty lists again, giving the same result.
        setTees(new ArrayList<TeePosition>());
        setTeeId(new ArrayList<Integer>());
        setTeeName(new ArrayList<String>());
        setWeather(null);
        setScoreDataOut(new ArrayList<ScoreCard>());
        setScoreDataIn(new ArrayList<ScoreCard>());
        setBestDrive(null);
        setCompeId(null);
        setCompe(false);
        setScoreIdList(new ArrayList<Integer>());
        setGolfScoreHistoryId(null);
        setStartFlag(false);
        // Leaves friendEditFlag true after a reset, whereas the field starts as false when the
        // class loads.
        setFriendEditFlag(true);
        setOutInFlag(true);
        setCarry(null);
        setHistoryFlag(false);
        setEditGolfer(null);
        setNextHole(0);
        setSns(null);
        setFriend(null);
        setComment(null);
        setGshUid(null);
        setPhotoUrlList(new ArrayList<String>());
        setPhotoThumbnail(new ArrayList<Bitmap>());
        setNdMap(new HashMap<Integer, boolean[]>());
    }
}
