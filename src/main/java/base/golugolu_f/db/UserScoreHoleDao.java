/*
 * Reads and writes ZUSERSCOREHOLE rows as UserScoreHole beans on top of BaseDao, using its query,
 * rawQuery, delete and writeDB. Saving goes through compileInsertStmt or saveSub, which copy every
 * bean field into positional binds or named ContentValues. Every read goes through cnvtCrsrToBn,
 * which maps columns by position, so any query here must return Z_PK, Z_ENT, Z_OPT and then the
 * ten data columns in that order. Deletes pick rows by score history id, by hole distance plus
 * history, or by a list of histories, and selectByGolfScoreHistoryId groups the holes per history.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserScoreHoleDao extends BaseDao {

	/**
	 * Built by the private no-argument constructor, so this shared instance gets no helper from
	 * this class; only the Context constructor creates a DatabaseOpenHelper.
	 */
	private static UserScoreHoleDao instance = new UserScoreHoleDao();

	private UserScoreHoleDao() {
		// 直インスタンス化禁止
	}

	public UserScoreHoleDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	public static UserScoreHoleDao getInstance() {
		return instance;
	}

	@Override
	public void setTableName() {
		this.tableName = UserScoreHole.TABLE_NAME;
		
	}
	
	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		UserScoreHole appSt = (UserScoreHole) baseBean;

		// The column order here differs from the field order in UserScoreHole, and each bind index
		// below must match its position in this list; for example, index 3 is ZFAIRWAY.
		final String sql = "insert into ZUSERSCOREHOLE (ZTOTALSTROKES,ZTOTALPUTTS,ZFAIRWAY,ZPENALTY,ZCARRY,ZHOLEDISTANCE,ZUSERSCOREHISTORY,ZTCLUB,ZSAND,ZOB) values (?,?,?,?,?,?,?,?,?,?)";
		final SQLiteStatement insert = writeDB.compileStatement(sql);
		
		insert.bindLong(1, appSt.getTotalStrokes());
		insert.bindLong(2, appSt.getTotalPutts());
		insert.bindLong(3, appSt.getFairWay());
		insert.bindLong(4, appSt.getPenalty());
		insert.bindLong(5, appSt.getCarry());
		insert.bindLong(6, appSt.getHoleDistance());
		insert.bindLong(7, appSt.getUserScoreHistory());
		insert.bindLong(8, appSt.getTClub());
		insert.bindLong(9, appSt.getSand());
		insert.bindLong(10, appSt.getOb());
		
		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean baseBean) {
		final UserScoreHole userScoreHole = (UserScoreHole) baseBean;
		final ContentValues values = new ContentValues();
		// キーの指定なしIDは自動付与
		Integer nullInt = null;
		values.put("Z_PK", nullInt);
		values.put("Z_ENT", nullInt);
		values.put("Z_OPT", nullInt);
		values.put(UserScoreHole.ZTOTALSTROKES, userScoreHole.getTotalStrokes());
		values.put(UserScoreHole.ZFAIRWAY, userScoreHole.getFairWay());
		values.put(UserScoreHole.ZTOTALPUTTS, userScoreHole.getTotalPutts());
		values.put(UserScoreHole.ZPENALTY, userScoreHole.getPenalty());
		values.put(UserScoreHole.ZCARRY, userScoreHole.getCarry());
		values.put(UserScoreHole.ZHOLEDISTANCE, userScoreHole.getHoleDistance());
		values.put(UserScoreHole.ZUSERSCOREHISTORY, userScoreHole.getUserScoreHistory());
		values.put(UserScoreHole.ZTCLUB, userScoreHole.getTClub());
		values.put(UserScoreHole.ZSAND, userScoreHole.getSand());
		values.put(UserScoreHole.ZOB, userScoreHole.getOb());
		return values;
	}

	

	/**
	 * レコードを削除する。
	 * UserScoreHistoryから取得
	 * @param baseBean
	 * @return long
	 */
	public long deleteByUserScoreHistory(BaseBean baseBean) {
		final UserScoreHole userScoreHole = (UserScoreHole) baseBean;
		return delete(
			UserScoreHole.ZUSERSCOREHISTORY+ "=?",
			new String[] {
					String.valueOf(userScoreHole.getUserScoreHistory()),
			}
		);
	}
	
	/**
	 * レコードを削除する。
	 * HoleDistance + UserScoreHistory
	 * @param baseBean
	 * @return long
	 */
	public long deleteByHlAndScrHsty(BaseBean baseBean) {
		final UserScoreHole userScoreHole = (UserScoreHole) baseBean;
		// The values are joined into the clause as text, so no bind arguments are passed; for
		// example, hole distance 12 and history 5 give "ZHOLEDISTANCE=12 AND ZUSERSCOREHISTORY=5".
		return delete(
			UserScoreHole.ZHOLEDISTANCE + "=" + userScoreHole.getHoleDistance() + " AND " +
			UserScoreHole.ZUSERSCOREHISTORY + "=" + userScoreHole.getUserScoreHistory()
		, null);
	}
	/**
	 *不正データ削除
	 */
	public long deleteDirty () {
		// Rows with a negative score history id are removed, and the smallest id found here sets
		// where the loop below starts.
		String sql = "SELECT MIN(" + UserScoreHole.ZUSERSCOREHISTORY + ") FROM " + UserScoreHole.TABLE_NAME;
		SQLiteCursor cursor = (SQLiteCursor) this.rawQuery(sql, null);
		
		int minId = 0;			
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			minId =  cursor.getInt(0);
		}
		cursor.close();
		int deleteCount = 0;
		// Runs once for each id from minId up to -1, so minId -3 deletes histories -3, -2 and -1
		// and returns 3. With minId 0 or above, nothing runs and 0 is returned. The count is of
		// ids tried, not of rows deleted.
		for (int i = minId; i < 0; i++) {
			UserScoreHole ush = new UserScoreHole();
			ush.setUserScoreHistory(i);
			deleteByUserScoreHistory(ush);
			deleteCount++;
		}
		return deleteCount;
	}
	
	/**
	 * 複数スコア履歴のレコードをdelete
	 * @param userScoreHistoryList
	 * @return long
	 */
	public long deleteByUsrScrHstyList(List<UserScoreHistory> userScoreHistoryList) {
		// Builds an IN list from each history's score id; for example, ids 4 and 9 give
		// "ZUSERSCOREHISTORY IN (4,9)", and an empty list gives "IN ()".
		StringBuffer selection = new StringBuffer();
		selection.append(UserScoreHole.ZUSERSCOREHISTORY + " IN (");
		int counter = 0;
		for (UserScoreHistory  userScoreHistory: userScoreHistoryList) {
			if (counter > 0) {
				selection.append(",");
			}
			selection.append(userScoreHistory.getScoreId());
			counter++;
		}
		selection.append(")");
		return delete(selection.toString(), null);
	}
	
	/**
	 * レコードを全件取得する。
	 * 
	 * @return List<UserScoreHole>
	 */
	public List<UserScoreHole> select() {
		final String[] columns = {"*"};
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				null, 
				null,
				null, 
				null, 
				UserScoreHole.ZUSERSCOREHISTORY);
		// Returns null, not an empty list, when the table has no rows, because cnvtCrsrToBn
		// creates the list only once it sees a row.
		return cnvtCrsrToBn(cursor);
	}

	/**
	 * PKを指定して取得する。
	 * 
	 * @param rowId
	 * @return UserScoreHole
	 */
	public UserScoreHole select(Long rowId) {
		UserScoreHole userScoreHole = null;
		final String[] columns = {"*"};
		
		final String selection = "Z_PK=" + rowId;
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				selection, 
				null, 
				null, 
				null, 
				null);
		final List<UserScoreHole> userScoreHoleList = cnvtCrsrToBn(cursor);
				
		// The null check is needed because cnvtCrsrToBn returns null when nothing matches; in that
		// case this method also returns null.
		if(userScoreHoleList != null && userScoreHoleList.size() > 0){
			userScoreHole = userScoreHoleList.get(0);
			}
		return userScoreHole;
	}
	
	/**
	* Where句にスコア履歴IDを指定した取得をします。
	* @param userScoreHistory
	* @return
	*/
	public List<UserScoreHole> selectByUserScoreHistory(int userScoreHistory) {
		final String[] columns = {"*"};
		// Rows come back ordered by ZHOLEDISTANCE, or as null when the history has none.
		final String selection = UserScoreHole.ZUSERSCOREHISTORY + "=" + userScoreHistory;
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				selection, 
				null, 
				null, 
				null,UserScoreHole.ZHOLEDISTANCE);
		return cnvtCrsrToBn(cursor);
	}

	
	/**
	 * DBからScoreHole情報を取得
	 * 
	 * select 1:N mode（スコア履歴ごとのクエリ）
	 * @param userScoreHistorys
	 * @param outSession
	 * @return
	 */
	public List<List<UserScoreHole>> selectByGolfScoreHistoryId(List<UserScoreHistory> userScoreHistorys, final int outSession) {
		List<List<UserScoreHole>> userScoreHoleList = new ArrayList<List<UserScoreHole>>();
		List<UserScoreHole> tempUserScoreHoleList;
		for (int i = 0; i < userScoreHistorys.size(); i++) {
			// The explicit column list puts the ten data columns in the positions cnvtCrsrToBn
			// reads and adds ZGOLFSTARTSESSION as a fourteenth column, which becomes each bean's
			// session. The inner joins keep only holes whose hole distance matches a
			// ZGOLFHOLEDISTANCE row, which in turn must match a ZGOLFHOLE.
			String sql = "SELECT ZUSERSCOREHOLE.Z_PK,ZUSERSCOREHOLE.Z_ENT,ZUSERSCOREHOLE.Z_OPT,ZUSERSCOREHOLE.ZTOTALSTROKES,ZUSERSCOREHOLE.ZFAIRWAY,ZUSERSCOREHOLE.ZTOTALPUTTS,ZUSERSCOREHOLE.ZPENALTY,ZUSERSCOREHOLE.ZCARRY,ZUSERSCOREHOLE.ZHOLEDISTANCE,ZUSERSCOREHOLE.ZUSERSCOREHISTORY,ZUSERSCOREHOLE.ZTCLUB,ZUSERSCOREHOLE.ZSAND,ZUSERSCOREHOLE.ZOB,ZGOLFSTARTSESSION FROM ZUSERSCOREHOLE INNER JOIN (ZGOLFHOLEDISTANCE INNER JOIN ZGOLFHOLE ON ZGOLFHOLE = ZHOLEID) ON ZUSERSCOREHOLE.ZHOLEDISTANCE = ZHOLEDISTANCEID WHERE ZUSERSCOREHOLE.ZUSERSCOREHISTORY=" + userScoreHistorys.get(i).getScoreId()
					+ " ORDER BY ZHOLEDISTANCE";
			SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);
			tempUserScoreHoleList = cnvtCrsrToBn(cursor);
			// Histories with no matching rows are skipped, so the outer list can be shorter than
			// the input and its indexes need not line up with userScoreHistorys.
			if(tempUserScoreHoleList != null && tempUserScoreHoleList.size() > 0){
				userScoreHoleList.add(tempUserScoreHoleList);
			}
		}

		for (List<UserScoreHole> ushList : userScoreHoleList) {
			// Each per-history list is sorted again in place with a SessionSort built from
			// outSession, after the SQL ordering by hole distance.
			Collections.sort(ushList, new SessionSort(outSession));
		}
		return userScoreHoleList;
	}


	/**
	 * カーソルから取得した値をBeanに詰めます。
	 * @param cursor
	 * @return
	 */
	@Override
	protected List<UserScoreHole> cnvtCrsrToBn(SQLiteCursor cursor) {
		List<UserScoreHole> ushList = null;
		try {
			// With no rows, ushList stays null and null is returned.
			if(cursor.getCount()>0){
				ushList = new ArrayList<UserScoreHole>();				
				cursor.moveToFirst();				
				for(int i=0; i<cursor.getCount(); i++){
					UserScoreHole ush = new UserScoreHole();
					// Positions 0 to 2 are Z_PK, Z_ENT and Z_OPT, so a "*" query relies on the
					// table storing the data columns in the order of positions 3 to 12 read here.
					ush.setPk(cursor.getInt(0));
					ush.setEnt(cursor.getInt(1));
					ush.setOpt(cursor.getInt(2));					
					ush.setTotalStrokes(cursor.getInt(3));
					ush.setFairWay(cursor.getInt(4));
					ush.setTotalPutts(cursor.getInt(5));
					ush.setPenalty(cursor.getInt(6));
					ush.setCarry(cursor.getInt(7));
					ush.setHoleDistance(cursor.getInt(8));
					ush.setUserScoreHistory(cursor.getInt(9));
					ush.setTClub(cursor.getInt(10));
					ush.setSand(cursor.getInt(11));
					ush.setOb(cursor.getInt(12));
					// セッション列は結合クエリの場合のみ存在
					if (13 < cursor.getColumnCount()) {
						ush.setSession(cursor.getInt(13));
					}
					
					ushList.add(ush);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
				// An exception while reading is logged and not rethrown, so the caller gets the
				// beans built so far, or null if it failed before the list was created.
				LogUtil.e("golugolu","ERROR IN CODE: " + ex.toString());
				ex.printStackTrace();
		} finally {
			// カーソルclose
			cursor.close();
			// The cursor is closed here on every path, so callers must not use the cursor they
			// passed in afterward.
			cursor.deactivate();
		}
		return ushList;
	}
}
