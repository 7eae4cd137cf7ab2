/*
 * Collects registration fields through setters only, and nothing here reads them back. Unset
 * String fields stay null, and the int fields registerSource and type default to 0, so an object
 * built without those setters keeps these defaults.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 注册所需要的传参
 */
public class ReqRegister {

	private String mobile;
	private String password;
	private String marketChannel;
	private String registerDeviceType;
	private int registerSource;
	private int type;
	private String verifyCode;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMarketChannel(String marketChannel) {
		this.marketChannel = marketChannel;
	}

	public void setRegisterDeviceType(String registerDeviceType) {
		this.registerDeviceType = registerDeviceType;
	}

	public void setRegisterSource(int registerSource) {
		this.registerSource = registerSource;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
