/*
 * Holds login credentials plus device details (ip, OS version, device type). The one constructor
 * fixes all of them, and no accessors read them.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 账号登录所需要的传参
 */
public class ReqUserLogin {

	private String mobile;
	private String password;
	private String ip;
	private String osVersion;
	private String deviceType;

	public ReqUserLogin(String mobile, String password, String ip, String osVersion, String deviceType) {
		this.mobile = mobile;
		this.password = password;
		this.ip = ip;
		this.osVersion = osVersion;
		this.deviceType = deviceType;
	}

}
