/*
 * Holds one row of the ZGOLFHOLECOORDINATES table: a coordinate record tied to a hole, with a type
 * code and a longitude/latitude pair. The string constants are the table and column names that
 * GolfHoleCoordinatesDao uses when it builds inserts, content values and queries.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class GolfHoleCoordinates extends  BaseBean implements Serializable{
	public final static String TABLE_NAME = "ZGOLFHOLECOORDINATES";
	public final static String ZIDCOORDINATES = "ZIDCOORDINATES";
	public final static String ZCOORDINATESTYPE = "ZCOORDINATESTYPE";
	public final static String ZGOLFHOLE = "ZGOLFHOLE";
	public final static String ZLONGITUDE = "ZLONGITUDE";
	public final static String ZLATITUDE = "ZLATITUDE";

    /**
     * The three Integer fields start as null and must be set before
     * GolfHoleCoordinatesDao.compileInsertStmt runs, since it unboxes them into bindLong, which
     * throws NullPointerException on null.
     */
    private Integer idCoordinates = null;
    private Integer coordinatesType = null;
    private Integer golfHole = null;
    /**
     * Stored as float; the DAO widens it to double for bindDouble and reads it back with getFloat.
     */
    private float longitude = 0;
    private float latitude = 0;


    public Integer getIdCoordinates() {
        return idCoordinates;
    }

    public void setIdCoordinates(Integer idCoordinates) {
        this.idCoordinates = idCoordinates;
    }

    public Integer getCoordinatesType() {
        return coordinatesType;
    }

    public void setCoordinatesType(Integer coordinatesType) {
        this.coordinatesType = coordinatesType;
    }

    public Integer getGolfHole() {
        return golfHole;
    }

    public void setGolfHole(Integer golfHole) {
        this.golfHole = golfHole;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

}
