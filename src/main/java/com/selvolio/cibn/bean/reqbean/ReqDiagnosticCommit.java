/*
 * Collects one submission of answered questions: the user code, an int score, the elapsed useTime,
 * the paper's code, name and UUID, the stage, grade, subject, version, unit and volume codes with
 * their names, and a list of per-question DiagnosticResult entries. Every value arrives through a
 * setter or, for the two volume fields, by direct assignment, and nothing here computes one value
 * from another. With no constructor of its own, a new instance starts with nulls, score 0 and
 * useTime 0; the annotation silences all compiler warnings for the class.
 */
package com.selvolio.cibn.bean.reqbean;

import java.util.List;

/**
 * 提交答题结果接口入参
 */
@SuppressWarnings("all")
public class ReqDiagnosticCommit {

    private String userCode;
    /**
     * Plain int set by the caller; nothing in this class sums the DiagnosticResult scores into it,
     * so the caller keeps the two consistent.
     */
    private int score;
    /**
     * Stored as a long in whatever unit the caller passes; nothing here converts it.
     */
    private long useTime;
    private String paperCode;
    private String paperName;
    private String gradeCode;
    private String gradeName;
    private String stageCode;
    private String stageName;
    private String subjectName;
    private String subjectCode;
    private String versionCode;
    private String versionName;
    private String unitCode;
    /**
     * Unlike the other fields, these two are public, so they can be read and written directly as
     * well as through getVolumeCode and setVolumeCode; both routes reach the same field.
     */
    public String volumeCode;
    public String volumeName;
    /**
     * Held by reference as passed to setDiagnosticResult, so adding to the returned list changes
     * this object's list; it is null until set.
     */
    private List<DiagnosticResult> diagnosticResult;

    private String paperUUID;


    public String getPaperUUID() {
        return paperUUID;
    }

    public void setPaperUUID(String paperUUID) {
        this.paperUUID = paperUUID;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVolumeCode() {
        return volumeCode;
    }

    public void setVolumeCode(String volumeCode) {
        this.volumeCode = volumeCode;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setDiagnosticResult(List<DiagnosticResult> diagnosticResult) {
        this.diagnosticResult = diagnosticResult;
    }

    public List<DiagnosticResult> getDiagnosticResult() {
        return diagnosticResult;
    }

    /**
     * 诊断结果
     */
    public class DiagnosticResult {
        /**
         * DiagnosticResult is a non-static inner class, so each instance is tied to an enclosing
         * ReqDiagnosticCommit, is created as commit.new DiagnosticResult(), and keeps a hidden
         * reference to that commit.
         */
        private String rightOption;
        private String userOption;
        /**
         * Set independently by setIsRight and not derived from comparing rightOption with
         * userOption, so the caller keeps the three in agreement.
         */
        private boolean isRight;
        private String code;
        private String subjectSn;
        /**
         * A String, unlike the outer int score, so a per-question score passes through as text
         * with no parsing or range check.
         */
        private String subjectScore;
        private String voiceAnalysis;

        public void setRightOption(String rightOption) {
            this.rightOption = rightOption;
        }

        public String getRightOption() {
            return rightOption;
        }

        public void setUserOption(String userOption) {
            this.userOption = userOption;
        }

        public String getUserOption() {
            return userOption;
        }

        public void setIsRight(boolean isRight) {
            this.isRight = isRight;
        }

        public boolean getIsRight() {
            return isRight;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setSubjectSn(String subjectSn) {
            this.subjectSn = subjectSn;
        }

        public String getSubjectSn() {
            return subjectSn;
        }

        public void setSubjectScore(String subjectScore) {
            this.subjectScore = subjectScore;
        }

        public String getSubjectScore() {
            return subjectScore;
        }

        public void setVoiceAnalysis(String voiceAnalysis) {
            this.voiceAnalysis = voiceAnalysis;
        }

        public String getVoiceAnalysis() {
            return voiceAnalysis;
        }
    }

}
