package base.golugolu_f.db;

import base.golugolu_f.base.BaseBean;

import java.io.Serializable;

/**
 * Bean for one ZState row (state id and state name).
 */
public class State extends BaseBean implements Serializable {

	private Integer stateId = null;
	private String stateName = null;

	public Integer getStateId() {
		return stateId;
	}
	public void setStateId(Integer stateId) {
		this.stateId = stateId;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

}
