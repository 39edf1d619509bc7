/*
 * Reads and writes ZGOLFCOURSE rows as GolfCourse beans on top of BaseDao. Writes go through
 * compileInsertStmt, which binds seven columns, or through saveSub, which sets the three key
 * columns to null. select, selectUid and selectByCourseId map every column by position in
 * cnvtCrsrToBn, while selectForCourseSelect fetches and maps only state, name, id and coordinate
 * flag. Both mapping paths log any exception, return the rows read so far, and close the cursor in
 * finally.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.util.LogUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class GolfCourseDao extends BaseDao {

	/**
	 * Built through the private constructor, which assigns no helper; only the Context constructor
	 * creates one.
	 */
	private static GolfCourseDao instance = new GolfCourseDao();
	private GolfCourseDao() {
	    }
	
	//	assign the specific context
	 public GolfCourseDao(Context context){
		 // Each such instance opens its own DatabaseOpenHelper.
		 helper = new DatabaseOpenHelper(context);
	 }
	    
	public static GolfCourseDao getInstance() {
		return instance;
	}
	
	/**
	 * Table Name getting!
	 * @see base.golugolu_f.base.BaseDao#setTableName()
	 */
	public void setTableName() {
		tableName = "ZGOLFCOURSE";
	}
	
	public SQLiteStatement compileInsertStmt(BaseBean bn) {
		GolfCourse c = (GolfCourse)bn;
		final String sql = new StringBuilder()
		.append("insert into ZGOLFCOURSE")
		.append("(ZCOURSEID,ZCREATEDATE,ZLASTMODIFIED,ZSTATENAME,ZCOURSENAME,ZUID,ZHASCOORDINATE)")
		.append(" values (?,?,?,?,?,?,?)")
		.toString();
		
		SQLiteStatement st =  writeDB.compileStatement(sql);
		// The column order here matches the positions that cnvtCrsrToBn reads after the three key
		// columns, from courseId at 3 to hasCoordinate at 9.
		st.bindLong(1, c.getCourseId());
		// The creation time is stored as epoch milliseconds; cnvtCrsrToBn rebuilds a Timestamp
		// from getLong.
		st.bindLong(2, c.getCreateDate().getTime());
		st.bindDouble(3, c.getLastModified());
		st.bindString(4, c.getStateName());
		st.bindString(5, c.getCourseName());
		st.bindString(6, c.getUid());
		st.bindLong(7, c.getHasCoordinate());

		return st;
	}
	
	@Override
	public ContentValues saveSub(BaseBean bn) {
		GolfCourse c = (GolfCourse)bn;
		ContentValues values = new ContentValues();
		// Unlike the other DAOs, the key columns are written as explicit nulls, so any pk, ent or
		// opt set on the bean is ignored.
		values.put("Z_PK", (Integer)null);
		values.put("Z_ENT", (Integer)null);
		values.put("Z_OPT", (Integer)null);
		values.put(GolfCourse.ZCOURSEID, c.getCourseId());
		values.put(GolfCourse.ZCREATEDATE, c.getCreateDate().getTime());
		values.put(GolfCourse.ZSTATENAME, c.getStateName());
		values.put(GolfCourse.ZCOURSENAME, c.getCourseName());
		values.put(GolfCourse.ZLASTMODIFIED, c.getLastModified());
		values.put(GolfCourse.ZUID, c.getUid());
		values.put(GolfCourse.ZHASCOORDINATE, c.getHasCoordinate());
		
		return values;
	}
	
	/**
	 * Delete from table for a course id.
	 * @param courseId
	 */
	public void deleteByCourseId(Integer courseId) {
		String whereClause = new StringBuilder()
		.append(GolfCourse.ZCOURSEID)
		.append("=?")
		.toString();
		// A null courseId becomes the text "null" through String.valueOf.
		String[] whereArgs = new String[]{String.valueOf(courseId)};
		delete(whereClause, whereArgs);
	}
	
	
	/**
	 * Select function
	 * @return list table data!
	 */
    public List<GolfCourse> select() {
		List<GolfCourse> ret = new ArrayList<GolfCourse>();
		
		// Sorted by state name, then by course name within each state.
		String sql =
		    "SELECT * FROM " + GolfCourse.TABLE_NAME + " ORDER BY " +
			GolfCourse.ZSTATENAME + " ," + GolfCourse.ZCOURSENAME;
		//retuern the select from table!
		SQLiteCursor cr = (SQLiteCursor)rawQuery(sql, null);
		ret = cnvtCrsrToBn(cr);

		return ret;
    }
    
    /**
	 * Select function
	 * @return list table data!
	 */
    public List<GolfCourse> selectForCourseSelect() {
		List<GolfCourse> ret = new ArrayList<GolfCourse>();
		
		// Only four columns are selected, so the loop below reads positions 0 to 3 in this
		// select-list order, not in table order.
		String sql =
		    "SELECT " +
            GolfCourse.ZSTATENAME + "," +
			GolfCourse.ZCOURSENAME + "," +
            GolfCourse.ZCOURSEID + "," +
			GolfCourse.ZHASCOORDINATE + " FROM " + GolfCourse.TABLE_NAME + " ORDER BY " +
			GolfCourse.ZSTATENAME + " ," + GolfCourse.ZCOURSENAME;

		//retuern the select from table!
		SQLiteCursor cr = (SQLiteCursor)rawQuery(sql, null);

		try {
			// Returning here still runs the finally block, so the cursor is closed on an empty
			// result too.
			if (cr.getCount() <= 0) {
				// no records to set from DB
				return ret;
			}

			cr.moveToFirst();

			GolfCourse golfCourse;
			
			for (int ii = 0; ii < cr.getCount(); ii++) {
				
				golfCourse = new GolfCourse();

				golfCourse.setStateName(cr.getString(0));
				
				golfCourse.setCourseName(cr.getString(1));
				
				golfCourse.setCourseId(cr.getInt(2));

				golfCourse.setHasCoordinate(cr.getInt(3));
       
				ret.add(golfCourse);
				
				cr.moveToNext();
				
			}
			
		} catch (Exception e) {
			// If any read fails, the error is logged and the rows mapped before it are still
			// returned.
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		} finally {
			cr.close();
			cr.deactivate();
		}

		return ret;
    }

    /**
	 * Select function for uid.
	 * @return list table data!
	 */
    public GolfCourse selectUid(String pUid) {
    	GolfCourse ret = null;
		String[] columns = new String[]{"*"};

		
		String selection = GolfCourse.ZUID + " = ?";
		// The uid is passed as a bound argument; only the first match is returned, and null when
		// there is none.
		SQLiteCursor cr = (SQLiteCursor)query(columns, selection, new String[]{pUid}, null, null, null);
		List<GolfCourse> golfCourseList = cnvtCrsrToBn(cr);

		if (golfCourseList.size() > 0) {
			ret = golfCourseList.get(0);
		}
		return ret;
    }
    

    public GolfCourse selectByCourseId(int pCourseId) {
    	GolfCourse ret = null;

		String[] columns = new String[]{"*"};
		// The int id is concatenated straight into the selection.
		String selection = GolfCourse.ZCOURSEID + "=" + pCourseId;
		SQLiteCursor cr = (SQLiteCursor)query(columns, selection, null, null, null, null);

		List<GolfCourse> golfCourseList = cnvtCrsrToBn(cr);

		if (golfCourseList.size() > 0) {
			ret = golfCourseList.get(0);
		}
		
		return ret;
    }

	protected List<GolfCourse> cnvtCrsrToBn(SQLiteCursor pCursor) {

		List<GolfCourse> golfCourseList = new ArrayList<GolfCourse>();

		try {
			if (pCursor.getCount() <= 0) {
				// no records to set from DB
				return golfCourseList;
			}

			pCursor.moveToFirst();

			GolfCourse golfCourse;
			Long time;
			
			for (int ii = 0; ii < pCursor.getCount(); ii++) {
				
				golfCourse = new GolfCourse();
				// Positions follow the table layout: 0 to 2 are the key columns, then courseId,
				// createDate, lastModified, stateName, courseName, uid and hasCoordinate.
				golfCourse.setPk(pCursor.getInt(0));
				golfCourse.setEnt(pCursor.getInt(1));
				golfCourse.setOpt(pCursor.getInt(2));
				golfCourse.setCourseId(pCursor.getInt(3));
				
				// The stored milliseconds become a Timestamp; for example, 0 gives the Unix epoch.
				time = pCursor.getLong(4);
				Timestamp createDate = new Timestamp(time);
				golfCourse.setCreateDate(createDate);
				
				golfCourse.setLastModified(pCursor.getFloat(5));
				golfCourse.setStateName(pCursor.getString(6));
				golfCourse.setCourseName(pCursor.getString(7));
				golfCourse.setUid(pCursor.getString(8));
				golfCourse.setHasCoordinate(pCursor.getInt(9));
				
				golfCourseList.add(golfCourse);
				
				pCursor.moveToNext();
			}
		} catch (Exception e) {
			LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		} finally {
			pCursor.close();
			pCursor.deactivate();
		}

		return golfCourseList;
	}
}
