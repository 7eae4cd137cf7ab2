package com.selvolio.cibn.bean.reqbean;

/**
 * 支付校验入参QRCodeReportRequest中的用户部分；现有代码未用到其成员
 */
public class UserModel {
}
