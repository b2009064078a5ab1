/*
 * Plain holder for three strings, content, sid and sidtype; each has its own getter and setter,
 * and no value is checked or changed on the way.
 */
package net.welbelix.Vo;

public class PraiseVo {
	private String Content;
	private String sid;
	private String sidtype;
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSidtype() {
		return sidtype;
	}
	public void setSidtype(String sidtype) {
		this.sidtype = sidtype;
	}
}
