/*
 * Holds one ZWEATHER row, made of an id, a name and an icon string, with the column names
 * WeatherDao uses to build inserts, ContentValues and the id filter.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * エンティティWeatherクラス
 * フィールド：
 * ・idWeather
 * ・weatherName
 * ・icon
 * 
 */
public class Weather  extends BaseBean implements Serializable{

	/**
	 * プロパティ
	 */
	//テーブル名
	public static final String TABLE_NAME = "ZWEATHER";
	//カラム
	public static final String ZIDWEATHER = "ZIDWEATHER" ;
	public static final String ZWEATHERNAME = "ZWEATHERNAME";
	public static final String ZICON = "ZICON";

	/**
	 * All three start as null, but WeatherDao.compileInsertStmt needs each one set, because it
	 * unboxes the id and binds both strings directly.
	 */
	private Integer idWeather = null;
	private String weatherName = null;
	private String icon = null;

	/**
	 * GET&SET
	 */
	public Integer getIdWeather() {
		return idWeather;
	}
	public void setIdWeather(Integer idWeather) {
		this.idWeather = idWeather;
	}
	public String getWeatherName() {
		return weatherName;
	}
	public void setWeatherName(String weatherName) {
		this.weatherName = weatherName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

}
