/*
 * Holds one row of the ZGOLFSESSIONSTARTPOSITION table as a serializable bean, with a session id
 * and name and constants naming the table and its two columns.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class GolfSessionStartPosition extends BaseBean implements Serializable
{
	public static final String TABLE_NAME = "ZGOLFSESSIONSTARTPOSITION";

	public static final String ZIDSESSION = "ZIDSESSION";
	public static final String ZSESSIONNAME = "ZSESSIONNAME";

	public static final int SESSION_NO = 0;

	/**
	 * Both fields start as null, so a bean whose setters were never called reports no id or name,
	 * not zero or an empty string.
	 */
	private Integer idSession = null;

	private String sessionName = null;

	public Integer getIdSession()
	{
		return this.idSession;
	}

	public void setIdSession(Integer idSession)
	{
		this.idSession = idSession;
	}

	public String getSessionName()
	{
		return this.sessionName;
	}

	public void setSessionName(String sessionName)
	{
		this.sessionName = sessionName;
	}

}
