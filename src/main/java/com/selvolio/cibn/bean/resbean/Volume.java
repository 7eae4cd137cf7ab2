package com.selvolio.cibn.bean.resbean;

/**
 * 册目（教材版本）接口的返回bean，条目与Unit相同（ctb_code、knowledge_name）
 */
public class Volume extends Unit {
}
