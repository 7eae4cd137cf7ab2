/*
 * Holds one answered question of a diagnostic report: its serial number, the question text, the
 * options, the right and chosen option, a right or wrong flag, the analysis items and a voice
 * analysis. It is Serializable so it can travel in an Intent or Bundle. The OptModel and AnaModel
 * elements of its lists must be Serializable too, or writing it fails at run time.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;
import java.util.List;

/**
 * 诊断报告中的一道题的答题结果
 */
public class AnswerResultModel implements Serializable {

    private String subjectSn;
    private String answerInfo;
    private List<OptModel> options;
    /**
     * Both options are kept as strings. isRight is stored on its own and is not worked out from
     * these two here.
     */
    private String rightOption;
    private String userOption;
    /**
     * Defaults to false until set. Its accessors are getIsRight and setIsRight.
     */
    private boolean isRight;
    private List<AnaModel> answerAnalysis;
    private String voiceAnalysis;

    public String getSubjectSn() {
        return subjectSn;
    }

    public void setSubjectSn(String subjectSn) {
        this.subjectSn = subjectSn;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public List<OptModel> getOptions() {
        return options;
    }

    public void setOptions(List<OptModel> options) {
        this.options = options;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public String getUserOption() {
        return userOption;
    }

    public void setUserOption(String userOption) {
        this.userOption = userOption;
    }

    public boolean getIsRight() {
        return isRight;
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public List<AnaModel> getAnswerAnalysis() {
        return answerAnalysis;
    }

    public void setAnswerAnalysis(List<AnaModel> answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }

    public String getVoiceAnalysis() {
        return voiceAnalysis;
    }

    public void setVoiceAnalysis(String voiceAnalysis) {
        this.voiceAnalysis = voiceAnalysis;
    }
}
