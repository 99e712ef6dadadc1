/*
 * Turns a server response into the application session. It reads the user records and goal list
 * from the JSON, fills a new Event from the first user, attaches fresh copies of the goals and
 * stores the Event with setSession. loadFromJson drives the flow, while copyUserToSession fills
 * the Event's user fields and newGoal supplies each goal copy. The application instance is kept in
 * a public static field that each load overwrites. Nothing is stored when the response holds no
 * users or when parsing or goal copying throws; such failures are only logged.
 */
package app.game;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.model.Event;
import app.util.AppLog;

import com.cynolix.main.BuildEmployApplication;
import com.cynolix.vo.Goal;
import com.cynolix.vo.User;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class UserDataLoader {

    /**
     * Null until the first loadFromJson call, which assigns it before parsing.
     */
    public static BuildEmployApplication appInstance;

    /**
     * Public, but the class is abstract, so only a subclass can call it.
     */
    public UserDataLoader() {
    }

    /**
     * Creates the empty Goal that each copied goal starts from.
     */
    public static Goal newGoal() {
        return new Goal();
    }

    /**
     * Expects a JSON object whose "data" object holds the arrays "master" and "goals". A missing
     * key or malformed text throws inside the try and is logged, and the current session is left
     * as it was.
     */
    public static void loadFromJson(Context context, String responseText) {
        Event event;

        try {

            //-- parse response ---------------------------------->
            appInstance = (BuildEmployApplication) context.getApplicationContext();
            // Gson parses the text and serialises it again, so malformed input fails here in Gson
            // before org.json reads it.
            JsonParser parser = new JsonParser();
            String response = parser.parse(responseText).toString();

            JSONObject content = new JSONObject(response);
            // Gson maps each array element to a User or a Goal; only the first user is used below.
            List<User> users = Arrays.asList(new Gson().fromJson(content.getJSONObject("data").getJSONArray("master").toString(), User[].class));
            List<Goal> domains = Arrays.asList(new Gson().fromJson(content.getJSONObject("data").getJSONArray("goals").toString(), Goal[].class));

            // With an empty master array, the method returns without creating or storing a
            // session.
            if (users.size() > 0) {
                // The first user receives the same list that the goal copies below are made from.
                users.get(0).setDomains(domains);

                User profile = users.get(0);
                event = new Event();
                // Fills the user fields before goals are attached. That method catches its own
                // errors, so a failure there still lets the goals and session be stored.
                copyUserToSession(event, profile);
                List<Goal> list = domains;

                Goal[] goalArray = new Goal[domains.size()];

                for (int j = 0; j < domains.size(); j++) {
                    Goal goals = list.get(j);

                    // Each goal becomes a new Goal with its fields copied one by one, so a field
                    // added to Goal reaches the session only if a line is added here.
                    goalArray[j] = newGoal();
                    goalArray[j].setGoalId(goals.getGoalId());
                    goalArray[j].setDomainId(goals.getDomainId());
                    goalArray[j].setDomain(goals.getDomain());

                    goalArray[j].setSubSkillId(goals.getSubSkillId());
                    goalArray[j].setSubSkill(goals.getSubSkill());
                    goalArray[j].setPromoText1(goals.getPromoText1());
                    goalArray[j].setPromoText2(goals.getPromoText2());
                    goalArray[j].setContestType(goals.getContestType());
                    goalArray[j].setContestDetails(goals.getContestDetails());
                    goalArray[j].setContestRules(goals.getContestRules());

                    goalArray[j].setSubskillType(goals.getSubskillType());
                    goalArray[j].setSubskillPaymentMode(goals.getSubskillPaymentMode());
                    goalArray[j].setSubskillStartDate(goals.getSubskillStartDate());
                    goalArray[j].setSubskillEndDate(goals.getSubskillEndDate());
                    goalArray[j].setSubskillLogo(goals.getSubskillLogo());
                    goalArray[j].setSubskillSmallBanner(goals.getSubskillSmallBanner());
                    goalArray[j].setSubskillLargeBanner(goals.getSubskillLargeBanner());
                    goalArray[j].setSubskillHtml(goals.getSubskillHtml());
                    goalArray[j].setSubskillCf1(goals.getSubskillCf1());
                    goalArray[j].setSubskillCf2(goals.getSubskillCf2());
                    goalArray[j].setSubskillCf3(goals.getSubskillCf3());
                    goalArray[j].setSubskillMaxGame(goals.getSubskillMaxGame());
                    goalArray[j].setSubskillCorrectAnsScore(goals.getSubskillCorrectAnsScore());
                    goalArray[j].setSubskillSpeedBonus(goals.getSubskillSpeedBonus());
                    goalArray[j].setSubskillFinishBonus(goals.getSubskillFinishBonus());
                    goalArray[j].setSubskillWinningBonus(goals.getSubskillWinningBonus());
                    goalArray[j].setSubskillCreatedDate(goals.getSubskillCreatedDate());

                    goalArray[j].setrLevelId(goals.getrLevelId());
                    goalArray[j].setrLevel(goals.getrLevel());
                    goalArray[j].setrSubLevel(goals.getrSubLevel());
                    goalArray[j].setrSubLevelId(goals.getrSubLevelId());

                    goalArray[j].setcLevelId(goals.getcLevelId());
                    goalArray[j].setcLevel(goals.getcLevel());
                    goalArray[j].setcSubLevel(goals.getcSubLevel());
                    goalArray[j].setcSubLevelId(goals.getcSubLevelId());

                    goalArray[j].settLevelId(goals.gettLevelId());
                    goalArray[j].settLevel(goals.gettLevel());
                    goalArray[j].settSubLevel(goals.gettSubLevel());
                    goalArray[j].settSubLevelId(goals.gettSubLevelId());
                    goalArray[j].setPoints(goals.getPoints());
                    goalArray[j].setMaxPoints(goals.getMaxPoints());
                    goalArray[j].setCountryCode(goals.getCountryCode());
                    goalArray[j].setStrikeRate(goals.getStrikeRate());
                    goalArray[j].setTotalWin(goals.getTotalWin());
                    goalArray[j].setTotalLost(goals.getTotalLost());
                    goalArray[j].setTotalAbandon(goals.getTotalAbandon());
                    goalArray[j].setTotalTie(goals.getTotalTie());


                    // Derived rather than copied: the sum of wins, losses, abandons and ties, so
                    // "3", "2", "0" and "1" give 6.
                    int totalPlayed = 0;
                    try {
                        // If any of the four values is null or not an integer, parseInt throws
                        // before the assignment. totalPlayed then stays 0 for this goal, and the
                        // loop goes on.
                        totalPlayed = Integer.parseInt(goals.getTotalWin()) +
                                Integer.parseInt(goals.getTotalLost()) +
                                Integer.parseInt(goals.getTotalAbandon()) +
                                Integer.parseInt(goals.getTotalTie());
                    } catch (NumberFormatException e) {
                        AppLog.logException("GoalApp", e);
                    }
                    goalArray[j].setWinPercentage(goals.getWinPercentage());
                    goalArray[j].setAvgPoints(goals.getAvgPoints());
                    goalArray[j].setTotalPlayed(String.valueOf(totalPlayed));
                    goalArray[j].setActive(goals.getActive());
                    goalArray[j].setCreatedBy(goals.getCreatedBy());
                    goalArray[j].setCreatedDate(goals.getCreatedDate());
                    goalArray[j].setUpdateBy(goals.getUpdateBy());
                    goalArray[j].setUpdateDate(goals.getUpdateDate());
                    goalArray[j].setLastPlayed(goals.getLastPlayed());
                    goalArray[j].setExpectedDate(goals.getExpectedDate());
                    goalArray[j].setNumGame(goals.getNumGame());

                    goalArray[j].setSubskillActive(goals.getSubskillActive());
                    goalArray[j].setCoins(goals.getCoins());
                    goalArray[j].setRank(goals.getRank());
                    goalArray[j].setIsChat(goals.getIsChat());
                    goalArray[j].setColor(goals.getColor());
                    goalArray[j].setTick(goals.getTick());
                    goalArray[j].setDifficultyLvl(goals.getDifficultyLvl());
                    goalArray[j].setQuesPerGame(goals.getQuesPerGame());
                    goalArray[j].setDomainColor(goals.getDomainColor());
                    goalArray[j].setReachGoalDate(goals.getReachGoalDate());
                    goalArray[j].setHighestPoints(goals.getHighestPoints());
                    goalArray[j].setGameType(goals.getGameType());
                }

                // An empty goals array gives an empty Goal array.
                event.setGoals(goalArray);

                // Reached only after every goal is copied; a throw in the loop skips it, and the
                // previous session stays.
                appInstance.setSession(event);
            }
        } catch (JsonSyntaxException e1) {
            // Both catches only log under the same tag, so callers get no signal that loading
            // failed.
            AppLog.logException("GoalApp", e1);
        } catch (Exception e2) {
            AppLog.logException("GoalApp", e2);
        }
    }


    /**
     * Copies user fields into the session's Event fields. A failure part way is logged, and the
     * fields already set keep their new values.
     */
    public static void copyUserToSession(Event session, User user) {
        // A null user throws at the first read, so no field changes. code is set to an empty
        // string rather than copied from the user.
        try {
            session.name = user.getName();
            session.code = "";
            session.playerId = user.getId();
            session.mobile = user.getPhone();
            session.email = user.getEmail();
            session.gender = user.getGender();
            session.type = user.getType();
            session.dob = user.getDob();
            session.city = user.getCity();
            session.image = user.getImage();
            session.ccName = user.getCcName();
            session.maxGoal = user.getMaxGoal();
            session.countryCode = user.getCountryCode();
            session.isChat = user.getIsChat();
            session.authType = user.getAuthType();
            session.uuid = user.getUuid();
            session.resume = user.getResume();
            session.inviteCode = user.getInviteCode();
            session.notificationCount = user.getUnreadNotifCount();
            session.showAd = user.getShowAd();
            session.refreshAd = user.getRefreshAd();
            session.createdDate = user.getCreatedDate();
            session.active = user.getActive();
            session.linkedinUrl = user.getLinkedinUrl();
            session.trialLeft = user.getTrialLeft();
            session.trialPlan = user.getTrialPlan();
            session.businessUnit = user.getBusinessUnit();
            session.functionUnit = user.getFunctionUnit();
            session.employId = user.getEmployId();
        } catch (Exception e) {
            AppLog.logException("GoalApp", e);
        }
    }
}
