/*
 * Orders UserScoreHole items so that those in outSession come before the others; items in the same
 * session compare equal.
 */
package base.golugolu_f.db;

import java.util.Comparator;

class SessionSort implements Comparator<UserScoreHole>{
	
	private int outSession;
	
	public SessionSort(int outSession) {
		this.outSession = outSession;
	}
	
	public int compare(UserScoreHole ush1, UserScoreHole ush2){
		return (ush1.getSession() == ush2.getSession()) ? 0 :
			(ush1.getSession() == outSession) ? -1 : 1;
	}

}
