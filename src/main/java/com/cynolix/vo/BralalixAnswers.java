/*
 * Keeps one shared store of question answers, written both to the app database under a sign-in
 * token and to an in-memory list. putAnswer saves to the database first, then replaces any list
 * entry for the same question id. getAnswerVOs reads from the database, not from the list, and
 * clear empties both stores for the given token.
 */
package com.cynolix.vo;

import android.content.Context;

import app.database.AppDatabase;
import app.util.AppLog;

import java.util.ArrayList;

public class BralalixAnswers {

    public static volatile BralalixAnswers uniqueInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static BralalixAnswers getInstance() {
        if (uniqueInstance == null) {
            synchronized (BralalixAnswers.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new BralalixAnswers();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Filled only through putAnswer during this run and never loaded from the database, so it
     * starts empty on each new instance while stored answers remain.
     */
    public ArrayList<BralalixAnswerVO> answerVOs = new ArrayList<>();

    public void clear(Context context, String signInToken) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        appDatabase.deleteBralalix(signInToken);
        answerVOs.clear();
    }

    public ArrayList<BralalixAnswerVO> getAnswerVOs(Context context, String signInToken) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        return appDatabase.getBralalix(signInToken);
    }

    public void putAnswer(String queId, String answer, String signInToken, Context context) {
        try {
            AppDatabase appDatabase = AppDatabase.getInstance(context);
            appDatabase.saveBralalix(queId, answer, signInToken);
            // Drop any earlier answer to the same question before storing the new one
            if (!answerVOs.isEmpty()) {
                // Loops over a copy so that removing from answerVOs inside the loop does not throw
                // ConcurrentModificationException.
                ArrayList<BralalixAnswerVO> temp = new ArrayList<>(answerVOs);
                for (BralalixAnswerVO answerVO : temp) {
                    if (answerVO != null) {
                        // Case-insensitive match. A stored entry with a null id never matches.
                        if (queId != null && queId.equalsIgnoreCase(answerVO.getQueId())) {
                            answerVOs.remove(answerVO);
                        }
                    }
                }
            }
            // Example: putAnswer("Q1", "a") and then putAnswer("q1", "b") leaves one list entry,
            // holding q1 and b.
            BralalixAnswerVO answerVO = new BralalixAnswerVO();
            answerVO.setQueId(queId);
            answerVO.setAnswer(answer);
            answerVOs.add(answerVO);
        } catch (Exception e) {
            // Any exception is logged and swallowed; since the database save runs first, a failed
            // save leaves the list unchanged.
            AppLog.logException("Velvavel", e);
        }
    }
}
