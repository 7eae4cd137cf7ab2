/*
 * Holds page and size. Size has a setter but no getter, so callers cannot read it back.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 分页入参（page、size），也是分页返回的pageable
 */
public class Pageable {

	private int page;
	private int size;

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
