/*
 * Maps ZGOLFHOLE rows to GolfHole beans for BaseDao, with queries that filter holes by course,
 * start session and hole id, and joins with ZGOLFHOLEDISTANCE that add a distance for one tee
 * position. Most reads go through cnvtCrsrToBn, which relies on the fixed order Z_PK, Z_ENT,
 * Z_OPT, ZHDCP, ZHOLEDISPLAYORDER, ZHOLEID, ZNDCONTEST, ZPAR, ZGOLFCOURSE, ZGOLFSTARTSESSION,
 * ZHOLEMEMO, ZISDIRTY, optionally followed by the distance id and distance. The update methods
 * load a hole, change its memo or ZISDIRTY flag and write it back by ZHOLEID; updateClearDirty
 * resets the flag on all dirty rows in one statement.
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
import java.util.List;

public class GolfHoleDao extends BaseDao {
	private static GolfHoleDao instance = new GolfHoleDao();
	private GolfHoleDao() {
	}
	public GolfHoleDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	public static GolfHoleDao getInstance() {
		return instance;
	}

    @Override
	public void setTableName(){
		tableName = "ZGOLFHOLE";
	}
    @Override
    public SQLiteStatement compileInsertStmt(BaseBean baseBean){
        SQLiteStatement stmt = null;
        GolfHole appSt = (GolfHole)baseBean;
        // Columns outside this list, such as Z_PK, ZNDCONTEST and ZISDIRTY, are not set by the
        // insert and take whatever the table gives them.
        String strSql = "insert into ZGOLFHOLE(ZHDCP,ZHOLEDISPLAYORDER,ZHOLEID,ZPAR,ZGOLFCOURSE,ZGOLFSTARTSESSION,ZHOLEMEMO) values (?,?,?,?,?,?,?)";
        stmt = writeDB.compileStatement(strSql);

		stmt.bindLong(1, appSt.getHdcp());
		stmt.bindLong(2, appSt.getHoleDisplayOrder());
		stmt.bindLong(3, appSt.getHoleId());
		stmt.bindLong(4, appSt.getPar());
		stmt.bindLong(5, appSt.getGolfCourse());
		stmt.bindLong(6, appSt.getGolfStartSession());
		// SQLiteStatement.bindString rejects null, so a null memo is bound as NULL instead.
		if (appSt.getHoleMemo() == null) {
			stmt.bindNull(7);
		} else {
			stmt.bindString(7, appSt.getHoleMemo());
		}

        return stmt;
    }

    @Override
	public ContentValues saveSub(BaseBean baseBean){
		GolfHole golfHole = (GolfHole)baseBean;
		ContentValues platformValues = new ContentValues();
		platformValues.put("Z_PK", golfHole.getPk());
		platformValues.put("Z_ENT", golfHole.getEnt());
		platformValues.put("Z_OPT", golfHole.getOpt());
		platformValues.put("ZGOLFCOURSE", golfHole.getGolfCourse());
		platformValues.put("ZGOLFSTARTSESSION", golfHole.getGolfStartSession());
		platformValues.put("ZHDCP", golfHole.getHdcp());
		platformValues.put("ZHOLEDISPLAYORDER", golfHole.getHoleDisplayOrder());
		platformValues.put("ZHOLEID", golfHole.getHoleId());
		platformValues.put("ZPAR", golfHole.getPar());
		platformValues.put("ZHOLEMEMO", golfHole.getHoleMemo());
		platformValues.put("ZISDIRTY", golfHole.getIsDirty());
		return platformValues;
	}

	public void deleteByCourseId(Integer courseId){
		// Deletes all holes of the course, passing the id as a bound argument.
		this.delete("ZGOLFCOURSE=?", new String[]{String.valueOf(courseId)});
	}

	public List<GolfHole> select(){
		String[] columns = {"*"};
		// All holes of every course, ordered by ZHOLEID.
		SQLiteCursor crsr = (SQLiteCursor)query(columns, null, null, null, null, "ZHOLEID");
		return cnvtCrsrToBn(crsr);
	}

    public List<GolfHole> selectCourseId(int courseId, int teePosition){
        List<GolfHole> list = new ArrayList<GolfHole>();
        String strSql;
        // Implicit inner join: each hole appears once for every ZGOLFHOLEDISTANCE row at the given
        // tee, and holes with no distance at that tee are left out. The twelve hole columns come
        // first in cnvtCrsrToBn's order, then the distance id and distance at positions 12 and 13.
        strSql = "SELECT ZGOLFHOLE.Z_PK," +
                "ZGOLFHOLE.Z_ENT," +
                "ZGOLFHOLE.Z_OPT," +
                "ZGOLFHOLE.ZHDCP," +
                "ZGOLFHOLE.ZHOLEDISPLAYORDER," +
                "ZGOLFHOLE.ZHOLEID," +
                "ZGOLFHOLE.ZNDCONTEST," +
                "ZGOLFHOLE.ZPAR," +
                "ZGOLFHOLE.ZGOLFCOURSE," +
                "ZGOLFHOLE.ZGOLFSTARTSESSION," +
                "ZGOLFHOLE.ZHOLEMEMO," +
                "ZGOLFHOLE.ZISDIRTY," +
                "ZGOLFHOLEDISTANCE.ZHOLEDISTANCEID," +
                "ZGOLFHOLEDISTANCE.ZDISTANCE " +
                "FROM ZGOLFHOLE,ZGOLFHOLEDISTANCE " +
                "WHERE ZGOLFHOLE.ZHOLEID=ZGOLFHOLEDISTANCE.ZGOLFHOLE " +
                "AND ZGOLFCOURSE=? " +
                "AND ZTEEPOSITION=? " +
                "ORDER BY ZHOLEID";
        String[] selectionArgs = new String[]{String.valueOf(courseId), String.valueOf(teePosition)};
        SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, selectionArgs);
        List<GolfHole> beanList = cnvtCrsrToBn(crsr);
        // cnvtCrsrToBn already returns GolfHole objects; the loop copies them into a fresh list.
        for (BaseBean bean : beanList) {
            list.add((GolfHole) bean);
        }
        return list;
    }

	public List<GolfHole> selectByCourseSessionPar(Integer courseId, Integer startSessionId){
		List<GolfHole> list = new ArrayList<GolfHole>();
		String strSql;
		// Only two columns are selected, so cnvtCrsrToBn, which reads positions up to 11, cannot
		// be used; the beans are filled here with par and hole id only, and their other fields
		// keep their defaults.
		strSql = "SELECT ZPAR,ZHOLEID " +
						"FROM ZGOLFHOLE " +
						"WHERE ZGOLFCOURSE=? " +
				        "AND ZGOLFSTARTSESSION=? " +
				        "ORDER BY ZHOLEID";
        String[] selectionArgs = new String[]{String.valueOf(courseId), String.valueOf(startSessionId)};
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, selectionArgs);

		try {
			if (crsr.getCount() > 0) {
				crsr.moveToFirst();
				for(int cntIndex = 0; cntIndex < crsr.getCount(); cntIndex++) {
					GolfHole golfHole = new GolfHole();
					// column 0 is ZPAR, column 1 is ZHOLEID
					golfHole.setHoleId(crsr.getInt(1));
					golfHole.setPar(crsr.getInt(0));
					list.add(golfHole);
					crsr.moveToNext();
				}
			}
		}catch(Exception ex){
			LogUtil.e("golugolu", "ERROR IN CODE: "+ ex.toString() );
			ex.printStackTrace();
		}finally{
			crsr.close();
			crsr.deactivate();
		}

		return list;
	}

    public List<GolfHole> selectByCourseSessionTee(Integer courseId, Integer startSessionId, Integer teePosition){
        List<GolfHole> list = new ArrayList<GolfHole>();
        String strSql;
        // Same join and column layout as selectCourseId, with an added ZGOLFSTARTSESSION filter.
        strSql = "SELECT ZGOLFHOLE.Z_PK," +
                "ZGOLFHOLE.Z_ENT," +
                "ZGOLFHOLE.Z_OPT," +
                "ZHDCP," +
                "ZHOLEDISPLAYORDER," +
                "ZHOLEID," +
                "ZNDCONTEST," +
                "ZPAR," +
                "ZGOLFCOURSE," +
                "ZGOLFSTARTSESSION," +
                "ZHOLEMEMO," +
                "ZISDIRTY," +
                "ZHOLEDISTANCEID," +
                "ZDISTANCE " +
                "FROM ZGOLFHOLE,ZGOLFHOLEDISTANCE " +
                "WHERE ZGOLFHOLE.ZHOLEID=ZGOLFHOLEDISTANCE.ZGOLFHOLE " +
                "AND ZGOLFCOURSE=? " +
                "AND ZGOLFSTARTSESSION=? " +
                "AND ZTEEPOSITION=? " +
                "ORDER BY ZHOLEID";
        String[] selectionArgs = new String[]{String.valueOf(courseId), String.valueOf(startSessionId), String.valueOf(teePosition)};
        SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, selectionArgs);
        List<GolfHole> beanList = cnvtCrsrToBn(crsr);
        for (BaseBean bean : beanList) {
            list.add((GolfHole) bean);
        }
        return list;
    }

	public GolfHole selectByGreenId(int greenId){
		String[] columns = {"*"};
		String selection = "ZHOLEID=" + greenId;
		// Matches on ZHOLEID; if several rows share it, the one with the lowest ZHOLEDISPLAYORDER
		// is returned, and null when none match.
		SQLiteCursor crsr = (SQLiteCursor)query(columns, selection, null, null, null, "ZHOLEDISPLAYORDER");
		List<GolfHole>list = cnvtCrsrToBn(crsr);
		GolfHole ret = null;
		if(list.size() > 0){
			ret = list.get(0);
		}
		return ret;
	}

	public List<GolfHole> selectByCourseId(int courseId){
		List<GolfHole> list = new ArrayList<GolfHole>();
		String strSql;
		// courseId is concatenated as an int; rows come back by ZHOLEID and then
		// ZGOLFSTARTSESSION.
		strSql = "SELECT * " +
				"FROM ZGOLFHOLE " +
				"WHERE ZGOLFCOURSE=" + courseId + " " +
				"ORDER BY ZHOLEID,ZGOLFSTARTSESSION";
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, null);
		return cnvtCrsrToBn(crsr);
	}

	public GolfHole selectByHoleId(int holeId){
		GolfHole ret = null;
		String strSql;
		strSql = "SELECT * " +
				"FROM ZGOLFHOLE " +
				"WHERE ZHOLEID=" + holeId;
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, null);

		List<GolfHole> golfHoleList = cnvtCrsrToBn(crsr);
		if(golfHoleList.size() > 0){
			ret = golfHoleList.get(0);
		}
		return ret;
	}

	public List<GolfHole> selectByDirty(){
		List<GolfHole> list = new ArrayList<GolfHole>();
		String strSql;
		strSql = "SELECT * " +
				"FROM ZGOLFHOLE " +
				"WHERE ZISDIRTY=1";
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, null);

		return cnvtCrsrToBn(crsr);
	}

	public long updateHoleMemo(int holeId , String newHoleMemo, boolean dirtyFlg){
		long ret = 0;
		// Read-modify-write: the whole row is loaded, changed and written back, so other columns
		// keep their stored values. When no hole has this id, nothing is written and 0 is
		// returned.
		GolfHole tmpGolfHole = this.selectByHoleId(holeId);
		if(tmpGolfHole != null){
			tmpGolfHole.setHoleMemo(newHoleMemo);
			// A false flag leaves the stored dirty state as it was instead of clearing it.
			if(dirtyFlg == true){
				tmpGolfHole.setIsDirty(GolfHole.IS_DIRTY_TRUE);
			}
			// The WHERE clause covers every row with this ZHOLEID, not only the one that was read.
			ret = update(tmpGolfHole, "ZHOLEID=" + holeId, null);
		}

		return ret;
	}

	public long updateDirty(int holeId, boolean dirtyFlg){
		long ret = 0;
		GolfHole tmpGolfHole = this.selectByHoleId(holeId);
		if(tmpGolfHole != null){
			// Unlike updateHoleMemo, false here actively sets GolfHole.IS_DIRTY_FALSE.
			if(dirtyFlg == true) {
				tmpGolfHole.setIsDirty(GolfHole.IS_DIRTY_TRUE);
			}else{
				tmpGolfHole.setIsDirty(GolfHole.IS_DIRTY_FALSE);
			}
			ret = update(tmpGolfHole, "ZHOLEID=" + holeId, null);
		}

		return ret;
	}

	public long updateHoleMemo(int holeId , String newHoleMemo){
		// Passes false, so the memo changes and the dirty flag keeps its stored value.
		return this.updateHoleMemo(holeId, newHoleMemo, false);
	}

	public long updateClearDirty(){
		ContentValues args = new ContentValues();
		// Updates all dirty rows in one statement, without the per-row read that updateDirty does.
		args.put("ZISDIRTY", 0);
		String whereClause = "ZISDIRTY = 1";
		return this.update(getTableName(), args, whereClause, null);
	}

	public List<GolfHole> selectByCourseIdSessionId(int courseId, int sessionId){
		List<GolfHole> list = new ArrayList<GolfHole>();
		String strSql;
		// Both ids are concatenated as ints; sorting by ZGOLFSTARTSESSION has no effect here
		// because the filter fixes it to one value.
		strSql = "SELECT * " +
				"FROM ZGOLFHOLE " +
				"WHERE ZGOLFCOURSE=" + courseId + " " +
				"AND ZGOLFSTARTSESSION=" + sessionId + " " +
				"ORDER BY ZHOLEID,ZGOLFSTARTSESSION";
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, null);
		return cnvtCrsrToBn(crsr);
	}

	@Override
	protected List<GolfHole> cnvtCrsrToBn(SQLiteCursor crsr){
		List<GolfHole> golfHoleList = new ArrayList<GolfHole>();
		GolfHole golfHole =null;
		try {
			// Positions 0-11 must be the ZGOLFHOLE columns in the order the explicit queries above
			// list them; a SELECT * works only if the table stores its columns in that same order.
			// An empty cursor gives an empty list.
			if (crsr.getCount() > 0) {
				crsr.moveToFirst();
				for(int cntIndex = 0; cntIndex < crsr.getCount(); cntIndex++) {
					golfHole = new GolfHole();
					golfHole.setPk(crsr.getInt(0));
					golfHole.setEnt(crsr.getInt(1));
					golfHole.setOpt(crsr.getInt(2));
					golfHole.setHdcp(crsr.getInt(3));
					golfHole.setHoleDisplayOrder(crsr.getInt(4));
					golfHole.setHoleId(crsr.getInt(5));
					golfHole.setNdContest(crsr.getInt(6));
					golfHole.setPar(crsr.getInt(7));
					golfHole.setGolfCourse(crsr.getInt(8));
					golfHole.setGolfStartSession(crsr.getInt(9));
					golfHole.setHoleMemo(crsr.getString(10));
					golfHole.setIsDirty(crsr.getInt(11));
                    // distance columns are only present in queries joined with ZGOLFHOLEDISTANCE
                    if (crsr.getColumnCount() > 12){
                        golfHole.setHoleDistanceId(crsr.getInt(12));
                    }
                    if (crsr.getColumnCount() > 13){
                        golfHole.setYard(crsr.getInt(13));
                    }

					golfHoleList.add(golfHole);
					crsr.moveToNext();
				}
			}
		}catch(Exception ex){
			LogUtil.e("golugolu", "ERROR IN CODE: "+ ex.toString() );
			ex.printStackTrace();
		}finally{
			crsr.close();
			crsr.deactivate();

		}
		return golfHoleList;
	}
}
