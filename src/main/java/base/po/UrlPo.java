/*
 * Holds one URL string, read and written through a plain getter and setter.
 */
package base.po;

public class UrlPo {
	private String Url;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
