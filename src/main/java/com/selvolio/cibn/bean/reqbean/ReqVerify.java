/*
 * Two fields, mobile and type, set once by the constructor, with no accessors.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 获取短信验证码所需要的传参，type为"register"或"reset_password"
 */
public class ReqVerify {

	private String mobile;
	private String type;

	public ReqVerify(String mobile, String type) {
		this.mobile = mobile;
		this.type = type;
	}

}
