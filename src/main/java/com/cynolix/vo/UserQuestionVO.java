/*
 * Holds one question record as Gson reads it: text and identifier strings, four int score and time
 * values for player 1 and player 2, and a list of UserOption entries. Each SerializedName key
 * matches its field name, so renaming a Java field leaves the JSON key unchanged.
 */
package com.cynolix.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserQuestionVO {

    @SerializedName("questionId")
    public String questionId  ;

    @SerializedName("question")
    public String question ;

    /**
     * questionNo is a String, so ordering questions by it needs parsing: as text "10" sorts before
     * "2".
     */
    @SerializedName("questionNo")
    public String questionNo;

    /**
     * answerFlag is compared as text; nothing here restricts it to particular values.
     */
    @SerializedName("answerFlag")
    public String answerFlag;

    @SerializedName("explanation")

    public String explanation;

    @SerializedName("playerCLevel")
    public String playerCLevel;
    @SerializedName("playerCSubLevel")
    public String playerCSubLevel;
    @SerializedName("goalId")
    public String goalId;

    /**
     * Scores and times are primitive ints, so a missing key leaves 0 and a missing score cannot be
     * told from a real zero; a JSON value with a fraction such as 4.5 makes Gson's parse fail.
     */
    @SerializedName("player1Score")
    public int player1Score;
    @SerializedName("player2Score")
    public int player2Score;
    @SerializedName("player1Time")
    public int player1Time;
    @SerializedName("player2Time")
    public int player2Time;

    /**
     * Gson fills this with an ArrayList of UserOption; a missing options key leaves it null,
     * because this list field has no initial value.
     */
    @SerializedName("options")
    public ArrayList<UserOption> options;

    public String getAnswerFlag() {
        return answerFlag;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getGoalId() {
        return goalId;
    }

    public ArrayList<UserOption> getOptions() {
        return options;
    }

    public int getPlayer1Score() {
        return player1Score;
    }

    public int getPlayer1Time() {
        return player1Time;
    }

    public int getPlayer2Score() {
        return player2Score;
    }

    public int getPlayer2Time() {
        return player2Time;
    }

    public String getPlayerCLevel() {
        return playerCLevel;
    }

    public String getPlayerCSubLevel() {
        return playerCSubLevel;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setAnswerFlag(String answerFlag) {
        this.answerFlag = answerFlag;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public void setOptions(ArrayList<UserOption> options) {
        this.options = options;
    }

    public void setPlayer1Score(int player1Score) {
        this.player1Score = player1Score;
    }

    public void setPlayer1Time(int player1Time) {
        this.player1Time = player1Time;
    }

    public void setPlayer2Score(int player2Score) {
        this.player2Score = player2Score;
    }

    public void setPlayer2Time(int player2Time) {
        this.player2Time = player2Time;
    }

    public void setPlayerCLevel(String playerCLevel) {
        this.playerCLevel = playerCLevel;
    }

    public void setPlayerCSubLevel(String playerCSubLevel) {
        this.playerCSubLevel = playerCSubLevel;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }
}
