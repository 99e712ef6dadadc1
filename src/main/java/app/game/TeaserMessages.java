/*
 * Chooses one teaser message key for a finished game from its correct count, result, win history,
 * level progress and points, and records which conditions matched in public static flags.
 * buildTeaserKey resets every flag first, then runs its checks in a fixed order in which each
 * later match overwrites the key, so the last matching check wins. The flags stay readable by
 * other code until the next call resets them.
 */
package app.game;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppLog;

/**
 * This class generate messages based on result of user
 */
public class TeaserMessages {


    /**
     * Shared by every caller; each flag reflects only the most recent buildTeaserKey call.
     */
    public static AtomicBoolean winFlag = new AtomicBoolean(false);
    public static AtomicBoolean allCorrectFlag = new AtomicBoolean(false);
    public static AtomicBoolean hatTrickFlag = new AtomicBoolean(false);
    public static AtomicBoolean levelChangedFlag = new AtomicBoolean(false);
    public static AtomicBoolean amateurStageFlag = new AtomicBoolean(false);
    public static AtomicBoolean proStageFlag = new AtomicBoolean(false);
    public static AtomicBoolean champStageFlag = new AtomicBoolean(false);

    /**
     * Returns an empty string when nothing matches. For contest games, only the win, all-correct,
     * three-win and all-correct-plus-hat-trick keys can result.
     */
    public static String buildTeaserKey(int correct, String result, String userGameHistory,
                                        int curGoal, int curLevel, int points, int goal, String type) {

       allCorrectFlag.set(false);
        winFlag.set(false);
        String message = "";
        hatTrickFlag.set(false);
        levelChangedFlag.set(false);
        amateurStageFlag.set(false);
        proStageFlag.set(false);
        champStageFlag.set(false);

        if ("W".equalsIgnoreCase(result)) {
            winFlag.set(true);
            message = "TEASER_YOU_WIN_GAME";
        }

        // Exactly 10 correct answers counts as all correct, and this key overrides the win key.
        if (correct == 10) {
            allCorrectFlag.set(true);
            message = "TEASER_ALL_QUE_CORRECT";
        }

        // The length check keeps substring from failing on histories shorter than three
        // characters.
        if (userGameHistory != null && userGameHistory.length() > 2 && "WWW".equalsIgnoreCase(userGameHistory.substring(userGameHistory.length() - 3))) {
            int wcount = 0;
            char[] gamer = userGameHistory.toCharArray();

            // The count resets on every character other than uppercase 'W', so wcount ends as the
            // length of the final run: "LWWWW" gives 4.
            for (char r : gamer) {
                if (r == 'W') {
                    wcount++;
                } else {
                    wcount = 0;
                }
            }

            // Runs of 3, 6 or 9 set the hat trick. A run of 4 falls back to the all-correct or win
            // key, and it sets winFlag even when result was not "W".
            if ((wcount % 3) == 0) {
                AppLog.logDebug("GoalApp", "Win Count: " + "HITRICK");
                hatTrickFlag.set(true);
                message = "TEASER_YOU_WIN_3_GAME";
            } else {
                if (allCorrectFlag.get()) {
                    message = "TEASER_ALL_QUE_CORRECT";
                } else {
                    winFlag.set(true);
                    message = "TEASER_YOU_WIN_GAME";
                }
            }
        }
        // Each stage change below also satisfies curLevel > curGoal, so levelChangedFlag is set as
        // well, and the stage key then overrides the level key.
        if (curLevel > curGoal && !"contest".equalsIgnoreCase(type)) {
            //new Goal level breakthrough
            levelChangedFlag.set(true);
            message = "TEASER_LEVEL_CHANGES";
        }
        if (curGoal == 4 && curLevel == 5 && !"contest".equalsIgnoreCase(type)) {
            //changed to amateur
            amateurStageFlag.set(true);
            message = "TEASER_STAGE_CHANGES_NTOA";
        }
        if (curGoal == 8 && curLevel == 9 && !"contest".equalsIgnoreCase(type)) {
            //changed from amateur to Pro
            proStageFlag.set(true);
            message = "TEASER_STAGE_CHANGES_ATOP";
        }
        if (curGoal == 12 && curLevel == 13 && !"contest".equalsIgnoreCase(type)) {
            //changed from Pro to Champ
            champStageFlag.set(true);
            message = "TEASER_STAGE_CHANGES_PTOC";
        }
        if (allCorrectFlag.get() && hatTrickFlag.get()) {
            message = "TEASER_ALL_HAT_TRICK";
        }
        // Appends the level number, so curLevel 7 gives "TEASER_LEVEL_HAT_TRICK7".
        if ((allCorrectFlag.get() || hatTrickFlag.get()) && levelChangedFlag.get() && !"contest".equalsIgnoreCase(type)) {
            message = "TEASER_LEVEL_HAT_TRICK" + curLevel;
        }
        if ((allCorrectFlag.get() || hatTrickFlag.get()) && amateurStageFlag.get() && !"contest".equalsIgnoreCase(type)) {
            message = "TEASER_STAGE_AMATEUR";
        }
        if ((allCorrectFlag.get() || hatTrickFlag.get()) && proStageFlag.get() && !"contest".equalsIgnoreCase(type)) {
            message = "TEASER_STAGE_PRO";
        }
        if ((allCorrectFlag.get() || hatTrickFlag.get()) && champStageFlag.get() && !"contest".equalsIgnoreCase(type)) {
            message = "TEASER_STAGE_CHAMP";
        }
        // Checked last, so reaching the goal with curGoal at most 16 outside contests overrides
        // every other key.
        if (points >= goal && curGoal <= 16 && !"contest".equalsIgnoreCase(type)) {
            message = "TEASER_ACHIVE_GOAL";
        }
        return message;
    }

}
