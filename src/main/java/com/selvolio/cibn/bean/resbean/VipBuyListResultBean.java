/*
 * Groups one page of purchase-history rows in content with its paging data and a total count. The
 * values are set and returned as-is, and content stays null until it is set.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 是结果
 */
public class VipBuyListResultBean {

    private List<VipBuyListContentBean> content;
    private VipBuyListPageableBean pageable;
    /**
     * An int that reads 0 when never set.
     */
    private int total;

    public void setContent(List<VipBuyListContentBean> content) {
        this.content = content;
    }

    public void setPageable(VipBuyListPageableBean pageable) {
        this.pageable = pageable;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VipBuyListContentBean> getContent() {
        return content;
    }

    public VipBuyListPageableBean getPageable() {
        return pageable;
    }

    public int getTotal() {
        return total;
    }
}
