/*
 * Carries one article's fields as plain Strings, read and written through paired getters and
 * setters. The empty constructor lets code build an instance and fill it field by field. There is
 * no logic and no checking, so any field is null until set.
 */
package net.welbelix.bean;

public class ArticlesDetail {
	public ArticlesDetail(){
		
	}

	/**
	 * Every field is a String, including those with an i prefix and CreateTime, so any number or
	 * date arrives as text for callers to parse.
	 */
	private String ID;
	private String sTitle;
	private String sKeywords;
	private String sSummary;
	private String sContent;
	private String iType;
	private String ImageUrl;
	private String sLMID;
	private String sLMName;
	private String sWZLY;
	private String sAuthor;
	private String iLLCS;
	private String iState;
	private String CreateTime;
	public String getID() {
		return ID;
	}

	/**
	 * setID writes the capitalized field ID; the parameter iD differs from it only in case.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Accessors keep the field's lowercase prefix, as in getsTitle, while ArticlesList names the
	 * same kind of accessor getSTitle.
	 */
	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getsKeywords() {
		return sKeywords;
	}

	public void setsKeywords(String sKeywords) {
		this.sKeywords = sKeywords;
	}

	public String getsSummary() {
		return sSummary;
	}

	public void setsSummary(String sSummary) {
		this.sSummary = sSummary;
	}

	public String getsContent() {
		return sContent;
	}

	public void setsContent(String sContent) {
		this.sContent = sContent;
	}

	public String getiType() {
		return iType;
	}

	public void setiType(String iType) {
		this.iType = iType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getsLMID() {
		return sLMID;
	}

	public void setsLMID(String sLMID) {
		this.sLMID = sLMID;
	}

	public String getsLMName() {
		return sLMName;
	}

	public void setsLMName(String sLMName) {
		this.sLMName = sLMName;
	}

	public String getsWZLY() {
		return sWZLY;
	}

	public void setsWZLY(String sWZLY) {
		this.sWZLY = sWZLY;
	}

	public String getsAuthor() {
		return sAuthor;
	}

	public void setsAuthor(String sAuthor) {
		this.sAuthor = sAuthor;
	}

	public String getiLLCS() {
		return iLLCS;
	}

	public void setiLLCS(String iLLCS) {
		this.iLLCS = iLLCS;
	}

	public String getiState() {
		return iState;
	}

	public void setiState(String iState) {
		this.iState = iState;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	
	

	
}
