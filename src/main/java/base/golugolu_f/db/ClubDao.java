/*
 * Persists Club beans in the ZClub table, keyed by ZCLUBID rather than Z_PK. Every read builds
 * SQL, runs it, and hands the cursor to cnvtCrsrToBn, which copies seven columns by position into
 * Club objects and closes the cursor. Writes go through BaseDao's insert and update.
 * updateByClubId and insertClubId first look the id up with selectByClubId to choose between
 * updating and inserting, and saveSub decides which columns an update touches.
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

public class ClubDao extends BaseDao {

    /**
     * Shared instance from the private constructor, which sets no helper; the Context constructor
     * creates a DatabaseOpenHelper.
     */
    public static ClubDao instance = new ClubDao();

    private ClubDao() {
    }

    public ClubDao(Context context) {
        helper = new DatabaseOpenHelper(context);
    }

    public static ClubDao getInstance() {
        return instance;
    }

    @Override
    public void setTableName() {
        tableName = "ZClub";
    }

    @Override
    public SQLiteStatement compileInsertStmt(BaseBean bn) {
        Club appSt = (Club) bn;

        // Unlike the settings insert, no Z_PK, Z_ENT or Z_OPT column is written here.
        String sql = "insert into ZClub"
                + " ( ZCLUBID,ZFULL_NAME,ZENABLED,ZDISTANCE,ZSHOT_NAME,ZCATEGORY,ZISDIRTY) values (?,?,?,?,?,?,?)";
        SQLiteStatement insert = writeDB.compileStatement(sql);

        insert.bindLong(1, appSt.getClubId());
        insert.bindString(2, appSt.getFullName());
        insert.bindLong(3, appSt.getEnabled());
        insert.bindLong(4, appSt.getDistance());
        insert.bindString(5, appSt.getShortName());
        insert.bindLong(6, appSt.getCategory());
        insert.bindLong(7, appSt.getIsDirty());

        return insert;
    }

    @Override
    public ContentValues saveSub(BaseBean bn) {
        return saveSub(bn, false);
    }

    @Override
    public ContentValues saveSub(BaseBean bn, boolean customFlag) {
        Club club = (Club)bn;

        ContentValues values = new ContentValues();
        values.put("ZCLUBID", club.getClubId());
        values.put("ZENABLED", club.getEnabled());
        values.put("ZDISTANCE", club.getDistance());
        values.put("ZISDIRTY", club.getIsDirty());

        if (!customFlag) {
            values.put("ZFULL_NAME", club.getFullName());
            values.put("ZSHOT_NAME", club.getShortName());
            values.put("ZCATEGORY", club.getCategory());
        }

        return values;
    }

    public long updateClubId(Club club, boolean cleanFlag) {
        return update(club, "ZCLUBID=" + club.getClubId(), null,
                cleanFlag);
    }
    /**
     * Upsert by club id: when a row exists, club and the stored row go through BaseBean.setPKs and
     * then every row with that ZCLUBID is updated; otherwise club is inserted.
     */
    public long updateByClubId(Club club) {
        Club tmpClub = selectByClubId(club.getClubId());

        long result;
        if (tmpClub != null) {
            BaseBean.setPKs(club, tmpClub);
            result = update(club, "ZCLUBID=" + club.getClubId(), null);
        } else {
            result = insert(club);
        }
        return result;
    }

    public long updateSyncResult(Club club) {
        return update(club, "ZCLUBID=" + club.getClubId(), null, true);
    }

    /**
     * Inserts only when no row has this club id; returns 0 without writing when one already does.
     */
    public long insertClubId(Club club) {
        Club tmpClub = selectByClubId(club.getClubId());
        long result = 0;
        if (tmpClub == null) {
            result = insert(club);
        }
        return result;
    }

    public long deleteByclubId(int clubId) {
        return delete("ZCLUBID=" + clubId, null);
    }

    public List<Club> select() {
        String[] columns = {"*"};

        SQLiteCursor cursor = (SQLiteCursor) query(columns, null, null, null,
                null, "ZCLUBID");
        return cnvtCrsrToBn(cursor);
    }

    /**
     * Returns the first matching club, or null when none matches; the id is concatenated into the
     * SQL as an int.
     */
    public Club selectByClubId(int clubId) {
        String sql = "SELECT * FROM ZClub WHERE ZCLUBID = " + clubId;

        SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

        List<Club> clubList = cnvtCrsrToBn(cursor);
        Club club = null;
        if (clubList.size() > 0) {
            club = clubList.get(0);
        }

        return club;
    }

    public List<Club> selectByEnabled() {
        String sql = "SELECT * FROM ZClub WHERE ZENABLED = 1";

        SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

        return cnvtCrsrToBn(cursor);
    }

    public List<Club> selectByIsDirty() {
        String sql = "SELECT * FROM ZClub WHERE ZISDIRTY = 1";

        SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

        return cnvtCrsrToBn(cursor);
    }

    /**
     * Only enabled clubs, longest distance first: distances 150, 230 and 200 come back as 230,
     * 200, 150.
     */
    public List<Club> selectOrderByDistance() {
        String sql = "SELECT * FROM ZClub WHERE ZENABLED = 1 ORDER BY ZDISTANCE DESC ";

        SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

        return cnvtCrsrToBn(cursor);
    }

    /**
     * Columns are read by position 0 to 6 in the order ZCLUBID, ZFULL_NAME, ZENABLED, ZDISTANCE,
     * ZSHOT_NAME, ZCATEGORY, ZISDIRTY, so the table must keep that order; an empty cursor gives an
     * empty list, never null.
     */
    @Override
    protected List<Club> cnvtCrsrToBn(SQLiteCursor cursor) {
        List<Club> clubList = new ArrayList<Club>();

        try {

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                Club club;
                for (int i = 0; i < cursor.getCount(); i++) {

                    club = new Club();

                    club.setClubId(cursor.getInt(0));
                    club.setFullName(cursor.getString(1));
                    club.setEnabled(cursor.getInt(2));
                    club.setDistance(cursor.getInt(3));
                    club.setShortName(cursor.getString(4));
                    club.setCategory(cursor.getInt(5));
                    club.setIsDirty(cursor.getInt(6));

                    clubList.add(club);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // Any exception while reading is logged and swallowed, so the caller gets the clubs
            // read up to that point.
            LogUtil.e("golugolu", "ERROR IN CODE: " + e.toString());
            e.printStackTrace();
        } finally {
            // close to prevent leak
            cursor.close();
            cursor.deactivate();
        }

        return clubList;
    }

}
