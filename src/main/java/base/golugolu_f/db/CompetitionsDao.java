/*
 * Maps rows of the ZCOMPETITIONS table to Competitions beans and back, on top of BaseDao. Rows are
 * written either through compileInsertStmt, which binds five columns to a prepared statement, or
 * through saveSub, which builds ContentValues that also carry the Z_PK, Z_ENT and Z_OPT key
 * columns. Reads run SQL and pass the cursor to cnvtCrsrToBn, which maps columns by position and
 * closes the cursor. updateByCompeId looks a competition up by ZIDCOMPETITION first, then updates
 * the matched row or inserts a new one.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;
import base.golugolu_f.constant.GolugoluConst;

import java.util.ArrayList;
import java.util.List;

public class CompetitionsDao extends BaseDao {

	/**
	 * Built through the private constructor, which assigns no helper, unlike the Context
	 * constructor below.
	 */
	public static CompetitionsDao instance = new CompetitionsDao();
	private CompetitionsDao() {
	    }
		//	assign the specific context
	     public CompetitionsDao(Context context){
	    	 // Gives this instance its own DatabaseOpenHelper; the shared instance never receives
	    	 // one here.
	    	 helper = new DatabaseOpenHelper(context);       
	     }
	    
	    public static CompetitionsDao getInstance() {
			return instance;
	    }

	/**
	 * Table Name getting!
	 * @see base.golugolu_f.base.BaseDao#setTableName()
	 */
	public void setTableName() {
		// The delete methods below call this first, so that the inherited delete works on this
		// table.
		tableName = "ZCOMPETITIONS";
	}
	
	public SQLiteStatement compileInsertStmt(BaseBean bn) {
		Competitions c = (Competitions)bn;

		final String sql = new StringBuilder()
		.append("insert into ZCOMPETITIONS")
		.append("(ZISDEFAULTCOMPETITION,ZVISIBLE,ZIDCOMPETITION,ZLASTMODIFIED,ZCOMPETITIONNAME)")
		.append(" values (?,?,?,?,?)")
		.toString();
		// The statement is returned unexecuted, so the caller must run and close it.
		SQLiteStatement st =  writeDB.compileStatement(sql);
		// Each id or flag is unboxed with intValue(), so a null value in any of these three fields
		// fails here.
		long intValue = c.getIsDefaultCompetition().intValue();
		st.bindLong(1, intValue);
		st.bindLong(2, c.getVisible().intValue());
		st.bindLong(3, c.getIdCompetition().intValue());
		// Bound as a double but read back with getFloat in cnvtCrsrToBn, so precision beyond a
		// float is lost on reload.
		st.bindDouble(4, c.getLastModified());
		st.bindString(5, c.getCompetitionName());
		return st;
	}

	@Override
	public ContentValues saveSub(BaseBean bn) {
		Competitions c = (Competitions)bn;
		ContentValues values = new ContentValues();
		// Unlike compileInsertStmt, this path also writes the three key columns from the bean.
		values.put("Z_PK", c.getPk());
		values.put("Z_ENT", c.getEnt());
		values.put("Z_OPT", c.getOpt());
		values.put("ZISDEFAULTCOMPETITION", c.getIsDefaultCompetition());
		values.put("ZVISIBLE", c.getVisible());
		values.put("ZIDCOMPETITION", c.getIdCompetition());
		values.put("ZLASTMODIFIED", c.getLastModified());
		values.put("ZCOMPETITIONNAME", c.getCompetitionName());
		return values;
	}


	
    
	public long deleteExcludeZero() {
		setTableName();
		// Keeps only rows whose id is 0; for stored ids 0, 3 and 7, only the row with id 0
		// remains.
		String where = "ZIDCOMPETITION" + "<>0";
		return delete(where, null);
	}
	
	public long delete() {
		setTableName();
		// A null where clause removes every row in the table.
		return delete(null, null);
	}	

	/**
	 * insert or update competition!
	 * @param p
	 * @return
	 */
	public long updateByCompeId(Competitions p) {
		long ret = 0;
		// The lookup decides the branch; the method returns the result of update or of insert.
		Competitions tmp = selectByIdCompetition(p.getIdCompetition());

		// THe record is matched and does`nt make the multi entry.
		if (tmp != null) {
			BaseBean.setPKs(p, tmp);
			// The id is an int, so concatenating it puts only digits and an optional sign into the
			// where clause.
			ret = update(p, "ZIDCOMPETITION" + "=" + p.getIdCompetition(), null);
		} else {
			ret = insert(p);
		}
		return ret;
	}
	
    
    public List<Competitions> select() {
		List<Competitions> ret = null;
		
		// Only rows whose ZVISIBLE equals GolugoluConst.VISIBLE are returned, in ascending
		// ZIDCOMPETITION order.
		String sql =
		    "SELECT * FROM " + "ZCOMPETITIONS" +
		    " WHERE " + "ZVISIBLE" + " = " + GolugoluConst.VISIBLE + 
		    " ORDER BY " + "ZIDCOMPETITION";
		
		// cnvtCrsrToBn closes this cursor before returning.
		SQLiteCursor cr = (SQLiteCursor)rawQuery(sql, null);
		ret = cnvtCrsrToBn(cr);

		return ret;
    }
    
    public int selectCount() {
		int totalCompCount = 0;
		String countQuery = "SELECT COUNT(*) FROM " + "ZCOMPETITIONS";
		SQLiteCursor cursor = (SQLiteCursor)rawQuery(countQuery, new String[] {});
		// COUNT(*) always yields exactly one row, so reading column 0 is valid even on an empty
		// table, where it gives 0.
		cursor.moveToFirst();
		totalCompCount = cursor.getInt(0);
		cursor.close();
		
		return totalCompCount;
    }


    public Competitions selectByIdCompetition(int pIdCompetition) {
    
		Competitions ret = null;
		
		String sql =
				"SELECT * FROM " + "ZCOMPETITIONS" +
				" WHERE " + "ZIDCOMPETITION" +
				"=?";
		
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(pIdCompetition);
		
		SQLiteCursor cr = (SQLiteCursor)rawQuery(sql, selectionArgs);

		cr.moveToFirst();

		List<Competitions> competitionsList = cnvtCrsrToBn(cr);

		// Only the first match is used; null is returned when no row has this id.
		if (competitionsList.size() > 0) {
			ret = competitionsList.get(0);
		}
		cr.close();
		
		return ret;
    }
    
    /**
     * Get list of Competitions object from cursor
     * @param pCursor
     * @return
     */
	protected List<Competitions> cnvtCrsrToBn(SQLiteCursor pCursor) {
		
		List<Competitions> competitionList = new ArrayList<Competitions>();
		
		pCursor.moveToFirst();

		// On an empty result, the cursor is closed before the empty list is returned.
		if (pCursor.getCount() == 0) {
			pCursor.close();
			return competitionList;
		}
		
        for (int ii = 0; ii < pCursor.getCount(); ii++) {

        	Competitions competition = new Competitions();
			// Reads by position, so it relies on the table order: 0 to 2 are the key columns, 3 to
			// 7 follow the order used in saveSub.
			competition.setPk(pCursor.getInt(0));
			competition.setEnt(pCursor.getInt(1));
			competition.setOpt(pCursor.getInt(2));
			competition.setIsDefaultCompetition(pCursor.getInt(3));
			competition.setVisible(pCursor.getInt(4));
			competition.setIdCompetition(pCursor.getInt(5));
			competition.setLastModified(pCursor.getFloat(6));
			competition.setCompetitionName(pCursor.getString(7));
	    		
			competitionList.add(competition);
	             
	         pCursor.moveToNext();
        }
         
        // The cursor is closed here, so callers must not read from it afterwards.
        pCursor.close();
        
		return competitionList;
	}
	
	
}
