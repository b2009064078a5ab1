package base.event;

/**
 * Login state sent on EventBus: code -1 logged out, 0 or more logged in as uid.
 */
public class CheckLoginEvent {
	private int code;
	private String uid;
	private String message;

	public CheckLoginEvent(int code, String uid, String message) {
		this.code = code;
		this.uid = uid;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getUid() {
		return uid;
	}

	public String getMessage() {
		return message;
	}
}
