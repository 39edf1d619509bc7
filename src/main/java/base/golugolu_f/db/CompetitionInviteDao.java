/*
 * Stores and queries competition invitations in ZCOMPETITIONINVITE. Reads run raw SQL and pass the
 * cursor to cnvtCrsrToBn, which copies the first six columns by position into CompetitionInvite
 * beans and closes the cursor. Most queries return only rows whose ZISACCEPTED equals
 * CompetitionInvite.ACCEPTED, while selectCount, deleteIdCompetitionInvite and the lookup in
 * updateByCompe ignore that flag. updateByCompe chooses between updating the stored
 * competition-and-golfer rows and inserting a new one.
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

public class CompetitionInviteDao extends BaseDao {

	/**
	 * Shared instance from the private constructor, which sets no helper; the Context constructor
	 * creates a DatabaseOpenHelper.
	 */
	private static CompetitionInviteDao instance = new CompetitionInviteDao();

	private CompetitionInviteDao() {
	}

	public CompetitionInviteDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	public static CompetitionInviteDao getInstance() {
		return instance;
	}

	@Override
	public void setTableName() {
		tableName = "ZCOMPETITIONINVITE";
	}

	@Override
	public SQLiteStatement compileInsertStmt(BaseBean bn) {

		CompetitionInvite appSt = (CompetitionInvite) bn;

		// Only the three data columns are listed, so Z_PK, Z_ENT and Z_OPT take whatever the table
		// supplies; the bound values are unboxed and must be non-null.
		String sql = "insert into ZCOMPETITIONINVITE(" + "ZISACCEPTED,"
				+ "ZGOLFER," + "ZCOMPETITION) values (?,?,?)";

		SQLiteStatement insert = writeDB.compileStatement(sql);

		insert.bindLong(1, appSt.getIsAccepted().intValue());
		insert.bindLong(2, appSt.getGolfer().intValue());
		insert.bindLong(3, appSt.getCompetition().intValue());

		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean bn) {

		CompetitionInvite competitionInvite = (CompetitionInvite) bn;

		ContentValues values = new ContentValues();

		// Unlike the insert, the ContentValues used for updates also carry the three key columns.
		values.put("Z_PK", competitionInvite.getPk());
		values.put("Z_ENT", competitionInvite.getEnt());
		values.put("Z_OPT", competitionInvite.getOpt());

		values.put("ZCOMPETITION", competitionInvite.getCompetition());
		values.put("ZGOLFER", competitionInvite.getGolfer());
		values.put("ZISACCEPTED", competitionInvite.getIsAccepted());

		return values;

	}

	/**
	 * The lookup finds a row for the pair whether or not it is accepted. The update's WHERE
	 * clause does not filter on ZISACCEPTED, so it affects every row for
	 * the pair.
	 */
	public long updateByCompe(CompetitionInvite competition) {

		long result;

		List<CompetitionInvite> tmpList = cnvtCrsrToBn((SQLiteCursor) rawQuery(
				"SELECT * FROM ZCOMPETITIONINVITE WHERE ZCOMPETITION=? AND ZGOLFER = ?",
				new String[] { String.valueOf(competition.getCompetition()),
						String.valueOf(competition.getGolfer()) }));
		CompetitionInvite tmpCompeInvite = tmpList.isEmpty() ? null : tmpList.get(0);

		if (tmpCompeInvite != null) {
			BaseBean.setPKs(competition, tmpCompeInvite);

			// Both ids are concatenated as text: competition 3 and golfer 12 give "ZCOMPETITION=3
			// AND ZGOLFER=12".
			result = update(competition, "ZCOMPETITION="
							+ competition.getCompetition() + " AND ZGOLFER="
							+ competition.getGolfer(), null);
		} else {
			result = insert(competition);
		}

		return result;
	}

	public List<CompetitionInvite> select() {

		String sql = "SELECT * FROM ZCOMPETITIONINVITE WHERE ZISACCEPTED = "
				+ CompetitionInvite.ACCEPTED + " ORDER BY ZCOMPETITION";

		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

		return cnvtCrsrToBn(cursor);
	}

	public List<CompetitionInvite> selectAdditionalMember() {

		// The explicit column list keeps the invite columns at positions 0 to 5 for cnvtCrsrToBn,
		// and the join drops invites whose golfer has no ZGOLFER row with a matching ZUSERID.
		String sql = "SELECT Z_PK,Z_ENT,Z_OPT,ZISACCEPTED,ZGOLFER,ZCOMPETITION,ZDISPLAYNAME "
				+ "FROM ZCOMPETITIONINVITE,ZGOLFER "
				+ "WHERE ZCOMPETITIONINVITE.ZGOLFER = ZGOLFER.ZUSERID "
				+ "AND ZISACCEPTED = "
				+ CompetitionInvite.ACCEPTED
				+ " ORDER BY ZCOMPETITION";

		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, null);

		return cnvtCrsrToBn(cursor);
	}

    /**
     * 招待した人数確認するために
     */
    public int selectCount() {
        // Counts every invitation row, accepted or not; COUNT(*) returns one row even on an empty
        // table, giving 0.
        String sql = "SELECT COUNT(*) FROM ZCOMPETITIONINVITE ;";
        String[] selectionArgs = {};

        SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, selectionArgs);
        cursor.moveToFirst();
        int totalComp = cursor.getInt(0);

        cursor.close();

        return totalComp;
    }

	public CompetitionInvite selectByIdCompetitionIdGolfer(Integer competitionId,
			Integer userId) {

		String sql = "SELECT * FROM ZCOMPETITIONINVITE WHERE ZCOMPETITION=? AND"
				+ " ZGOLFER = ? AND ZISACCEPTED = ?";
		// String.valueOf turns the ids into query arguments, and a null Integer becomes the text
		// "null".
		String[] selectionArgs = { String.valueOf(competitionId), String.valueOf(userId),
				String.valueOf(CompetitionInvite.ACCEPTED) };

		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, selectionArgs);

		List<CompetitionInvite> competitionInviteList = cnvtCrsrToBn(cursor);

		CompetitionInvite competitionInvite= null;

		// With several matching rows only the first in cursor order is returned; with none the
		// result stays null.
		if (competitionInviteList.size()>0) {
            competitionInvite = competitionInviteList.get(0);
		}

		return competitionInvite;
	}

	public List<CompetitionInvite> selectByIdCompetition(int competitionId) {

		String sql = "SELECT * FROM ZCOMPETITIONINVITE WHERE ZCOMPETITION=? AND ZISACCEPTED = ?";

		String[] selectionArgs = { String.valueOf(competitionId), String.valueOf(CompetitionInvite.ACCEPTED) };

		SQLiteCursor cursor = (SQLiteCursor) rawQuery(sql, selectionArgs);

		return cnvtCrsrToBn(cursor);
	}

	/**
	 * Removes all invitations for the competition regardless of ZISACCEPTED.
	 */
	public long deleteIdCompetitionInvite(int idCompetition) {

		return delete("ZCOMPETITION=" + idCompetition, null);

	}

	@Override
	protected List<CompetitionInvite> cnvtCrsrToBn(SQLiteCursor cursor) {

		List<CompetitionInvite> competitionInviteList = new ArrayList<CompetitionInvite>();

		// The cursor is positioned before the count check, and an empty result gives an empty
		// list; the column order must stay Z_PK, Z_ENT, Z_OPT, ZISACCEPTED, ZGOLFER, ZCOMPETITION.
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {

			CompetitionInvite competitionInvite;
			for (int i = 0; i < cursor.getCount(); i++) {

				competitionInvite = new CompetitionInvite();

				competitionInvite.setPk(cursor.getInt(0));
				competitionInvite.setEnt(cursor.getInt(1));
				competitionInvite.setOpt(cursor.getInt(2));

				competitionInvite.setIsAccepted(cursor.getInt(3));
				competitionInvite.setGolfer(cursor.getInt(4));
				competitionInvite.setCompetition(cursor.getInt(5));

				competitionInviteList.add(competitionInvite);
				cursor.moveToNext();
			}
		}

		cursor.close();

		return competitionInviteList;
	}


}
