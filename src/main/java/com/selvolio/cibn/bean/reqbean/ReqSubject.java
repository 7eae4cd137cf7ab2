/*
 * Wraps one grade code, required by the only constructor and replaceable through setGradeCode.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求科目所需要的传参
 */
public class ReqSubject {

	private String gradeCode;

	public ReqSubject(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getGradeCode() {
		return gradeCode;
	}

}
