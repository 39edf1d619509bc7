/*
 * Bean for one competition invitation, holding nullable Integer values for the accepted flag, the
 * golfer and the competition, with string constants matching the ZCOMPETITIONINVITE column names
 * that CompetitionInviteDao uses.
 */
package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

public class CompetitionInvite extends BaseBean implements Serializable {

	public static final String TABLE_NAME = "ZCOMPETITIONINVITE";

	public static final String ZISACCEPTED = "ZISACCEPTED";
	public static final String ZGOLFER = "ZGOLFER";
	public static final String ZCOMPETITION = "ZCOMPETITION";

	/**
	 * CompetitionInviteDao uses ACCEPTED in its queries, where it becomes the text "1".
	 */
	public static final Integer ACCEPTED = 1;
	public static final Integer ACCEPTED_NOT = 0;

	private Integer isAccepted = null;

	private Integer golfer = null;

	private Integer competition = null;

	public Integer getIsAccepted() {
		return isAccepted;
	}

	public void setIsAccepted(Integer isAccepted) {
		this.isAccepted = isAccepted;
	}

	public Integer getGolfer() {
		return golfer;
	}

	public void setGolfer(Integer golfer) {
		this.golfer = golfer;
	}

	public Integer getCompetition() {
		return competition;
	}

	public void setCompetition(Integer competition) {
		this.competition = competition;
	}


}
