/*
 * Persists GolfGreen beans in ZGOLFGREEN through BaseDao and finds the greens linked to a course
 * through rows of Z_4GREENNAMES. upsert looks a green up by id, then inserts it or renames the
 * stored row, while delete removes rows by id. Full-row reads go through cnvtCrsrToBn, which maps
 * five columns by position. selectByCourseId uses cnvtCrsrToBnSrchId for its two-column result.
 * Both mappers log and swallow exceptions and always close the cursor.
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

public class GolfGreenDao extends BaseDao {

	/**
	 * Built through the private constructor, which assigns no helper.
	 */
	private static GolfGreenDao instance = new GolfGreenDao();

	private GolfGreenDao() {
	}

	// assign the specific context
	public GolfGreenDao(Context context) {
		// Each such instance opens its own DatabaseOpenHelper.
		helper = new DatabaseOpenHelper(context);
	}

	public static GolfGreenDao getInstance() {
		return instance;
	}

	/**
	 * Table setting.
	 * 
	 * @see base.golugolu_f.base.BaseDao#setTableName()
	 */
	public void setTableName() {
		tableName = "ZGOLFGREEN";
	}

	public SQLiteStatement compileInsertStmt(BaseBean bn) {
		GolfGreen c = (GolfGreen) bn;

		final String sql = new StringBuilder()
				.append("insert into ZGOLFGREEN")
				.append("(ZIDGREEN,ZGREENNAME)")
				.append(" values (?,?)")
				.toString();

		SQLiteStatement st = writeDB.compileStatement(sql);
		// idGreen is unboxed, so a null id fails here.
		st.bindLong(1, c.getIdGreen());
		st.bindString(2, c.getGreenName());
		return st;
	}

	@Override
	public ContentValues saveSub(BaseBean bn) {

		GolfGreen gg = (GolfGreen) bn;
		
		ContentValues values = new ContentValues();
		// The key columns are copied from the bean, so an update built from a stored row keeps its
		// keys.
		values.put("Z_PK", gg.getPk());
		values.put("Z_ENT", gg.getEnt());
		values.put("Z_OPT", gg.getOpt());
		values.put(GolfGreen.ZGREENNAME, gg.getGreenName());
		values.put(GolfGreen.ZIDGREEN, gg.getIdGreen());

		return values;
	}

	/**
	 * Delete from table for a green id.
	 * 
	 * @param bn
	 */
	public void delete(BaseBean bn) {
		GolfGreen golfGreen = (GolfGreen) bn;
		String whereClause = GolfGreen.ZIDGREEN + "=?";
		// A null id becomes the text "null" through String.valueOf.
		String[] whereArgs = new String[] { String.valueOf(golfGreen
				.getIdGreen()) };
		delete(whereClause, whereArgs);
	}

	/**
	 * insert or update golf green!
	 * 
	 * @param bn
	 */
	public void upsert(BaseBean bn) {
		GolfGreen gg = (GolfGreen) bn;
		// selectByGreenId takes an int, so a null idGreen throws while unboxing.
		GolfGreen tmpGg = selectByGreenId(gg.getIdGreen());

		// THe record is matched and does`nt make the multi entry.
		if (tmpGg == null) {
			insert(gg);
		} else {
			// The stored bean is updated with only the name replaced, so the key columns it read
			// from the database pass through saveSub unchanged.
			tmpGg.setGreenName(gg.getGreenName());
			update(tmpGg, GolfGreen.ZIDGREEN + " = " + tmpGg.getIdGreen(), null);
		}
	}

	/**
	 * Select function
	 * 
	 * @return list table data!
	 */
	public List<GolfGreen> select() {

		String[] columns = new String[] { "*" };

		SQLiteCursor cr = (SQLiteCursor) query(columns, null, null, null, null,
				GolfGreen.ZIDGREEN);
		return cnvtCrsrToBn(cr);
	}

	/**
	 * Select function
	 * 
	 * @return list table data!
	 */
	public List<GolfGreen> selectByCourseId(Integer courseId) {

		// The subquery collects the green ids linked to the course; GROUP BY ZIDGREEN returns each
		// id once, so two rows sharing id 5 give one result.
		String sql = new StringBuilder()
				.append("SELECT ZIDGREEN,ZGREENNAME FROM ZGOLFGREEN")
				.append(" WHERE ZIDGREEN IN (SELECT Z_6GREENNAMES FROM Z_4GREENNAMES")
				.append(" WHERE Z_4GOLFCOURSES1=?) GROUP BY ZIDGREEN")
				.toString();

		String[] selectionArgs = new String[] { String.valueOf(courseId) };
		
		SQLiteCursor cr = (SQLiteCursor) rawQuery(sql, selectionArgs);
		
		// The result has only two columns, so the five-column mapper would read the wrong
		// positions.
		return cnvtCrsrToBnSrchId(cr);
	}

	/**
	 * Select function for green id.
	 * 
	 * @return list table data!
	 */
	public GolfGreen selectByGreenId(int greenId) {
		GolfGreen ret = null;

		String[] columns = new String[] { "*" };

		// The int id is concatenated straight into the selection.
		String selection = GolfGreen.ZIDGREEN + "=" + greenId;
		SQLiteCursor cr = (SQLiteCursor) query(columns, selection, null, null,
				null, null);

		List<GolfGreen> golfGreenList = cnvtCrsrToBn(cr);

		if (golfGreenList.size() > 0) {
			ret = golfGreenList.get(0);
		}

		return ret;
	}

	/**
	 * Get list GolfGreen object from cursor
	 * 
	 * @param pCursor
	 * @return
	 */
	protected List<GolfGreen> cnvtCrsrToBn(SQLiteCursor pCursor) {

		List<GolfGreen> golfGreenList = new ArrayList<GolfGreen>();

		try {
			if (pCursor.getCount() <= 0) {
				// no records to set from DB
				return golfGreenList;
			}

			pCursor.moveToFirst();

			GolfGreen golfGreen;

			for (int ii = 0; ii < pCursor.getCount(); ii++) {

				golfGreen = new GolfGreen();
				// Positions follow the table layout: 0 to 2 are the key columns, 3 is ZIDGREEN and
				// 4 is ZGREENNAME.
				golfGreen.setPk(pCursor.getInt(0));

				golfGreen.setEnt(pCursor.getInt(1));

				golfGreen.setOpt(pCursor.getInt(2));

				golfGreen.setIdGreen(pCursor.getInt(3));

				golfGreen.setGreenName(pCursor.getString(4));

				golfGreenList.add(golfGreen);
				pCursor.moveToNext();

			}

		} catch (Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: "
					+ e.toString());
			e.printStackTrace();
		} finally {
			pCursor.close();
			pCursor.deactivate();
		}

		return golfGreenList;
	}

	/**
	 * Get list GolfGreen object (id and name only) from cursor
	 * @param pCursor
	 * @return
	 */
	protected List<GolfGreen> cnvtCrsrToBnSrchId(SQLiteCursor pCursor) {
		List<GolfGreen> golfGreenList = new ArrayList<GolfGreen>();
		
		try {
			if (pCursor.getCount() <= 0) {
				// Returning inside try still runs finally, so the cursor is closed on an empty
				// result too.
				return golfGreenList;
			}

			pCursor.moveToFirst();
			
			GolfGreen golfGreen;
			for (int ii = 0; ii < pCursor.getCount(); ii++) {
				
				golfGreen = new GolfGreen();
				// Indexes follow the select list ZIDGREEN, ZGREENNAME; the key fields stay unset
				// on these beans.
				golfGreen.setIdGreen(pCursor.getInt(0));
				golfGreen.setGreenName(pCursor.getString(1));
				golfGreenList.add(golfGreen);
				pCursor.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: "
					+ e.toString());
			e.printStackTrace();
		} finally {
			pCursor.close();
			pCursor.deactivate();
		}

		return golfGreenList;
	}

}
