/*
 * Builds the app's SQLite database the first time it is opened and carries older database files
 * forward when VERSION rises. On a first open, onCreate makes every table in its latest form, adds
 * lookup indexes, and seeds the settings row, the state names, the entity rows in Z_PRIMARYKEY and
 * the club list, all in one transaction. On an existing file whose stored version is lower,
 * onUpgrade runs each missing step in ascending order, also in one transaction. Every column the
 * upgrade steps add also appears in the matching onCreate table. Both methods share only VERSION
 * and the GolugoluConst club distance array, so a schema change has to be made in both places to
 * keep new and upgraded databases alike.
 */
package base.golugolu_f.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** @brief creates and upgrades database schema */
public class DatabaseOpenHelper extends SQLiteOpenHelper
{
	/** Constructor */
	public DatabaseOpenHelper( Context context )
	{
		// Opens or creates GOLUGOLU.sqlite with the default cursor factory. SQLiteOpenHelper
		// compares VERSION with the version stored in the file. Raising VERSION therefore makes
		// the next open call onUpgrade on existing databases, while a new install goes straight to
		// onCreate and never sees the upgrade steps.
		super( context , "GOLUGOLU.sqlite" , null , VERSION );
	}

	// Called when the database is created for the first time.
	// This is where the creation of tables and other initialization
	// should happen.
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		// All table definitions, indexes and seed rows share one transaction.
		// setTransactionSuccessful is reached only after the last club insert. Any statement that
		// throws jumps to the catch and skips that call, and endTransaction in finally then rolls
		// back every table and row together, so no half-built schema is left behind.
		db.beginTransaction();
		try
		{
			// Each statement below starts by resetting cSql to empty before its fragments are
			// appended, so execSQL receives exactly one statement at a time. Dropping a reset
			// would join two CREATE statements into one string.
			String cSql = "";
			List< String > cSqlList = new ArrayList< String >();

			// ZAPPSETTING
				cSql = "";
				// Holds a single settings row. Z_PK is a plain INTEGER PRIMARY KEY without
				// AUTOINCREMENT, and the seed insert further down fills all ten columns by
				// position. Adding a column here therefore also means extending that VALUES list,
				// or the insert fails and the whole creation rolls back.
				cSql += "CREATE TABLE ZAPPSETTING (";
				cSql += "Z_PK INTEGER PRIMARY KEY,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZCOLOR INTEGER,";
				cSql += "ZTOTAL INTEGER,";
				cSql += "ZTOTALUSER INTEGER,";
				cSql += "ZVERSION VARCHAR,";
				cSql += "ZREGISTERD INTEGER,";
				// ZDISTANCE_SHOW and ZTOTAL_SCORE_SHOW are also added by the version 2 and version
				// 3 upgrade steps. Fresh and upgraded databases both end up with these two
				// columns, in this order, at the end of the table.
				cSql += "ZDISTANCE_SHOW INTEGER,";
				cSql += "ZTOTAL_SCORE_SHOW INTEGER";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFER
				cSql = "";
				// AUTOINCREMENT stops SQLite from handing out the key of a deleted golfer row
				// again. ZSTATUS, ZUID, ZUSERID and ZVISIBLE each get their own index further
				// down.
				cSql += "CREATE TABLE ZGOLFER (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZSTATUS INTEGER,";
				cSql += "ZREGISTERED INTEGER,";
				cSql += "ZVISIBLE INTEGER,";
				cSql += "ZUID VARCHAR,";
				cSql += "ZGENDER INTEGER,";
				cSql += "ZUSERID INTEGER,";
				// ZHDCP is declared FLOAT here but INTEGER in ZGOLFHOLE and ZGOLFHOLEDISTANCE.
				// SQLite applies the affinity of each declaration, so values stored under the same
				// name can come back as different types.
				cSql += "ZHDCP FLOAT,";
				cSql += "ZDISPLAYNAME VARCHAR,";
				cSql += "ZEMAIL VARCHAR,";
				cSql += "ZFIRSTNAME VARCHAR,";
				cSql += "ZLASTNAME VARCHAR,";
				cSql += "ZRANK INTEGER,";
				cSql += "ZAVATOR VARCHAR,";
				cSql += "ZLIVESTATEID INTEGER,";
				cSql += "ZPASSWORD VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZCompetitionRounds
				cSql = "";
				// Indexed below on ZCOMPETITION and ZIDROUND, which are the two columns looked up
				// in this table.
				cSql += "CREATE TABLE ZCOMPETITIONROUNDS (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZROUNDNUMBER INTEGER,";
				cSql += "ZIDROUND INTEGER,";
				cSql += "ZCOMPETITION INTEGER";
				cSql += ");";
				db.execSQL( cSql );

			// ZCompetitionInvite
				cSql = "";
				// Indexed below on both ZCOMPETITION and ZGOLFER, so an invite can be found from
				// either side.
				cSql += "CREATE TABLE ZCOMPETITIONINVITE (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZISACCEPTED INTEGER,";
				cSql += "ZGOLFER INTEGER,";
				cSql += "ZCOMPETITION VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZCompetitions
				cSql = "";
				// Only ZIDCOMPETITION is indexed. ZLASTMODIFIED is declared FLOAT, so it takes
				// REAL affinity, as it does in the other tables that carry it.
				cSql += "CREATE TABLE ZCOMPETITIONS (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZISDEFAULTCOMPETITION INTEGER,";
				cSql += "ZVISIBLE INTEGER,";
				cSql += "ZIDCOMPETITION INTEGER,";
				cSql += "ZLASTMODIFIED FLOAT,";
				cSql += "ZCOMPETITIONNAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFCOURSE
				cSql = "";
				// SQLite has no separate timestamp type. ZCREATEDATE therefore gets numeric
				// affinity from its declared type, and values keep whatever form the writer gives
				// them. Only ZCOURSEID is indexed.
				cSql += "CREATE TABLE ZGOLFCOURSE (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZCOURSEID INTEGER,";
				cSql += "ZCREATEDATE TIMESTAMP,";
				cSql += "ZLASTMODIFIED FLOAT,";
				cSql += "ZSTATENAME VARCHAR,";
				cSql += "ZCOURSENAME VARCHAR,";
				cSql += "ZUID VARCHAR,";
				cSql += "ZHASCOORDINATE INTEGER";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFGREEN
				cSql = "";
				// Lookups go through ZIDGREEN, which gets its own index further down.
				cSql += "CREATE TABLE ZGOLFGREEN (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZIDGREEN INTEGER,";
				cSql += "ZGREENNAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFHOLE
				cSql = "";
				// ZHOLEMEMO and ZISDIRTY are the two columns the version 5 upgrade adds to this
				// table. Three indexes follow: ZGOLFCOURSE, ZGOLFSTARTSESSION and ZHOLEID.
				cSql += "CREATE TABLE ZGOLFHOLE (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZHDCP INTEGER,";
				cSql += "ZHOLEDISPLAYORDER INTEGER,";
				cSql += "ZHOLEID INTEGER,";
				cSql += "ZNDCONTEST INTEGER,";
				cSql += "ZPAR INTEGER,";
				cSql += "ZGOLFCOURSE INTEGER,";
				cSql += "ZGOLFSTARTSESSION INTEGER,";
				cSql += "ZHOLEMEMO VARCHAR,";
				cSql += "ZISDIRTY INTEGER";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFHOLECOORDINATES
				cSql = "";
				// Longitude and latitude are declared FLOAT, so they are stored as REAL values.
				// The table is indexed on ZGOLFHOLE and on ZIDCOORDINATES.
				cSql += "CREATE TABLE ZGOLFHOLECOORDINATES (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZIDCOORDINATES INTEGER,";
				cSql += "ZCOORDINATESTYPE INTEGER,";
				cSql += "ZGOLFHOLE INTEGER,";
				cSql += "ZLONGITUDE FLOAT,";
				cSql += "ZLATITUDE FLOAT";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFHOLEDISTANCE
				cSql = "";
				// Indexed on ZGOLFHOLE, ZHOLEDISTANCEID and ZTEEPOSITION. ZPAR, ZHDCP and
				// ZHOLEDISPLAYORDER also appear in ZGOLFHOLE, and nothing in this schema keeps the
				// two copies in step.
				cSql += "CREATE TABLE ZGOLFHOLEDISTANCE (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZDISTANCE INTEGER,";
				cSql += "ZHOLEDISTANCEID INTEGER,";
				cSql += "ZDISPLAYORDER INTEGER,";
				cSql += "ZTEEPOSITION INTEGER,";
				cSql += "ZGOLFHOLE INTEGER,";
				cSql += "ZPAR INTEGER,";
				cSql += "ZHDCP INTEGER,";
				cSql += "ZHOLEDISPLAYORDER INTEGER,";
				cSql += "ZCOURSEID INTEGER,";
				cSql += "ZSESSIONID INTEGER,";
				cSql += "ZSESSIONNAME VARCHAR,";
				cSql += "ZTEENAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFSCOREHISTORY
				cSql = "";
				// Unlike most tables here, this one has no Z_PK column, so a row is reached
				// through SQLite's implicit rowid or through ZGOLFSCOREHISTORYID. That id is
				// indexed but not declared UNIQUE, so duplicate values are accepted.
				cSql += "CREATE TABLE ZGOLFSCOREHISTORY (";
				cSql += "ZUID VARCHAR,";
				cSql += "ZUPLOADED INTEGER,";
				cSql += "ZVISIBLE INTEGER,";
				cSql += "ZGOLFSCOREHISTORYID INTEGER,";
				cSql += "ZFINISHED INTEGER,";
				// ZGREENNAME, ZOUTSESSIONNAME and ZINSESSIONNAME are declared INTEGER, and each
				// gets its own index below, as do ZCOMPETITIONROUND, ZCOMPETITION, ZGOLFCOURSE,
				// ZWEATHER, ZFINISHED, ZUPLOADED and ZVISIBLE.
				cSql += "ZGREENNAME INTEGER,";
				cSql += "ZOUTSESSIONNAME INTEGER,";
				cSql += "ZCOMPETITIONROUND INTEGER,";
				cSql += "ZINSESSIONNAME INTEGER,";
				cSql += "ZGOLFCOURSE INTEGER,";
				cSql += "ZWEATHER INTEGER,";
				cSql += "ZCOMPETITION INTEGER,";
				cSql += "ZSCOREDATE TIMESTAMP,";
				cSql += "ZLASTMODIFIED FLOAT,";
				cSql += "ZCOMMENT VARCHAR,";
				// The four rating columns and ZREVIEW are the columns the version 2 upgrade
				// appends, in this same order. Upgraded and fresh tables therefore line up by
				// position.
				cSql += "ZOVERALLRATING INTEGER,";
				cSql += "ZMONEYRATING INTEGER,";
				cSql += "ZCHALLENGERATING INTEGER,";
				cSql += "ZSERVICERATING INTEGER,";
				cSql += "ZREVIEW VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZGOLFSESSIONSTARTPOSITION
				cSql = "";
				// Indexed on both ZIDSESSION and ZSESSIONNAME.
				cSql += "CREATE TABLE ZGOLFSESSIONSTARTPOSITION (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZIDSESSION INTEGER,";
				cSql += "ZSESSIONNAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZTEEPOSITION
				cSql = "";
				// Indexed on both ZTEEID and ZTEEPOSITIONNAME.
				cSql += "CREATE TABLE ZTEEPOSITION (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZTEEID INTEGER,";
				cSql += "ZTEEPOSITIONNAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZUSERSCOREHOLE
				cSql = "";
				// Indexed on ZHOLEDISTANCE and ZUSERSCOREHISTORY. ZTCLUB, ZSAND and ZOB are the
				// columns the version 4 upgrade adds, in this same order.
				cSql += "CREATE TABLE ZUSERSCOREHOLE (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZTOTALSTROKES INTEGER,";
				cSql += "ZFAIRWAY INTEGER,";
				cSql += "ZTOTALPUTTS INTEGER,";
				cSql += "ZPENALTY INTEGER,";
				cSql += "ZCARRY INTEGER,";
				cSql += "ZHOLEDISTANCE INTEGER,";
				cSql += "ZUSERSCOREHISTORY INTEGER,";
				cSql += "ZTCLUB INTEGER,";				// tclub
				cSql += "ZSAND INTEGER,";				// sand
				cSql += "ZOB INTEGER";					// ob
				cSql += ");";
				db.execSQL( cSql );

			// ZUSERSCOREHISTORY
				cSql = "";
				// Like ZGOLFSCOREHISTORY, this table has no Z_PK. ZSCOREID is indexed but not
				// unique, and the table is also indexed on ZGOLFER, ZGOLFSCOREHISTORY,
				// ZTEEPOSITIONNAME and ZVISIBLE.
				cSql += "CREATE TABLE ZUSERSCOREHISTORY (";
				cSql += "ZUID VARCHAR,";
				cSql += "ZVISIBLE INTEGER,";
				cSql += "ZALBATROSS3 INTEGER,";
				cSql += "ZTRIPLEBOGEY3 INTEGER,";
				cSql += "ZSCOREID INTEGER,";
				cSql += "ZBIRDIE5 INTEGER,";
				cSql += "ZDOUBLEBOGEY4 INTEGER,";
				cSql += "ZEAGLE5 INTEGER,";
				cSql += "ZBIRDIE4 INTEGER,";
				cSql += "ZALBATROSS4 INTEGER,";
				cSql += "ZDOUBLEBOGEY5 INTEGER,";
				cSql += "ZBIRDIE3 INTEGER,";
				cSql += "ZPAR5 INTEGER,";
				cSql += "ZTOTALSTROKES INTEGER,";
				cSql += "ZTRIPLEBOGEY5 INTEGER,";
				cSql += "ZEAGLE4 INTEGER,";
				cSql += "ZPAR4 INTEGER,";
				cSql += "ZDISPLAYORDER INTEGER,";
				cSql += "ZDOUBLEBOGEY3 INTEGER,";
				cSql += "ZISDIRTY INTEGER,";
				cSql += "ZEAGLE3 INTEGER,";
				cSql += "ZTRIPLEBOGEY4 INTEGER,";
				cSql += "ZBOGEY5 INTEGER,";
				cSql += "ZBOGEY3 INTEGER,";
				cSql += "ZPAR3 INTEGER,";
				cSql += "ZTOTALPUTTS INTEGER,";
				cSql += "ZBOGEY4 INTEGER,";
				cSql += "ZALBATROSS5 INTEGER,";
				cSql += "ZGOLFSCOREHISTORY INTEGER,";
				cSql += "ZTEEPOSITIONNAME INTEGER,";
				cSql += "ZGOLFER INTEGER,";
				cSql += "ZBOGEYONSCORE FLOAT,";
				cSql += "ZLASTMODIFIED FLOAT,";
				cSql += "ZFAIRWAYMISSSCORE FLOAT,";
				cSql += "ZPARONSCORE FLOAT,";
				cSql += "ZFAIRWAYKEEPSCORE FLOAT";
				cSql += ");";
				db.execSQL( cSql );

			// ZWEATHER
				cSql = "";
				// Indexed on both ZIDWEATHER and ZWEATHERNAME.
				cSql += "CREATE TABLE ZWEATHER (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZIDWEATHER INTEGER,";
				cSql += "ZWEATHERNAME VARCHAR,";
				cSql += "ZICON VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// ZState
				cSql = "";
				// Here ZSTATEID, not Z_PK, is the INTEGER PRIMARY KEY, so it aliases the rowid and
				// a repeated state id is rejected. Z_PK is an ordinary column that the seed loop
				// fills with the same number.
				cSql += "CREATE TABLE ZState (";
				cSql += "Z_PK INTEGER,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "ZSTATEID INTEGER PRIMARY KEY,";
				cSql += "ZSTATENAME VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// Z_4GREENNAMES
				cSql = "";
				// These three tables each pair a Z_4GOLFCOURSES-prefixed INTEGER column with a
				// VARCHAR column. Both columns of each pair are indexed further down.
				cSql += "CREATE TABLE Z_4GREENNAMES (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "Z_4GOLFCOURSES1 INTEGER,";
				cSql += "Z_6GREENNAMES VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// Z_4STARTSESSIONNAMES
				cSql = "";
				cSql += "CREATE TABLE Z_4STARTSESSIONNAMES (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "Z_4GOLFCOURSES INTEGER,";
				cSql += "Z_11STARTSESSIONNAMES VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// Z_4TEEPOSITIONS
				cSql = "";
				cSql += "CREATE TABLE Z_4TEEPOSITIONS (";
				cSql += "Z_PK INTEGER PRIMARY KEY AUTOINCREMENT,";
				cSql += "Z_ENT INTEGER,";
				cSql += "Z_OPT INTEGER,";
				cSql += "Z_4GOLFCOURSES2 INTEGER,";
				cSql += "Z_12TEEPOSITIONS VARCHAR";
				cSql += ");";
				db.execSQL( cSql );

			// Z_PRIMARYKEY
				cSql = "";
				// Z_ENT, not Z_PK, is the primary key here. The seed list below relies on that: it
				// writes Z_PK as 0 on every row and Z_ENT as 1 to 15, which must stay distinct.
				cSql += "CREATE TABLE Z_PRIMARYKEY (";
				cSql += "Z_PK INTEGER,";
				cSql += "Z_ENT INTEGER PRIMARY KEY,";
				cSql += "Z_OPT INTEGER,";
				cSql += "Z_NAME VARCHAR,";
				cSql += "Z_SUPER INTEGER,";
				cSql += "Z_MAX INTEGER";
				cSql += ");";
				db.execSQL( cSql );

			// ZClub
			cSql = "";
			// ZCLUBID is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, and the seed list
			// assigns ids 1 to 49 explicitly. ZISDIRTY is the column the version 5 upgrade adds to
			// an upgraded ZClub.
			cSql += "CREATE TABLE ZClub (";
			cSql += "ZCLUBID INTEGER PRIMARY KEY,";
			cSql += "ZFULL_NAME VARCHAR,";
			cSql += "ZENABLED INTEGER,";
			cSql += "ZDISTANCE INTEGER,";
			cSql += "ZSHOT_NAME VARCHAR,";
			cSql += "ZCATEGORY INTEGER,";
			cSql += "ZISDIRTY INTEGER";
			cSql += ");";
			db.execSQL( cSql );

			// create index
				cSql = "";

				// CREATE INDEX ZCOMPETITIONINVITE_ZCOMPETITION_INDEX ON ZCOMPETITIONINVITE (ZCOMPETITION);
					cSql = "";
					// Indexes are created only after every table exists, because CREATE INDEX on a
					// missing table throws and would roll the whole creation back. All of them are
					// plain, non-unique indexes: they speed up lookups but never reject duplicate
					// values.
					cSql += "CREATE INDEX ZCOMPETITIONINVITE_ZCOMPETITION_INDEX ON ZCOMPETITIONINVITE (ZCOMPETITION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZCOMPETITIONINVITE_ZGOLFER_INDEX ON ZCOMPETITIONINVITE (ZGOLFER);
					cSql = "";
					cSql += "CREATE INDEX ZCOMPETITIONINVITE_ZGOLFER_INDEX ON ZCOMPETITIONINVITE (ZGOLFER);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZCOMPETITIONROUNDS_ZCOMPETITION_INDEX ON ZCOMPETITIONROUNDS (ZCOMPETITION);
					cSql = "";
					cSql += "CREATE INDEX ZCOMPETITIONROUNDS_ZCOMPETITION_INDEX ON ZCOMPETITIONROUNDS (ZCOMPETITION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZCOMPETITIONROUNDS_ZIDROUND_INDEX ON ZCOMPETITIONROUNDS (ZIDROUND);
					cSql = "";
					cSql += "CREATE INDEX ZCOMPETITIONROUNDS_ZIDROUND_INDEX ON ZCOMPETITIONROUNDS (ZIDROUND);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZCOMPETITIONS_ZIDCOMPETITION_INDEX ON ZCOMPETITIONS (ZIDCOMPETITION);
					cSql = "";
					cSql += "CREATE INDEX ZCOMPETITIONS_ZIDCOMPETITION_INDEX ON ZCOMPETITIONS (ZIDCOMPETITION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFCOURSE_ZCOURSEID_INDEX ON ZGOLFCOURSE (ZCOURSEID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFCOURSE_ZCOURSEID_INDEX ON ZGOLFCOURSE (ZCOURSEID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFER_ZSTATUS_INDEX ON ZGOLFER (ZSTATUS);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFER_ZSTATUS_INDEX ON ZGOLFER (ZSTATUS);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFER_ZUID_INDEX ON ZGOLFER (ZUID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFER_ZUID_INDEX ON ZGOLFER (ZUID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFER_ZUSERID_INDEX ON ZGOLFER (ZUSERID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFER_ZUSERID_INDEX ON ZGOLFER (ZUSERID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFER_ZVISIBLE_INDEX ON ZGOLFER (ZVISIBLE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFER_ZVISIBLE_INDEX ON ZGOLFER (ZVISIBLE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFGREEN_ZIDGREEN_INDEX ON ZGOLFGREEN (ZIDGREEN);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFGREEN_ZIDGREEN_INDEX ON ZGOLFGREEN (ZIDGREEN);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLECOORDINATES_ZGOLFHOLE_INDEX ON ZGOLFHOLECOORDINATES (ZGOLFHOLE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLECOORDINATES_ZGOLFHOLE_INDEX ON ZGOLFHOLECOORDINATES (ZGOLFHOLE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLECOORDINATES_ZIDCOORDINATES_INDEX ON ZGOLFHOLECOORDINATES (ZIDCOORDINATES);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLECOORDINATES_ZIDCOORDINATES_INDEX ON ZGOLFHOLECOORDINATES (ZIDCOORDINATES);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLEDISTANCE_ZGOLFHOLE_INDEX ON ZGOLFHOLEDISTANCE (ZGOLFHOLE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLEDISTANCE_ZGOLFHOLE_INDEX ON ZGOLFHOLEDISTANCE (ZGOLFHOLE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLEDISTANCE_ZHOLEDISTANCEID_INDEX ON ZGOLFHOLEDISTANCE (ZHOLEDISTANCEID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLEDISTANCE_ZHOLEDISTANCEID_INDEX ON ZGOLFHOLEDISTANCE (ZHOLEDISTANCEID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLEDISTANCE_ZTEEPOSITION_INDEX ON ZGOLFHOLEDISTANCE (ZTEEPOSITION);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLEDISTANCE_ZTEEPOSITION_INDEX ON ZGOLFHOLEDISTANCE (ZTEEPOSITION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLE_ZGOLFCOURSE_INDEX ON ZGOLFHOLE (ZGOLFCOURSE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLE_ZGOLFCOURSE_INDEX ON ZGOLFHOLE (ZGOLFCOURSE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLE_ZGOLFSTARTSESSION_INDEX ON ZGOLFHOLE (ZGOLFSTARTSESSION);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLE_ZGOLFSTARTSESSION_INDEX ON ZGOLFHOLE (ZGOLFSTARTSESSION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFHOLE_ZHOLEID_INDEX ON ZGOLFHOLE (ZHOLEID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFHOLE_ZHOLEID_INDEX ON ZGOLFHOLE (ZHOLEID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZCOMPETITIONROUND_INDEX ON ZGOLFSCOREHISTORY (ZCOMPETITIONROUND);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZCOMPETITIONROUND_INDEX ON ZGOLFSCOREHISTORY (ZCOMPETITIONROUND);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZCOMPETITION_INDEX ON ZGOLFSCOREHISTORY (ZCOMPETITION);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZCOMPETITION_INDEX ON ZGOLFSCOREHISTORY (ZCOMPETITION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZFINISHED_INDEX ON ZGOLFSCOREHISTORY (ZFINISHED);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZFINISHED_INDEX ON ZGOLFSCOREHISTORY (ZFINISHED);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZGOLFCOURSE_INDEX ON ZGOLFSCOREHISTORY (ZGOLFCOURSE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZGOLFCOURSE_INDEX ON ZGOLFSCOREHISTORY (ZGOLFCOURSE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZGOLFSCOREHISTORYID_INDEX ON ZGOLFSCOREHISTORY (ZGOLFSCOREHISTORYID);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZGOLFSCOREHISTORYID_INDEX ON ZGOLFSCOREHISTORY (ZGOLFSCOREHISTORYID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZGREENNAME_INDEX ON ZGOLFSCOREHISTORY (ZGREENNAME);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZGREENNAME_INDEX ON ZGOLFSCOREHISTORY (ZGREENNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZINSESSIONNAME_INDEX ON ZGOLFSCOREHISTORY (ZINSESSIONNAME);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZINSESSIONNAME_INDEX ON ZGOLFSCOREHISTORY (ZINSESSIONNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZOUTSESSIONNAME_INDEX ON ZGOLFSCOREHISTORY (ZOUTSESSIONNAME);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZOUTSESSIONNAME_INDEX ON ZGOLFSCOREHISTORY (ZOUTSESSIONNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZUPLOADED_INDEX ON ZGOLFSCOREHISTORY (ZUPLOADED);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZUPLOADED_INDEX ON ZGOLFSCOREHISTORY (ZUPLOADED);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZVISIBLE_INDEX ON ZGOLFSCOREHISTORY (ZVISIBLE);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZVISIBLE_INDEX ON ZGOLFSCOREHISTORY (ZVISIBLE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSCOREHISTORY_ZWEATHER_INDEX ON ZGOLFSCOREHISTORY (ZWEATHER);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSCOREHISTORY_ZWEATHER_INDEX ON ZGOLFSCOREHISTORY (ZWEATHER);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSESSIONSTARTPOSITION_ZIDSESSION_INDEX ON ZGOLFSESSIONSTARTPOSITION (ZIDSESSION);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSESSIONSTARTPOSITION_ZIDSESSION_INDEX ON ZGOLFSESSIONSTARTPOSITION (ZIDSESSION);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZGOLFSESSIONSTARTPOSITION_ZSESSIONNAME_INDEX ON ZGOLFSESSIONSTARTPOSITION (ZSESSIONNAME);
					cSql = "";
					cSql += "CREATE INDEX ZGOLFSESSIONSTARTPOSITION_ZSESSIONNAME_INDEX ON ZGOLFSESSIONSTARTPOSITION (ZSESSIONNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZTEEPOSITION_ZTEEID_INDEX ON ZTEEPOSITION (ZTEEID);
					cSql = "";
					cSql += "CREATE INDEX ZTEEPOSITION_ZTEEID_INDEX ON ZTEEPOSITION (ZTEEID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZTEEPOSITION_ZTEEPOSITIONNAME_INDEX ON ZTEEPOSITION (ZTEEPOSITIONNAME);
					cSql = "";
					cSql += "CREATE INDEX ZTEEPOSITION_ZTEEPOSITIONNAME_INDEX ON ZTEEPOSITION (ZTEEPOSITIONNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHISTORY_ZGOLFER_INDEX ON ZUSERSCOREHISTORY (ZGOLFER);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHISTORY_ZGOLFER_INDEX ON ZUSERSCOREHISTORY (ZGOLFER);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHISTORY_ZGOLFSCOREHISTORY_INDEX ON ZUSERSCOREHISTORY (ZGOLFSCOREHISTORY);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHISTORY_ZGOLFSCOREHISTORY_INDEX ON ZUSERSCOREHISTORY (ZGOLFSCOREHISTORY);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHISTORY_ZSCOREID_INDEX ON ZUSERSCOREHISTORY (ZSCOREID);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHISTORY_ZSCOREID_INDEX ON ZUSERSCOREHISTORY (ZSCOREID);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHISTORY_ZTEEPOSITIONNAME_INDEX ON ZUSERSCOREHISTORY (ZTEEPOSITIONNAME);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHISTORY_ZTEEPOSITIONNAME_INDEX ON ZUSERSCOREHISTORY (ZTEEPOSITIONNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHISTORY_ZVISIBLE_INDEX ON ZUSERSCOREHISTORY (ZVISIBLE);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHISTORY_ZVISIBLE_INDEX ON ZUSERSCOREHISTORY (ZVISIBLE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHOLE_ZHOLEDISTANCE_INDEX ON ZUSERSCOREHOLE (ZHOLEDISTANCE);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHOLE_ZHOLEDISTANCE_INDEX ON ZUSERSCOREHOLE (ZHOLEDISTANCE);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZUSERSCOREHOLE_ZUSERSCOREHISTORY_INDEX ON ZUSERSCOREHOLE (ZUSERSCOREHISTORY);
					cSql = "";
					cSql += "CREATE INDEX ZUSERSCOREHOLE_ZUSERSCOREHISTORY_INDEX ON ZUSERSCOREHOLE (ZUSERSCOREHISTORY);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZWEATHER_ZIDWEATHER_INDEX ON ZWEATHER (ZIDWEATHER);
					cSql = "";
					cSql += "CREATE INDEX ZWEATHER_ZIDWEATHER_INDEX ON ZWEATHER (ZIDWEATHER);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX ZWEATHER_ZWEATHERNAME_INDEX ON ZWEATHER (ZWEATHERNAME);
					cSql = "";
					cSql += "CREATE INDEX ZWEATHER_ZWEATHERNAME_INDEX ON ZWEATHER (ZWEATHERNAME);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4GREENNAMES_Z_4GOLFCOURSES1_INDEX ON Z_4GREENNAMES (Z_4GOLFCOURSES1);
					cSql = "";
					cSql += "CREATE INDEX Z_4GREENNAMES_Z_4GOLFCOURSES1_INDEX ON Z_4GREENNAMES (Z_4GOLFCOURSES1);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4GREENNAMES_Z_6GREENNAMES_INDEX ON Z_4GREENNAMES (Z_6GREENNAMES);
					cSql = "";
					cSql += "CREATE INDEX Z_4GREENNAMES_Z_6GREENNAMES_INDEX ON Z_4GREENNAMES (Z_6GREENNAMES);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4STARTSESSIONNAMES_Z_4GOLFCOURSES_INDEX ON Z_4STARTSESSIONNAMES (Z_4GOLFCOURSES);
					cSql = "";
					cSql += "CREATE INDEX Z_4STARTSESSIONNAMES_Z_4GOLFCOURSES_INDEX ON Z_4STARTSESSIONNAMES (Z_4GOLFCOURSES);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4STARTSESSIONNAMES_Z_11STARTSESSIONNAMES_INDEX ON Z_4STARTSESSIONNAMES (Z_11STARTSESSIONNAMES);
					cSql = "";
					cSql += "CREATE INDEX Z_4STARTSESSIONNAMES_Z_11STARTSESSIONNAMES_INDEX ON Z_4STARTSESSIONNAMES (Z_11STARTSESSIONNAMES);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4TEEPOSITIONS_Z_12TEEPOSITIONS_INDEX ON Z_4TEEPOSITIONS (Z_12TEEPOSITIONS);
					cSql = "";
					cSql += "CREATE INDEX Z_4TEEPOSITIONS_Z_12TEEPOSITIONS_INDEX ON Z_4TEEPOSITIONS (Z_12TEEPOSITIONS);";
					db.execSQL( cSql.toString() );

				// CREATE INDEX Z_4TEEPOSITIONS_Z_4GOLFCOURSES2_INDEX ON Z_4TEEPOSITIONS (Z_4GOLFCOURSES2);
					cSql = "";
					cSql += "CREATE INDEX Z_4TEEPOSITIONS_Z_4GOLFCOURSES2_INDEX ON Z_4TEEPOSITIONS (Z_4GOLFCOURSES2);";
					db.execSQL( cSql.toString() );


				// CREATE INDEX ZState_ZSTATEID_INDEX ON ZState (ZSTATEID);
					cSql = "";
					cSql += "CREATE INDEX ZState_ZSTATEID_INDEX ON ZState (ZSTATEID);";
					db.execSQL( cSql.toString() );

			// initialize data
				// ZAPPSETTING
					cSql = "";
					// The ten values fill the columns by position: Z_PK, Z_ENT, Z_OPT, ZCOLOR,
					// ZTOTAL and ZTOTALUSER get 0, ZVERSION gets 5, and ZREGISTERD, ZDISTANCE_SHOW
					// and ZTOTAL_SCORE_SHOW get 0. The 5 is a literal, so changing VERSION does
					// not change it.
					cSql += "INSERT INTO ZAPPSETTING VALUES(0,0,0,0,0,0,5,0,0,0);";
					db.execSQL( cSql.toString() );

				// ZSTATE
					Map< Integer , String > stateMap = new HashMap< Integer , String >();
					// The keys run from 1 to 50 with 13, 26 and 27 absent, so 47 state rows are
					// seeded. The name strings are inserted exactly as written in the source.
					stateMap.put( 1 , "\ufffdk\ufffdC\ufffd\ufffd" );
					stateMap.put( 2 , "\ufffd\u0090X\ufffd\ufffd" );
					stateMap.put( 3 , "\ufffd\ufffd\u8327" );
					stateMap.put( 4 , "\ufffd{\ufffd\u9327" );
					stateMap.put( 5 , "\ufffdH\ufffdc\ufffd\ufffd" );
					stateMap.put( 6 , "\ufffdR\ufffd`\ufffd\ufffd" );
					stateMap.put( 7 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 8 , "\ufffd\ufffd\u9327" );
					stateMap.put( 9 , "\ufffd\u0216\u060c\ufffd" );
					stateMap.put( 10 , "\ufffdQ\ufffdn\ufffd\ufffd" );
					stateMap.put( 11 , "\ufffd\ufffd\u028c\ufffd" );
					stateMap.put( 12 , "\ufffd\ufffdt\ufffd\ufffd" );
					stateMap.put( 14 , "\ufffd_\ufffd\u0790\uc327" );
					stateMap.put( 15 , "\ufffdR\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 16 , "\ufffd\ufffd\ufffd\uc327" );
					stateMap.put( 17 , "\ufffdV\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 18 , "\ufffdx\ufffdR\ufffd\ufffd" );
					stateMap.put( 19 , "\ufffd\u0390\uc327" );
					stateMap.put( 20 , "\ufffd\ufffd\ufffd\u4327" );
					stateMap.put( 21 , "\ufffd\uda14\udf0c\ufffd" );
					stateMap.put( 22 , "\ufffd\u00c9\ufffd\ufffd\ufffd" );
					stateMap.put( 23 , "\ufffd\ufffd\ufffdm\ufffd\ufffd" );
					stateMap.put( 24 , "\ufffdO\ufffdd\ufffd\ufffd" );
					stateMap.put( 25 , "\ufffd\ufffd\ufffd\ua327" );
					stateMap.put( 28 , "\ufffd\ufffd\ufffd\u024c\ufffd" );
					stateMap.put( 29 , "\ufffd\u0797\u01cc\ufffd" );
					stateMap.put( 30 , "\ufffda\ufffd\u030eR\ufffd\ufffd" );
					stateMap.put( 31 , "\ufffd\ufffd\ufffd\u6327" );
					stateMap.put( 32 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 33 , "\ufffd\ufffd\ufffdR\ufffd\ufffd" );
					stateMap.put( 34 , "\ufffdL\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 35 , "\ufffdR\ufffd\ufffd" );
					stateMap.put( 36 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 37 , "\ufffd\ufffd\ufffd\uc327" );
					stateMap.put( 38 , "\ufffd\ufffd\ufffdQ\ufffd\ufffd" );
					stateMap.put( 39 , "\ufffd\ufffd\ufffdm\ufffd\ufffd" );
					stateMap.put( 40 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 41 , "\ufffd\ufffd\ufffd\ua327" );
					stateMap.put( 42 , "\ufffd\ufffd\ufffd\u8327" );
					stateMap.put( 43 , "\ufffdF\ufffd{\ufffd\ufffd" );
					stateMap.put( 44 , "\ufffd\u556a\ufffd\ufffd" );
					stateMap.put( 45 , "\ufffd{\ufffd\u8327" );
					stateMap.put( 46 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" );
					stateMap.put( 47 , "\ufffd\ufffd\ufffd\ua327" );
					stateMap.put( 48 , "\ufffd\ufffd\ufffd\ufffd\ufffds" );
					stateMap.put( 49 , "\ufffd\ufffd\ufffds\ufffd{" );
					stateMap.put( 50 , "\ufffd\ufffd\ufffd{" );

					int cState = 0;
					String cStateName = "";
					// HashMap iteration order is unspecified, but every row carries its own key,
					// so the order does not change the result. For key 14 the loop builds INSERT
					// INTO ZState VALUES(14,0,0,14, followed by the quoted name and the closing
					// parenthesis.
					for ( Integer cStateId : stateMap.keySet() )
					{
						cState = cStateId.intValue();
						cStateName = stateMap.get( cState );
						// The key goes into both Z_PK and ZSTATEID, and Z_ENT and Z_OPT are set to
						// 0. Because ZSTATEID is the primary key, a key repeated in the map would
						// make its insert throw.
						cSql = "INSERT INTO ZState VALUES("+cState+",0,0,"+cState+",'"+cStateName+"');";

						db.execSQL( "" + cSql );
					}

				// Z_PRIMARYKEY
					cSqlList = new ArrayList< String >();
					// Seeds 15 rows with Z_ENT 1 to 15, each naming one entity with Z_SUPER 0. The
					// last value lands in Z_MAX; for example, the GolfHole row gets Z_ENT 7 and
					// Z_MAX 54. No rows are written for ZClub, ZState, ZAPPSETTING or the Z_4
					// tables.
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 1, 0,'CompetitionInvite',0,3);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 2, 0,'CompetitionRounds',0,0);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 3, 0,'Competitions',0,2);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 4, 0,'GolfCourse',0,3);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 5, 0,'Golfer',0,4);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 6, 0,'GolfGreen',0,3);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 7, 0,'GolfHole',0,54);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 8, 0,'GolfHoleCoordinates',0,89);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 9, 0,'GolfHoleDistance',0,144);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 10, 0,'GolfScoreHistory',0,5);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 11, 0,'GolfSessionStartPosition',0,2);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 12, 0,'TeePosition',0,3);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 13, 0,'UserScoreHistory',0,11);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 14, 0,'UserScoreHole',0,180);" );
					cSqlList.add( "INSERT INTO Z_PRIMARYKEY VALUES(0, 15, 0,'Weather',0,3);" );
					for ( String cSqlElement : cSqlList)
					{
						db.execSQL( "" + cSqlElement );
					}

				// ZClub
					// columns: club id, full name, enabled, distance, short name, category, dirty flag
					cSqlList = new ArrayList< String >();
					// Club id n takes its distance from CLUB_DEFAULT_DISTANCE[n-1]; for example,
					// id 18 reads index 17. The array must therefore hold at least 49 entries, or
					// building the string throws, which is caught like any failed statement and
					// rolls back the whole creation. The last value on each row, ZISDIRTY, is
					// always 0 here.
					cSqlList.add( "INSERT INTO ZClub VALUES(1,'1 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[0] + ",'1W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(3,'3 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[2] + ",'3W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(5,'5 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[4] + ",'5W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(18,'3 Hyrid',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[17] + ",'3Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(20,'5 Hyrid',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[19] + ",'5Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(29,'5 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[28] + ",'5I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(30,'6 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[29] + ",'6I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(31,'7 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[30] + ",'7I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(32,'8 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[31] + ",'8I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(33,'9 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[32] + ",'9I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(40,'Pitching Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[39] + ",'Pw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(42,'Approach Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[41] + ",'Aw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(45,'Sand Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[44] + ",'Sw',3,0);" );
					// From here on, rows start with ZENABLED 0. Counting the putter added last, 14
					// clubs begin enabled: ids 1, 3, 5, 18, 20, 29 to 33, 40, 42, 45 and 48.
					cSqlList.add( "INSERT INTO ZClub VALUES(2,'2 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[1] + ",'2W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(4,'4 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[3] + ",'4W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(6,'6 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[5] + ",'6W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(7,'7 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[6] + ",'7W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(8,'8 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[7] + ",'8W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(9,'9 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[8] + ",'9W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(10,'10 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[9] + ",'10W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(11,'11 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[10] + ",'11W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(12,'12 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[11] + ",'12W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(13,'13 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[12] + ",'13W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(14,'14 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[13] + ",'14W',0,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(15,'15 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[14] + ",'15W',0,0);" );
					// The category codes follow the id ranges: 0 for ids 1 to 15, 1 for 16 to 24,
					// 2 for 25 to 39, 3 for 40 to 47 and 49, and 4 for the putter, id 48.
					cSqlList.add( "INSERT INTO ZClub VALUES(16,'1 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[15] + ",'1Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(17,'2 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[16] + ",'2Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(19,'4 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[18] + ",'4Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(21,'6 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[20] + ",'6Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(22,'7 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[21] + ",'7Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(23,'8 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[22] + ",'8Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(24,'9 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[23] + ",'9Hy',1,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(25,'1 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[24] + ",'1I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(26,'2 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[25] + ",'2I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(27,'3 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[26] + ",'3I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(28,'4 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[27] + ",'4I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(34,'10 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[33] + ",'10I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(35,'11 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[34] + ",'11I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(36,'12 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[35] + ",'12I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(37,'13 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[36] + ",'13I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(38,'14 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[37] + ",'14I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(39,'15 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[38] + ",'15I',2,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(41,'Gap Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[40] + ",'Gw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(43,'Dual Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[42] + ",'Dw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(44,'Utility Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[43] + ",'Uw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(46,'Lob Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[45] + ",'Lw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(47,'Ultra Lob Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[46] + ",'Ulw',3,0);" );
					cSqlList.add( "INSERT INTO ZClub VALUES(49,'Chipper',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[48] + ",'Chipper',3,0);" );
					// putter
					cSqlList.add( "INSERT INTO ZClub VALUES(48,'Putter',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[47] + ",'Putter',4,0);" );
					// Rows run in list order. Since each row names its own ZCLUBID, the order
					// matters only in that a repeated id would fail on the primary key and roll
					// everything back.
					for ( String cSqlElement : cSqlList)
					{
						db.execSQL( "" + cSqlElement );
					}

			// all statements done, mark the transaction as successful
			db.setTransactionSuccessful();
		}
		catch ( Exception cException )
		{
			// The failure is logged at info level and not rethrown. onCreate then returns normally
			// once finally has ended the transaction without success.
			LogUtil.i( cException.toString() , cException.getStackTrace().toString() );
		}
		finally
		{
			// end transaction
			db.endTransaction();
		}
	}

	// Called when the database needs to be upgraded.
	@Override
	public void onUpgrade( SQLiteDatabase db , int oldVersion , int newVersion )
	{
		// newVersion appears only in this log message. Which steps run below depends on oldVersion
		// alone.
		LogUtil.d( "golugolu" , "DB ugrade to version "+ newVersion + " from " + oldVersion );

    	// A fresh StringBuilder is created before each ALTER, so every execSQL call receives
    	// exactly one statement.
    	StringBuilder cSql = new StringBuilder();

		// All steps of one upgrade share a single transaction. If, say, the version 5 step fails
		// while upgrading from version 3, the version 4 club table and its rows are rolled back
		// too.
		db.beginTransaction();
		try
		{
			// ALTER
			if ( oldVersion < 2 )
			{
				// add rating and review fields
					// 1
						cSql = new StringBuilder();
						// SQLite's ADD COLUMN appends one column at the end of the table, and
						// existing rows read NULL in it. The five score-history columns land in
						// the same order as the tail of ZGOLFSCOREHISTORY in onCreate.
						cSql.append( "ALTER TABLE ZGOLFSCOREHISTORY ADD COLUMN ZOVERALLRATING INTEGER;" );
						db.execSQL( cSql.toString() );

					// 2
						cSql = new StringBuilder();
						cSql.append( "ALTER TABLE ZGOLFSCOREHISTORY ADD COLUMN ZMONEYRATING INTEGER;" );
						db.execSQL( cSql.toString() );

					// 3
						cSql = new StringBuilder();
						cSql.append( "ALTER TABLE ZGOLFSCOREHISTORY ADD COLUMN ZCHALLENGERATING INTEGER;" );
						db.execSQL( cSql.toString() );

					// 4
						cSql = new StringBuilder();
						cSql.append( "ALTER TABLE ZGOLFSCOREHISTORY ADD COLUMN ZSERVICERATING INTEGER;" );
						db.execSQL( cSql.toString() );

					// 5
						cSql = new StringBuilder();
						cSql.append( "ALTER TABLE ZGOLFSCOREHISTORY ADD COLUMN ZREVIEW VARCHAR;" );
						db.execSQL( cSql.toString() );

					// 6
						cSql = new StringBuilder();
						// Existing settings rows get NULL in ZDISTANCE_SHOW, whereas the seed row
						// in onCreate stores 0, so code reading this flag can meet either value.
						cSql.append( "ALTER TABLE ZAPPSETTING ADD COLUMN ZDISTANCE_SHOW INTEGER;" );
						db.execSQL( cSql.toString() );
			}

			// The blocks are separate ifs, not else-ifs, so an old database passes through every
			// later block in ascending order. For example, oldVersion 2 skips the first block and
			// runs the blocks for 3, 4 and 5.
			if ( oldVersion < 3 )
			{
				// add field of total score show
					cSql = new StringBuilder();
					cSql.append( "ALTER TABLE ZAPPSETTING ADD COLUMN ZTOTAL_SCORE_SHOW INTEGER;" );
					db.execSQL( cSql.toString() );
			}

			// This block has to run before the version 5 block, which alters ZClub. Putting them
			// in a different order would make that ALTER hit a missing table on databases older
			// than version 4.
			if ( oldVersion < 4 )
			{
				// create club table and insert default data
					// create table
						cSql = new StringBuilder();
						// Only six columns are created here. ZISDIRTY arrives later from the
						// version 5 block, which leaves the table with the same column set
						// onCreate builds.
						cSql.append( "CREATE TABLE ZClub (" );
						// club id
						cSql.append( "ZCLUBID INTEGER PRIMARY KEY," );
						// full name
						cSql.append( "ZFULL_NAME VARCHAR," );
						// enable
						cSql.append( "ZENABLED INTEGER," );
						// distance
						cSql.append( "ZDISTANCE INTEGER," );
						// short name
						cSql.append( "ZSHOT_NAME VARCHAR," );
						// wood,hyrid,iron,wedge,putter
						cSql.append( "ZCATEGORY INTEGER" );

						cSql.append( ");" );
						db.execSQL( cSql.toString() );

					// insert data
						// columns: club id, full name, enabled, distance, short name, category
						List< String > cSqlList = new ArrayList< String >();
						// Each insert carries six values, matching the six columns ZClub has at
						// this point. Adding a ZISDIRTY value here would fail, because that column
						// does not exist until the next block. Ids, names, flags, distances and
						// categories match the onCreate list.
						cSqlList.add( "INSERT INTO ZClub VALUES(1,'1 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[0] + ",'1W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(3,'3 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[2] + ",'3W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(5,'5 Wood',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[4] + ",'5W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(18,'3 Hyrid',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[17] + ",'3Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(20,'5 Hyrid',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[19] + ",'5Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(29,'5 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[28] + ",'5I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(30,'6 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[29] + ",'6I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(31,'7 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[30] + ",'7I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(32,'8 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[31] + ",'8I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(33,'9 Iron',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[32] + ",'9I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(40,'Pitching Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[39] + ",'Pw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(42,'Approach Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[41] + ",'Aw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(45,'Sand Wedge',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[44] + ",'Sw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(2,'2 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[1] + ",'2W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(4,'4 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[3] + ",'4W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(6,'6 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[5] + ",'6W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(7,'7 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[6] + ",'7W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(8,'8 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[7] + ",'8W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(9,'9 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[8] + ",'9W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(10,'10 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[9] + ",'10W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(11,'11 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[10] + ",'11W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(12,'12 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[11] + ",'12W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(13,'13 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[12] + ",'13W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(14,'14 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[13] + ",'14W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(15,'15 Wood',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[14] + ",'15W',0);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(16,'1 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[15] + ",'1Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(17,'2 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[16] + ",'2Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(19,'4 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[18] + ",'4Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(21,'6 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[20] + ",'6Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(22,'7 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[21] + ",'7Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(23,'8 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[22] + ",'8Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(24,'9 Hyrid',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[23] + ",'9Hy',1);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(25,'1 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[24] + ",'1I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(26,'2 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[25] + ",'2I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(27,'3 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[26] + ",'3I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(28,'4 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[27] + ",'4I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(34,'10 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[33] + ",'10I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(35,'11 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[34] + ",'11I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(36,'12 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[35] + ",'12I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(37,'13 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[36] + ",'13I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(38,'14 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[37] + ",'14I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(39,'15 Iron',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[38] + ",'15I',2);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(41,'Gap Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[40] + ",'Gw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(43,'Dual Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[42] + ",'Dw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(44,'Utility Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[43] + ",'Uw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(46,'Lob Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[45] + ",'Lw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(47,'Ultra Lob Wedge',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[46] + ",'Ulw',3);" );
						cSqlList.add( "INSERT INTO ZClub VALUES(49,'Chipper',0," + GolugoluConst.CLUB_DEFAULT_DISTANCE[48] + ",'Chipper',3);" );
						// putter
						cSqlList.add( "INSERT INTO ZClub VALUES(48,'Putter',1," + GolugoluConst.CLUB_DEFAULT_DISTANCE[47] + ",'Putter',4);" );
						// Any failing insert throws out of the loop into the catch, and the club
						// table created just above is rolled back with it.
						for ( String cSqlElement : cSqlList)
						{
							db.execSQL( cSqlElement );
						}

				// update table ZUSERSCOREHOLE
				// tclub
					cSql = new StringBuilder();
					// ZTCLUB, ZSAND and ZOB are appended in the same order onCreate declares them,
					// so positional reads agree on fresh and upgraded tables.
					cSql.append( "ALTER TABLE ZUSERSCOREHOLE ADD COLUMN ZTCLUB INTEGER;" );
					db.execSQL( cSql.toString() );

				// sand
					cSql = new StringBuilder();
					cSql.append( "ALTER TABLE ZUSERSCOREHOLE ADD COLUMN ZSAND INTEGER;" );
					db.execSQL( cSql.toString() );

				// ob
					cSql = new StringBuilder();
					cSql.append( "ALTER TABLE ZUSERSCOREHOLE ADD COLUMN ZOB INTEGER;" );
					db.execSQL( cSql.toString() );

			}

			// A database at version 4 runs only this block. Older ones reach it after the earlier
			// blocks have added their columns and created ZClub.
			if ( oldVersion < 5 )
			{
					// add hole memo
					cSql = new StringBuilder();
					// ZHOLEMEMO and ZISDIRTY are appended in this order, matching the last two
					// columns of ZGOLFHOLE in onCreate.
					cSql.append( "ALTER TABLE ZGOLFHOLE ADD COLUMN ZHOLEMEMO VARCHAR;" );
					db.execSQL( cSql.toString() );

					// add dirty flag in hole
					cSql = new StringBuilder();
					cSql.append( "ALTER TABLE ZGOLFHOLE ADD COLUMN ZISDIRTY INTEGER;" );
					db.execSQL( cSql.toString() );

					// add dirty flag in club
					cSql = new StringBuilder();
					// By this point ZClub exists, either from an earlier install or from the
					// version 4 block above. Rows inserted by that block get NULL in ZISDIRTY,
					// whereas onCreate seeds them with 0.
					cSql.append( "ALTER TABLE ZClub ADD COLUMN ZISDIRTY INTEGER;" );
					db.execSQL( cSql.toString() );
			}

			// all statements done, mark the transaction as successful
			db.setTransactionSuccessful();
		}
		catch ( Exception cException )
		{
			// Any failed ALTER or insert is logged and not rethrown, and the transaction ends
			// without being marked successful.
			LogUtil.i( cException.toString() , cException.getStackTrace().toString() );
		}
		finally
		{
			// Ends the transaction in every path. Changes are committed only if
			// setTransactionSuccessful ran first; otherwise every step of this upgrade is rolled
			// back.
			db.endTransaction();
		}
	}

	/** Current database version */
	private static final int VERSION = 5;
}
