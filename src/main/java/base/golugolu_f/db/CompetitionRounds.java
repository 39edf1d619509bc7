/*
 * Serializable BaseBean carrying three nullable Integer values (a round number, a round id and a
 * competition) plus string constants naming ZCOMPETITIONROUNDS and its three columns; all fields
 * start null.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class CompetitionRounds extends BaseBean implements Serializable {

	public static final String TABLE_NAME = "ZCOMPETITIONROUNDS";

	public static final String ZROUNDNUMBER= "ZROUNDNUMBER";
	public static final String ZIDROUND = "ZIDROUND";
	public static final String ZCOMPETITION = "ZCOMPETITION";

	/**
	 * Null means not yet set, since no default is supplied for any of the three values.
	 */
	private Integer roundNumber= null;

	private Integer idRound = null;

	private Integer competition = null;

	public Integer getRoundNumber() {
		return roundNumber;
	}

	public void setRoundNumber(Integer roundNumber) {
		this.roundNumber = roundNumber;
	}

	public Integer getIdRound() {
		return idRound;
	}

	public void setIdRound(Integer idRound) {
		this.idRound = idRound;
	}

	public Integer getCompetition() {
		return competition;
	}

	public void setCompetition(Integer competition) {
		this.competition = competition;
	}


}
