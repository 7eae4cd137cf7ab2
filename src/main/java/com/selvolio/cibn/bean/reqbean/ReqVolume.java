/*
 * Carries grade, subject and book type codes, all required by the only constructor in that order;
 * since all three are Strings, passing them out of order compiles and stores each in the wrong
 * field.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求册目（教材版本）所需要的传参
 */
public class ReqVolume {

	private String gradeCode;
	private String subjectCode;
	private String bookTypeCode;

	public ReqVolume(String gradeCode, String subjectCode, String bookTypeCode) {
		this.gradeCode = gradeCode;
		this.subjectCode = subjectCode;
		this.bookTypeCode = bookTypeCode;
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

	public void setBookTypeCode(String bookTypeCode) {
		this.bookTypeCode = bookTypeCode;
	}

	public String getBookTypeCode() {
		return bookTypeCode;
	}

}
