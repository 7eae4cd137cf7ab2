package com.selvolio.cibn.bean.resbean;

import com.selvolio.cibn.bean.reqbean.Pageable;

/**
 * vip购买记录的分页信息，与请求用的Pageable相同（page、size）
 */
public class VipBuyListPageableBean extends Pageable {
}
