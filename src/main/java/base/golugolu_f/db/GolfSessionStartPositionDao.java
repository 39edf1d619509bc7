/*
 * Reads and writes ZGOLFSESSIONSTARTPOSITION rows as GolfSessionStartPosition beans on top of
 * BaseDao's inherited insert, update, delete, query and rawQuery. upsert chooses between insert
 * and update by first looking up the session id. Reads convert cursors by column position:
 * cnvtCrsrToBn expects full rows, and cnvtCrsrToBnSrchId expects only the id and name returned by
 * the course query. Both converters close the cursor they are given.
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

public class GolfSessionStartPositionDao extends BaseDao {
	
	/**
	 * Built by the no-argument constructor, so no DatabaseOpenHelper is created for this shared
	 * instance here.
	 */
	private static GolfSessionStartPositionDao instance = new GolfSessionStartPositionDao();
	
    private GolfSessionStartPositionDao() {}
	
	public GolfSessionStartPositionDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}
	
	public static GolfSessionStartPositionDao getInstance() {
		return instance;
	}
	
	public void setTableName() {
		tableName = "ZGOLFSESSIONSTARTPOSITION";
	}
	
	/**
	 * Z_PK, Z_ENT and Z_OPT are left out of the insert. Both values must be non-null, because
	 * intValue() dereferences the Integer and bindString rejects null.
	 */
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		GolfSessionStartPosition appSt = (GolfSessionStartPosition)baseBean;
        String insertStr = "insert into ZGOLFSESSIONSTARTPOSITION (ZIDSESSION,ZSESSIONNAME)" +
                                   " values (?,?)";

        SQLiteStatement insert = writeDB.compileStatement(insertStr);
        insert.bindLong(1, appSt.getIdSession().intValue());
        insert.bindString(2, appSt.getSessionName());

        return insert;
	}
	
	public ContentValues saveSub(BaseBean baseBean) {
		GolfSessionStartPosition gssp = (GolfSessionStartPosition)baseBean;
		ContentValues values = new ContentValues();
		values.put("Z_PK", gssp.getPk());
		values.put("Z_ENT", gssp.getEnt());
		values.put("Z_OPT", gssp.getOpt());
		values.put("ZIDSESSION", gssp.getIdSession());
		values.put("ZSESSIONNAME", gssp.getSessionName());

		return values;
	}
	
	/**
	 * With no row for the session id, the passed bean is inserted. Otherwise only its name is
	 * copied onto the stored bean, which keeps its own Z_PK, Z_ENT and Z_OPT, and that bean is
	 * written back by ZIDSESSION. Example: session 4 stored as "OUT" and passed as "IN" ends as an
	 * updated row named "IN", not a second row.
	 */
	public void upsert(BaseBean baseBean){
		GolfSessionStartPosition gssp = (GolfSessionStartPosition) baseBean;
		GolfSessionStartPosition tmpGssp = this.selectBySessionId(gssp.getIdSession());
		if (tmpGssp == null){
			this.insert(gssp);
		} else {
			tmpGssp.setSessionName(gssp.getSessionName());
			this.update(tmpGssp, "ZIDSESSION = " + gssp.getIdSession(), null);
		}
	}
	
	public long delete(GolfSessionStartPosition gssp) {
		return this.delete("ZIDSESSION= ?", new String[] {String.valueOf(gssp.getIdSession())});
	}
	
	public List<GolfSessionStartPosition> select() {
		String[] columns = {"*"};
		SQLiteCursor crsr = (SQLiteCursor)this.query(columns, null, null, null, null, "ZSESSIONNAME");
		return cnvtCrsrToBn(crsr);
	}
	
	/**
	 * Returns null when nothing matches; when several rows match, the first row read wins.
	 */
	public GolfSessionStartPosition selectBySessionId(Integer sessionId) {
		GolfSessionStartPosition gssp = null;
		String[] columns = {"*"};
		String selection = "ZIDSESSION=" + sessionId;
		SQLiteCursor crsr = (SQLiteCursor)this.query(columns, selection, null, null, null, null);
		List<GolfSessionStartPosition> tmpLst = cnvtCrsrToBn(crsr);
		if (tmpLst.size() > 0) {
			gssp = tmpLst.get(0);
		}
		return gssp;
	}
	
	public List<GolfSessionStartPosition> selectByCourseId(int golfCourseId) {
        // The subquery collects the session ids linked to the course in Z_4STARTSESSIONNAMES, and
        // GROUP BY ZIDSESSION keeps one row per id. Only two columns are selected, so the
        // two-column converter is needed and Z_PK, Z_ENT and Z_OPT stay unset on the beans.
        String sql = "SELECT ZIDSESSION,ZSESSIONNAME FROM ZGOLFSESSIONSTARTPOSITION WHERE ZIDSESSION IN (SELECT Z_11STARTSESSIONNAMES FROM Z_4STARTSESSIONNAMES WHERE Z_4GOLFCOURSES=?) GROUP BY ZIDSESSION";
        String[] selectionArgs = { String.valueOf(golfCourseId) };
        SQLiteCursor crsr = (SQLiteCursor)this.rawQuery(sql, selectionArgs);

		return cnvtCrsrToBnSrchId(crsr);
	}
	
	@Override
	protected List<GolfSessionStartPosition> cnvtCrsrToBn(SQLiteCursor crsr) {
        List<GolfSessionStartPosition> golfSessionStartPositionList = new ArrayList<GolfSessionStartPosition>();
        try{
            if (crsr.getCount() > 0) {
            	int nCount = crsr.getCount();
                crsr.moveToFirst();
                for (int i = 0; i < nCount; i++){
                	GolfSessionStartPosition golfSessionStartPosition = new GolfSessionStartPosition();
                	golfSessionStartPosition.setPk(crsr.getInt(0));
                	golfSessionStartPosition.setEnt(crsr.getInt(1));
                	golfSessionStartPosition.setOpt(crsr.getInt(2));
                	golfSessionStartPosition.setIdSession(crsr.getInt(3));
                	golfSessionStartPosition.setSessionName(crsr.getString(4));

                    golfSessionStartPositionList.add(golfSessionStartPosition);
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
        return golfSessionStartPositionList;
	}
	
	/**
	 * Same loop as cnvtCrsrToBn, but for cursors holding only the session id at position 0 and the
	 * name at position 1.
	 */
	protected List<GolfSessionStartPosition> cnvtCrsrToBnSrchId(SQLiteCursor crsr) {
        List<GolfSessionStartPosition> golfSessionStartPositionList = new ArrayList<GolfSessionStartPosition>();
        try{
            if (crsr.getCount() > 0) {
            	int nCount = crsr.getCount();
                crsr.moveToFirst();
                for (int i = 0; i < nCount; i++){
                	GolfSessionStartPosition golfSessionStartPosition = new GolfSessionStartPosition();
                	golfSessionStartPosition.setIdSession(crsr.getInt(0));
                	golfSessionStartPosition.setSessionName(crsr.getString(1));

                    golfSessionStartPositionList.add(golfSessionStartPosition);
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
        return golfSessionStartPositionList;
	}

}
