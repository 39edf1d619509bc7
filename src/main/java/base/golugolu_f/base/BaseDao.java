/*
 * Shared SQLite access for the app's table DAOs. All instances share one static helper and one
 * static database handle. createDatabaseOpenHelper must run first. Then beginAll (writable handle
 * plus transaction) or getReadableDatabase opens writeDB, and endAll commits, ends and closes it.
 * Subclasses supply the table name through setTableName, which each public table operation calls
 * first, plus the ContentValues for updates and a compiled insert statement. update works as an
 * upsert: when no row matches, the bean is inserted instead.
 */
package base.golugolu_f.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.db.DatabaseOpenHelper;
import base.golugolu_f.util.LogUtil;

import java.util.List;

public abstract class BaseDao {
    
    protected static DatabaseOpenHelper helper = null;
    
    /**
     * Static, so every DAO instance works on the same connection and the same open transaction.
     */
    protected static SQLiteDatabase writeDB = null;
    
	protected String tableName = null; 

	protected abstract List<?> cnvtCrsrToBn(SQLiteCursor cursor);

	public static void createDatabaseOpenHelper(Context context){
		helper = new DatabaseOpenHelper(context);
	}
    
	public String getTableName() {
		return tableName;
	}
    
    public void beginAll(){	
    	//get connect
    	if(writeDB == null || !writeDB.isOpen()){
    		// A new handle is fetched only when none is open, so repeated calls reuse the current
    		// one.
    		writeDB = helper.getWritableDatabase();
    	}
    	
    	//start
		if(!writeDB.inTransaction()){
			writeDB.beginTransaction();
		}
    }
    
    public void getReadableDatabase() {
    	// An already open handle is kept as it is, whichever mode it was opened in.
    	if(writeDB ==null || !writeDB.isOpen()){
    		writeDB = helper.getReadableDatabase();
    	}
    	
    }

    public void setTransactionSuccessful() {
    	if(writeDB !=null && writeDB.isOpen()){
    		writeDB.setTransactionSuccessful();
    	}
    }
    
    public void endTransaction() {
    	if(writeDB !=null && writeDB.isOpen() && writeDB.inTransaction()){
    		writeDB.endTransaction();
    	}
    }

    public void endAll(){	
    	// The commit and close happen only inside an active transaction; without one the handle
    	// stays open.
    	if(writeDB !=null && writeDB.isOpen() && writeDB.inTransaction()){
	    	writeDB.setTransactionSuccessful();
	    	writeDB.endTransaction();
	    	writeDB.close();
    	}
    }

	public long insert(
			BaseBean bn
			) {
		setTableName();
		SQLiteStatement sqlStmt = null;
		// Exceptions are logged and swallowed, so a failed compile or insert returns 0 here
		// instead of a row id.
		long rtnid=0;
    	try{
    		sqlStmt =compileInsertStmt(bn);
    		rtnid = sqlStmt.executeInsert();
    	}catch(Exception ex){
    		LogUtil.e("golugolu", ex.toString());
	    	ex.printStackTrace();
    	}finally{
    		if(sqlStmt != null){
    			// The compiled statement is closed on every path, including failures.
    			sqlStmt.close();
    		}
    	}

		return rtnid;
	}

	public long update(
			BaseBean bn,
			String s,
			String[] as
			) {
		setTableName();
		ContentValues initialValues = saveSub(bn);
		
		long count = writeDB.update(getTableName(),
	            		initialValues,
	            		s,
	            		as);
		// Zero rows matched the where clause s with arguments as, so the bean is inserted, and the
		// insert's row id is returned in place of a count.
		if(count==0){
			count = insert(bn);
		}
		
		return count;
	}

	public long update(
			BaseBean bn,
			String s,
			String[] as,boolean customFlag
			) {
		setTableName();
		// The base saveSub(bn, customFlag) returns null, so subclasses that call this overload
		// override it.
		ContentValues initialValues = saveSub(bn,customFlag);
		
		long count = writeDB.update(getTableName(),
	            		initialValues,
	            		s,
	            		as);
		if(count==0){
			count = insert(bn);
		}
		
		return count;
	}
	   /**
     * Updates rows of the given table.
     * @param tName table name
     * @return the number of rows affected
     */
	protected long update(
			String tName,
			ContentValues contentValule,
			String selection,
			String[] selectionArgs
			) {		
		// Unlike the public overloads, this one takes the table name from the caller and has no
		// insert fallback.
		return writeDB.update(tName,
				contentValule,
				selection,
				selectionArgs);
	}
	
    /**
     * Deletes rows of this DAO's table.
     * @return the number of rows affected
     */
    public long delete(
    		String s,
    		String[] as
    		) {
		setTableName();
    	return writeDB.delete(getTableName(),
    						s,
    						as);
    }

    
    
    /**
     * Queries this DAO's table.
     * @return the result cursor
     */
    protected Cursor query(
    		String[] columns,
    		String selection,
    		String[] selectionArgs,
    		String groupBy,
    		String having,
    		String orderBy
    		) {
		setTableName();
    	return writeDB.query(getTableName(),
    						columns,
    						selection,
    						selectionArgs,
    						groupBy,
    						having,
    						orderBy);
    }

    
    
    
    

    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        // Runs on the shared handle, which beginAll or getReadableDatabase must have opened.
        return writeDB.rawQuery(sql, selectionArgs);
    }

    
    public abstract ContentValues saveSub(BaseBean bn);

	public abstract void setTableName();

	public abstract SQLiteStatement compileInsertStmt(BaseBean bean);
	
    public ContentValues saveSub(BaseBean bn,boolean customFlag){
    	return null;
    }

}
