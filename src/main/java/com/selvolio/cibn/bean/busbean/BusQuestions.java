/*
 * Pairs one question object of type ExerciseFragmentBean.Result.Questions with an int position;
 * both come in through the constructor and either can be replaced later by its setter.
 */
package com.selvolio.cibn.bean.busbean;

import com.selvolio.cibn.bean.resbean.ExerciseFragmentBean;

/**
 * 传递试题类型
 */
public class BusQuestions {

    private ExerciseFragmentBean.Result.Questions questions;
    /**
     * Any int is accepted, negatives included; nothing here checks it against the question.
     */
    private int position;

    public BusQuestions(ExerciseFragmentBean.Result.Questions questions, int position) {
        this.questions = questions;
        this.position = position;
    }

    public ExerciseFragmentBean.Result.Questions getQuestions() {
        return questions;
    }

    public void setQuestions(ExerciseFragmentBean.Result.Questions questions) {
        this.questions = questions;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
