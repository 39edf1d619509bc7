/*
 * Reads and writes ZGOLFHOLECOORDINATES rows as GolfHoleCoordinates beans on top of BaseDao. Rows
 * are written either through a compiled statement bound in column order or through the
 * ContentValues built by saveSub. Reads run a query, in one case joined with ZGOLFHOLE to filter
 * by course, and pass the cursor to cnvtCrsrToBn, which builds the beans and closes the cursor.
 * Every query must return Z_PK, Z_ENT, Z_OPT and then the five data columns in that order, because
 * the conversion reads by position.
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

public class GolfHoleCoordinatesDao extends BaseDao {
	private static GolfHoleCoordinatesDao instance = new GolfHoleCoordinatesDao();
	private GolfHoleCoordinatesDao() {
	}
	public GolfHoleCoordinatesDao(Context context) {
		helper = new DatabaseOpenHelper(context);
	}

	public static GolfHoleCoordinatesDao getInstance() {
		return instance;
	}

    @Override
	public void setTableName(){
		tableName = GolfHoleCoordinates.TABLE_NAME;
	}
    @Override
    public SQLiteStatement compileInsertStmt(BaseBean baseBean){
        SQLiteStatement stmt = null;
        GolfHoleCoordinates appSt = (GolfHoleCoordinates)baseBean;
        String strSql = "insert into ZGOLFHOLECOORDINATES(ZIDCOORDINATES,ZCOORDINATESTYPE,ZGOLFHOLE,ZLONGITUDE,ZLATITUDE) values (?,?,?,?,?)";
        stmt = writeDB.compileStatement(strSql);

        stmt.bindLong(1, appSt.getIdCoordinates());
        stmt.bindLong(2, appSt.getCoordinatesType());
        stmt.bindLong(3, appSt.getGolfHole());
        stmt.bindDouble(4, appSt.getLongitude());
        stmt.bindDouble(5, appSt.getLatitude());

        return stmt;
    }

    @Override
	public ContentValues saveSub(BaseBean baseBean){
		GolfHoleCoordinates golfHoleCoordinates = (GolfHoleCoordinates)baseBean;
		ContentValues platformValues = new ContentValues();
		// A typed null selects ContentValues.put(String, Integer), so Z_PK, Z_ENT and Z_OPT are
		// written as NULL; a bare null literal would not compile because put is overloaded.
		Integer itgr = null;
		platformValues.put("Z_PK", itgr);
		platformValues.put("Z_ENT", itgr);
		platformValues.put("Z_OPT", itgr);
		platformValues.put(GolfHoleCoordinates.ZIDCOORDINATES, golfHoleCoordinates.getIdCoordinates());
		platformValues.put(GolfHoleCoordinates.ZCOORDINATESTYPE, golfHoleCoordinates.getCoordinatesType());
		platformValues.put(GolfHoleCoordinates.ZGOLFHOLE, golfHoleCoordinates.getGolfHole());
		platformValues.put(GolfHoleCoordinates.ZLONGITUDE, golfHoleCoordinates.getLongitude());
		platformValues.put(GolfHoleCoordinates.ZLATITUDE, golfHoleCoordinates.getLatitude());
		return platformValues;
	}

	public void deleteByHoleId(Integer holeId){
		// Removes every coordinate row of the hole, passing the id as a bound argument.
		this.delete(GolfHoleCoordinates.ZGOLFHOLE + "=?", new String[]{String.valueOf(holeId)});
	}

	public List<GolfHoleCoordinates> select(){
		String[] columns = {"*"};
		SQLiteCursor crsr = (SQLiteCursor)query(columns, null, null, null, null, GolfHoleCoordinates.ZIDCOORDINATES);
		return cnvtCrsrToBn(crsr);
	}

	public List<GolfHoleCoordinates> selectByHoleId(Integer holeId){
		String[] columns = {"*"};
		// holeId is concatenated into the SQL; a null id gives ZGOLFHOLE=null, which SQL never
		// treats as true, so the list comes back empty.
		String selection = GolfHoleCoordinates.ZGOLFHOLE + "=" + holeId;
		SQLiteCursor crsr = (SQLiteCursor)query(columns, selection, null, null, null, null);
		crsr.moveToFirst();
		return cnvtCrsrToBn(crsr);
	}

	public List<GolfHoleCoordinates> selectByCourseId(Integer courseId){
        List<GolfHoleCoordinates> list = new ArrayList<GolfHoleCoordinates>();
		String strSql;
		// Z_PK, Z_ENT and Z_OPT are qualified because ZGOLFHOLE also has them; the inner join
		// drops coordinate rows whose hole has no ZGOLFHOLE row, and the course filter comes only
		// from ZGOLFHOLE.
		strSql = "SELECT ZGOLFHOLECOORDINATES.Z_PK," +
						"ZGOLFHOLECOORDINATES.Z_ENT," +
						"ZGOLFHOLECOORDINATES.Z_OPT," +
				        "ZIDCOORDINATES," +
						"ZCOORDINATESTYPE," +
						"ZGOLFHOLE," +
						"ZLONGITUDE," +
						"ZLATITUDE " +
				 "FROM ZGOLFHOLECOORDINATES INNER JOIN ZGOLFHOLE ON ZGOLFHOLE.ZHOLEID=ZGOLFHOLECOORDINATES.ZGOLFHOLE " +
				 "WHERE ZGOLFHOLE.ZGOLFCOURSE=" + courseId;
		SQLiteCursor crsr = (SQLiteCursor) rawQuery(strSql, null);

		return cnvtCrsrToBn(crsr);
	}

	@Override
	protected List<GolfHoleCoordinates> cnvtCrsrToBn(SQLiteCursor crsr){
		List<GolfHoleCoordinates> golfHoleCoordinatesList = new ArrayList<GolfHoleCoordinates>();
		GolfHoleCoordinates golfHoleCoordinates =null;
		try {
			// An empty cursor yields an empty list. Positions 0-2 are the BaseBean keys and 3-7
			// the coordinate fields, so a query with another column order fills the wrong setters.
			if (crsr.getCount() > 0) {
				crsr.moveToFirst();
				for(int cntIndex = 0; cntIndex < crsr.getCount(); cntIndex++) {
					golfHoleCoordinates = new GolfHoleCoordinates();
					golfHoleCoordinates.setPk(crsr.getInt(0));
					golfHoleCoordinates.setEnt(crsr.getInt(1));
					golfHoleCoordinates.setOpt(crsr.getInt(2));
					golfHoleCoordinates.setIdCoordinates(crsr.getInt(3));
					golfHoleCoordinates.setCoordinatesType(crsr.getInt(4));
					golfHoleCoordinates.setGolfHole(crsr.getInt(5));
					golfHoleCoordinates.setLongitude(crsr.getFloat(6));
					golfHoleCoordinates.setLatitude(crsr.getFloat(7));

					golfHoleCoordinatesList.add(golfHoleCoordinates);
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
		return golfHoleCoordinatesList;
	}
}
