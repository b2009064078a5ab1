/*
 * Holds a single image URL string behind a getter and setter, with a no-argument constructor.
 */
package net.welbelix.bean;

/**
 *
 * @Description:启动图片<br>
 */
public class AccountStartImage {
	public AccountStartImage(){
		
	}

	/**  
	 * 图片的URL地址
	 */
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	

	
}
