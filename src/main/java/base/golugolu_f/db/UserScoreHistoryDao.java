/*
 * Maps rows of the ZUSERSCOREHISTORY table, each holding one golfer's result for a round, to
 * UserScoreHistory beans and back, using the query, rawQuery, insert, update and delete helpers
 * inherited from BaseDao. Writes go either through compileInsertStmt, a prepared insert that binds
 * 36 columns by position, or through saveSub, which keys the same 36 columns by name. Reads pass
 * their cursor to cnvtCrsrToBn, which reads columns by position and closes the cursor. Single-row
 * lookups return the first bean or null, and upsert chains selectByScoreId with insert or
 * updateByScoreId. selectTerm and selectBestScore aggregate over rows joined to ZGOLFSCOREHISTORY.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Instances come from two paths: the static one, built by the private no-argument constructor,
 * which sets no helper here, and Context-built ones, which each create their own
 * DatabaseOpenHelper.
 */
public class UserScoreHistoryDao extends BaseDao{
	//インスタンスを生成
	private static UserScoreHistoryDao instance = new UserScoreHistoryDao();

	//コンストラクタをprivateにしてnewを使わせない。
	private UserScoreHistoryDao(){};

	/**
	 * Neither constructor sets tableName; only setTableName assigns it.
	 */
	public UserScoreHistoryDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}
	
	
	//テーブル名をセットする
	public void setTableName() {
		// The SQL strings built in this class hardcode this same table name instead of reading the
		// field.
		this.tableName = "ZUSERSCOREHISTORY";
	}
	
	//インスタンスを返す
	public static UserScoreHistoryDao getInstance() {
		return instance;
	}
	
	/**
	 * Dereferences writeDB, so the inherited write database must already be set. The returned
	 * statement is compiled but not executed, and the caller owns it.
	 */
	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		// 渡ってきたものをユーザースコア履歴にキャスト
		UserScoreHistory appSt = (UserScoreHistory) baseBean;
		
		// SQL文の編集
		String sql = "insert into ZUSERSCOREHISTORY"
				+ "(ZVISIBLE,ZSCOREID,ZTOTALSTROKES,ZTOTALPUTTS,"
				+ "ZDISPLAYORDER,ZGOLFSCOREHISTORY,ZTEEPOSITIONNAME,ZGOLFER,"
				+ "ZLASTMODIFIED,ZISDIRTY,ZBOGEYONSCORE,ZPARONSCORE,"
				+ "ZFAIRWAYKEEPSCORE,ZFAIRWAYMISSSCORE,ZALBATROSS3,ZALBATROSS4,"
				+ "ZALBATROSS5,ZEAGLE3,ZEAGLE4,ZEAGLE5,"
				+ "ZBIRDIE3,ZBIRDIE4,ZBIRDIE5,ZPAR3,"
				+ "ZPAR4,ZPAR5,ZBOGEY3,ZBOGEY4,"
				+ "ZBOGEY5,ZDOUBLEBOGEY3,ZDOUBLEBOGEY4,ZDOUBLEBOGEY5,"
				+ "ZTRIPLEBOGEY3,ZTRIPLEBOGEY4,ZTRIPLEBOGEY5,ZUID)"
				+ " values (?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?)";
		
		// コンパイルする
		SQLiteStatement insert = this.writeDB.compileStatement(sql);
		
		// Each bind index equals the column's position in the column list above, counting from 1.
		// Adding a column means adding it to the list, adding a placeholder, and giving it a
		// matching index, or every later value lands in the wrong column.
		insert.bindLong (1, appSt.getVisible());  //可視フラグ
		insert.bindLong (2, appSt.getScoreId());  //スコアID
		insert.bindLong (3, appSt.getTotalStrokes());  //総打数
		insert.bindLong (4, appSt.getTotalPutts());  //パット数
		insert.bindLong (5, appSt.getDisplayOrder());  //表示順
		insert.bindLong (6, appSt.getGolfScoreHistory());  //ゴルフスコア履歴ID
		insert.bindLong (7, appSt.getTeePositionName());  //ティーポジション名
		insert.bindLong (8, appSt.getGolfer());  //ユーザー情報ID
		// bindDouble widens whatever numeric type the getter returns. ZISDIRTY is written here as
		// a double but read back with getInt in cnvtCrsrToBn.
		insert.bindDouble(9, appSt.getLastModfied());  //最終更新日
		insert.bindDouble(10, appSt.getIsDirty());  //次回同期時更新対象
		insert.bindDouble(11, appSt.getBogeyOnScore());  //ボギーオンスコア
		insert.bindDouble(12, appSt.getParOnScore());  //パーオンスコア
		insert.bindDouble(13, appSt.getFairWayKeepScore());  //フェアウェイキープスコア
		insert.bindDouble(14, appSt.getFairWayMissScore());  //フェアウェイミススコア
		insert.bindLong (15, appSt.getAlbatross3());  //アルバトロス3
		insert.bindLong (16, appSt.getAlbatross4());  //アルバトロス4
		insert.bindLong (17, appSt.getAlbatross5());  //アルバトロス5
		insert.bindLong (18, appSt.getEagle3());  //イーグル3
		insert.bindLong (19, appSt.getEagle4());  //イーグル4
		insert.bindLong (20, appSt.getEagle5());  //イーグル5
		insert.bindLong (21, appSt.getBirdie3());  //バーディ3
		insert.bindLong (22, appSt.getBirdie4());  //バーディ4
		insert.bindLong (23, appSt.getBirdie5());  //バーディ5
		insert.bindLong (24, appSt.getPar3());  //パー3
		insert.bindLong (25, appSt.getPar4());  //パー4
		insert.bindLong (26, appSt.getPar5());  //パー5
		insert.bindLong (27, appSt.getBogey3());  //ボギー3
		insert.bindLong (28, appSt.getBogey4());  //ボギー4
		insert.bindLong (29, appSt.getBogey5());  //ボギー5
		insert.bindLong (30, appSt.getDoubleBogey3());  //ダブルボギー3
		insert.bindLong (31, appSt.getDoubleBogey4());  //ダブルボギー4
		insert.bindLong (32, appSt.getDoubleBogey5());  //ダブルボギー5
		insert.bindLong (33, appSt.getTripleBogey3());  //トリプルボギー3
		insert.bindLong (34, appSt.getTripleBogey4());  //トリプルボギー4
		insert.bindLong (35, appSt.getTripleBogey5());  //トリプルボギー5
		// SQLiteStatement.bindString rejects null with an IllegalArgumentException, so a bean
		// without a UID fails here rather than storing NULL.
		insert.bindString (36, appSt.getUid());  //UID

		
		//コンパイルしたものを返す。
		return insert;
	}
	

	
	/**
	 * Produces the same 36 columns as compileInsertStmt: ZUID, then 21 hole counts, then 14 other
	 * fields. Because the keys are column names, the order of the puts does not matter.
	 */
	public ContentValues saveSub(BaseBean baseBean) {
		UserScoreHistory ush = (UserScoreHistory)baseBean;
		ContentValues values = new ContentValues();
		values.put("ZUID", ush.getUid());
		values.put("ZALBATROSS3", ush.getAlbatross3());
		values.put("ZEAGLE3", ush.getEagle3());
		values.put("ZBIRDIE3", ush.getBirdie3());
		values.put("ZPAR3", ush.getPar3());
		values.put("ZBOGEY3", ush.getBogey3());
		values.put("ZDOUBLEBOGEY3", ush.getDoubleBogey3());
		values.put("ZTRIPLEBOGEY3", ush.getTripleBogey3());
		
		values.put("ZALBATROSS4", ush.getAlbatross4());
		values.put("ZEAGLE4", ush.getEagle4());
		values.put("ZBIRDIE4", ush.getBirdie4());
		values.put("ZPAR4", ush.getPar4());
		values.put("ZBOGEY4", ush.getBogey4());
		values.put("ZDOUBLEBOGEY4", ush.getDoubleBogey4());
		values.put("ZTRIPLEBOGEY4", ush.getTripleBogey4());
		
		values.put("ZALBATROSS5", ush.getAlbatross5());
		values.put("ZEAGLE5", ush.getEagle5());
		values.put("ZBIRDIE5", ush.getBirdie5());
		values.put("ZPAR5", ush.getPar5());
		values.put("ZBOGEY5", ush.getBogey5());
		values.put("ZDOUBLEBOGEY5", ush.getDoubleBogey5());
		values.put("ZTRIPLEBOGEY5", ush.getTripleBogey5());

		
		values.put("ZSCOREID", ush.getScoreId());
		values.put("ZVISIBLE", ush.getVisible());
		values.put("ZTOTALSTROKES", ush.getTotalStrokes());
		values.put("ZDISPLAYORDER", ush.getDisplayOrder());
		values.put("ZISDIRTY", ush.getIsDirty());
		values.put("ZTOTALPUTTS", ush.getTotalPutts());
		values.put("ZGOLFSCOREHISTORY", ush.getGolfScoreHistory());
		values.put("ZTEEPOSITIONNAME", ush.getTeePositionName());
		values.put("ZGOLFER", ush.getGolfer());
		values.put("ZBOGEYONSCORE", ush.getBogeyOnScore());
		values.put("ZLASTMODIFIED", ush.getLastModfied());
		values.put("ZFAIRWAYMISSSCORE", ush.getFairWayMissScore());
		values.put("ZPARONSCORE", ush.getParOnScore());
		values.put("ZFAIRWAYKEEPSCORE", ush.getFairWayKeepScore());
		
		return values;
	}
	

    /**
     * ユーザースコア履歴情報削除
     * @param baseBean ユーザースコア履歴情報
     * @return 削除した件数
     */
    public long delete(BaseBean baseBean) {
    	// The cast throws ClassCastException for any other bean type. The score ID is passed as a
    	// bound argument, and every row carrying that ZSCOREID is removed, not only the first.
    	UserScoreHistory userScoreHistory = (UserScoreHistory)baseBean;
        // This deletes only the row with the bean's score ID.
        return delete("ZSCOREID = ?", new String[] { String.valueOf(userScoreHistory.getScoreId()) });
        
    }
    
    
    /**
     * ユーザースコア履歴情報削除
     * @param uid UID
     * @return 削除した件数
     */
    public long deleteByUid(String uid) {
        // The UID is inlined between quotes, with each single quote doubled. String.valueOf turns
        // a null uid into the text "null", so that call matches rows whose UID is that literal
        // text, never SQL NULL.
        return delete("ZUID = '" + String.valueOf(uid).replace("'", "''") + "'", null);
        
    }
    
    
    
    /**
     * ユーザースコア履歴情報削除
     * @param golfScoreHistoryId ゴルフスコア履歴ID
     * @return 削除した件数
     */
    public long deleteByGolfScoreHistoryId(int golfScoreHistoryId) {
        // Removes every user row attached to the given golf score history, visible or not.
        return delete("ZGOLFSCOREHISTORY = " + golfScoreHistoryId, null);
        
    }

	

	/**
	 * 全てのユーザースコア履歴情報を取得する
	 * @return ユーザースコア履歴情報リスト
	 */
	public List<UserScoreHistory> select() {
		List<UserScoreHistory> userScoreHistoryList;
		
		String[] columnNames = new String[]{
				"*"
		};
		
		// No selection is given, so hidden rows are included. Rows come back ordered by golfer ID.
		SQLiteCursor cursor = (SQLiteCursor) query(columnNames, null , null, null, null, "ZGOLFER");
		userScoreHistoryList = cnvtCrsrToBn(cursor);

		return userScoreHistoryList;
	}
	
	/**
	 * ベストスコア(総打数の最小値)を取得
	 * @param golfer ゴルファー情報
	 * @return ベストスコア、無い場合は-1
	 */
	public int selectBestScore(Golfer golfer) {
		int _id = -1;
		
		// The join pairs each user row's ZGOLFSCOREHISTORY with the parent's ZGOLFSCOREHISTORYID.
		// Both rows must be visible, and the parent's ZINSESSIONNAME must be neither NULL nor 0
		// for the round to count.
		String sql = "SELECT MIN(ZTOTALSTROKES) FROM ZUSERSCOREHISTORY INNER JOIN ZGOLFSCOREHISTORY ON ZGOLFSCOREHISTORY = ZGOLFSCOREHISTORYID " +
				"WHERE ZUSERSCOREHISTORY.ZVISIBLE = " + GolugoluConst.VISIBLE + " AND ZGOLFSCOREHISTORY.ZVISIBLE = " + GolugoluConst.VISIBLE +
				" AND ZGOLFER = " + golfer.getUserId() + " AND ZINSESSIONNAME<>0 AND ZINSESSIONNAME IS NOT NULL";
		
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		// MIN always yields exactly one row. When nothing matches, its value is NULL, which the
		// cursor's getInt reads as 0.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			_id = cursor.getInt(0);
		}
		cursor.close();
		
		// Folds NULL and non-positive minimums into -1. For example, no qualifying rounds gives
		// NULL, then 0, then -1, while a best round of 82 strokes stays 82.
		if (_id <= 0) {
			_id = -1;
		}
		
		return _id;
	}
	
	/**
	 * ユーザースコア履歴情報を取得する
	 * @param rowId ユーザースコア履歴ID
	 * @return ユーザースコア履歴情報
	 */
	public UserScoreHistory select(Long rowId) {
		UserScoreHistory userScoreHistory;
		List<UserScoreHistory> userScoreHistoryList;
		
		String[] columnNames = new String[]{
				"*"
		};
		
		// The Long is concatenated into the SQL. A null rowId becomes "Z_PK=null", which matches
		// no row, so the method returns null.
		String selection = "Z_PK=" + rowId;
		String[] selectionArgs = null;
		
		SQLiteCursor cursor = (SQLiteCursor) query(columnNames, selection, selectionArgs, null, null, null);
		userScoreHistoryList = cnvtCrsrToBn(cursor);
		// Only the first converted row is returned, and an empty result maps to null.
		if (userScoreHistoryList.size() > 0) {
			userScoreHistory = userScoreHistoryList.get(0);
		} else {
			userScoreHistory = null;
		}

		return userScoreHistory;
	}
	
	/**
	 * ユーザースコア履歴情報を取得する
	 * @param scoreId スコアID
	 * @return ユーザースコア履歴情報
	 */
	public UserScoreHistory selectByScoreId(int scoreId) {
		UserScoreHistory userScoreHistory;
		List<UserScoreHistory> userScoreHistoryList;
		
		String[] columnNames = new String[]{
				"*"
		};
		
		// If several rows share a score ID, only the first one the cursor yields is returned. No
		// ORDER BY is given, so which row that is is not fixed.
		String selection = "ZSCOREID=" + scoreId;
		String[] selectionArgs = null;
		
		SQLiteCursor cursor = (SQLiteCursor) query(columnNames, selection, selectionArgs, null, null, null);
		userScoreHistoryList = cnvtCrsrToBn(cursor);
		if (userScoreHistoryList.size() > 0) {
			userScoreHistory = userScoreHistoryList.get(0);
		} else {
			userScoreHistory = null;
		}

		return userScoreHistory;
	}
	
	/**
	 * スコア履歴IDとユーザーIDからユーザースコア履歴情報取得
	 * @param gshId スコア履歴ID
	 * @param userId ユーザーID
	 * @return ユーザースコア履歴情報
	 */
	public UserScoreHistory selectByGolfScoreHistoryIdUserId(int gshId, int userId) {
		UserScoreHistory userScoreHistory;
		List<UserScoreHistory> userScoreHistoryList;
		
		// Unlike selectByUidUserId, this query has no ZVISIBLE filter, so a hidden row can be
		// returned.
		String sql = "SELECT * FROM ZUSERSCOREHISTORY WHERE ZGOLFSCOREHISTORY = " + gshId + " AND " +
				"ZGOLFER = " + userId;
		
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		userScoreHistoryList = cnvtCrsrToBn(cursor);
		if (userScoreHistoryList.size() > 0) {
			userScoreHistory = userScoreHistoryList.get(0);
		} else {
			userScoreHistory = null;
		}

		return userScoreHistory;
	}
	
	
	/**
	 * UIDとユーザーIDから可視のユーザースコア履歴情報取得
	 * @param uid UID
	 * @param userId ユーザーID
	 * @return ユーザースコア履歴情報
	 */
	public UserScoreHistory selectByUidUserId(String uid, int userId) {
		UserScoreHistory userScoreHistory;
		List<UserScoreHistory> userScoreHistoryList;
		
		// The UID is quoted with single quotes doubled, as in deleteByUid. Only rows with
		// ZVISIBLE=1 can match, and the first of them wins.
		String sql = "SELECT * FROM ZUSERSCOREHISTORY WHERE ZUID = '" + String.valueOf(uid).replace("'", "''") + "' AND " + 
				"ZGOLFER = " + userId + " AND ZVISIBLE=1;";
		
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		userScoreHistoryList = cnvtCrsrToBn(cursor);
		if (userScoreHistoryList.size() > 0) {
			userScoreHistory = userScoreHistoryList.get(0);
		} else {
			userScoreHistory = null;
		}

		return userScoreHistory;
	}
	
	/**
	 * DIRTYフラグがONのユーザースコア履歴IDを取得
	 * @return DIRTYフラグがONのユーザースコア履歴IDリスト
	 */
	public List<Integer> selectIsDirty() {
		List<Integer> lst = new ArrayList<Integer>();
		
		// Implicit join between user and parent histories. GROUP BY collapses the result to one
		// entry per finished parent history that has at least one dirty user row, so the list
		// holds parent history IDs with no duplicates.
		String sql = "SELECT ZGOLFSCOREHISTORY FROM ZUSERSCOREHISTORY,ZGOLFSCOREHISTORY " +
				"WHERE ZISDIRTY = " + UserScoreHistory.IS_DIRTY_TRUE + " AND ZFINISHED = " + GolfScoreHistory.FINISHED_TRUE +
				" AND ZGOLFSCOREHISTORY = ZGOLFSCOREHISTORYID GROUP BY ZGOLFSCOREHISTORY";
				
		
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		try {
			// On an empty cursor moveToFirst fails, getCount is 0, and the loop never runs,
			// leaving the list empty. Any exception is logged, and whatever was collected up to
			// that point is returned.
			cursor.moveToFirst();
			for(int i=0; i<cursor.getCount(); i++) {
				lst.add(cursor.getInt(0));
				
				cursor.moveToNext();
			}
			
			
		} catch(Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		} finally {
			cursor.close();
			cursor.deactivate();
		}
		return lst;
	}

	/**
	 * 指定年のユーザースコア履歴情報の合計を取得する
	 * @param userId ユーザーID
	 * @param year 年(1900年からの経過年)
	 * @return 年間合計のユーザースコア履歴情報
	 */
	public UserScoreHistory selectTerm(int userId, int year) {
		//結果用オブジェクトを生成
		UserScoreHistory ush = new UserScoreHistory();

		//1年のスタート(1月1日)を取得
		Calendar cal = Calendar.getInstance();
		// Adds 1900 because year counts from 1900, the same offset java.util.Date.getYear uses.
		// Calendar months are zero-based, so 0 is January and 11 is December. set does not clear
		// MILLISECOND, so both bounds keep the current millisecond.
		cal.set(year + 1900, 0, 1, 0, 0, 0);
		long termStart = cal.getTimeInMillis();
		
		//1年の終わり(12月31日)を取得
		cal.set(year + 1900, 11, 31, 23, 59, 59);
		// Both bounds are epoch milliseconds computed in the device's default time zone. The SQL
		// below wraps them in quotes before comparing them with ZSCOREDATE.
		long termEnd = cal.getTimeInMillis();
		
		//SQL文を編集
		String sql = "SELECT SUM(ZALBATROSS3),SUM(ZEAGLE3),SUM(ZBIRDIE3),SUM(ZPAR3),SUM(ZBOGEY3)," +
				"SUM(ZDOUBLEBOGEY3),SUM(ZTRIPLEBOGEY3),SUM(ZALBATROSS4),SUM(ZEAGLE4),SUM(ZBIRDIE4)," +
				"SUM(ZPAR4),SUM(ZBOGEY4),SUM(ZDOUBLEBOGEY4),SUM(ZTRIPLEBOGEY4),SUM(ZALBATROSS5)," +
				"SUM(ZEAGLE5),SUM(ZBIRDIE5),SUM(ZPAR5),SUM(ZBOGEY5),SUM(ZDOUBLEBOGEY5),SUM(ZTRIPLEBOGEY5) " +
				"FROM ZUSERSCOREHISTORY,ZGOLFSCOREHISTORY " +
				"WHERE ZGOLFSCOREHISTORY=ZGOLFSCOREHISTORYID AND ZGOLFSCOREHISTORY.ZVISIBLE = " + GolugoluConst.VISIBLE + " AND ZUSERSCOREHISTORY.ZVISIBLE = " + GolugoluConst.VISIBLE +
				" AND ZGOLFER=" + userId + " AND ZSCOREDATE BETWEEN '" + termStart + "' AND '" + termEnd + "'";
				
		
		//SELECT実行
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		// The SUM query returns a single row, ordered as 21 sums in groups of seven for par-3,
		// par-4 and par-5 holes. If no rows match, each SUM is NULL and reads as 0.
		ush = cnvtCrsrSlctTrm(cursor);
		return ush;
	}

	
	
	/**
	 * スコア履歴に従属するユーザースコア履歴情報を取得する
	 * @param golfScoreHistoryId ゴルフスコア履歴ID
	 * @return ユーザースコア履歴情報リスト
	 */
	public List<UserScoreHistory> selectByGolfScoreHistoryId(int golfScoreHistoryId) {
		List<UserScoreHistory> userScoreHistoryList = new ArrayList<UserScoreHistory>();
		
		String[] columnNames = new String[]{
				"*"
		};
		
		// Includes hidden rows and orders them by ZDISPLAYORDER. The ArrayList created above is
		// replaced by the converter's list.
		String selection = "ZGOLFSCOREHISTORY=" + golfScoreHistoryId;
		String[] selectionArgs = null;
		
		SQLiteCursor cursor = (SQLiteCursor) query(columnNames, selection, selectionArgs, null, null, "ZDISPLAYORDER");
		userScoreHistoryList = cnvtCrsrToBn(cursor);

		return userScoreHistoryList;
	}
	
	/**
	 * ユーザースコア履歴情報を取得する
	 * @param uid UID
	 * @return ユーザースコア履歴情報リスト
	 */
	public List<UserScoreHistory> selectByUid(String uid) {
		List<UserScoreHistory> userScoreHistoryList = new ArrayList<UserScoreHistory>();
		
		String[] columnNames = new String[]{
				"*"
		};
		
		// The same quote-doubling rule as deleteByUid applies, including a null uid becoming the
		// text "null".
		String selection = "ZUID='" + String.valueOf(uid).replace("'", "''") + "'";
		String[] selectionArgs = null;
		
		SQLiteCursor cursor = (SQLiteCursor) query(columnNames, selection, selectionArgs, null, null, "ZDISPLAYORDER");
		userScoreHistoryList = cnvtCrsrToBn(cursor);

		return userScoreHistoryList;
	}
	
	
	/**
	 * 最小スコアID取得
	 * @return 最小スコアID
	 */
	public int selectMinScoreId() {
		int minScoreId;
		
		// Over an empty table, MIN returns one NULL row, which getInt reads as 0.
		String sql = "SELECT MIN(ZSCOREID) FROM ZUSERSCOREHISTORY";
		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			minScoreId = cursor.getInt(0);
		} else {
			minScoreId = 0;
		}
		cursor.close();
		
		// Clamps the result so it is never positive. For example, a minimum of 5 returns 0, while
		// a minimum of -3 returns -3.
		if (minScoreId > 0) {
			minScoreId = 0;
		}
		
		return minScoreId;
	}
	
	
	/**
	 * ユーザースコア履歴情報の更新(DIRTYフラグオン)
	 * @param userScoreHistory ユーザースコア履歴情報
	 * @param scoreId スコアID
	 * @return 更新した件数
	 */
	public long updateDirty(UserScoreHistory userScoreHistory, Integer scoreId) {
		//DIRTYフラグをONに
		userScoreHistory.setIsDirty(UserScoreHistory.IS_DIRTY_TRUE);
		
		//更新
		return this.update(userScoreHistory, "ZSCOREID=" + scoreId, null);
	}
	
	
    /**
     * ユーザースコア履歴情報の更新
	 * @param userScoreHistory ユーザースコア履歴情報
     * @return 更新した件数
     */
    public long updateByScoreId(UserScoreHistory userScoreHistory) {
        // The update targets every row whose ZSCOREID equals the bean's score ID, using a WHERE
        // clause built by concatenation.
        return this.update(userScoreHistory, "ZSCOREID = " + userScoreHistory.getScoreId(), null);
    }
	
	
	/**
	 * ユーザースコア履歴情報の登録または更新
	 * @param createdUsh 登録・更新したいユーザースコア履歴情報
	 * @return 登録・更新の結果
	 */
	public long upsert(UserScoreHistory createdUsh) {
		long result;
		
		//IDから該当データの有無を調べ、存在していなければInsert、存在していればUpdate
		UserScoreHistory tmpUsh = selectByScoreId(createdUsh.getScoreId());
		// No stored row has this score ID, so the whole incoming bean is inserted, including its
		// UID, golfer and parent history.
		if (tmpUsh == null) {
			result = insert(createdUsh); //Insert
			
		} else {
			// Only scoring and statistics fields, display order and the dirty flag are copied onto
			// the stored row. UID, visibility, golfer, parent history, tee position and
			// last-modified keep their stored values.
			tmpUsh.setAlbatross3(createdUsh.getAlbatross3());
			tmpUsh.setAlbatross4(createdUsh.getAlbatross4());
			tmpUsh.setAlbatross5(createdUsh.getAlbatross5());
			tmpUsh.setBirdie3(createdUsh.getBirdie3());
			tmpUsh.setBirdie4(createdUsh.getBirdie4());
			tmpUsh.setBirdie5(createdUsh.getBirdie5());
			tmpUsh.setBogey3(createdUsh.getBogey3());
			tmpUsh.setBogey4(createdUsh.getBogey4());
			tmpUsh.setBogey5(createdUsh.getBogey5());
			tmpUsh.setBogeyOnScore(createdUsh.getBogeyOnScore());
			tmpUsh.setDisplayOrder(createdUsh.getDisplayOrder());
			tmpUsh.setDoubleBogey3(createdUsh.getDoubleBogey3());
			tmpUsh.setDoubleBogey4(createdUsh.getDoubleBogey4());
			tmpUsh.setDoubleBogey5(createdUsh.getDoubleBogey5());
			tmpUsh.setEagle3(createdUsh.getEagle3());
			tmpUsh.setEagle4(createdUsh.getEagle4());
			tmpUsh.setEagle5(createdUsh.getEagle5());
			tmpUsh.setFairWayKeepScore(createdUsh.getFairWayKeepScore());
			tmpUsh.setFairWayMissScore(createdUsh.getFairWayMissScore());
			tmpUsh.setIsDirty(createdUsh.getIsDirty());
			tmpUsh.setPar3(createdUsh.getPar3());
			tmpUsh.setPar4(createdUsh.getPar4());
			tmpUsh.setPar5(createdUsh.getPar5());
			tmpUsh.setParOnScore(createdUsh.getParOnScore());
			tmpUsh.setTotalPutts(createdUsh.getTotalPutts());
			tmpUsh.setTotalStrokes(createdUsh.getTotalStrokes());
			tmpUsh.setTripleBogey3(createdUsh.getTripleBogey3());
			tmpUsh.setTripleBogey4(createdUsh.getTripleBogey4());
			tmpUsh.setTripleBogey5(createdUsh.getTripleBogey5());
			
			// tmpUsh was fetched by the same score ID, so updateByScoreId rewrites the row that
			// was found, along with any others sharing that ID.
			result = this.updateByScoreId(tmpUsh); //Update
		}
		
		
		return result;
	}
	
	

	/**
	 * Columns are read by fixed position 0 to 35, in an order unlike the insert column list. This
	 * only works for cursors from SELECT * on this table, whose physical column order must match
	 * these indices.
	 */
	@Override
	protected List<UserScoreHistory> cnvtCrsrToBn(SQLiteCursor cursor) {
		List<UserScoreHistory> ushList = new ArrayList<UserScoreHistory>();
		
		try {
			// On an empty cursor or an exception, the list returned is empty or partial. The
			// finally block closes the cursor on every path, so callers must not touch it
			// afterwards.
			if (cursor.getCount() > 0) {
				//行が存在する場合、値を取り出す
				cursor.moveToFirst();
				for(int i=0; i<cursor.getCount(); i++) {
					//ユーザースコア履歴情報を取得
					UserScoreHistory ush = new UserScoreHistory();
					ush.setUid(cursor.getString(0));                   //UID
					ush.setVisible(cursor.getInt(1));                  //可視フラグ
					ush.setAlbatross3(cursor.getInt(2));               //アルバトロス3
					ush.setTripleBogey3(cursor.getInt(3));             //トリプルボギー3
					ush.setScoreId(cursor.getInt(4));                  //スコアID
					ush.setBirdie5(cursor.getInt(5));                  //バーディ5
					ush.setDoubleBogey4(cursor.getInt(6));             //ダブルボギー4
					ush.setEagle5(cursor.getInt(7));                   //イーグル5
					ush.setBirdie4(cursor.getInt(8));                  //バーディ4
					ush.setAlbatross4(cursor.getInt(9));               //アルバトロス4
					ush.setDoubleBogey5(cursor.getInt(10));            //ダブルボギー5
					ush.setBirdie3(cursor.getInt(11));                 //バーディ3
					ush.setPar5(cursor.getInt(12));                    //パー5
					ush.setTotalStrokes(cursor.getInt(13));            //総打数
					ush.setTripleBogey5(cursor.getInt(14));            //トリプルボギー5
					ush.setEagle4(cursor.getInt(15));                  //イーグル4
					ush.setPar4(cursor.getInt(16));                    //パー4
					ush.setDisplayOrder(cursor.getInt(17));            //表示順
					ush.setDoubleBogey3(cursor.getInt(18));            //ダブルボギー3
					// The dirty flag is read as an int here, although compileInsertStmt binds it
					// as a double.
					ush.setIsDirty(cursor.getInt(19));                 //次回同期時更新対象
					ush.setEagle3(cursor.getInt(20));                  //イーグル3
					ush.setTripleBogey4(cursor.getInt(21));            //トリプルボギー4
					ush.setBogey5(cursor.getInt(22));                  //ボギー5
					ush.setBogey3(cursor.getInt(23));                  //ボギー3
					ush.setPar3(cursor.getInt(24));                    //パー3
					ush.setTotalPutts(cursor.getInt(25));              //パット数
					ush.setBogey4(cursor.getInt(26));                  //ボギー4
					ush.setAlbatross5(cursor.getInt(27));              //アルバトロス5
					ush.setGolfScoreHistory(cursor.getInt(28));        //スコア履歴ID
					ush.setTeePositionName(cursor.getInt(29));         //ティーポジション名
					ush.setGolfer(cursor.getInt(30));                  //ユーザー情報ID
					// These five fields are read with getFloat; the matching setters take the
					// cursor's float values.
					ush.setBogeyOnScore(cursor.getFloat(31));          //ボギーオンスコア
					ush.setLastModfied(cursor.getFloat(32));           //最終更新日
					ush.setFairWayMissScore(cursor.getFloat(33));      //フェアウェイミススコア
					ush.setParOnScore(cursor.getFloat(34));            //パーオンスコア
					ush.setFairWayKeepScore(cursor.getFloat(35));      //フェアウェイキープスコア
					
					//リストに取得したユーザースコア履歴情報を追加
					ushList.add(ush);
					
					cursor.moveToNext();
				}
				return ushList;
			}
		} catch(Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		} finally {
			cursor.close(); //カーソルを閉じる
			cursor.deactivate();
		}
		
		
		return ushList;
	}
	
	
	
	/**
	 * Reads the 21 SUM columns from selectTerm by position, so the indices must follow that
	 * SELECT's order. Each loop pass overwrites the same bean, and fields outside the query keep
	 * the new bean's defaults.
	 */
	protected UserScoreHistory cnvtCrsrSlctTrm(SQLiteCursor cursor) {
		//ユーザースコア履歴情報のオブジェクトを生成
		UserScoreHistory ush = new UserScoreHistory();
		
		try {
			// An empty cursor or an exception falls through to return the freshly created bean
			// with no sums set. The cursor is closed in every case.
			if (cursor.getCount() > 0) {
				//行が存在する場合、値を取り出す
				cursor.moveToFirst();
				for(int i=0; i<cursor.getCount(); i++) {
					//集計値を設定
					ush.setAlbatross3(cursor.getInt(0));               //アルバトロス3
					ush.setEagle3(cursor.getInt(1));                   //イーグル3
					ush.setBirdie3(cursor.getInt(2));                  //バーディ3
					ush.setPar3(cursor.getInt(3));                     //パー3
					ush.setBogey3(cursor.getInt(4));                   //ボギー3
					ush.setDoubleBogey3(cursor.getInt(5));             //ダブルボギー3
					ush.setTripleBogey3(cursor.getInt(6));             //トリプルボギー3
					ush.setAlbatross4(cursor.getInt(7));               //アルバトロス4
					ush.setEagle4(cursor.getInt(8));                   //イーグル4
					ush.setBirdie4(cursor.getInt(9));                  //バーディ4
					ush.setPar4(cursor.getInt(10));                     //パー4
					ush.setBogey4(cursor.getInt(11));                   //ボギー4
					ush.setDoubleBogey4(cursor.getInt(12));             //ダブルボギー4
					ush.setTripleBogey4(cursor.getInt(13));             //トリプルボギー4
					ush.setAlbatross5(cursor.getInt(14));               //アルバトロス5
					ush.setEagle5(cursor.getInt(15));                   //イーグル5
					ush.setBirdie5(cursor.getInt(16));                  //バーディ5
					ush.setPar5(cursor.getInt(17));                     //パー5
					ush.setBogey5(cursor.getInt(18));                   //ボギー5
					ush.setDoubleBogey5(cursor.getInt(19));             //ダブルボギー5
					ush.setTripleBogey5(cursor.getInt(20));             //トリプルボギー5
					
					//カーソルを次へ移動
					cursor.moveToNext();
				}
				return ush;
			}
		} catch(Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
	    	e.printStackTrace();
		} finally {
		    cursor.close(); //カーソルを閉じる
		    cursor.deactivate();
		}
		
		
		return ush;
	}



}
