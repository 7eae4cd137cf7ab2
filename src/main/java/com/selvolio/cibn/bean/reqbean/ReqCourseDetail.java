/*
 * Adds no fields; its constructor passes both arguments straight to MyCollectRootBody.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 请求课程详情所需要的传参，与MyCollectRootBody相同（courseId、userCode）
 */
public class ReqCourseDetail extends MyCollectRootBody {

	public ReqCourseDetail(String courseId, String userCode) {
		super(courseId, userCode);
	}

}
