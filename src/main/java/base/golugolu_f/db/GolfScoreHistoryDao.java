package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.util.LogUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for ZGOLFSCOREHISTORY. cnvtCrsrToBn reads columns by position: ZUID at 0, ZUPLOADED at 1,
 * and so on to ZREVIEW at 19. Every query handed to it must return columns in that order. The
 * joined queries append eight more at 20 to 27.
 */
public class GolfScoreHistoryDao extends BaseDao
{
	/**
	 * The eager instance goes through the private constructor, which sets no helper. Only the
	 * Context constructor assigns one.
	 */
	private static GolfScoreHistoryDao instance = new GolfScoreHistoryDao();

	private GolfScoreHistoryDao()
	{

	}

	/**
	 * Each call builds a new DatabaseOpenHelper for the given context.
	 */
	public GolfScoreHistoryDao(Context con)
	{
		this.helper = new DatabaseOpenHelper(con);
	}

	public static GolfScoreHistoryDao getInstance()
	{
		return instance;
	}

	@Override
	public void setTableName()
	{
		// Must match the table name written out in the SQL strings below.
		this.tableName = "ZGOLFSCOREHISTORY";
	}

	@Override
	public SQLiteStatement compileInsertStmt(BaseBean b)
	{
		GolfScoreHistory appSt = (GolfScoreHistory) b;
		// Placeholder positions 1 to 20 follow this column list, which differs from the read order
		// in cnvtCrsrToBn: ZUID is 15 here but 0 there.
		String sql = "insert into ZGOLFSCOREHISTORY"
				+ " (ZUPLOADED,ZVISIBLE,ZGOLFSCOREHISTORYID,ZFINISHED,ZGREENNAME,"
				+ "ZOUTSESSIONNAME,ZCOMPETITIONROUND,ZINSESSIONNAME,ZGOLFCOURSE,"
				+ "ZWEATHER,ZCOMPETITION,ZSCOREDATE,ZLASTMODIFIED,ZCOMMENT,ZUID,"
				+ "ZOVERALLRATING,ZMONEYRATING,ZCHALLENGERATING,ZSERVICERATING,"
				+ "ZREVIEW"
				+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The statement is compiled on writeDB and returned without being executed.
		SQLiteStatement insert = this.writeDB.compileStatement(sql);

		// intValue() unboxes the wrapper getters, so a null uploaded, visible, id, finished,
		// green, out, round or in value throws NullPointerException.
		insert.bindLong(1, appSt.getUploaded().intValue());
		insert.bindLong(2, appSt.getVisible().intValue());
		insert.bindLong(3, appSt.getGolfScoreHistoryId().intValue());
		insert.bindLong(4, appSt.getFinished().intValue());
		insert.bindLong(5, appSt.getGreenName().intValue());
		insert.bindLong(6, appSt.getOutSessionName().intValue());
		insert.bindLong(7, appSt.getCompetitionRound().intValue());
		insert.bindLong(8, appSt.getInSessionName().intValue());
		insert.bindLong(9, appSt.getGolfCourse());
		insert.bindLong(10, appSt.getWeather());
		insert.bindLong(11, appSt.getCompetition());
		// The score date is stored as epoch milliseconds, so it must be non-null.
		insert.bindLong(12, appSt.getScoreDate().getTime());
		insert.bindDouble(13, appSt.getLastModified());
		// bindString rejects null, so comment and uid must be set. Only review falls back to an
		// empty string.
		insert.bindString(14, appSt.getComment());
		insert.bindString(15, appSt.getUid());
		insert.bindLong(16, appSt.getOverAllRating());
		insert.bindLong(17, appSt.getMoneyRating());
		insert.bindLong(18, appSt.getChallengeRating());
		insert.bindLong(19, appSt.getServiceRating());
		insert.bindString(20, (null != appSt.getReview() ? appSt.getReview()
				: ""));

		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean b)
	{
		// Values are keyed by column name, so their order is free. Unlike the insert, a null
		// review is stored as NULL here, but the score date must still be non-null.
		GolfScoreHistory gsh = (GolfScoreHistory) b;
		ContentValues values = new ContentValues();

		values.put("ZUID", gsh.getUid());
		values.put("ZUPLOADED", gsh.getUploaded());
		values.put("ZVISIBLE", gsh.getVisible());
		values.put("ZGOLFSCOREHISTORYID",
				gsh.getGolfScoreHistoryId());
		values.put("ZFINISHED", gsh.getFinished());
		values.put("ZGREENNAME", gsh.getGreenName());
		values.put("ZOUTSESSIONNAME", gsh.getOutSessionName());
		values.put("ZCOMPETITIONROUND",
				gsh.getCompetitionRound());
		values.put("ZINSESSIONNAME", gsh.getInSessionName());
		values.put("ZGOLFCOURSE", gsh.getGolfCourse());
		values.put("ZWEATHER", gsh.getWeather());
		values.put("ZCOMPETITION", gsh.getCompetition());
		values.put("ZSCOREDATE", gsh.getScoreDate().getTime());
		values.put("ZLASTMODIFIED", gsh.getLastModified());
		values.put("ZCOMMENT", gsh.getComment());
		values.put("ZOVERALLRATING", gsh.getOverAllRating());
		values.put("ZMONEYRATING", gsh.getMoneyRating());
		values.put("ZCHALLENGERATING", gsh.getChallengeRating());
		values.put("ZSERVICERATING", gsh.getServiceRating());
		values.put("ZREVIEW", gsh.getReview());

		return values;
	}

	public void delete(BaseBean _b)
	{
		// Matches on ZGOLFSCOREHISTORYID, so only this history is deleted.
		GolfScoreHistory golfScoreHistory = (GolfScoreHistory) _b;
		delete("ZGOLFSCOREHISTORYID=?",
				new String[]
				{ String.valueOf(golfScoreHistory.getGolfScoreHistoryId()) });
	}

	/**
	 * 完了フラグがfalseのスコアをグローバルスコアから削除。<br>
	 * 
	 * @return 削除したレコード数
	 */
	public long deleteByNoFinished()
	{
		// Removes all unfinished rows, whatever user they belong to.
		return delete("ZFINISHED="
				+ GolfScoreHistory.FINISHED_FALSE, null);
	}

	public long deleteByGolfScoreHistoryId(int golfScoreHistoryId)
	{
		return delete("ZGOLFSCOREHISTORYID="
				+ golfScoreHistoryId, null);
	}

	public long deleteByUid(String uid)
	{
		// String.valueOf(null) yields the text "null", so a null uid only matches rows whose uid
		// is that text.
		return delete("ZUID = ?", new String[]
		{ String.valueOf(uid) });
	}

	/**
	 * テーブルの中の ZGOLFSCOREHISTORYID, ZLASTMODIFIED を
	 * リストに格納して返す
	 */
	public List<GolfScoreHistory> selectUserHistory(Integer userId)
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();
		// Reads every row of the table but fills in only the id and the last-modified value.
		String sql = "SELECT ZGOLFSCOREHISTORYID,ZGOLFSCOREHISTORY.ZLASTMODIFIED"
				+ " FROM ZGOLFSCOREHISTORY";
		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);

		// An empty table gives an empty list, never null.
		if (null == cursor || 0 == cursor.getCount())
		{
			cursor.close();
			return golfScoreHistoryList;
		}
		else
		{

			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++)
			{
				GolfScoreHistory golfScoreHistory = new GolfScoreHistory();
				golfScoreHistory.setGolfScoreHistoryId(cursor.getInt(0));
				// getFloat narrows the stored value. A float keeps about 7 significant digits, so
				// 123456789.5 reads back as 123456792.
				golfScoreHistory.setLastModified(cursor.getFloat(1));
				golfScoreHistoryList.add(golfScoreHistory);
				cursor.moveToNext();
			}
			cursor.close();

			return golfScoreHistoryList;
		}
	}

	/**
	 * 指定ユーザーの完了済みスコア履歴を、ユーザースコアの集計値と
	 * ゴルフ場名を含めてスコア日付の降順で返す
	 */
	public List<GolfScoreHistory> selectHistory(Integer userId)
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();
		// The comma joins act as inner joins, so a history with no ZUSERSCOREHOLE rows is left
		// out. GROUP BY folds the one-row-per-hole result into one row per history, and
		// MAX(ZCARRY) is the longest carry over those holes. In SQLite, bare columns in a MAX()
		// query take their values from the row holding the maximum. A null userId yields
		// "ZGOLFER=null", which matches no row.
		String sql =
				"SELECT ZGOLFSCOREHISTORY.ZUID,ZUPLOADED,ZGOLFSCOREHISTORY.ZVISIBLE,"
						+ "ZGOLFSCOREHISTORYID,ZFINISHED,ZGREENNAME,ZOUTSESSIONNAME,"
						+ "ZCOMPETITIONROUND,ZINSESSIONNAME,ZGOLFCOURSE,ZWEATHER,"
						+ "ZCOMPETITION,ZSCOREDATE,ZGOLFSCOREHISTORY.ZLASTMODIFIED,"
						+ "ZCOMMENT,ZOVERALLRATING,ZMONEYRATING,ZCHALLENGERATING,"
						+ "ZSERVICERATING,ZREVIEW,"
						+ "ZUSERSCOREHISTORY.ZTOTALSTROKES,"
						+ "ZUSERSCOREHISTORY.ZTOTALPUTTS,"
						+ "ZUSERSCOREHISTORY.ZFAIRWAYKEEPSCORE,"
						+ "ZUSERSCOREHISTORY.ZPARONSCORE,"
						+ "ZUSERSCOREHISTORY.ZBOGEYONSCORE,"
						+ "MAX(ZUSERSCOREHOLE.ZCARRY),"
						+ "ZGOLFCOURSE.ZCOURSENAME,"
						+ "ZISDIRTY"
						+ " FROM "
						+ "ZGOLFSCOREHISTORY,ZUSERSCOREHISTORY,ZGOLFCOURSE"
						+ " INNER JOIN ZUSERSCOREHOLE"
						+ " ON ZUSERSCOREHISTORY.ZSCOREID=ZUSERSCOREHOLE.ZUSERSCOREHISTORY"
						+ " WHERE ZGOLFSCOREHISTORY.ZGOLFSCOREHISTORYID=ZUSERSCOREHISTORY.ZGOLFSCOREHISTORY"
						+ " AND ZGOLFSCOREHISTORY.ZVISIBLE="
						+ GolugoluConst.VISIBLE
						+ " AND ZUSERSCOREHISTORY.ZVISIBLE="
						+ GolugoluConst.VISIBLE
						+ " AND ZGOLFSCOREHISTORY.ZFINISHED="
						+ GolfScoreHistory.FINISHED_TRUE
						+ " AND ZGOLFSCOREHISTORY.ZGOLFCOURSE=ZGOLFCOURSE.ZCOURSEID"
						+ " AND ZUSERSCOREHISTORY.ZGOLFER=" + userId
						+ " GROUP BY ZGOLFSCOREHISTORY.ZGOLFSCOREHISTORYID"
						+ " ORDER BY ZSCOREDATE DESC ";

		// cnvtCrsrToBn closes the cursor.
		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);

		return cnvtCrsrToBn(cursor);
	}

	/**
	 * 指定ユーザーの完了済みスコア履歴を
	 * 任意のゴルフ場毎に検索
	 */
	public List<GolfScoreHistory> selectHistoryCourse(Integer userId,
			Integer courseId)
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();
		// Same columns as selectHistory, but user score rows are not filtered on their own
		// ZVISIBLE here; histories whose user score row is hidden are dropped after the query.
		// The course is tested in HAVING after grouping, which works because ZGOLFCOURSE
		// is the same for every row in a group.
		String sql =
				"SELECT ZGOLFSCOREHISTORY.ZUID,ZUPLOADED,ZGOLFSCOREHISTORY.ZVISIBLE,"
						+ "ZGOLFSCOREHISTORYID,ZFINISHED,ZGREENNAME,ZOUTSESSIONNAME,"
						+ "ZCOMPETITIONROUND,ZINSESSIONNAME,ZGOLFCOURSE,ZWEATHER,"
						+ "ZCOMPETITION,ZSCOREDATE,ZGOLFSCOREHISTORY.ZLASTMODIFIED,"
						+ "ZCOMMENT,ZOVERALLRATING,ZMONEYRATING,ZCHALLENGERATING,"
						+ "ZSERVICERATING,ZREVIEW,"
						+ "ZUSERSCOREHISTORY.ZTOTALSTROKES,"
						+ "ZUSERSCOREHISTORY.ZTOTALPUTTS,"
						+ "ZUSERSCOREHISTORY.ZFAIRWAYKEEPSCORE,"
						+ "ZUSERSCOREHISTORY.ZPARONSCORE,"
						+ "ZUSERSCOREHISTORY.ZBOGEYONSCORE,"
						+ "MAX(ZUSERSCOREHOLE.ZCARRY),"
						+ "ZGOLFCOURSE.ZCOURSENAME,"
						+ "ZISDIRTY"
						+ " FROM "
						+ "ZGOLFSCOREHISTORY,ZUSERSCOREHISTORY,ZGOLFCOURSE"
						+ " INNER JOIN ZUSERSCOREHOLE"
						+ " ON ZUSERSCOREHISTORY.ZSCOREID=ZUSERSCOREHOLE.ZUSERSCOREHISTORY"
						+ " WHERE ZGOLFSCOREHISTORY.ZGOLFSCOREHISTORYID=ZUSERSCOREHISTORY.ZGOLFSCOREHISTORY"
						+ " AND ZGOLFSCOREHISTORY.ZVISIBLE="
						+ GolugoluConst.VISIBLE
						+ " AND ZGOLFSCOREHISTORY.ZFINISHED="
						+ GolfScoreHistory.FINISHED_TRUE
						+ " AND ZGOLFSCOREHISTORY.ZGOLFCOURSE=ZGOLFCOURSE.ZCOURSEID"
						+ " AND ZUSERSCOREHISTORY.ZGOLFER="
						+ userId
						+ " GROUP BY ZGOLFSCOREHISTORY.ZGOLFSCOREHISTORYID"
						+ " HAVING ZGOLFSCOREHISTORY.ZGOLFCOURSE="
						+ courseId
						+ " ORDER BY ZSCOREDATE DESC ";

		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);

		// Keeps only histories whose user score row is visible, as selectHistory does.
		List<Integer> visibleIds = new ArrayList<Integer>();
		SQLiteCursor visCursor = (SQLiteCursor) this.rawQuery(
				"SELECT ZGOLFSCOREHISTORY FROM ZUSERSCOREHISTORY WHERE ZGOLFER=? AND ZVISIBLE=?",
				new String[] { String.valueOf(userId), String.valueOf(GolugoluConst.VISIBLE) });
		while (visCursor.moveToNext())
		{
			visibleIds.add(visCursor.getInt(0));
		}
		visCursor.close();
		for (GolfScoreHistory gsh : cnvtCrsrToBn(cursor))
		{
			if (visibleIds.contains(gsh.getGolfScoreHistoryId()))
			{
				golfScoreHistoryList.add(gsh);
			}
		}
		return golfScoreHistoryList;
	}

	public int selectMinGolfScoreHistoryId()
	{
		// MIN over an empty table still returns one NULL row, which getInt reads as 0. Examples:
		// ids {5, -3, 7} give -3, and ids {5, 7} give 5, which is raised to 0 below.
		int minId = 0;

		// Create a query string
		String sql = "SELECT MIN(ZGOLFSCOREHISTORYID) FROM ZGOLFSCOREHISTORY";

		// Run the query
		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);
		if (null == cursor || 0 == cursor.getCount())
		{
			// If there is no result
			cursor.close();
			return minId;
		}
		else
		{
			cursor.moveToFirst();
			minId = cursor.getInt(0);
		}

		cursor.close();

		// Only zero or negative ids are returned
		if (minId > 0)
		{
			minId = 0;
		}

		return minId;
	}

	public GolfScoreHistory select(Long rowId)
	{
		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZGOLFCOURSE=" + rowId;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		// Grouping
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		List<GolfScoreHistory> golfScoreHistoryList = cnvtCrsrToBn(cursor);

		GolfScoreHistory golfScoreHistory = null;
		if (golfScoreHistoryList.size() > 0)
		{
			golfScoreHistory = golfScoreHistoryList.get(0);
		}

		return golfScoreHistory;
	}

	public List<GolfScoreHistory> selectByGolfCourse(int couseId)
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();

		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZGOLFCOURSE = " + couseId;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		// Grouping
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		golfScoreHistoryList = cnvtCrsrToBn(cursor);

		return golfScoreHistoryList;
	}

	public List<GolfScoreHistory> select()
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();

		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = null;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		golfScoreHistoryList = cnvtCrsrToBn(cursor);

		return golfScoreHistoryList;
	}

	public GolfScoreHistory selectByGolfScoreHistoryId(int golfScoreHistoryId)
	{
		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZGOLFSCOREHISTORYID = "
				+ golfScoreHistoryId;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		// Grouping
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		List<GolfScoreHistory> golfScoreHistoryList = cnvtCrsrToBn(cursor);

		GolfScoreHistory golfScoreHistory = null;
		if (golfScoreHistoryList.size() > 0)
		{
			golfScoreHistory = golfScoreHistoryList.get(0);
		}

		return golfScoreHistory;
	}

	public GolfScoreHistory selectByUid(String uid)
	{
		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZUID = ?";

		// the uid is passed as a parameter instead of being placed
		// directly into the WHERE clause
		String[] selectionArgs =
		{ String.valueOf(uid) };

		// Order the results
		String sortOrder = null;
		// Grouping
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		List<GolfScoreHistory> golfScoreHistoryList = cnvtCrsrToBn(cursor);

		GolfScoreHistory golfScoreHistory = null;
		if (golfScoreHistoryList.size() > 0)
		{
			golfScoreHistory = golfScoreHistoryList.get(0);
		}

		return golfScoreHistory;
	}

	/**
	 * 未完了のゴルフスコア履歴を取得。存在しない場合はnull
	 */
	public GolfScoreHistory selectNoFinished()
	{
		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZFINISHED = "
				+ GolfScoreHistory.FINISHED_FALSE;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		// Grouping
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		List<GolfScoreHistory> golfScoreHistoryList = cnvtCrsrToBn(cursor);

		GolfScoreHistory golfScoreHistory = null;
		if (golfScoreHistoryList.size() > 0)
		{
			golfScoreHistory = golfScoreHistoryList.get(0);
		}

		return golfScoreHistory;
	}

	public List<GolfScoreHistory> selectNoUploaded()
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();

		// Rows to return
		String[] columnNames =
		{ "*" };

		// SQL WHERE clause as a string
		String selection = "ZUPLOADED = "
				+ GolfScoreHistory.UPLOADED_FALSE + " AND "
				+ "ZFINISHED = "
				+ GolfScoreHistory.FINISHED_TRUE;

		// selection arguments (we don't use any, leave blank - these are used
		// as an alternative way to specify parameters instead of placing them
		// directly into the WHERE clause
		String[] selectionArgs = null;

		// Order the results
		String sortOrder = null;
		String groupBy = null;
		String having = null;

		// Create the query
		SQLiteCursor cursor = (SQLiteCursor) this.query(columnNames, selection,
				selectionArgs, groupBy, having, sortOrder);

		// Convert the cursor to our bean
		golfScoreHistoryList = cnvtCrsrToBn(cursor);

		return golfScoreHistoryList;
	}

	public List<GolfScoreHistory> selectHalfFailScore()
	{
		List<GolfScoreHistory> gshLst = new ArrayList<GolfScoreHistory>();
		// COUNT skips NULL puts, so a score qualifies only when exactly 18 hole rows have puts
		// recorded. Grouping is by ZSCOREID, so a history with several qualifying user scores
		// appears once per score.
		String sql = " SELECT ZGOLFSCOREHISTORY.ZUID,ZGOLFSCOREHISTORYID,ZGOLFCOURSE"
				+ " FROM ZGOLFSCOREHISTORY,ZUSERSCOREHISTORY,ZUSERSCOREHOLE"
				+ " WHERE ZINSESSIONNAME = 0"
				+ " AND ZGOLFSCOREHISTORYID = ZGOLFSCOREHISTORY"
				+ " AND ZSCOREID = ZUSERSCOREHISTORY"
				+ " GROUP BY ZSCOREID"
				+ " HAVING "
				+ " 18 = COUNT(ZUSERSCOREHOLE.ZTOTALPUTTS)";
		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);

		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++)
			{
				GolfScoreHistory gsh = new GolfScoreHistory();
				gsh.setUid(cursor.getString(0));
				gsh.setGolfScoreHistoryId(cursor.getInt(1));
				gsh.setGolfCourse(cursor.getInt(2));

				gshLst.add(gsh);
				cursor.moveToNext();
			}
		}
		cursor.close();
		cursor.deactivate();

		return gshLst;
	}

	@Override
	protected List<GolfScoreHistory> cnvtCrsrToBn(SQLiteCursor cursor)
	{
		List<GolfScoreHistory> golfScoreHistoryList = new ArrayList<GolfScoreHistory>();
		try
		{

			// Did we get any rows?
			if (cursor.getCount() > 0)
			{

				// Move to the first row
				cursor.moveToFirst();

				// Loop through the results rows
				for (int i = 0; i < cursor.getCount(); i++)
				{
					// Create an empty holder object for this row
					GolfScoreHistory golfScoreHistory = new GolfScoreHistory();

					// Copy data from the cursor to the bean by column index
					golfScoreHistory.setUid(cursor.getString(0));
					golfScoreHistory.setUploaded(cursor.getInt(1));
					golfScoreHistory.setVisible(cursor.getInt(2));
					golfScoreHistory.setGolfScoreHistoryId(cursor.getInt(3));
					golfScoreHistory.setFinished(cursor.getInt(4));
					golfScoreHistory.setGreenName(cursor.getInt(5));
					golfScoreHistory.setOutSessionName(cursor.getInt(6));
					golfScoreHistory.setCompetitionRound(cursor.getInt(7));
					golfScoreHistory.setInSessionName(cursor.getInt(8));
					golfScoreHistory.setGolfCourse(cursor.getInt(9));
					golfScoreHistory.setWeather(cursor.getInt(10));
					golfScoreHistory.setCompetition(cursor.getInt(11));
					// scoredateはnullの場合あり
					Long time = cursor.isNull(12) ? null : cursor.getLong(12);
					try
					{
						golfScoreHistory.setScoreDate(new Timestamp(time));
					}
					// null値が入っている場合TimeStampの型抑制して1900-01-01を入れる
					catch (Exception e)
					{
						golfScoreHistory.setScoreDate(new Timestamp(0, 00,
								01, 00, 00, 00, 0));
						e.printStackTrace();
					}
					// Read as float like in selectUserHistory, so precision is lost on large
					// values.
					golfScoreHistory.setLastModified(cursor.getFloat(13));
					golfScoreHistory.setComment(cursor.getString(14));
					golfScoreHistory.setOverAllRating(cursor.getInt(15));
					golfScoreHistory.setMoneyRating(cursor.getInt(16));
					golfScoreHistory.setChallengeRating(cursor.getInt(17));
					golfScoreHistory.setServiceRating(cursor.getInt(18));
					golfScoreHistory.setReview(cursor.getString(19));

					//ラウンド済スコアで利用時
					if (cursor.getColumnCount() > 20 ){
						golfScoreHistory.setTotalScore(cursor.getInt(20));
						golfScoreHistory.setTotalPatt(cursor.getInt(21));
						golfScoreHistory.setFairWayKeepScore(cursor.getFloat(22));
						golfScoreHistory.setParOnScore(cursor.getFloat(23));
						golfScoreHistory.setBogeyOnScore(cursor.getFloat(24));
						golfScoreHistory.setCarry(cursor.getInt(25));
						golfScoreHistory.setGolfCourseName(cursor.getString(26));
						golfScoreHistory.setIsDuty(cursor.getInt(27));
					}
					// Add this bean to the list
					golfScoreHistoryList.add(golfScoreHistory);

					// Move to the next row in the cursor
					cursor.moveToNext();
				}
			}
			return golfScoreHistoryList;

		}
		catch (Exception e)
		{
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
			return golfScoreHistoryList;
		}
		finally
		{
			// The cursor is closed on every path, so callers must not use it afterwards.
			cursor.close();
			cursor.deactivate();
		}
	}

	/**
	 * 各スコアの親レコードを更新。存在しない場合はインサートを行ないます。
	 * 
	 * @param gsh
	 * @return
	 */
	public long updateScore(GolfScoreHistory gsh)
	{
		long result = -1;
		// This is an upsert keyed by ZGOLFSCOREHISTORYID. The full row is read only to test
		// whether it exists.
		GolfScoreHistory glfScrHstry = selectByGolfScoreHistoryId(gsh.getGolfScoreHistoryId());
		if (null != glfScrHstry)
		{
			// 更新する
			result = update(gsh, "ZGOLFSCOREHISTORYID="
					+ gsh.getGolfScoreHistoryId(), null);
		}
		else
		{

			result = insert(gsh);
		}

		return result;
	}

	/**
	 * 各スコアの親レコードを更新。存在しない場合はインサートを行ないます。
	 * 
	 * @param gsh
	 * @return
	 */
	public long updateByGolfScoreHistoryId(GolfScoreHistory gsh)
	{
		// Same steps as updateScore.
		long result = -1;
		GolfScoreHistory tmpGsh = selectByGolfScoreHistoryId(gsh.getGolfScoreHistoryId());
		if (null != tmpGsh)
		{
			// 更新する
			result = update(gsh, "ZGOLFSCOREHISTORYID="
					+ gsh.getGolfScoreHistoryId(), null);
		}
		else
		{
			result = insert(gsh);
		}

		return result;
	}

	/**
	 * GolfScoreHistoryIdを変換。<br>
	 * 変換前のGOLFSCOREHISTORYIDのレコードを更新する。 <br>
	 * 
	 * @param gsh
	 * @param beforeGolfScoreHistoryId 変換前のGOLFSCOREHISTORYID
	 */
	public long updateToGolfScoreHistoryId(GolfScoreHistory gsh,
			Integer beforeGolfScoreHistoryId)
	{
		// Writes gsh, including its new id, onto the row found by the old id. If no row has the
		// old id, nothing changes.
		long result = -1;
		// 更新する
		result = update(gsh, "ZGOLFSCOREHISTORYID="
				+ beforeGolfScoreHistoryId, null);

		return result;
	}
}
