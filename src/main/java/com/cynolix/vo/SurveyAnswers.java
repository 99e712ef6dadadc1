/*
 * Keeps one process-wide list of question-id and answer pairs, created lazily by getInstance;
 * putAnswer replaces any earlier answer to the same question, getAnswerVOs hands out the live
 * list, and clear empties it.
 */
package com.cynolix.vo;

import java.util.ArrayList;

public class SurveyAnswers
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SurveyAnswers uniqueInstance = null;

    public ArrayList<BralalixAnswerVO> answerVOs = new ArrayList<>();

    public static SurveyAnswers getInstance()
    {
        if( uniqueInstance == null )
        {
            synchronized( SurveyAnswers.class )
            {
                if( uniqueInstance == null )
                {
                    uniqueInstance = new SurveyAnswers() ;
                }
            }
        }
        return uniqueInstance ;
    }

    public void clear()
    {
        answerVOs.clear();
    }

    public ArrayList<BralalixAnswerVO> getAnswerVOs()
    {
        return this.answerVOs ;
    }

    public void putAnswer( String queId, String answer )
    {
        // Loops over a copy so removing from answerVOs does not throw
        // ConcurrentModificationException; every entry whose id matches ignoring case is removed,
        // duplicates included. Example: [q1:A, Q2:B] with putAnswer("q2", "C") becomes [q1:A,
        // q2:C], with the new answer at the end.
        for( BralalixAnswerVO bralalixAnswerVO : new ArrayList<>(this.answerVOs) )
        {
            if( bralalixAnswerVO.getQueId().equalsIgnoreCase(queId) )
            {
                this.answerVOs.remove( bralalixAnswerVO );
            }
        }

        BralalixAnswerVO bralalixAnswerVO = new BralalixAnswerVO();

        bralalixAnswerVO.setQueId( queId );

        bralalixAnswerVO.setAnswer( answer );

        this.answerVOs.add( bralalixAnswerVO );
    }
}
