/*
 * Plain holder for values read before a recharge: issuer, city, card type and sequence data, plus
 * the fields parsed from the charge-initialisation reply.
 */
package com.drareza.adpu_manager.module;

//充值凭证获取
public class ChargeVeryInfo {


	public String cardType;// 卡类型

	public String cardLeft;
	
	public String keyVer;
	
	public String domNo;
	
	public String cardSeq;
	
	public String mac1;
	
	public String mathFlag;
	
	public String tradeInfo;
	
	public String issuerCode;
	
	public String cityCode;
	
	public String isOpen;
	
	public String cardIndex;
	
	public String rechargeInfo;
	
	public String physicsNo;
	
	public String paymentType;
	
	public int algorithmType;

}
