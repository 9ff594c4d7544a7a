/*
 * Plain holder for card-opening data; Charge.requestOpenCard fills the issuer, sequence, city,
 * type, algorithm and random-number fields.
 */
package com.drareza.adpu_manager.module;

public class OpenCardData {	
	
	public String cardId;
	
	public String cardIdType;

	public String cardType;// 卡类型
	
	public String domNo;
	
	public String cardSeq;
	
	public String endDate;
	
	public String startDate;
	
	public String issuerCode;
	
	public String cityCode;
	
	public int algorithmType;//算法标识
	
	public String name;

}
