/*
 * Wraps one unit code, required by the constructor and replaceable later through setUnitCode.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求课程包所需要的传参
 */
public class ReqCourse {

	private String unitCode;

	public ReqCourse(String unitCode) {
		this.unitCode = unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

}
