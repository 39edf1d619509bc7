/*
 * Reads and writes rows of the Z_4STARTSESSIONNAMES table, each pairing a golf course id with a
 * start session names id, as StartSessionNames beans. compileInsertStmt and saveSub override the
 * BaseDao hooks that turn a bean into an insert statement or ContentValues. Reads run through
 * query() and end in cnvtCrsrToBn, which reads columns by position and closes the cursor.
 * getInstance hands out one shared instance, while the Context constructor builds its own
 * DatabaseOpenHelper.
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

public class StartSessionNamesDao extends BaseDao {
	/**
	 * Shared instance made with the private constructor, which sets no helper itself; the public
	 * constructor is the one that creates a DatabaseOpenHelper from a Context.
	 */
	private static StartSessionNamesDao instance = new StartSessionNamesDao();

	private StartSessionNamesDao() {
	}

	public StartSessionNamesDao(Context context) {
		super();
		helper = new DatabaseOpenHelper(context);
	}

	public static StartSessionNamesDao getInstance() {
		return instance;
	}

	@Override
	public void setTableName() {
		tableName = "Z_4STARTSESSIONNAMES";
	}

	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		// The cast throws ClassCastException for any other bean type, and both getters are unboxed
		// or dereferenced, so both values must be non-null; column 2 receives the integer id as
		// text.
		StartSessionNames appSt = (StartSessionNames) baseBean;
		String sql = "insert into Z_4STARTSESSIONNAMES("
				+ "Z_4GOLFCOURSES," + "Z_11STARTSESSIONNAMES)"
				+ " values (?,?)";

		SQLiteStatement insert = writeDB.compileStatement(sql);

		insert.bindLong(1, appSt.getGolfCourses());
		insert.bindString(2, appSt.getStartSessionNames().toString());

		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean baseBean) {
		StartSessionNames startSessionNames = (StartSessionNames) baseBean;
		ContentValues cv = new ContentValues();
		// Z_PK, Z_ENT and Z_OPT are always written as SQL NULL here rather than taken from the
		// bean.
		cv.put("Z_PK", (Integer) null);
		cv.put("Z_ENT", (Integer) null);
		cv.put("Z_OPT", (Integer) null);
		cv.put("Z_4GOLFCOURSES",
				startSessionNames.getGolfCourses());
		cv.put("Z_11STARTSESSIONNAMES",
				startSessionNames.getStartSessionNames());
		return cv;
	}

	/**
	 * 根据球场id删除开球位置名称
	 */
	public void deleteByCourseId(Integer id) {
		// Removes every row for the course; the id is bound as text, so a null id becomes the
		// string "null".
		delete("Z_4GOLFCOURSES=?", new String[] { "" + id });
	}

	public List<StartSessionNames> select() {
		String[] columns = new String[] { "*" };
		SQLiteCursor c = (SQLiteCursor) this.query(columns, null, null, null,
				null, "Z_4GOLFCOURSES");
		return cnvtCrsrToBn(c);
	}
	
	public List<StartSessionNames> selectByGolfCOurse(int golfCourse) {
		String[] columns = new String[] { "*" };
		String selections = "Z_4GOLFCOURSES=" + golfCourse;
		SQLiteCursor c = (SQLiteCursor) this.query(columns, selections, null, null,
				null, null);
		List<StartSessionNames> ssnLst = cnvtCrsrToBn(c);
		// An empty result comes back as null, so callers must test for null rather than for an
		// empty list.
		if(ssnLst.size() <=0) ssnLst = null;
		return ssnLst;
	}

	@Override
	protected List<StartSessionNames> cnvtCrsrToBn(SQLiteCursor c) {
		List<StartSessionNames> ssnLst = new ArrayList<StartSessionNames>();
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				// Columns are read by position as Z_PK, Z_ENT, Z_OPT, Z_4GOLFCOURSES,
				// Z_11STARTSESSIONNAMES, so the SELECT * result must keep that order.
				for (int i = 0; i < c.getCount(); i++) {
					StartSessionNames startSessionNames = new StartSessionNames();
					startSessionNames.setPk(c.getInt(0));
					startSessionNames.setEnt(c.getInt(1));
					startSessionNames.setOpt(c.getInt(2));
					startSessionNames.setGolfCourses(c.getInt(3));
					startSessionNames.setStartSessionNames(c.getInt(4));

					ssnLst.add(startSessionNames);
					c.moveToNext();
				}
			}

		} catch (Exception e) {
			// Any failure is logged and the rows converted so far are returned; the list is never
			// null.
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();

		} finally {
			// The cursor is closed and then deactivated in every case, so callers must not use it
			// afterwards.
			c.close();
			c.deactivate();
		}
		return ssnLst;
	}
}
