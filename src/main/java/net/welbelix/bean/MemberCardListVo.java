/*
 * Holds a seller name, card type and discount as Strings, all set at once by the constructor and
 * changeable later through setters.
 */
package net.welbelix.bean;

/**
 *
 * @Description:会员卡详细信息<br>
 */
public class MemberCardListVo {
	private String sellerName;
	private String cardType;
	/**
	 * discount is text, so a value like 8.5 must be parsed before any arithmetic.
	 */
	private String discount;
	public MemberCardListVo(String sellerName, String cardType, String discount) {
		this.sellerName = sellerName;
		this.cardType = cardType;
		this.discount = discount;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	
	
}
