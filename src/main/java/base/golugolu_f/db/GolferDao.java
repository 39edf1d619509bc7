/*
 * Stores and reads ZGOLFER rows as Golfer beans through BaseDao's inherited insert, update,
 * delete, query and rawQuery. The row with Z_PK 1 is treated as the owner: selectOwner and
 * updateUID target it, while deleteExcludeOwner and the friend queries skip it. Other rows are
 * matched by ZUSERID, and upsert, updateByUserId and insertCompeMember look the user id up before
 * deciding whether to write. The password enters the column map only when customFlag is set.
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
import java.util.List;

public class GolferDao extends BaseDao {
	
	private static GolferDao instance = new GolferDao();
	
    private GolferDao() {}
	
	public GolferDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}
	
	public static GolferDao getInstance() {
		return instance;
	}
	
	public void setTableName() {
		tableName = "ZGOLFER";
	}

	/**
	 * The fifteen bound columns follow the same order that cnvtCrsrToBn reads from position 3
	 * onward. The string fields must be non-null, since bindString rejects null.
	 */
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		Golfer appSt = (Golfer)baseBean;
        String insertStr = "insert into ZGOLFER(ZSTATUS,ZREGISTERED,ZVISIBLE,ZUID,ZGENDER,ZUSERID," +
                                         "ZHDCP,ZDISPLAYNAME,ZEMAIL,ZFIRSTNAME,ZLASTNAME,ZRANK,ZAVATOR,ZLIVESTATEID,ZPASSWORD)" +
                                  " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement insert = writeDB.compileStatement(insertStr);
        insert.bindLong(1, appSt.getStatus());
        insert.bindLong(2, appSt.getRegisterd());
        insert.bindLong(3, appSt.getVisible());
        insert.bindString(4, appSt.getUid());
        insert.bindLong(5, appSt.getGender());
        insert.bindLong(6, appSt.getUserId());
        insert.bindDouble(7, appSt.getHdcp());
        insert.bindString(8, appSt.getDisplayName());
        insert.bindString(9, appSt.getEmail());
        insert.bindString(10, appSt.getFirstName());
        insert.bindString(11, appSt.getLastName());
        insert.bindLong(12, appSt.getRank());
        insert.bindString(13, appSt.getAvator());
        insert.bindLong(14, appSt.getLiveStateId());
        insert.bindString(15, appSt.getPassword());

        return insert;
	}
	
	/**
	 * Delegates with customFlag false, so the map built for ordinary writes leaves ZPASSWORD out.
	 */
	public ContentValues saveSub(BaseBean baseBean) {
		return saveSub(baseBean, false);
	}
	
	/**
	 * ZPASSWORD is added only when customFlag is true. Otherwise the map has no ZPASSWORD key at
	 * all, rather than a null value.
	 */
	public ContentValues saveSub(BaseBean baseBean, boolean customFlag) {
		Golfer golfer = (Golfer)baseBean;
		ContentValues values = new ContentValues();
		values.put("Z_PK", golfer.getPk());
		values.put("Z_ENT", golfer.getEnt());
		values.put("Z_OPT", golfer.getOpt());
		values.put("ZUID", golfer.getUid());
		values.put("ZGENDER", golfer.getGender());
		values.put("ZUSERID", golfer.getUserId());
		values.put("ZHDCP", golfer.getHdcp());
		values.put("ZDISPLAYNAME", golfer.getDisplayName());
		values.put("ZEMAIL", golfer.getEmail());
		values.put("ZFIRSTNAME", golfer.getFirstName());
		values.put("ZLASTNAME", golfer.getLastName());
		values.put("ZSTATUS", golfer.getStatus());
		values.put("ZREGISTERED", golfer.getRegisterd());
		values.put("ZVISIBLE", golfer.getVisible());
		values.put("ZRANK", golfer.getRank());
		values.put("ZAVATOR", golfer.getAvator());
		values.put("ZLIVESTATEID", golfer.getLiveStateId());
		if (customFlag) values.put("ZPASSWORD", golfer.getPassword());

		return values;
	}
	
	/**
	 * Targets the owner row by Z_PK=1, whatever key the bean holds. customFlag is passed on to the
	 * inherited four-argument update.
	 */
	public long updateUID(Golfer golfer, boolean customFlag) {
		return this.update(golfer, "Z_PK=1", null, customFlag);
	}
	
	/**
	 * When the user id is already stored, BaseBean.setPKs is called with the stored row and the
	 * result of update is returned. Otherwise the result of insert is returned.
	 */
	public long updateByUserId(Golfer golfer) {
		Golfer tmpGlfr = this.selectByUserId(golfer.getUserId());
		long res = 0;
		if (tmpGlfr != null) {
			BaseBean.setPKs(golfer, tmpGlfr);
			res = this.update(golfer, "ZUSERID=" + golfer.getUserId(), null);
		} else {
			res = this.insert(golfer);
		}
		return res;
	}
	
	/* VIRUAL NUMBERには更新しない */
	public long insertCompeMember(Golfer golfer) {
		// Insert-only: an existing row for the user id is left untouched and 0 is returned.
		long res = 0;
		Golfer tmpGlfr = this.selectByUserId(golfer.getUserId());
		if (tmpGlfr == null) {
			LogUtil.d("golugolu", "insertCompeMem:" + golfer.getUserId());
			res = this.insert(golfer);
		}
		return res;
	}
	
	/**
	 * Copies uid, Z_PK, Z_ENT and Z_OPT from the stored row onto the passed bean before
	 * delegating. updateByUserId then looks the user id up again and, since the row exists, takes
	 * its update branch.
	 */
	public long upsert(Golfer golfer) {
		// userIdが一致したときだけ更新
		long res = 0;
		Golfer tmpGlfr = this.selectByUserId(golfer.getUserId());
		if (tmpGlfr == null) {
			res = this.insert(golfer);
		} else {
			golfer.setUid(tmpGlfr.getUid());
			golfer.setPk(tmpGlfr.getPk());
			golfer.setEnt(tmpGlfr.getEnt());
			golfer.setOpt(tmpGlfr.getOpt());
			res = this.updateByUserId(golfer);
		}
		return res;
	}
	
	/**
	 * Changes the passed bean itself to invisible with status 5 before writing it to the row with
	 * its user id, so the caller's object carries the change too.
	 */
	public long updateDeniedGolfer(Golfer golfer) {
		golfer.setVisible(GolugoluConst.IN_VISIBLE);
		golfer.setStatus(5);
		return this.update(golfer, "ZUSERID=" + golfer.getUserId(), null);
	}
	
	public long deleteExcludeOwner() {
		return this.delete("Z_PK<>1", null);
	}

	public long deleteByUserId(int userId) {
		return this.delete("ZUSERID=" + userId, null);
	}
	
	public List<Golfer> select() {
		String[] columns = {"*"};
		SQLiteCursor crsr = (SQLiteCursor)this.query(columns, null, null, null, null, "ZUSERID");
		return cnvtCrsrToBn(crsr);
	}
	
	public Golfer selectOwner() {
		Golfer golfer = null;
		String sql = "SELECT * FROM ZGOLFER WHERE Z_PK=1";
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		List<Golfer> lst = cnvtCrsrToBn(crsr);
		if (lst.size() > 0) {
			golfer = lst.get(0);
		}
		
		return golfer;
	}
	
	/**
	 * The id is concatenated into the SQL. Returns null when nothing matches, and the first row
	 * when several do.
	 */
	public Golfer selectByUserId(int userId) {
		Golfer golfer = null;
		String sql = "SELECT * FROM ZGOLFER WHERE ZUSERID= " + userId;
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		List<Golfer> lst = cnvtCrsrToBn(crsr);
		if (lst.size() > 0) {
			golfer = lst.get(0);
		}
		return golfer;
	}
	
	public List<Golfer> selectByCompeId(int compeId) {
		// SELECT * across both tables lists ZGOLFER's columns first because it is named first in
		// FROM. Positions 0 to 17 therefore still line up with cnvtCrsrToBn, and the invite
		// columns that follow are not read. Only invites accepted for this competition are joined,
		// matching the invite's ZGOLFER to ZUSERID.
		String sql = "SELECT * FROM ZGOLFER,ZCOMPETITIONINVITE WHERE ZUSERID = ZGOLFER AND ZISACCEPTED = " + CompetitionInvite.ACCEPTED +
		             " AND ZCOMPETITION = " + compeId;
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		return cnvtCrsrToBn(crsr);
	}
	
	/**
     * オーナー以外で、ZREGISTEREDが5でなく表示中のfriendを返す
     */
	public List<Golfer> selectByFriend() {
		String sql = "SELECT * FROM ZGOLFER WHERE " +
		             "ZREGISTERED <> " + String.valueOf(5) +
		             " AND ZVISIBLE = " + GolugoluConst.VISIBLE +
		             " AND Z_PK <> 1";
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		
		return cnvtCrsrToBn(crsr);
	}
	
	/**
     * オーナー以外のGolfer全部を返す
     */
	public List<Golfer> selectByAllFriend() {
		String sql = "SELECT * FROM ZGOLFER WHERE Z_PK <> 1";
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		return cnvtCrsrToBn(crsr);
	}
	
	public int selectNonSync() {
		// MIN always yields exactly one row, so moveToFirst finds a row even on an empty table,
		// where the value is NULL.
		String sql = "SELECT MIN( ZUSERID ) FROM ZGOLFER";
		SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, null);
		crsr.moveToFirst();
		int minUserId = crsr.getInt(0);
		crsr.close();
		return minUserId;
	}
	
	@Override
	protected List<Golfer> cnvtCrsrToBn(SQLiteCursor crsr) {
        List<Golfer> golferList = new ArrayList<Golfer>();
        try{
            if (crsr.getCount() > 0) {
            	int nCount = crsr.getCount();
                crsr.moveToFirst();
                for (int i = 0; i < nCount; i++){
                	Golfer golfer = new Golfer();
                	golfer.setPk(crsr.getInt(0));
                	golfer.setEnt(crsr.getInt(1));
                	golfer.setOpt(crsr.getInt(2));
                	golfer.setStatus(crsr.getInt(3));
                	golfer.setRegisterd(crsr.getInt(4));
                	golfer.setVisible(crsr.getInt(5));
                	golfer.setUid(crsr.getString(6));
                	golfer.setGender(crsr.getInt(7));
                	golfer.setUserId(crsr.getInt(8));
                	golfer.setHdcp(crsr.getFloat(9));
                	golfer.setDisplayName(crsr.getString(10));
                	golfer.setEmail(crsr.getString(11));
                	golfer.setFirstName(crsr.getString(12));
                	golfer.setLastName(crsr.getString(13));
                	golfer.setRank(crsr.getInt(14));
                	golfer.setAvator(crsr.getString(15));
                	golfer.setLiveStateId(crsr.getInt(16));
                	golfer.setPassword(crsr.getString(17));

                    golferList.add(golfer);
                    crsr.moveToNext();
                }
            }
        }catch (Exception e) {
            LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
            e.printStackTrace();
        }finally{
            crsr.close();
            crsr.deactivate();
        }
        return golferList;
	}

}
