/*
 * Serializable record of one article in a list, with every field held as a String and exposed
 * through a getter and setter. It adds a Url field that ArticlesDetail lacks. Being Serializable,
 * an instance can be written out whole by Java serialization along with all its String fields.
 */
package net.welbelix.bean;

import java.io.Serializable;

public class ArticlesList implements Serializable {
	public ArticlesList() {

	}

	/**
	 * 文章ID
	 */
	private String ID;

	/**
	 * 标题
	 */
	private String sTitle;

	/**
	 * 内容
	 */
	private String sContent;

	/**
	 * 发布时间
	 */
	private String CreateTime;

	/**
	 * 关键字
	 */
	private String sKeywords;

	/**
	 * 摘要说明
	 */
	private String sSummary;

	/**
	 * 文章类型
	 */
	private String iType;
	/**
	 * Url is the only field without a description, and it is stored apart from ImageUrl; setting
	 * one leaves the other unchanged.
	 */
	private String Url;
	/**
	 * 图片地址
	 */
	private String ImageUrl;

	/**
	 * 栏目ID
	 */
	private String sLMID;

	/**
	 * 栏目名称
	 */
	private String sLMName;

	/**
	 * 文章来源
	 */
	private String sWZLY;

	/**
	 * 作者
	 */
	private String sAuthor;

	/**
	 * 流量次数
	 */
	private String iLLCS;

	/**
	 * 状态
	 */
	private String iState;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Accessors capitalize the letter after get or set, as in getSTitle, so these names differ
	 * from ArticlesDetail's getsTitle.
	 */
	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSContent() {
		return sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	/**
	 * CreateTime stays text; no date parsing or format check happens here.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSKeywords() {
		return sKeywords;
	}

	public void setSKeywords(String sKeywords) {
		this.sKeywords = sKeywords;
	}

	public String getSSummary() {
		return sSummary;
	}

	public void setSSummary(String sSummary) {
		this.sSummary = sSummary;
	}

	public String getIType() {
		return iType;
	}

	public void setIType(String iType) {
		this.iType = iType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getSLMID() {
		return sLMID;
	}

	public void setSLMID(String sLMID) {
		this.sLMID = sLMID;
	}

	public String getSLMName() {
		return sLMName;
	}

	public void setSLMName(String sLMName) {
		this.sLMName = sLMName;
	}

	public String getSWZLY() {
		return sWZLY;
	}

	public void setSWZLY(String sWZLY) {
		this.sWZLY = sWZLY;
	}

	public String getSAuthor() {
		return sAuthor;
	}

	public void setSAuthor(String sAuthor) {
		this.sAuthor = sAuthor;
	}

	/**
	 * getSLLCS reads iLLCS, the same field setILLCS writes, so the getter and setter names differ
	 * in the letter after their prefix.
	 */
	public String getSLLCS() {
		return iLLCS;
	}

	public void setILLCS(String iLLCS) {
		this.iLLCS = iLLCS;
	}

	public String getIState() {
		return iState;
	}

	public void setIState(String iState) {
		this.iState = iState;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	

}
