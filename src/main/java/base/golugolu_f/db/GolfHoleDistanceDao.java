/*
 * Reads and writes hole distance rows in the ZGOLFHOLEDISTANCE table and converts between cursor
 * rows and GolfHoleDistance beans. Inserts go either through compileInsertStmt, which binds twelve
 * columns into a statement compiled on the inherited writeDB, or through saveSub, which builds
 * ContentValues. Queries use the inherited query and rawQuery helpers. cnvtCrsrToBn maps whole
 * rows by column position, while ParByDistanceId and selectHoleByCourseSessionTeeId read only the
 * columns they select. Each reading method closes its cursor in a finally block, and exceptions
 * raised while reading the cursor are logged and swallowed, so callers get 0, null or an empty
 * list instead.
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

public class GolfHoleDistanceDao extends BaseDao{
	/**
	 * The shared instance is built with the no-argument constructor, so it never assigns helper;
	 * only the Context constructor below opens a DatabaseOpenHelper.
	 */
	private static GolfHoleDistanceDao instance = new GolfHoleDistanceDao();
	private GolfHoleDistanceDao(){}
	
	public GolfHoleDistanceDao(Context context){
		helper = new DatabaseOpenHelper(context);
	}
	public static GolfHoleDistanceDao getInstance(){
		return instance;
	}	
	/**
	 * Sets the inherited tableName that the generic query and delete helpers act on; it must run
	 * before those helpers are used.
	 */
	public void setTableName(){
		tableName = "ZGOLFHOLEDISTANCE";
	}
	
	public SQLiteStatement compileInsertStmt(BaseBean dtoBn){
		GolfHoleDistance dto = (GolfHoleDistance)dtoBn;
		
		String sql = "insert into ZGOLFHOLEDISTANCE (" +
   		"ZDISTANCE," +
   		"ZHOLEDISTANCEID," +
   		"ZDISPLAYORDER," +
   		"ZTEEPOSITION," +
   		"ZGOLFHOLE," +
   		"ZHDCP," +
   		"ZHOLEDISPLAYORDER," +
   		"ZCOURSEID," +
   		"ZSESSIONID," +
   		"ZSESSIONNAME," +
   		"ZTEENAME," +
   		"ZPAR" +
		") values (?,?,?,?,?,?,?,?,?,?,?,?)";
		// The statement is compiled here and bound below but not executed, so the caller must
		// execute it and is responsible for it afterwards.
		SQLiteStatement insStmt = writeDB.compileStatement(sql);

		// Bind indexes are 1-based and follow the column list above, so adding or reordering a
		// column means renumbering every later bind.
		insStmt.bindLong(1, dto.getDistance());
		insStmt.bindLong(2, dto.getHoleDisanceId());
		insStmt.bindLong(3, dto.getDisplayOrder());
		insStmt.bindLong(4, dto.getTeePosition());
		insStmt.bindLong(5, dto.getGolfHole());
		insStmt.bindLong(6, dto.getHdcp());
		insStmt.bindLong(7, dto.getHoleDisplayOrder());
		insStmt.bindLong(8, dto.getCourseId());
		insStmt.bindLong(9, dto.getSessionId());
		// bindString is given the getter result as is, so these two string getters must not return
		// null.
		insStmt.bindString(10, dto.getSessionName());
		insStmt.bindString(11, dto.getTeeName());
		insStmt.bindLong(12, dto.getPar());
		
		return insStmt;
	}

	/**
	 * Fills the three key columns with explicit nulls and adds only five data columns, so the
	 * course, session, tee-name, handicap and hole-order values are not part of these
	 * ContentValues.
	 */
	public ContentValues saveSub(BaseBean dtoBn){
		GolfHoleDistance dto = (GolfHoleDistance)dtoBn;
		
		ContentValues values = new ContentValues();
		values.put("Z_PK", (Integer)null);
		values.put("Z_ENT", (Integer)null);
		values.put("Z_OPT", (Integer)null);
		values.put("ZDISTANCE", dto.getDistance());
		values.put("ZHOLEDISTANCEID", dto.getHoleDisanceId());
		values.put("ZDISPLAYORDER", dto.getDisplayOrder());
		values.put("ZTEEPOSITION", dto.getTeePosition());
		values.put("ZGOLFHOLE", dto.getGolfHole());
		values.put("ZPAR", dto.getPar());
	    
		return values;
	}	
	
	/**
	 * Removes every distance row for the given hole, whatever tee or session it belongs to.
	 */
	public void deleteByHoleId(Integer holeId){
		//단순 delete..
		delete("ZGOLFHOLE=?", new String[]{String.valueOf(holeId)});
	}
	public List<BaseBean> select(){
		String[] cols = {"*"};
		
		// Rows come back ordered by ZGOLFHOLE, so all tees for one hole are adjacent.
		SQLiteCursor crsr = (SQLiteCursor)query(cols, null, null, null, null, "ZGOLFHOLE");
		return cnvtCrsrToBn(crsr);
	}
	public Integer ParByDistanceId(Integer holeDistanceId){
		// Stays 0 when no row matches the id or when reading the cursor fails.
		Integer par=0;
		
		String sql = "SELECT ZPAR" +
				" FROM ZGOLFHOLEDISTANCE" +
				" WHERE ZHOLEDISTANCEID=?";
		
		String selectionArgs[] = {String.valueOf(holeDistanceId)};
		SQLiteCursor crsr = (SQLiteCursor)rawQuery(sql, selectionArgs);
		
		try{		
			if(crsr.getCount()>0){
				// When several rows share the id, only the first is read.
				crsr.moveToFirst();
				
				par = crsr.getInt(0);
			}
		}catch(Exception ex){
			LogUtil.e("golugolu", "ERROR IN CODE: " + ex.toString());
	        ex.printStackTrace();
		}finally{
			//roll.1  반드시 커서, 디앤드락 닫아 주어야 함.
			crsr.close();
			crsr.deactivate();
		}
		
		return par;
	}
	//par(par, hdcp 등을 가져옴...)
	public GolfHoleDistance selectByGolfHole(int golfhole){
		// Returns the first matching row or null, not the full list for that hole.
		GolfHoleDistance distance = null;
		
		String[] cols = {"*"};
		String where = "ZGOLFHOLE=" + golfhole;
		SQLiteCursor crsr = (SQLiteCursor)query(cols, where, null, null, null, null);
		// cnvtCrsrToBn closes the cursor, so nothing more is read from it here.
		List<BaseBean> distanceList = cnvtCrsrToBn(crsr);
		if(distanceList.size()>0){
			distance = (GolfHoleDistance)distanceList.get(0);
		}
		
		return distance;
	}
	public List<GolfHoleDistance> selectHoleByCourseSessionTeeId(Integer zcourseid, Integer zsessionid, Integer zteeposition){
		List<GolfHoleDistance> list = new ArrayList<GolfHoleDistance>();
		
		String sql = "SELECT ZGOLFHOLE,ZHOLEDISTANCEID,ZHOLEDISPLAYORDER,ZPAR,ZHDCP,ZDISTANCE" +
				" FROM ZGOLFHOLEDISTANCE" +
				" WHERE ZCOURSEID = ? " +
				" AND ZSESSIONID = ? " +
				" AND ZTEEPOSITION = ? " +
				" ORDER BY ZDISPLAYORDER";
		
		// Each Integer becomes a string argument; for example, course 5, session 2, tee 1 binds
		// "5", "2", "1".
		String selectionArgs[] = {String.valueOf(zcourseid),String.valueOf(zsessionid),String.valueOf(zteeposition)};
		SQLiteCursor crsr = (SQLiteCursor)rawQuery(sql, selectionArgs);
		
		try{		
			if(crsr.getCount()>0){
				crsr.moveToFirst();
				
				for(int i=0; i<crsr.getCount(); i++){	
					GolfHoleDistance holedistance = new GolfHoleDistance();
					
					// Indexes 0 to 5 follow the SELECT list above, not the table layout; for
					// example, index 3 is ZPAR here.
					holedistance.setGolfHole(crsr.getInt(0));
					holedistance.setHoleDisanceId(crsr.getInt(1));
					holedistance.setHoleDisplayOrder(crsr.getInt(2));
					holedistance.setPar(crsr.getInt(3));
					holedistance.setHdcp(crsr.getInt(4));
					holedistance.setDistance(crsr.getInt(5));
			    	list.add(holedistance);
					
			    	crsr.moveToNext();
				}				
			}
			
		}catch(Exception ex){
			LogUtil.e("golugolu", "ERROR IN CODE: " + ex.toString());
	        ex.printStackTrace();
		}finally{
			//roll.1  반드시 커서, 디앤드락 닫아 주어야 함.
			crsr.close();
			crsr.deactivate();
		}
		
		return list;
	}	

	//빈 리스트에 담아서....dto 들을 return
	protected List<BaseBean> cnvtCrsrToBn(SQLiteCursor crsr){
		// An empty list is returned when the cursor has no rows or when reading it throws partway,
		// in which case only the rows read so far are kept.
		List<BaseBean> list = new ArrayList<BaseBean>();
		try{		
			if(crsr.getCount()>0){
				crsr.moveToFirst();
				
				for(int i=0; i<crsr.getCount(); i++){	
					GolfHoleDistance dto = new GolfHoleDistance();
					
					// Indexes follow the table's physical column order, starting with the three
					// key columns at 0 to 2, so any schema change must be mirrored here.
					dto.setPk(crsr.getInt(0));
					dto.setEnt(crsr.getInt(1));
					dto.setOpt(crsr.getInt(2));
					dto.setDistance(crsr.getInt(3));
					dto.setHoleDisanceId(crsr.getInt(4));
					dto.setDisplayOrder(crsr.getInt(5));
					dto.setTeePosition(crsr.getInt(6));
					dto.setGolfHole(crsr.getInt(7));		
					dto.setPar(crsr.getInt(8));
					dto.setHdcp(crsr.getInt(9));
					dto.setHoleDisplayOrder(crsr.getInt(10));
					dto.setCourseId(crsr.getInt(11));
					dto.setSessionId(crsr.getInt(12));
					dto.setSessionName(crsr.getString(13));
					dto.setTeeName(crsr.getString(14));
			    	list.add(dto);
					
			    	crsr.moveToNext();
				}				
			}
			
		}catch(Exception ex){
			LogUtil.e("golugolu", "ERROR IN CODE: " + ex.toString());
	        ex.printStackTrace();
		}finally{
			//roll.1  반드시 커서, 디앤드락 닫아 주어야 함.
			crsr.close();
			crsr.deactivate();
		}
		return list;
	}
}
