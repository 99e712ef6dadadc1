/*
 * Loads the logged-in user's Event from AppDatabase, attaches fresh copies of the stored goals
 * when that Event's flag field is set, and stores the Event as the application session.
 * refreshGoals is the only entry point, and newGoal supplies each copy, so the session holds new
 * Goal objects rather than the instances the database returned. The boolean result is true only
 * when the flag branch ran, isFlag() returned true and setSession finished without throwing. The
 * Context's application context must be a BuildEmployApplication, since that cast happens before
 * any error handling.
 */
package app.game;

import android.content.Context;

import app.database.AppDatabase;
import app.model.Event;
import app.util.AppLog;

import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;

/**
 * Declared abstract and holds only static members, so callers use it without an instance.
 */
public abstract class GoalCacheRefresher {

    /**
     * Factory for the empty Goal that each copied entry starts from; every goal placed in the
     * refreshed session is created here.
     */
    public static Goal newGoal() {
        return new Goal();
    }

    /**
     * Callers see only the boolean, because exceptions inside the try are logged and not rethrown.
     * A null logged-in user or a null goal array ends as a logged NullPointerException, with no
     * session stored and false returned.
     */
    public static boolean refreshGoals(Context context) {

        // Stays false unless the try block reaches its final assignment.
        boolean isFtueEnable = false;
        Event event;

        // Both lookups sit outside the try, so a failure here, such as the cast when the
        // application class differs, reaches the caller instead of being logged.
        AppDatabase database = AppDatabase.getInstance(context);
        BuildEmployApplication appInstance = (BuildEmployApplication) context.getApplicationContext();

        try {

            //-- logged in user ---------------------------------->
            event = database.getLoggedInUser();
            boolean ftueFlag;
            if (event.flag) {
                Goal[] goals = database.getGoals();
                // The branch tests the flag field directly, but the value finally reported comes
                // from isFlag().
                ftueFlag = event.isFlag();

                // Sized from the database array, so an empty array gives the Event an empty goal
                // array, not null.
                Goal[] goalArray = new Goal[goals.length];

                for (int j = 0; j < goals.length; j++) {

                    // Fields are copied one by one into a new Goal, so a field added to Goal
                    // reaches the session only if a line is added here. totalPlayed is taken as
                    // stored, not recomputed.
                    goalArray[j] = newGoal();
                    goalArray[j].setGoalId(goals[j].getGoalId());
                    goalArray[j].setDomainId(goals[j].getDomainId());
                    goalArray[j].setDomain(goals[j].getDomain());
                    goalArray[j].setSubSkillId(goals[j].getSubSkillId());
                    goalArray[j].setPromoText1(goals[j].getPromoText1());
                    goalArray[j].setPromoText2(goals[j].getPromoText2());
                    goalArray[j].setContestType(goals[j].getContestType());
                    goalArray[j].setContestDetails(goals[j].getContestDetails());
                    goalArray[j].setContestRules(goals[j].getContestRules());

                    goalArray[j].setSubskillType(goals[j].getSubskillType());
                    goalArray[j].setSubskillPaymentMode(goals[j].getSubskillPaymentMode());
                    goalArray[j].setSubskillStartDate(goals[j].getSubskillStartDate());
                    goalArray[j].setSubskillEndDate(goals[j].getSubskillEndDate());
                    goalArray[j].setSubskillLogo(goals[j].getSubskillLogo());
                    goalArray[j].setSubskillSmallBanner(goals[j].getSubskillSmallBanner());
                    goalArray[j].setSubskillLargeBanner(goals[j].getSubskillLargeBanner());
                    goalArray[j].setSubskillHtml(goals[j].getSubskillHtml());
                    goalArray[j].setSubskillCf1(goals[j].getSubskillCf1());
                    goalArray[j].setSubskillCf2(goals[j].getSubskillCf2());
                    goalArray[j].setSubskillCf3(goals[j].getSubskillCf3());
                    goalArray[j].setSubskillMaxGame(goals[j].getSubskillMaxGame());
                    goalArray[j].setSubskillCorrectAnsScore(goals[j].getSubskillCorrectAnsScore());
                    goalArray[j].setSubskillSpeedBonus(goals[j].getSubskillSpeedBonus());
                    goalArray[j].setSubskillFinishBonus(goals[j].getSubskillFinishBonus());
                    goalArray[j].setSubskillWinningBonus(goals[j].getSubskillWinningBonus());
                    goalArray[j].setSubskillCreatedDate(goals[j].getSubskillCreatedDate());

                    goalArray[j].setrLevel(goals[j].getrLevel());
                    goalArray[j].setrSubLevel(goals[j].getrSubLevel());
                    goalArray[j].setSubSkill(goals[j].getSubSkill());

                    goalArray[j].setrLevelId(goals[j].getrLevelId());
                    goalArray[j].setrSubLevelId(goals[j].getrSubLevelId());
                    goalArray[j].setcLevelId(goals[j].getcLevelId());
                    goalArray[j].setcLevel(goals[j].getcLevel());
                    goalArray[j].setcSubLevel(goals[j].getcSubLevel());
                    goalArray[j].setcSubLevelId(goals[j].getcSubLevelId());
                    goalArray[j].settLevelId(goals[j].gettLevelId());
                    goalArray[j].settLevel(goals[j].gettLevel());
                    goalArray[j].settSubLevel(goals[j].gettSubLevel());
                    goalArray[j].settSubLevelId(goals[j].gettSubLevelId());
                    goalArray[j].setPoints(goals[j].getPoints());
                    goalArray[j].setStrikeRate(goals[j].getStrikeRate());
                    goalArray[j].setMaxPoints(goals[j].getMaxPoints());
                    goalArray[j].setWinPercentage(goals[j].getWinPercentage());
                    goalArray[j].setAvgPoints(goals[j].getAvgPoints());
                    goalArray[j].setTotalWin(goals[j].getTotalWin());
                    goalArray[j].setTotalLost(goals[j].getTotalLost());
                    goalArray[j].setTotalAbandon(goals[j].getTotalAbandon());
                    goalArray[j].setTotalTie(goals[j].getTotalTie());
                    goalArray[j].setTotalPlayed(goals[j].getTotalPlayed());
                    goalArray[j].setActive(goals[j].getActive());
                    goalArray[j].setCreatedBy(goals[j].getCreatedBy());
                    goalArray[j].setCreatedDate(goals[j].getCreatedDate());
                    goalArray[j].setUpdateBy(goals[j].getUpdateBy());
                    goalArray[j].setUpdateDate(goals[j].getUpdateDate());
                    goalArray[j].setLastPlayed(goals[j].getLastPlayed());
                    goalArray[j].setExpectedDate(goals[j].getExpectedDate());
                    goalArray[j].setNumGame(goals[j].getNumGame());

                    goalArray[j].setSubskillActive(goals[j].getSubskillActive());
                    goalArray[j].setCoins(goals[j].getCoins());
                    goalArray[j].setRank(goals[j].getRank());
                    goalArray[j].setIsChat(goals[j].getIsChat());
                    goalArray[j].setColor(goals[j].getColor());
                    goalArray[j].setTick(goals[j].getTick());
                    goalArray[j].setDifficultyLvl(goals[j].getDifficultyLvl());
                    goalArray[j].setQuesPerGame(goals[j].getQuesPerGame());
                    goalArray[j].setDomainColor(goals[j].getDomainColor());
                    goalArray[j].setReachGoalDate(goals[j].getReachGoalDate());
                    goalArray[j].setHighestPoints(goals[j].getHighestPoints());
                    goalArray[j].setGameType(goals[j].getGameType());
                }
                // Replaces whatever goals the Event already held.
                event.setGoals(goalArray);

            } else {
                // Without the flag, the Event still becomes the session, but no goals are attached
                // here and the result is false.
                ftueFlag = false;
            }
            // Runs on both branches; if it throws, the catch leaves isFtueEnable false.
            appInstance.setSession(event);
            // only reported once the session has been stored
            isFtueEnable = ftueFlag;
        } catch (NumberFormatException e1) {
            // Both catch clauses only log under the same tag, so a number parse failure and any
            // other failure look identical to the caller.
            AppLog.logException("GoalApp", e1);
        } catch (Exception e2) {
            AppLog.logException("GoalApp", e2);
        }
        return isFtueEnable;
    }
}
