/*
 * Carries one diagnostic report as plain get/set pairs with no logic or checks, so object fields
 * stay null and primitives stay 0 or false until they are set. Score, time, ranking and percentage
 * are strings, so any arithmetic on them needs parsing by the caller first. Because the class is
 * Serializable, every object held in its lists and map must also be serializable for the report to
 * serialize; the WeakKnowledgePointModel and WebVideoModel types here are.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 诊断报告（经Bus和Intent传递，故可序列化）；knowledgeMasteryMap的值为0..1的掌握度
 */
public class DiagnosticReportModel implements Serializable {

    private String diagnosticReportUUID;
    private String paperName;
    /**
     * Kept as text, not a number, so parse it before comparing or adding.
     */
    private String score;
    private String useTime;
    private String userRanking;
    private String rankPercentage;
    /**
     * The only numeric amount here. As a double, sums of prices can carry binary rounding, for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double diagnosticPrice;
    /**
     * Read through isBuy() but written through setIsBuy(), so the two accessor names do not form a
     * matching pair.
     */
    private boolean isBuy;
    /**
     * Each selection level from here down is stored as a code plus a display name. The two are set
     * separately, and nothing keeps them consistent.
     */
    private String stageCode;
    private String stageName;
    private String gradeCode;
    private String gradeName;
    private String subjectCode;
    private String subjectName;
    private String versionCode;
    private String versionName;
    private String volumeCode;
    private String volumeName;
    private List<AnswerResultModel> diagnosticResult;
    /**
     * Values are boxed Double, so reading a key that is absent yields null, and unboxing that into
     * a double throws NullPointerException.
     */
    private Map<String, Double> knowledgeMasteryMap;
    /**
     * Despite the name, each entry is a weak knowledge point with its error count and its
     * recommended videos.
     */
    private List<WeakKnowledgePointModel> recommendedCourses;

    public String getDiagnosticReportUUID() {
        return diagnosticReportUUID;
    }

    public void setDiagnosticReportUUID(String diagnosticReportUUID) {
        this.diagnosticReportUUID = diagnosticReportUUID;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUserRanking() {
        return userRanking;
    }

    public void setUserRanking(String userRanking) {
        this.userRanking = userRanking;
    }

    public String getRankPercentage() {
        return rankPercentage;
    }

    public void setRankPercentage(String rankPercentage) {
        this.rankPercentage = rankPercentage;
    }

    public double getDiagnosticPrice() {
        return diagnosticPrice;
    }

    public void setDiagnosticPrice(double diagnosticPrice) {
        this.diagnosticPrice = diagnosticPrice;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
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

    public List<AnswerResultModel> getDiagnosticResult() {
        return diagnosticResult;
    }

    public void setDiagnosticResult(List<AnswerResultModel> diagnosticResult) {
        this.diagnosticResult = diagnosticResult;
    }

    /**
     * Returns the stored map itself, so changes a caller makes show up in this report.
     */
    public Map<String, Double> getKnowledgeMasteryMap() {
        return knowledgeMasteryMap;
    }

    public void setKnowledgeMasteryMap(Map<String, Double> knowledgeMasteryMap) {
        this.knowledgeMasteryMap = knowledgeMasteryMap;
    }

    public List<WeakKnowledgePointModel> getRecommendedCourses() {
        return recommendedCourses;
    }

    public void setRecommendedCourses(List<WeakKnowledgePointModel> recommendedCourses) {
        this.recommendedCourses = recommendedCourses;
    }
}
