/*
 * Holds a single shared selection object whose fields all come from ExerciseCollectBody; it is
 * created once when the class loads and is obtained only through getInstance.
 */
package com.selvolio.cibn.bean.diagnose;

import com.selvolio.cibn.bean.reqbean.ExerciseCollectBody;

/**
 * 当前课程及学段/年级/学科/版本/册目的选择（单例，见Constant.configInfo）；
 * 属性与收藏入参ExerciseCollectBody相同
 */
public class ConfigInfo extends ExerciseCollectBody {

    private static final ConfigInfo instance = new ConfigInfo();

    /**
     * Private so that no second instance can be created from outside.
     */
    private ConfigInfo() {
    }

    public static ConfigInfo getInstance() {
        return instance;
    }
}
