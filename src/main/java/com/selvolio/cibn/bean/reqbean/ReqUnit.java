/*
 * Wraps one book type version code; the constructor, placed after the accessors, is the only way
 * to build an instance, so the value is always supplied.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求单元测所需要的传参
 */
public class ReqUnit {

	private String bookTypeVersionCode;

	public void setBookTypeVersionCode(String bookTypeVersionCode) {
		this.bookTypeVersionCode = bookTypeVersionCode;
	}

	public String getBookTypeVersionCode() {
		return bookTypeVersionCode;
	}

	public ReqUnit(String bookTypeVersionCode) {
		this.bookTypeVersionCode = bookTypeVersionCode;
	}
}
