package base.golugolu_f.base;

import java.io.Serializable;

/**
 * Base of every table bean: the Core Data style key columns Z_PK, Z_ENT and Z_OPT.
 */
public class BaseBean implements Serializable {

	private Integer pk = null;
	private Integer ent = null;
	private Integer opt = null;

	/**
	 * Copies the key columns of a stored row (from) onto the bean about to be written (to).
	 */
	public static void setPKs(BaseBean to, BaseBean from) {
		to.setPk(from.getPk());
		to.setEnt(from.getEnt());
		to.setOpt(from.getOpt());
	}

	public Integer getPk() {
		return pk;
	}
	public void setPk(Integer pk) {
		this.pk = pk;
	}
	public Integer getEnt() {
		return ent;
	}
	public void setEnt(Integer ent) {
		this.ent = ent;
	}
	public Integer getOpt() {
		return opt;
	}
	public void setOpt(Integer opt) {
		this.opt = opt;
	}

}
