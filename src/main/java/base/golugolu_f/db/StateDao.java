/*
 * Maps rows of the ZState table to State beans, each holding a ZSTATEID and its ZSTATENAME.
 * Inserts bind only the id and name, while saveSub also copies the bean's Z_PK, Z_ENT and Z_OPT.
 * All reads, whether through query() or rawQuery(), end in cnvtCrsrToBn, which reads columns by
 * position and closes the cursor.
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

public class StateDao extends BaseDao{

	private static StateDao instance = new StateDao();

	private StateDao(){}
	public StateDao(Context context){
		helper = new DatabaseOpenHelper(context);
	}

	public static StateDao getInstance(){
		return instance;
	}

	@Override
	public void setTableName() {
		tableName = "ZState";		
	}

	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		State appSt = (State)baseBean;
		String sql="insert into ZState (" 
												+ "ZSTATEID,"
												+ "ZSTATENAME)"
												+ " values (?,?)";

		SQLiteStatement insert = writeDB.compileStatement(sql);

		insert.bindLong(1, appSt.getStateId());
		insert.bindString(2, appSt.getStateName());

		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean baseBean) {
		State state = (State)baseBean;
        ContentValues cv = new ContentValues();
        cv.put("Z_PK", state.getPk());
        cv.put("Z_ENT", state.getEnt());
        cv.put("Z_OPT", state.getOpt());
        cv.put("ZSTATEID", state.getStateId());
        cv.put("ZSTATENAME", state.getStateName());

        return cv;
	}

	public long delete(int id){
		// The id is concatenated into the where clause, and the count comes back from the
		// inherited delete.
		return delete("ZSTATEID=" + id, null);
	}

	public List<State> select(){
		String[] columns = new String[]{"*"};
		SQLiteCursor c = (SQLiteCursor)this.query(columns,
												null,
												null,
												null,
												null,
												"ZSTATEID");

		return cnvtCrsrToBn(c);
	}

	public State selectByStateId(int stateId){
		State state = null;

		// Returns the first matching row, or null when no state has this id.
		String sql = "SELECT * FROM ZState WHERE ZSTATEID= " + stateId;

		SQLiteCursor c = (SQLiteCursor)this.rawQuery(sql, null);
		List<State> stateLst = cnvtCrsrToBn(c);
		if(stateLst.size()>0) state = stateLst.get(0);

		return state;
	}

	@Override
	protected List<State> cnvtCrsrToBn(SQLiteCursor c) {
		List<State> stateLst = new ArrayList<State>();
		// No exception is caught here, so a failure while reading goes straight to the caller.
		c.moveToFirst();

		if(c.getCount() > 0) {
			// Columns are read by position as Z_PK, Z_ENT, Z_OPT, ZSTATEID, ZSTATENAME; an empty
			// cursor yields an empty list, never null.
			for (int i = 0; i < c.getCount(); i++) {
				State state = new State();
				state.setPk(c.getInt(0));
				state.setEnt(c.getInt(1));
				state.setOpt(c.getInt(2));
				state.setStateId(c.getInt(3));
				state.setStateName(c.getString(4));

				stateLst.add(state);
				c.moveToNext();
			}
		}
		c.close();
		return stateLst;
	}
}
