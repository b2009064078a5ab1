/*
 * Holds one level entry as five String fields with getters and setters; since it declares no
 * constructor, it gets Java's default one.
 */
package net.welbelix.bean;

public class UpdateLevelList {
	private String ID;
	private String LevelName;
	/**
	 * LevelScore and LevelNo are Strings, so comparing levels by them compares text and "9" sorts
	 * after "10".
	 */
	private String LevelScore;
	private String LevelNo;
	private String LevelImage;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	public String getLevelScore() {
		return LevelScore;
	}
	public void setLevelScore(String levelScore) {
		LevelScore = levelScore;
	}
	public String getLevelNo() {
		return LevelNo;
	}
	public void setLevelNo(String levelNo) {
		LevelNo = levelNo;
	}
	public String getLevelImage() {
		return LevelImage;
	}
	public void setLevelImage(String levelImage) {
		LevelImage = levelImage;
	}
	
	
}
