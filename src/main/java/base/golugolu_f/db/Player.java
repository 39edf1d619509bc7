/*
 * Plain holder for one player's display name, tee name and image resource id, with no database
 * mapping. The getter for the name is getPlayName.
 */
package base.golugolu_f.db;

public class Player {
	/**
     * 表示するユーザ名
     */
	private String playerName;
	/**
     * TeeName
     */
	private String teeName;
	/**
     * リソースID
     */
	private int imageId;
	
	public String getPlayName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public String getTeeName() {
		return teeName;
	}
	public void setTeeName(String teeName) {
		this.teeName = teeName;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
}
