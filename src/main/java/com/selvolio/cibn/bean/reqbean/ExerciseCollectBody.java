/*
 * Holds the fields that describe one course entry for a user: user code, course name and id, a
 * deletion flag, the stage, grade, subject, book type, book type version and unit codes, and
 * display names for five of those. It has no constructor of its own, so every String starts null
 * and the flag starts false until a setter runs; nothing here validates a value or ties a name to
 * its code.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 我的收藏入参
 */
public class ExerciseCollectBody {

    /**
     * Identifies the user; like every field here, it is set only by its setter and may be null.
     */
    private String userCode;
    private String courseName;
    private String courseId;
    /**
     * Reached by two accessor pairs, setIsDel/getIsDel and setDel/isDel; all four touch this
     * single field, so a value written through one pair is read back by the other.
     */
    private boolean isDel;
    private String stageCode;
    private String gradeCode;
    private String subjectCode;
    private String bookTypeCode;
    private String bookTypeVersionCode;
    private String unitCode;

    /**
     * Names stored next to the codes above; setting a code leaves its name unchanged, so a caller
     * that changes one must set the other itself.
     */
    private String stageName;
    private String gradeName;
    private String subjectName;
    private String bookTypeName;
    private String bookTypeVersionName;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setBookTypeCode(String bookTypeCode) {
        this.bookTypeCode = bookTypeCode;
    }

    public String getBookTypeCode() {
        return bookTypeCode;
    }

    public void setBookTypeVersionCode(String bookTypeVersionCode) {
        this.bookTypeVersionCode = bookTypeVersionCode;
    }

    public String getBookTypeVersionCode() {
        return bookTypeVersionCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    /**
     * Returns the same field as getIsDel, so the two getters can never disagree.
     */
    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

    public String getBookTypeVersionName() {
        return bookTypeVersionName;
    }

    public void setBookTypeVersionName(String bookTypeVersionName) {
        this.bookTypeVersionName = bookTypeVersionName;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields, with subjectName before gradeName, the reverse of their
        // declaration order; an unset String prints inside quotes as 'null', for example
        // unitCode='null', and the flag prints as true or false.
        return "ExerciseCollectBody{" +
                "userCode='" + userCode + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseId='" + courseId + '\'' +
                ", isDel=" + isDel +
                ", stageCode='" + stageCode + '\'' +
                ", gradeCode='" + gradeCode + '\'' +
                ", subjectCode='" + subjectCode + '\'' +
                ", bookTypeCode='" + bookTypeCode + '\'' +
                ", bookTypeVersionCode='" + bookTypeVersionCode + '\'' +
                ", unitCode='" + unitCode + '\'' +
                ", stageName='" + stageName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", bookTypeName='" + bookTypeName + '\'' +
                ", bookTypeVersionName='" + bookTypeVersionName + '\'' +
                '}';
    }
}
