/*
 * Writes and reads Z_4GREENNAMES link rows as GreenNames beans using BaseDao's inherited helpers,
 * with the table and column names taken from the GreenNames constants. Rows are deleted and looked
 * up by golf course id, and cursors are converted by column position.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class GreenNamesDao extends BaseDao {
	
	private static GreenNamesDao instance = new GreenNamesDao();
	
    private GreenNamesDao() {}
	
	public GreenNamesDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}
	
	public static GreenNamesDao getInstance() {
		return instance;
	}
	
	public void setTableName() {
		tableName = GreenNames.TABLE_NAME;
	}
	
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		GreenNames appSt = (GreenNames)baseBean;
        String insertStr = "insert into " + GreenNames.TABLE_NAME + " (" + GreenNames.Z_4GOLFCOURSES1 +
                                                                     " ," + GreenNames.Z_6GREENNAMES +
                                   ") values (?,?)";

        SQLiteStatement insert = writeDB.compileStatement(insertStr);

        insert.bindLong(1, appSt.getGolfCourses1().intValue());
        // The green-name id is bound as text through toString. It must be non-null, as must the
        // course id.
        insert.bindString(2, appSt.getGreenNames().toString());

        return insert;
	}
	
	public ContentValues saveSub(BaseBean baseBean) {
		GreenNames greenNames = (GreenNames)baseBean;
		ContentValues values = new ContentValues();
		// Declaring the null as Integer selects ContentValues.put(String, Integer); a bare null
		// literal would be ambiguous between the put overloads. Z_PK, Z_ENT and Z_OPT are
		// therefore always put as null.
		Integer itgr = null;
		values.put("Z_PK", itgr);
		values.put("Z_ENT", itgr);
		values.put("Z_OPT", itgr);
		values.put(GreenNames.Z_4GOLFCOURSES1, greenNames.getGolfCourses1());
		values.put(GreenNames.Z_6GREENNAMES, greenNames.getGreenNames());

		return values;
	}
	
	public void deleteByCourseId(Integer golfCourseId) {
		this.delete(GreenNames.Z_4GOLFCOURSES1 + "=?", new String[] {String.valueOf(golfCourseId)});
	}
	
	/* コースごとに、一件のみ */
	public GreenNames selectByGolfCourse(int golfCOurse) {
		GreenNames greenNames = null;
		String[] columns = {"*"};
		String selection = GreenNames.Z_4GOLFCOURSES1 + "=" + golfCOurse;
		// Only the first matching row is returned, or null when none match. The converter closes
		// the cursor itself when rows exist, and the close below also covers the case with no
		// rows.
		SQLiteCursor crsr = (SQLiteCursor)this.query(columns, selection, null, null, null, null);
		if (crsr.getCount() > 0) {
			crsr.moveToFirst();
			List<BaseBean> greenNamesList = cnvtCrsrToBn(crsr);
			
			if (greenNamesList.size() > 0) {
				greenNames = (GreenNames) greenNamesList.get(0);
			}
		}
		crsr.close();
		return greenNames;
	}
	
	/**
	 * Reads Z_PK, Z_ENT, Z_OPT, the course id and the green-name id from positions 0 to 4, and
	 * closes the cursor on both branches. The beans come back typed as BaseBean, so callers cast
	 * them.
	 */
	protected List<BaseBean> cnvtCrsrToBn(SQLiteCursor crsr) {
		List<BaseBean> greenNamesList = new ArrayList<BaseBean>();
		
		if (crsr.getCount() != 0) {
			crsr.moveToFirst();
			int intType = crsr.getCount();
			for (int i = 0; i < intType; i++) {
				GreenNames greenNames = new GreenNames();
				greenNames.setPk(crsr.getInt(0));
				greenNames.setEnt(crsr.getInt(1));
				greenNames.setOpt(crsr.getInt(2));
				greenNames.setGolfCourses1(crsr.getInt(3));
				greenNames.setGreenNames(crsr.getInt(4));
				
				greenNamesList.add(greenNames);	
				
				crsr.moveToNext();
			}
			crsr.close();
		} else {
			crsr.close();
		}
		
		return greenNamesList;
	}

}
