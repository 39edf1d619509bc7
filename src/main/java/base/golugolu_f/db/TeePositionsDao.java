/*
 * Manages the Z_4TEEPOSITIONS rows linking golf courses to tee positions as TeePositions beans.
 * compileInsertStmt and saveSub turn a bean into an insert statement or ContentValues, and both
 * delete methods remove whole courses at once. Reads end in cnvtCrsrToBn, which reads columns by
 * position and closes the cursor. selectByGolfCourse returns null for a course with no links,
 * while select returns an empty list.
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

public class TeePositionsDao extends BaseDao {

	private static TeePositionsDao instance = new TeePositionsDao();

	private TeePositionsDao() {
	}

	public TeePositionsDao(Context context) {
		super();
		helper = new DatabaseOpenHelper(context);
	}

	public static TeePositionsDao getInstance() {
		return instance;
	}

	@Override
	public void setTableName() {
		tableName = TeePositions.TABLE_NAME;
	}

	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		TeePositions appSt = (TeePositions) baseBean;
		String sql = "insert into " + TeePositions.TABLE_NAME + " ("
				+ TeePositions.Z_4GOLFCOURSES2 + "," + TeePositions.Z_12TEEPOSITIONS + ")"
				+ " values (?,?)" ;

		SQLiteStatement insert = writeDB.compileStatement(sql);

		// Both getters must return non-null values; the tee position id in column 2 is bound as
		// text.
		insert.bindLong(1, appSt.getGolfCourses2());
		insert.bindString(2, appSt.getTeePositions().toString());

		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean baseBean) {
		TeePositions teePositions = (TeePositions) baseBean;
		ContentValues cv = new ContentValues();
		cv.put("Z_PK", teePositions.getPk());
		cv.put("Z_ENT", teePositions.getEnt());
		cv.put("Z_OPT", teePositions.getOpt());
		cv.put(TeePositions.Z_4GOLFCOURSES2,
				teePositions.getGolfCourses2());
		cv.put(TeePositions.Z_12TEEPOSITIONS,
				teePositions.getTeePositions());
		return cv;
	}
	
	/**
	 * Removes every link for the bean's course, not only the pair held in the bean; a null course
	 * id is bound as the text "null".
	 */
	public void delete(BaseBean baseBean) {
		TeePositions teePosition = (TeePositions) baseBean;
		delete(TeePositions.Z_4GOLFCOURSES2 + "=?",
				new String[] { String.valueOf(teePosition.getGolfCourses2()) });
	}
	
	/**
	 * 根据球场id删除开球位置名称
	 */
	public void deleteByCourseId(Integer id) {
		// Same where clause as delete(BaseBean), but taking the course id directly.
		delete(TeePositions.Z_4GOLFCOURSES2 + "=?", new String[] { "" + id });
	}
	
	public List<TeePositions> select() {
		String[] columns = new String[] { "*" };
		// Returns all links ordered by course id.
		SQLiteCursor c = (SQLiteCursor) this.query(columns, null, null, null,
				null, "Z_4GOLFCOURSES2");
		return cnvtCrsrToBn(c);
	}
	
	public List<TeePositions> selectByGolfCourse(int golfCOurse) {
		String[] columns = new String[] { "*" };
		String selections = TeePositions.Z_4GOLFCOURSES2 + "=" + golfCOurse;
		SQLiteCursor c = (SQLiteCursor) this.query(columns, selections, null, null,
				null, null);
		List<TeePositions> tpLst = cnvtCrsrToBn(c);
		// An empty result becomes null, so callers must test for null.
		if(tpLst.size() <=0) tpLst = null;
		return tpLst;
	}

	@Override
	protected List<TeePositions> cnvtCrsrToBn(SQLiteCursor c) {
		List<TeePositions> tpLst = new ArrayList<TeePositions>();
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				// Columns are read by position as Z_PK, Z_ENT, Z_OPT, Z_4GOLFCOURSES2,
				// Z_12TEEPOSITIONS.
				for (int i = 0; i < c.getCount(); i++) {
					TeePositions teePositions = new TeePositions();
					teePositions.setPk(c.getInt(0));
					teePositions.setEnt(c.getInt(1));
					teePositions.setOpt(c.getInt(2));
					teePositions.setGolfCourses2(c.getInt(3));
					teePositions.setTeePositions(c.getInt(4));

					tpLst.add(teePositions);
					c.moveToNext();
				}
			}

		} catch (Exception e) {
			// Errors are logged and the rows read so far are returned; the list itself is never
			// null.
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();

		} finally {
			// The cursor is closed and then deactivated in every case.
			c.close();
			c.deactivate();
		}
		return tpLst;
	}

}
