/*
 * Carries a grade code and a subject code, passed to the only constructor in that order; setters
 * can replace either afterwards, and nothing here checks for null or blank values.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求教材类型所需要的传参
 */

public class ReqBookType {

	private String gradeCode;
	private String subjectCode;


	public ReqBookType(String gradeCode, String subjectCode) {
		this.gradeCode = gradeCode;
		this.subjectCode = subjectCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

}
