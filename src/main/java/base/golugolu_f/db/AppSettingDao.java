/*
 * Reads and writes the single application-settings row in ZAPPSETTING through the shared BaseDao
 * machinery. select loads the first row into an AppSetting via cnvtCrsrToBnOne. Each update method
 * works read-modify-write: it selects that row, changes one field on the bean, then writes every
 * column back under a Z_PK condition built from the row's key. compileInsertStmt maps the same ten
 * columns from the bean by position in a compiled INSERT, and saveSub maps them by name in
 * ContentValues.
 */
package base.golugolu_f.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteStatement;

import base.golugolu_f.base.BaseBean;
import base.golugolu_f.base.BaseDao;

import java.util.List;

public class AppSettingDao extends BaseDao {

    /**
     * Shared instance built with the private constructor, which sets no helper; the Context
     * constructor is the one that creates a DatabaseOpenHelper.
     */
    public static AppSettingDao instance = new AppSettingDao();

    private AppSettingDao() {
    }

    public AppSettingDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }

    public static AppSettingDao getInstance() {
        return instance;
    }

    @Override
    public void setTableName() {
        tableName = "ZAPPSETTING";
    }

    @Override
    public SQLiteStatement compileInsertStmt(BaseBean bn) {

        AppSetting appSt = (AppSetting) bn;

        String sql = "insert into ZAPPSETTING("
                + "Z_PK,Z_ENT,Z_OPT,ZCOLOR,ZTOTAL,ZTOTALUSER,ZVERSION,"
                + "ZREGISTERD,ZDISTANCE_SHOW,ZTOTAL_SCORE_SHOW) values (?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement insert = writeDB.compileStatement(sql);

        // Bind positions 1 to 10 follow the column list above, and every Integer getter is
        // unboxed, so pk, ent, opt, color, total, totalUser and registerd must be non-null or this
        // throws NullPointerException.
        insert.bindLong(1, appSt.getPk().intValue());
        insert.bindLong(2, appSt.getEnt().intValue());
        insert.bindLong(3, appSt.getOpt().intValue());
        insert.bindLong(4, appSt.getColor().intValue());
        insert.bindLong(5, appSt.getTotal().intValue());
        insert.bindLong(6, appSt.getTotalUser().intValue());
        insert.bindString(7, appSt.getVersion());
        insert.bindLong(8, appSt.getRegisterd().intValue());
        insert.bindLong(9, appSt.getDistance());
        insert.bindLong(10, appSt.getTotalScoreShow());

        return insert;
    }

    @Override
    public ContentValues saveSub(BaseBean bn) {

        AppSetting appSt = (AppSetting) bn;

        ContentValues values = new ContentValues();

        values.put("Z_PK", appSt.getPk());
        values.put("Z_ENT", appSt.getEnt());
        values.put("Z_OPT", appSt.getOpt());

        values.put("ZCOLOR", appSt.getColor());
        values.put("ZTOTAL", appSt.getTotal());
        values.put("ZTOTALUSER", appSt.getTotalUser());
        values.put("ZVERSION", appSt.getVersion());
        values.put("ZREGISTERD", appSt.getRegisterd());
        values.put("ZDISTANCE_SHOW", appSt.getDistance());
        values.put("ZTOTAL_SCORE_SHOW", appSt.getTotalScoreShow());

        return values;

    }

    /**
     * Returns null when the table has no row, and then every update method below fails on its
     * first setter call, so a settings row must exist before any update.
     */
    public AppSetting select() {

        String[] columns = {"*"};

        SQLiteCursor cursor = (SQLiteCursor) query(columns, null, null,
                null, null, null);
        return cnvtCrsrToBnOne(cursor);

    }

    public long updateColor(Integer color) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setColor(color);

        // Writes the whole bean back, not only the color; with a stored key of 1 the condition is
        // "Z_PK=1".
        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    public long updateTotal(Integer total) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setTotal(total);

        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    /**
     * Stores the value as given, expected to be DISTANCE_YARD (0) or DISTANCE_METER (1) from
     * AppSetting; nothing here checks the range.
     */
    public long updateDistanceUnit(int distance) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setDistance(distance);

        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    public long updateTotalUser(Integer totalUser) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setTotalUser(totalUser);

        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    public long updateRegisterd(int registerd) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setRegisterd(registerd);

        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    public long updateShowTotal(int totalScoreShow) {

        long result;

        AppSetting tmpAppSt = select();

        tmpAppSt.setTotalScoreShow(totalScoreShow);
        result = update(tmpAppSt, "Z_PK=" + tmpAppSt.getPk(),
                null);

        return result;
    }

    /**
     * Reads columns by position 0 to 9, so the table's column order must stay Z_PK, Z_ENT, Z_OPT,
     * ZCOLOR, ZTOTAL, ZTOTALUSER, ZVERSION, ZREGISTERD, ZDISTANCE_SHOW, ZTOTAL_SCORE_SHOW; the
     * cursor is closed on both branches.
     */
    protected AppSetting cnvtCrsrToBnOne(SQLiteCursor cursor) {

        AppSetting appSt;

        // 先頭行のみ読み込む
        if (cursor.getCount() == 0) {

            cursor.close();
            appSt = null;
        } else {

            cursor.moveToFirst();

            appSt = new AppSetting();

            appSt.setPk(cursor.getInt(0));
            appSt.setEnt(cursor.getInt(1));
            appSt.setOpt(cursor.getInt(2));
            appSt.setColor(cursor.getInt(3));
            appSt.setTotal(cursor.getInt(4));
            appSt.setTotalUser(cursor.getInt(5));
            appSt.setVersion(cursor.getString(6));
            appSt.setRegisterd(cursor.getInt(7));
            appSt.setDistance(cursor.getInt(8));
            appSt.setTotalScoreShow(cursor.getInt(9));

            cursor.close();
        }
        return appSt;
    }

    @Override
    protected List<?> cnvtCrsrToBn(SQLiteCursor cursor) {
        return null;
    }
}
