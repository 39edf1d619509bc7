/*
 * Stores and reads tee positions in ZTEEPOSITION, building SQL from the column constants on
 * TeePosition. upsert combines selectByTeeId with insert or update so that a tee id keeps one row
 * with the newest name. selectByCourseId joins through the course link table and hole distances to
 * list a course's tees longest first. Every read ends in cnvtCrsrToBn, which returns null, not an
 * empty list, when there are no rows.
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

public class TeePositionDao extends BaseDao{
    private static TeePositionDao instance = new TeePositionDao();

    private TeePositionDao(){}
    public TeePositionDao(Context context){
        super();
        helper = new DatabaseOpenHelper(context);
    }

    public static TeePositionDao getInstance(){
        return instance;
    }

    @Override
    public void setTableName() {
        tableName = TeePosition.TABLE_NAME;
    }

    @Override
    public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
        TeePosition appSt = (TeePosition)baseBean;
        String sql="insert into " + TeePosition.TABLE_NAME + " (" + TeePosition.ZTEEID + ","
                + TeePosition.ZTEEPOSITIONNAME + ")"
                + " values (?,?)" ;

        SQLiteStatement insert = writeDB.compileStatement(sql);

        // getTeeId is unboxed here, so a null tee id throws NullPointerException.
        insert.bindLong(1, appSt.getTeeId());
        insert.bindString(2, appSt.getTeePositionName());

        return insert;
    }

    @Override
    public ContentValues saveSub(BaseBean baseBean) {
        TeePosition tp = (TeePosition)baseBean;
        ContentValues cv = new ContentValues();
        cv.put("Z_PK", tp.getPk());
        cv.put("Z_ENT", tp.getEnt());
        cv.put("Z_OPT", tp.getOpt());
        cv.put(TeePosition.ZTEEID, tp.getTeeId());
        cv.put(TeePosition.ZTEEPOSITIONNAME, tp.getTeePositionName());

        return cv;
    }

    /**
     * The tee id must be non-null because it is unboxed for the lookup; a missing row leads to a
     * plain insert of the given bean.
     */
    public void upsert(BaseBean baseBean){
        TeePosition tp = (TeePosition)baseBean;
        TeePosition tmpTp = selectByTeeId(tp.getTeeId());
        if(tmpTp == null){
            this.insert(tp);
        }else{
            // Only the name is copied onto the stored bean, so the row keeps its own Z_PK, Z_ENT
            // and Z_OPT when it is written back under the ZTEEID where clause.
            tmpTp.setTeePositionName(tp.getTeePositionName());
            this.update(tmpTp, TeePosition.ZTEEID + " = " + tp.getTeeId(), null);
        }
    }

    public List<TeePosition> select(){
        String[] columns = new String[]{"*"};
        SQLiteCursor c = (SQLiteCursor)this.query(columns,
                null,
                null,
                null,
                null,
                TeePosition.ZTEEID);

        return cnvtCrsrToBn(c);
    }

    /**
     * Links each tee to the course through Z_4TEEPOSITIONS, joins that course's ZGOLFHOLE rows and
     * their ZGOLFHOLEDISTANCE rows for the same tee, groups by tee and sorts by summed distance
     * descending; a tee whose holes total 6500 comes before one totalling 5800.
     */
    public List<TeePosition> selectByCourseId(int courseId){
        // The explicit column list keeps the order Z_PK, Z_ENT, Z_OPT, ZTEEID, ZTEEPOSITIONNAME
        // that cnvtCrsrToBn reads by position.
        String sql = "SELECT ZTEEPOSITION.Z_PK,ZTEEPOSITION.Z_ENT,ZTEEPOSITION.Z_OPT," +
                "ZTEEPOSITION.ZTEEID,ZTEEPOSITION.ZTEEPOSITIONNAME FROM " +
                "ZTEEPOSITION,Z_4TEEPOSITIONS,ZGOLFHOLE,ZGOLFHOLEDISTANCE" +
                " WHERE Z_12TEEPOSITIONS=ZTEEID AND Z_4GOLFCOURSES2=?" +
                " AND Z_4GOLFCOURSES2=ZGOLFCOURSE AND ZHOLEID=ZGOLFHOLE AND ZTEEPOSITION=Z_12TEEPOSITIONS"+
                "\tGROUP BY Z_12TEEPOSITIONS"+
                " ORDER BY  SUM(ZDISTANCE) DESC" ;
        // The course id is bound to the single ? placeholder.
        String[] selectionArgs = new String[]{String.valueOf(courseId)};
        SQLiteCursor c = (SQLiteCursor)this.rawQuery(sql,selectionArgs);

        return cnvtCrsrToBn(c);
    }

    public TeePosition selectByTeeId(int id){
        TeePosition tp = null;
        String[] columns = new String[]{"*"};
        String selections = TeePosition.ZTEEID + "=" + id;
        SQLiteCursor c = (SQLiteCursor)this.query(columns,
                selections,
                null,
                null,
                null,
                null);

        List<TeePosition> tpl = cnvtCrsrToBn(c);
        // The null check is needed because cnvtCrsrToBn returns null for no rows; a null result
        // means no tee has this id.
        if(tpl != null && tpl.size()>0) {
            tp = tpl.get(0);
        }
        return tp;
    }

    @Override
    protected List<TeePosition> cnvtCrsrToBn(SQLiteCursor c) {
        // Stays null when the cursor is empty or fails before the first row; a failure later in
        // the loop returns the rows read so far.
        List<TeePosition> tpl = null;
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                tpl = new ArrayList<TeePosition>();
                for (int i = 0; i < c.getCount(); i++) {
                    TeePosition tp = new TeePosition();
                    tp.setPk(c.getInt(0));
                    tp.setEnt(c.getInt(1));
                    tp.setOpt(c.getInt(2));
                    tp.setTeeId(c.getInt(3));
                    tp.setTeePositionName(c.getString(4));

                    tpl.add(tp);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
            e.printStackTrace();

        } finally {
            // Closed whether or not the conversion succeeded.
            c.close();
        }

        return tpl;
    }

}
