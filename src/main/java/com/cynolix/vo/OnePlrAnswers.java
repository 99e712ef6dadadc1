/*
 * Keeps a player's answers both in a shared in-memory list and in AppDatabase. putAnswer drops any
 * in-memory entry for the same question id, matched without regard to case, stores the answer
 * through saveOneplr, then appends the new entry. clear deletes the player's stored rows and
 * empties the list. getAnswerVOs reads from the database rather than the list, and the list is not
 * keyed by player, so answers for different players share it.
 */
package com.cynolix.vo;

import android.content.Context;

import app.database.AppDatabase;
import app.util.AppLog;

import java.util.ArrayList;

public class OnePlrAnswers {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile OnePlrAnswers uniqueInstance;
    public ArrayList<BralalixAnswerVO> answerVOs = new ArrayList<BralalixAnswerVO>();
    public static OnePlrAnswers getInstance() {
        if (uniqueInstance == null) {
            synchronized (OnePlrAnswers.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new OnePlrAnswers();
                }
            }
        }
        return uniqueInstance;
    }
    public void clear(Context context,String playerId)
    {
        AppDatabase.getInstance(context).deleteOneplrMaster(playerId);
        answerVOs.clear();
    }
    public ArrayList<BralalixAnswerVO> getAnswerVOs(Context context,String playerId) {
        return  AppDatabase.getInstance(context).getOneplrAnswers(playerId);
    }
    public void putAnswer(String queId, String Answer, String playerId, Context context) {
        try {
            AppDatabase appDatabase = AppDatabase.getInstance(context);
            // iterate over a copy so entries can be removed from the live list
            ArrayList<BralalixAnswerVO> temp = new ArrayList<BralalixAnswerVO>(answerVOs);
            for (BralalixAnswerVO bralalixAnswerVO : temp) {
                // Example: with an entry for Q7 in the list, putting an answer for q7 removes it,
                // so one entry per question remains after the add.
                if (bralalixAnswerVO != null && bralalixAnswerVO.getQueId().equalsIgnoreCase(queId)) {
                    answerVOs.remove(bralalixAnswerVO);
                }
            }

            appDatabase.saveOneplr(queId, Answer, playerId);
            BralalixAnswerVO bralalixAnswerVO = new BralalixAnswerVO();
            bralalixAnswerVO.setQueId(queId);
            bralalixAnswerVO.setAnswer(Answer);

            answerVOs.add(bralalixAnswerVO);

        } catch (Exception e) {
            AppLog.logException("Quizora", e);
        }

    }
}
