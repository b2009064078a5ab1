/*
 * Serializable record of one job entry. Every field is a String, read and written through one
 * getter and one setter per field. It holds no logic and validates nothing, so fields stay null
 * until a setter or Java deserialization fills them. MarinerList declares the same fields and
 * accessors.
 */
package net.welbelix.bean;

import java.io.Serializable;

public class JobList implements Serializable {

	/**
	 * Field names such as job_type and job_type_sid keep their underscores, and the accessors copy
	 * them, as in getJob_type.
	 */
	private String id;
	private String num;
	private String job_type;
	private String chuanboleixing;
	private String chuanbo;
	private String job_name;
	private String hangxian_name;
	private String hangxian;
	private String teshuzhengshu;
	private String gongzuodi;
	private String gongzuonianxian;
	private String xueli;
	private String yingyu;
	private String yuexin;
	private String realname;
	private String cert_id;
	private String cert_level;
	private String phone;
	private String qq;
	private String email;
	/**
	 * flag is a String with no set of allowed values checked here.
	 */
	private String flag;
	private String isshow;
	private String isbest;
	private String job_type_sid;
	
    private String content;
    /**
     * title and content are stored apart from job_name; setting one never touches the others.
     */
    private String title;
    private String dated;
    /**
     * Being a String, orderId compares as text if sorted, so "10" comes before "9".
     */
    private String orderId;
    private String sea_age;
	private String user_id;//信息的用户id
	private String cert_str;//用来获取证书
	/**
	 * Each getter returns the stored reference as is, so an unset field gives back null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * isbest and isshow are Strings, not booleans, so callers compare their text rather than test
	 * them directly.
	 */
	public String getIsbest() {
		return isbest;
	}


	public void setIsbest(String isbest) {
		this.isbest = isbest;
	}


	public String getIsshow() {
		return isshow;
	}


	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}


	public String getJob_type() {
		return job_type;
	}


	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}


	public String getJob_type_sid() {
		return job_type_sid;
	}


	public void setJob_type_sid(String job_type_sid) {
		this.job_type_sid = job_type_sid;
	}


	public String getJob_name() {
		return job_name;
	}


	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}


	/**
	 * cert_id, cert_level and cert_str are set independently; nothing here keeps them consistent
	 * with one another.
	 */
	public String getCert_id() {
		return cert_id;
	}


	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}


	public String getCert_level() {
		return cert_level;
	}


	public void setCert_level(String cert_level) {
		this.cert_level = cert_level;
	}


	public String getCert_str() {
		return cert_str;
	}


	public void setCert_str(String cert_str) {
		this.cert_str = cert_str;
	}


	public String getHangxian() {
		return hangxian;
	}


	public void setHangxian(String hangxian) {
		this.hangxian = hangxian;
	}


	/**
	 * hangxian_name and hangxian are separate fields; setHangxian leaves hangxian_name as it was.
	 */
	public String getHangxian_name() {
		return hangxian_name;
	}


	public void setHangxian_name(String hangxian_name) {
		this.hangxian_name = hangxian_name;
	}


	public String getChuanboleixing() {
		return chuanboleixing;
	}


	public void setChuanboleixing(String chuanboleixing) {
		this.chuanboleixing = chuanboleixing;
	}


	public String getChuanbo() {
		return chuanbo;
	}


	public void setChuanbo(String chuanbo) {
		this.chuanbo = chuanbo;
	}


	public String getTeshuzhengshu() {
		return teshuzhengshu;
	}


	public void setTeshuzhengshu(String teshuzhengshu) {
		this.teshuzhengshu = teshuzhengshu;
	}


	public String getGongzuodi() {
		return gongzuodi;
	}


	public void setGongzuodi(String gongzuodi) {
		this.gongzuodi = gongzuodi;
	}


	public String getXueli() {
		return xueli;
	}


	public void setXueli(String xueli) {
		this.xueli = xueli;
	}


	public String getGongzuonianxian() {
		return gongzuonianxian;
	}


	public void setGongzuonianxian(String gongzuonianxian) {
		this.gongzuonianxian = gongzuonianxian;
	}


	public String getNum() {
		return num;
	}


	public void setNum(String num) {
		this.num = num;
	}


	public String getYingyu() {
		return yingyu;
	}


	public void setYingyu(String yingyu) {
		this.yingyu = yingyu;
	}


	public String getYuexin() {
		return yuexin;
	}


	public void setYuexin(String yuexin) {
		this.yuexin = yuexin;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * dated is kept as raw text with no date parsing.
	 */
	public String getDated() {
		return dated;
	}


	public void setDated(String dated) {
		this.dated = dated;
	}


	public String getOrderId() {
		return orderId;
	}


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public String getSea_age() {
		return sea_age;
	}


	public void setSea_age(String sea_age) {
		this.sea_age = sea_age;
	}


	/**
	 * phone, qq and email are stored exactly as given, with no format check.
	 */
	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public String getQq() {
		return qq;
	}


	public void setQq(String qq) {
		this.qq = qq;
	}


	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
	

	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
