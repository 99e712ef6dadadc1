/*
 * Holds one player's offline game state. It keeps running totals for points, speed bonus, bonus
 * count and time, per-question answer and score maps, and a ready flag. Several setters add to the
 * current value instead of replacing it, so callers pass per-question amounts and the totals build
 * up over a game. The getters return the live maps and flag, so changes made through them act on
 * this player directly.
 */
package com.cynolix.offline;

import com.google.gson.annotations.Expose;
import com.cynolix.vo.User;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfflinePlayer {
    @Expose(serialize = false)
    public  User user;
    public  String username;
    /**
     * Each game starts as "Lose" until setGameStatus changes it.
     */
    public String gameStatus = "Lose";
    public  int  completionBonus;
    public int  winBonus;
    public int  bonusCount;
    public int totalGamePoint;
    public int totalSpeedBonus;
    /**
     * Starts false; setReadyToPlay() only sets it to true, and only replacing the object resets
     * it.
     */
    public AtomicBoolean readyToPlay  ;
    public Map<String, UserAnswer> answerPerQuestion  ;
    public Map<String, Integer> scorePerQuestion  ;
    public int totalTime;

    /**
     * The user must not be null, since its name is read at once.
     */
    public OfflinePlayer(User user) {
        this.user = user;
        this.username = user.getName() ;
        answerPerQuestion = new HashMap<String, UserAnswer>();
        scorePerQuestion = new HashMap<String, Integer>();
        readyToPlay = new AtomicBoolean( false );
    }

    public Map<String, UserAnswer> getAnswerPerQuestion() {
        return answerPerQuestion;
    }

    public  int getBonusCount() {
        return bonusCount;
    }


    public  int getCompletionBonus() {
        return completionBonus;
    }


    public String  getGameStatus() {
        return gameStatus;
    }


    public  AtomicBoolean getReadyToPlay() {
        return readyToPlay;
    }

    public Map<String, Integer> getScorePerQuestion() {
        return scorePerQuestion;
    }

    public int getTotalGamePoint() {
        return totalGamePoint;
    }
    /**
     * The sum of the two running totals; for example game points 10 + 10 and speed bonus 5 give
     * 25.
     */
    public int getTotalScore() {
        return totalSpeedBonus + totalGamePoint;
    }


    public int getTotalSpeedBonus() {
        return totalSpeedBonus;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns null for a question with no recorded answer.
     */
    public  UserAnswer getUserAnswerForQuestion(String questionId) {
        return answerPerQuestion.get(questionId);
    }

    public  String getUsername() {
        return username;
    }

    public int getWinBonus() {
        return winBonus;
    }

    public  boolean isReadyToPlay() {
        return readyToPlay.get() ;
    }

    public void setAnswerPerQuestion(Map<String, UserAnswer> answerPerQuestion) {
        this.answerPerQuestion = answerPerQuestion;
    }

    /**
     * Adds to the count rather than replacing it, like setTotalGamePoint, setTotalSpeedBonus and
     * setTotalTime; setCompletionBonus and setWinBonus replace.
     */
    public void setBonusCount(int bonus) {
        this.bonusCount += bonus ;
    }

    public void setCompletionBonus(int completionBonus) {
        this.completionBonus = completionBonus;
    }

    public void setGameStatus(String result) {
        this.gameStatus = result ;
    }

    public  void setReadyToPlay() {
        this.readyToPlay.set(true) ;
    }

    public void setScorePerQuestion(Map<String, Integer> scorePerQuestion) {
        this.scorePerQuestion = scorePerQuestion;
    }

    public void setTotalGamePoint(int totalGamePoint) {
        // Calling this twice with 10 leaves 20, so it must be called once per scored question.
        this.totalGamePoint += totalGamePoint ;
    }

    public  void setTotalSpeedBonus(int totalSpeedBonus) {
        this.totalSpeedBonus += totalSpeedBonus;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime +=totalTime;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWinBonus(int winBonus) {
        this. winBonus = winBonus;
    }

    public void setReadyToPlay(AtomicBoolean readyToPlay) {
        this.readyToPlay = readyToPlay;
    }


}
