/*
 * Wraps one stage code, required by the only constructor and replaceable through setStageCode.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求年级所需要的传参
 */
public class ReqGrade {

	private String stageCode;

	public ReqGrade(String stageCode) {
		this.stageCode = stageCode;
	}

	public void setStageCode(String stageCode) {
		this.stageCode = stageCode;
	}

	public String getStageCode() {
		return stageCode;
	}

}
