/*
 * Reads and writes ZWEATHER rows as Weather beans on top of BaseDao. Inserts use either a compiled
 * statement or the ContentValues from saveSub, while deletes and lookups filter on ZIDWEATHER or
 * Z_PK. Every read passes its cursor to cnvtCrsrToBn, which maps columns by position and hands
 * back a list in every case, so callers check only its size.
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

public class WeatherDao extends BaseDao {

	/**
	 * Made by the private constructor, so it gets no helper from this class; the Context
	 * constructor creates a DatabaseOpenHelper.
	 */
	private static WeatherDao instance = new WeatherDao();

	private WeatherDao() {
		// 直インスタンス化禁止
	}

	public WeatherDao(Context context) {
		this.helper = new DatabaseOpenHelper(context);
	}

	public static WeatherDao getInstance() {
		return instance;
	}

	@Override
	public void setTableName() {
		this.tableName = Weather.TABLE_NAME;

	}
	@Override
	public SQLiteStatement compileInsertStmt(BaseBean baseBean) {
		Weather appSt = (Weather) baseBean;

		final String sql = "insert into ZWEATHER "
				+ " (ZIDWEATHER,ZWEATHERNAME,ZICON) values (?,?,?)";

		//  SQLiteStatementを作成
		final SQLiteStatement insert = writeDB.compileStatement(sql);
		// getIdWeather() must be non-null, or intValue() throws NullPointerException; likewise,
		// bindString rejects a null name or icon with IllegalArgumentException.
		insert.bindLong(1, appSt.getIdWeather().intValue());
		insert.bindString(2, appSt.getWeatherName());
		insert.bindString(3, appSt.getIcon());
		return insert;
	}

	@Override
	public ContentValues saveSub(BaseBean baseBean) {
		final Weather weather = (Weather) baseBean;
		final ContentValues values = new ContentValues();
		// Unlike UserScoreHoleDao.saveSub, this writes the bean's own Z_PK, Z_ENT and Z_OPT, so
		// the caller decides the key values.
		values.put("Z_PK", weather.getPk());
		values.put("Z_ENT", weather.getEnt());
		values.put("Z_OPT", weather.getOpt());
		values.put(Weather.ZIDWEATHER, weather.getIdWeather());
		values.put(Weather.ZWEATHERNAME, weather.getWeatherName());
		values.put(Weather.ZICON, weather.getIcon());

		return values;
	}

	/**
	 * レコードを削除する。
	 * 天気IDを指定する。
	 * 
	 * @param weather
	 * @return long
	 */
	public long delete(Weather weather) {
		// The id is bound as a string argument; for example, id 2 binds "2" to the placeholder.
		return delete(
				Weather.ZIDWEATHER + "= ?",
				new String[] {
					String.valueOf(weather.getIdWeather()),
				});
	}
	
	/**
	 * レコードを全件取得する。
	 * 
	 * @return List<BaseBean>
	 */
	public List<BaseBean> select() {
		final String[] columns = {"*"};
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				null, 
				null,
				null, 
				null, 
				Weather.ZIDWEATHER);
		// Ordered by ZIDWEATHER; the Weather beans come back typed as BaseBean, so callers cast
		// each element.
		return cnvtCrsrToBn(cursor);
	}

	/**
	 * PKを指定して取得する。
	 * 
	 * @param rowId
	 * @return Weather
	 */
	public Weather select(Long rowId) {
		Weather weather = null;
		final String[] columns = {"*"};
		
		final String selection = "Z_PK=" + rowId;
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				selection, 
				null, 
				null, 
				null, 
				null);
		final List<BaseBean> weatherList = cnvtCrsrToBn(cursor);
				
		// No null check is needed, since cnvtCrsrToBn returns a list in every case; when nothing
		// matches, weather stays null.
		if(weatherList.size() > 0){
			weather = (Weather) weatherList.get(0);
			}
		return weather;
	}
	
	/**
	* Where句に天気IDを指定した取得をします。
	* @param idWeather
	* @return
	*/
	public Weather selectByTeeId(int idWeather) {
		Weather weather = null;
		final String[] columns = {"*"};
		// Filters on ZIDWEATHER equal to the given id and returns the first match, or null when
		// none exists.
		final String selection = Weather.ZIDWEATHER + "=" + idWeather;
		SQLiteCursor cursor = (SQLiteCursor) query(
				columns, 
				selection, 
				null, 
				null, 
				null,null);
		final List<BaseBean> weatherList = cnvtCrsrToBn(cursor);
				
		if(weatherList.size() > 0){
			weather = (Weather) weatherList.get(0);
			}
		return weather;
	}
	/**
	 * カーソルから取得した値をBeanに詰めます。
	 * @param cursor
	 * @return
	 */
	@Override
	protected List<BaseBean> cnvtCrsrToBn(SQLiteCursor cursor) {
		// Always returns a list, empty when there are no rows. An exception while reading is
		// rethrown.
		List<BaseBean> weatherList = new ArrayList<BaseBean>();
		try {
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				for(int i=0; i<cursor.getCount(); i++){
					Weather weather = new Weather();
					weather.setPk(cursor.getInt(0));
					weather.setEnt(cursor.getInt(1));
					weather.setOpt(cursor.getInt(2));
					// Columns are read by position after Z_PK, Z_ENT and Z_OPT, so a "*" query
					// depends on ZWEATHER holding ZIDWEATHER, ZWEATHERNAME and ZICON in positions
					// 3 to 5.
					weather.setIdWeather(cursor.getInt(3));
					weather.setWeatherName(cursor.getString(4));
					weather.setIcon(cursor.getString(5));
					
					weatherList.add(weather);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			LogUtil.e("golugolu","ERROR IN CODE: " + ex.toString());
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			// カーソルclose
			cursor.close();
			// Closing in finally covers both the normal return and the rethrow, so callers must
			// not reuse the cursor.
			cursor.deactivate();
		}
		return weatherList;
	}
}
