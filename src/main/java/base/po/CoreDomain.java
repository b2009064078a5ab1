package base.po;

/**
 * The server's reply envelope {"status":1,"msg":"...","date":...}. fastjson puts the JSON text of
 * an object or array in date, so BaseParser can parse it again.
 */
public class CoreDomain {
	private int status;
	private String msg;
	private String date;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
