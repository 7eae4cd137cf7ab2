/*
 * Holds the mobile number, new password and verification code. The constructor alone sets them,
 * and there are no accessors.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 找回密码所需要的传参
 */
public class ReqFindPwd {

	private String mobile;
	private String password;
	private String verifyCode;

	public ReqFindPwd(String mobile, String password, String verifyCode) {
		this.mobile = mobile;
		this.password = password;
		this.verifyCode = verifyCode;
	}

}
