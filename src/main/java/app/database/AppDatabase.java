/*
 * Stores and reads the app's local SQLite state: the signed-in user, skills and contests, courses,
 * goals, progression bands, notifications, leaderboard rows, reference entries, application
 * key/value blobs and per-question answers. Nearly every method has the same shape. It takes a
 * handle from the inherited helper, runs SQL text loaded from string resources or built inline,
 * and maps cursor rows into value objects with the to... helpers. It then logs any exception
 * through AppLog and closes the cursor and handle in finally. Table rebuilds delete first and then
 * insert, while the skill savers mark rows with 'N', update or insert each incoming skill, and
 * then delete the rows still marked. Most methods log a failure and hand back a default, such as
 * an empty string or a freshly built object, instead of throwing.
 */
package app.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.ApiResponseParser;
import app.model.Event;
import app.util.AppLog;
import app.util.JsonMapper;

import com.cynolix.R;
import com.cynolix.s2.FinalResult;
import com.cynolix.vo.CoinHistoryVO;
import com.cynolix.vo.Goal;
import com.cynolix.vo.KeyData;
import com.cynolix.vo.NotifDataVO;
import com.cynolix.vo.OpponentVO;
import com.cynolix.vo.ProgressionVO;
import com.cynolix.vo.BralalixAnswerVO;
import com.cynolix.vo.SkillDataVO;
import com.cynolix.vo.User;
import com.cynolix.vo.UserOption;
import com.cynolix.vo.UserQuestionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete store over DatabaseHelper, which supplies the database handles and the resources and
 * context fields used throughout; the class is final, so all behaviour here is what callers get.
 */
public final class AppDatabase extends DatabaseHelper {
    /**
     * Shared instance created lazily by getInstance without synchronization; it is public and
     * non-final, so any code can read or reassign it.
     */
    public static AppDatabase instance;

    /**
     * Public, so separate instances can also be built beside the shared one; the context goes
     * straight to DatabaseHelper.
     */
    public AppDatabase(Context context) {
        super(context);
    }

    /**
     * Builds the shared instance from the application context so it does not hold on to the
     * specific Context the first caller passed. Once the instance exists, later calls ignore their
     * argument.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null)
            instance = new AppDatabase(context.getApplicationContext());
        return instance;
    }

    /**
     * Removes every row of LEADERBOARD_MASTER in one statement; both catch blocks only log, and
     * this method does not call close on the handle.
     */
    public void clearLeaderboard() {
        try {
            // Obtaining the handle inside the try means a failure to open the database is logged
            // here rather than thrown to the caller.
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DELETE from LEADERBOARD_MASTER");
        } catch (Resources.NotFoundException exception) {
            AppLog.logException("Skillora", exception);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        }
    }

    /**
     * Runs the delete_appliaction_data resource statement as one execSQL. A missing string
     * resource raises Resources.NotFoundException, which the first catch logs exactly like any
     * other failure.
     */
    public void deleteApplicationData() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL(resources.getString(R.string.delete_appliaction_data));
        } catch (Resources.NotFoundException exception) {
            AppLog.logException("Skillora", exception);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        }
    }

    /**
     * Opens the handle before the try, so a failure to open reaches the caller, while a failing
     * statement is logged and the handle is still closed in finally. The statement text is written
     * to the debug log before it runs.
     */
    public void deleteUser() {
        SQLiteDatabase database = getWritableDatabase();
        AppLog.logDebug("Skillora", resources.getString(R.string.delete_user));
        try {
            database.execSQL(resources.getString(R.string.delete_user));
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Maps each remaining row into a NotifDataVO by reading ten columns by name. The cursor
     * advances from wherever it currently is and is not closed here, because the caller owns it.
     * An empty cursor gives an empty list. getColumnIndex returns -1 for a column the query did
     * not select, and getString with -1 throws, so the query must select all ten.
     */
    public final List<NotifDataVO> toNotifications(Cursor cursor) {
        List<NotifDataVO> list = new ArrayList<NotifDataVO>();
        while (cursor.moveToNext()) {
            NotifDataVO item = createNotification();
            item.setId(cursor.getString(cursor.getColumnIndex("campaign_id")));
            item.setPlayerId(cursor.getString(cursor.getColumnIndex("player_id")));
            item.setTag(cursor.getString(cursor.getColumnIndex("tag")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            item.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            item.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
            item.setExpireDate(cursor.getString(cursor.getColumnIndex("expire_date")));
            item.setLike(cursor.getString(cursor.getColumnIndex("like")));
            item.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
            list.add(item);
        }
        return list;
    }

    /**
     * Reads the contest list: select_contest is bound with the single argument "contest" and the
     * rows are mapped by toContestSkills.
     */
    public SkillDataVO[] getContests() {
        SQLiteDatabase database = getReadableDatabase();
        List<SkillDataVO> list = null;
        Cursor cursor = null;
        try {
            // Cursor and handle are both released in finally whether the query succeeds or throws.
            cursor = database.rawQuery(resources.getString(R.string.select_contest),
                    new String[]{"contest"});
            list = toContestSkills(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new SkillDataVO[list.size()]);
    }

    /**
     * Stores a local image path on the user row. update_user_master_image is bound with path first
     * and userId second, so the statement's placeholders must follow that order.
     */
    public void updateProfileImage(String path, String userId) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            String query = resources.getString(R.string.update_user_master_image);
            AppLog.logDebug("Save Profile Image Path", query);
            database.execSQL(query, new Object[]{path, userId});
            AppLog.logDebug("Image Path Saved", path);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Factory that toCourses calls once per row to get a fresh SkillDataVO.
     */
    public final SkillDataVO createCoursesLogin() {
        return new SkillDataVO();
    }

    /**
     * Loads the stored goal rows through select_LoggedInProfile, which takes no arguments, and
     * maps them with toGoals, which reads seventy columns per row.
     */
    public Goal[] getGoals() {
        SQLiteDatabase database = getReadableDatabase();
        List<Goal> list = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_LoggedInProfile), null);
            list = toGoals(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new Goal[list.size()]);
    }

    public final Goal createGoal() {
        return new Goal();
    }

    /**
     * Finds the progression band whose min_score to max_score range contains score. Example with
     * the table from resetProgressionMaster: "12000" matches only id 3 (Novice, Gold,
     * 10000–15000). Because each band's max equals the next band's min, "5000" matches both id 1
     * and id 2.
     */
    public ProgressionVO getProgression(String score) {
        ProgressionVO vo = new ProgressionVO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The score is parsed to an int and written into the SQL text rather than bound. A
            // null or non-numeric score throws NumberFormatException, which is logged, and the
            // empty ProgressionVO is returned.
            String selectQuery = "SELECT id,level,sub_level FROM 'PROGRESSION_MASTER' WHERE min_score <= " + Integer
                    .parseInt(score) + " AND max_score >= " + Integer.parseInt(score);
            cursor = database.rawQuery(selectQuery, null);
            AppLog.logDebug("Skillora", selectQuery);
            // Return value unused; the moveToNext loop below is what walks the rows.
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            AppLog.logDebug("log cursor", selectQuery);
            // Each row overwrites the previous one, so with several matches the last row in cursor
            // order is returned. With no match, vo keeps whatever a new ProgressionVO holds.
            while (cursor.moveToNext()) {
                vo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                vo.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                vo.setSubLevel(cursor.getString(cursor.getColumnIndex("sub_level")));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return vo;
    }

    /**
     * Loads the signed-in user row from select_isLoggedIn into a general Event object whose field
     * names do not match the columns. For example, login_id goes to category, email to summary,
     * dob to image, gender to photo, max_goal to mobile, is_chat to mail and created_date to
     * title. Readers must use the same getters that are set here.
     */
    public Event getLoggedInUser() {
        Event event = new Event();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Binds no arguments; which row counts as signed in is decided inside the
            // select_isLoggedIn resource SQL.
            cursor = database.rawQuery(resources.getString(R.string.select_isLoggedIn), null);
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            while (cursor.moveToNext()) {
                // "Y" in any letter case sets the flag and any other text clears it. A null
                // isLoggedIn throws here, and the catch then forces the flag to false.
                if (cursor.getString(cursor.getColumnIndex("isLoggedIn")).equalsIgnoreCase("Y")) {
                    event.setFlag(true);
                } else {
                    event.setFlag(false);
                }
                event.setName(cursor.getString(cursor.getColumnIndex("name")));
                event.setCategory(cursor.getString(cursor.getColumnIndex("login_id")));
                event.setSummary(cursor.getString(cursor.getColumnIndex("email")));
                event.setContact(cursor.getString(cursor.getColumnIndex("mobile")));
                event.setImage(cursor.getString(cursor.getColumnIndex("dob")));
                event.setPhoto(cursor.getString(cursor.getColumnIndex("gender")));
                event.setRemark(cursor.getString(cursor.getColumnIndex("type")));
                event.setYear(cursor.getString(cursor.getColumnIndex("countryCode")));
                event.setDetails(cursor.getString(cursor.getColumnIndex("ccname")));
                event.setNote(cursor.getString(cursor.getColumnIndex("city")));
                event.setMobile(cursor.getString(cursor.getColumnIndex("max_goal")));
                event.setMail(cursor.getString(cursor.getColumnIndex("is_chat")));
                event.setVersion(cursor.getString(cursor.getColumnIndex("auth_type")));
                event.setSubtitle(cursor.getString(cursor.getColumnIndex("uuid")));
                event.setTag(cursor.getString(cursor.getColumnIndex("resume")));
                event.setWebsite(cursor.getString(cursor.getColumnIndex("invite_code")));
                event.setTime(cursor.getString(cursor.getColumnIndex("unread_notif_count")));
                event.setExtra(cursor.getString(cursor.getColumnIndex("show_ad")));
                event.setTitleText(cursor.getString(cursor.getColumnIndex("refresh_ad")));
                event.setTitle(cursor.getString(cursor.getColumnIndex("created_date")));
                event.setLabel(cursor.getString(cursor.getColumnIndex("active")));
                event.setFax(cursor.getString(cursor.getColumnIndex("linkedin_url")));
                event.setOrganizer(cursor.getString(cursor.getColumnIndex("trial_left")));
                event.setVenue(cursor.getString(cursor.getColumnIndex("trial_plan")));
                event.setPhone(cursor.getString(cursor.getColumnIndex("business_unit")));
                event.setEmail(cursor.getString(cursor.getColumnIndex("function_unit")));
                event.setLocation(cursor.getString(cursor.getColumnIndex("employ_id")));
            }
        } catch (Exception exception) {
            // A failure partway through a row can leave earlier fields from that row set, but the
            // flag is always cleared on this path.
            event.setFlag(false);
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return event;
    }

    public final NotifDataVO createNotification() {
        return new NotifDataVO();
    }

    /**
     * Fresh mutable map for each JSON object that saveUserQuestions and saveFinalResults build
     * before serializing.
     */
    public final Map<String, Object> createMap() {
        return new HashMap<String, Object>();
    }

    public final ProgressionVO createProgression() {
        return new ProgressionVO();
    }

    /**
     * Reads the application-master row stored under key and parses its value column with
     * ApiResponseParser.parseUserQuestions, reversing saveUserQuestions. Returns null when no row
     * exists or parsing throws; if several rows come back, the last one parsed wins.
     */
    public UserQuestionVO[] getUserQuestions(String key) {
        SQLiteDatabase database = getReadableDatabase();
        UserQuestionVO[] data = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_appliaction), new String[]{key});
            cursor.getCount();
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                // A new parser is built for each row, using the inherited context.
                data = new ApiResponseParser(context).parseUserQuestions(value);
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return data;
    }

    /**
     * Returns the like column of the notification matched by id. Returns "" when nothing matches
     * or the query throws; with several rows, the last value is kept.
     */
    public String getNotificationStatus(String id) {
        SQLiteDatabase database = getReadableDatabase();
        String status = "";
        String query = resources.getString(R.string.get_notification_status);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{id});
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            while (cursor.moveToNext()) {
                status = cursor.getString(cursor.getColumnIndex("like"));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return status;
    }

    public final SkillDataVO createSkill() {
        return new SkillDataVO();
    }

    /**
     * Rebuilds PROGRESSION_MASTER by deleting all rows and inserting seventeen fixed bands. Ids
     * 1–16 cover four levels of four sub-levels each. Novice through Pro use bands 5000 wide from
     * 0 to 60000, and Champ uses bands 10000 wide from 60000 to 100000. The statements run one at
     * a time with no transaction, so a failure partway leaves only the bands inserted before it.
     */
    public void resetProgressionMaster() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_progression_master));
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (1, 'Novice', 'Bronze', 0, 5000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (2, 'Novice', 'Silver', 5000, 10000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (3, 'Novice', 'Gold', 10000, 15000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (4, 'Novice', 'Diamond', 15000, 20000)");

            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (5, 'Amateur', 'Bronze', 20000, 25000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (6, 'Amateur', 'Silver', 25000, 30000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (7, 'Amateur', 'Gold', 30000, 35000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (8, 'Amateur', 'Diamond', 35000, 40000)");

            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (9, 'Pro', 'Bronze', 40000, 45000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (10, 'Pro', 'Silver', 45000, 50000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (11, 'Pro', 'Gold', 50000, 55000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (12, 'Pro', 'Diamond', 55000, 60000)");

            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (13, 'Champ', 'Bronze', 60000, 70000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (14, 'Champ', 'Silver', 70000, 80000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (15, 'Champ', 'Gold', 80000, 90000)");
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (16, 'Champ', 'Diamond', 90000, 100000)");

            // Last band, id 99. Scores above 9900000 match no row, so getProgression returns an
            // empty object for them.
            database.execSQL("INSERT INTO 'PROGRESSION_MASTER' ('id', 'level', 'sub_level', 'min_score','max_score') VALUES (99, 'Champ', 'Free', 100000, 9900000)");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Synchronizes SKILL_MASTER_REF with the given skills by mark and sweep. Rows are first marked
     * 'N', then each skill is updated or inserted depending on select_subskill_count, and finally
     * every row still flagged 'N' is deleted. The marking statement runs before the try, so a
     * failure there reaches the caller instead of being logged.
     */
    public void saveSkills(List<SkillDataVO> skills, String active, int n) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        if (n > 0) {
            // With a positive n, update_skill_1 binds ('N', active, n); with zero or a negative n,
            // update_skill_2 binds only ('N', active).
            database.execSQL(resources.getString(R.string.update_skill_1), new Object[]{'N', active, n});
        } else {
            database.execSQL(resources.getString(R.string.update_skill_2), new Object[]{'N', active});
        }
        String query = resources.getString(R.string.select_subskill_count);
        String query1 = resources.getString(R.string.insert_skill);
        String query2 = resources.getString(R.string.update_skill);
        try {
            for (SkillDataVO data : skills) {
                // wrapArgs makes the skill id the only selection argument of the count query.
                cursor = database.rawQuery(query, wrapArgs(data.getId()));
                if (cursor != null && !cursor.isClosed()) {
                    // count first takes the row count and is then replaced by the integer in
                    // column "name" of each row, and that integer decides update (above 0) or
                    // insert. Example: one row holding 0 leads to an insert, while one row holding
                    // 1 leads to an update.
                    count = cursor.getCount();
                }
                while (cursor != null && cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("name"));
                }
                if (count > 0) {
                    AppLog.logDebug("Skillora", "Update");
                    // The update array ends with the id for the WHERE clause, while the insert
                    // array starts with it.
                    database.execSQL(query2, toSkillUpdateValues(data));
                } else {
                    AppLog.logDebug("Skillora", "Insert");
                    database.execSQL(query1, skillToInsertValues(data));
                }
                // Closed on each pass because the cursor variable is reassigned on the next
                // iteration; the finally only covers the last one.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Must run after the loop, because it deletes every row whose flag is still 'N' at
            // this point.
            database.execSQL("DELETE FROM SKILL_MASTER_REF WHERE flag='N'");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
    }

    /**
     * Same mark and sweep as saveSkills for contest rows: update_skill_2 marks with ('N',
     * "contest"), each skill is updated or inserted, then 'N' rows are deleted. It uses
     * toSkillUpdateArgs and skillToValues, whose contents match toSkillUpdateValues and
     * skillToInsertValues. Returns true when no skill took the insert branch, which includes an
     * empty list.
     */
    public boolean replaceSkills(List<SkillDataVO> skills) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        boolean isNew = true;
        int count = 0;
        String query = resources.getString(R.string.select_subskill_count);
        String query1 = resources.getString(R.string.insert_skill);
        String query2 = resources.getString(R.string.update_skill);
        try {
            // Unlike saveSkills, the marking statement here is inside the try, so its failure is
            // logged and the method returns true.
            database.execSQL(resources.getString(R.string.update_skill_2), new Object[]{'N', "contest"});
            for (SkillDataVO data : skills) {
                cursor = database.rawQuery(query, wrapArgs(data.getId()));
                if (cursor != null && !cursor.isClosed()) {
                    cursor.getCount();
                }
                // No null check on the cursor here, unlike the sibling savers; rawQuery either
                // returns a cursor or throws into the catch.
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("name"));
                }
                if (count > 0) {
                    AppLog.logDebug("Skillora", "Update");
                    database.execSQL(query2, toSkillUpdateArgs(data));
                } else {
                    AppLog.logDebug("Skillora", "Insert");
                    database.execSQL(query1, skillToValues(data));
                    // A single insert is enough to make the result false.
                    isNew = false;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            database.execSQL("DELETE FROM SKILL_MASTER_REF WHERE flag='N'");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return isNew;
    }

    /**
     * Parses the application-master value stored under the fixed key "PURCHASE" with
     * parseCoinHistoryDirect. With no row, the CoinHistoryVO built on entry is returned; with
     * several rows, the last one parsed wins.
     */
    public CoinHistoryVO getCoinHistory() {
        CoinHistoryVO coinHistory = new CoinHistoryVO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_appliaction), new String[]{"PURCHASE"});
            cursor.getCount();
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                coinHistory = new ApiResponseParser(context).parseCoinHistoryDirect(value);
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return coinHistory;
    }

    /**
     * Reads every band from PROGRESSION_MASTER through toProgressions. There is no ORDER BY, so
     * the order is whatever the table yields.
     */
    public ProgressionVO[] getProgressions() {
        SQLiteDatabase database = getReadableDatabase();
        List<ProgressionVO> list = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM 'PROGRESSION_MASTER'", null);
            list = toProgressions(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new ProgressionVO[list.size()]);
    }

    /**
     * Returns the active column of the user row matched by id. Defaults to "Y" when there is no
     * row or the query throws, so an absent user reads as active.
     */
    public String getUserActive(String id) {
        SQLiteDatabase database = getReadableDatabase();
        String status = "Y";
        Cursor cursor = null;
        try {
            // Uses the same select_user_master_details query as getUserImage, reading a different
            // column.
            cursor = database.rawQuery(resources.getString(R.string.select_user_master_details), new String[]{id});
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            while (cursor.moveToNext()) {
                status = cursor.getString(cursor.getColumnIndex("active"));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return status;
    }

    /**
     * Binds only id to update_user_master_logged. The "N" in the debug log is not passed to the
     * statement, so the value written is whatever the resource SQL sets.
     */
    public void setUserLoggedOut(String id) {
        SQLiteDatabase database = getWritableDatabase();
        String query = resources.getString(R.string.update_user_master_logged);
        AppLog.logDebug("Skillora", query);
        try {
            database.execSQL(query, new Object[]{id});
            AppLog.logDebug("is_logged set to=", "N");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Notifications for playerId. The statement takes two arguments, playerId followed by the
     * fixed string "0001", and the rows are mapped by toNotifications.
     */
    public NotifDataVO[] getNotifications(String playerId) {
        SQLiteDatabase database = getReadableDatabase();
        List<NotifDataVO> list = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_notification_master),
                    new String[]{playerId, "0001"});
            list = toNotifications(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new NotifDataVO[list.size()]);
    }

    /**
     * Binds "Read" then id. notificationToValues stores "Unread" in its last slot, so this is the
     * write that changes that state for one notification.
     */
    public void markNotificationRead(String id) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.update_read_notification_master), new Object[]{"Read", id});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    public void saveUser(User user) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Twenty-nine values bound in the order insert_user_master expects; the eighth is the
            // literal "Y" rather than a field of user.
            database.execSQL(resources.getString(R.string.insert_user_master),
                    new Object[]{user.getName(), user.getEmail(), user.getPhone(), user.getGender(), user.getType(),
                            user.getDob(), user.getId(), "Y", user.getCountryCode(), user.getImage(), user.getCcName(),
                            user.getMaxGoal(), user.getIsChat(), user.getAuthType(), user.getUuid(), user.getResume(),
                            user.getInviteCode(), user.getUnreadNotifCount(), user.getCity(), user.getShowAd(),
                            user.getRefreshAd(), user.getCreatedDate(), user.getLinkedinUrl(), user.getTrialLeft(),
                            user.getTrialPlan(), user.getBusinessUnit(), user.getFunctionUnit(), user.getEmployId(),
                            user.getActive()});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Argument array for update_skill: 26 column values followed by the id for its WHERE clause.
     * The literal "Y" sits between question count and end date. The contents match
     * toSkillUpdateValues exactly.
     */
    public final Object[] toSkillUpdateArgs(SkillDataVO skill) {
        return new Object[]{skill.getName(), skill.getDomainId(), skill.getDomainName(), skill.getActive(),
                skill.getType(), skill.getLogo(), skill.getPaymentMode(), skill.getMaxGame(), skill.getIsSecured(),
                skill.getNoviceEta(), skill.getAmateurEta(), skill.getProEta(), skill.getChampEta(),
                skill.getLargeBanner(), skill.getPromoText1(), skill.getPromoText2(), skill.getContestType(),
                skill.getContestRules(), skill.getContestDetails(), skill.getMaxLevel(), skill.getColor(),
                skill.getAmount(), skill.getQuestionCount(), "Y", skill.getEndDate(), skill.getGameType(),
                skill.getId()};
    }

    /**
     * Maps rows of SKILL_MASTER_REF to SkillDataVO by reading 25 named columns and setting
     * contestAdded to "N" on each item. The active column is not read, so it is not set on items
     * built here. The cursor is not closed.
     */
    public final List<SkillDataVO> toSkills(Cursor cursor) {
        List<SkillDataVO> list = new ArrayList<SkillDataVO>();
        while (cursor.moveToNext()) {
            SkillDataVO item = createSkill();
            item.setId(cursor.getString(cursor.getColumnIndex("id")));
            item.setType(cursor.getString(cursor.getColumnIndex("type")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setDomainId(cursor.getString(cursor.getColumnIndex("domain_id")));
            item.setDomainName(cursor.getString(cursor.getColumnIndex("domain_name")));
            item.setMaxGame(cursor.getString(cursor.getColumnIndex("max_game")));
            item.setPaymentMode(cursor.getString(cursor.getColumnIndex("payment_mode")));
            item.setIsSecured(cursor.getString(cursor.getColumnIndex("is_secured")));
            item.setNoviceEta(cursor.getString(cursor.getColumnIndex("novice_eta")));
            item.setAmateurEta(cursor.getString(cursor.getColumnIndex("amateur_eta")));
            item.setProEta(cursor.getString(cursor.getColumnIndex("pro_eta")));
            item.setChampEta(cursor.getString(cursor.getColumnIndex("champ_eta")));
            item.setLargeBanner(cursor.getString(cursor.getColumnIndex("large_banner")));
            item.setPromoText1(cursor.getString(cursor.getColumnIndex("promo_text1")));
            item.setPromoText2(cursor.getString(cursor.getColumnIndex("promo_text2")));
            item.setContestType(cursor.getString(cursor.getColumnIndex("contest_type")));
            item.setContestRules(cursor.getString(cursor.getColumnIndex("contest_rules")));
            item.setContestDetails(cursor.getString(cursor.getColumnIndex("contest_details")));
            item.setMaxLevel(cursor.getString(cursor.getColumnIndex("max_level")));
            item.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            item.setColor(cursor.getString(cursor.getColumnIndex("color")));
            item.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
            item.setQuestionCount(cursor.getString(cursor.getColumnIndex("question_count")));
            item.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
            item.setGameType(cursor.getString(cursor.getColumnIndex("game_type")));
            item.setContestAdded("N");
            list.add(item);
        }
        return list;
    }

    /**
     * Reads level and sub_level as strings and min_score and max_score as ints. Unlike
     * getProgression, it does not read id.
     */
    public final List<ProgressionVO> toProgressions(Cursor cursor) {
        List<ProgressionVO> list = new ArrayList<ProgressionVO>();
        while (cursor.moveToNext()) {
            ProgressionVO vo = createProgression();
            vo.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            vo.setSubLevel(cursor.getString(cursor.getColumnIndex("sub_level")));
            vo.setMinScore(cursor.getInt(cursor.getColumnIndex("min_score")));
            vo.setMaxScore(cursor.getInt(cursor.getColumnIndex("max_score")));
            list.add(vo);
        }
        return list;
    }

    /**
     * Binds id first and count second, so update_notificationcount's placeholders must expect that
     * order.
     */
    public void updateNotificationCount(String id, String count) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            String query = resources.getString(R.string.update_notificationcount);
            AppLog.logDebug("Skillora", query);
            database.execSQL(query, new Object[]{id, count});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Writes the opposite of the state passed in: "Y" in any case becomes "N", and anything else,
     * null included, becomes "Y". Example: active "y" writes "N", and active "N" writes "Y".
     */
    public void toggleNotification(String id, String active) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // The constant-first equalsIgnoreCase is what lets a null active fall through to "Y"
            // without throwing.
            String value = "Y".equalsIgnoreCase(active) ? "N" : "Y";
            database.execSQL(resources.getString(R.string.update_notification_master), new Object[]{value, id});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Answers stored for id from select_bralalix_master, mapped by toBralalix. Returns an empty
     * list if nothing matches, or the initial empty list if the query throws.
     */
    public ArrayList<BralalixAnswerVO> getBralalix(String id) {
        ArrayList<BralalixAnswerVO> list = new ArrayList<BralalixAnswerVO>();
        SQLiteDatabase database = getReadableDatabase();
        try {
            // The cursor is closed only on the success path; if toBralalix throws, the catch logs
            // and the finally closes just the handle.
            Cursor cursor = database.rawQuery(resources.getString(R.string.select_bralalix_master),
                    new String[]{id});
            list = toBralalix(cursor);
            cursor.close();
            database.close();
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
        return list;
    }

    /**
     * Returns an empty list when the query finds nothing or fails. Rows are mapped by
     * toBralalix, the same as bralalix answers.
     */
    public ArrayList<BralalixAnswerVO> getOneplrAnswers(String id) {
        ArrayList<BralalixAnswerVO> list = new ArrayList<BralalixAnswerVO>();
        SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery(resources.getString(R.string.select_oneplr_master),
                    new String[]{id});
            list = toBralalix(cursor);
            cursor.close();
            database.close();
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
        return list;
    }

    /**
     * Binds active then id and writes the value as given, unlike toggleNotification, which writes
     * the opposite.
     */
    public void updateUserActive(String active, String id) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.update_user_active), new Object[]{active, id});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Keeps one answer per user and question by deleting with (userId, id) and then inserting
     * (userId, id, ans). If the insert throws after the delete, that question is left with no
     * stored answer.
     */
    public void saveBralalix(String id, String ans, String userId) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database = getWritableDatabase();
            String query1 = resources.getString(R.string.delete_que_bralalix_master);
            AppLog.logDebug("Skillora", query1);
            // The delete binds userId before the question id, while the insert binds userId,
            // question id and answer; the two resource statements must agree with these orders.
            database.execSQL(query1, new Object[]{userId, id});
            AppLog.logDebug("Skillora", "Insert Ans" + ans + " And que id " + id);
            database.execSQL(resources.getString(R.string.insert_bralalix_master), new Object[]{userId, id, ans});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Same one-answer-per-question rule as saveBralalix, using the oneplr statements.
     */
    public void saveOneplr(String id, String ans, String userId) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database = getWritableDatabase();
            String query1 = resources.getString(R.string.delete_que_oneplr_master);
            AppLog.logDebug("Skillora", query1);
            database.execSQL(query1, new Object[]{userId, id});
            AppLog.logDebug("Skillora", "Insert Ans" + ans + " And que id " + id);
            database.execSQL(resources.getString(R.string.insert_oneplr_master), new Object[]{userId, id, ans});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Reads the four eta columns from SKILL_MASTER_REF for the skill whose name equals name; name
     * is bound, not inlined. Other fields of the result stay unset, and with several rows of the
     * same name the last one wins.
     */
    public SkillDataVO getExpectedDate(String name) {
        SkillDataVO vo = new SkillDataVO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT novice_eta,amateur_eta,pro_eta,champ_eta FROM 'SKILL_MASTER_REF' WHERE name= ?";
            cursor = database.rawQuery(selectQuery, new String[]{name});
            AppLog.logDebug("Skillora", selectQuery);
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            AppLog.logDebug("log cursor", selectQuery);
            while (cursor.moveToNext()) {
                vo.setNoviceEta(cursor.getString(cursor.getColumnIndex("novice_eta")));
                vo.setAmateurEta(cursor.getString(cursor.getColumnIndex("amateur_eta")));
                vo.setProEta(cursor.getString(cursor.getColumnIndex("pro_eta")));
                vo.setChampEta(cursor.getString(cursor.getColumnIndex("champ_eta")));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return vo;
    }

    /**
     * Inserts each notification using notificationToValues. The first failing insert stops the
     * loop and keeps the ones already written, and a null array throws inside the try and is
     * logged.
     */
    public void saveNotifications(NotifDataVO[] data, String playerId) {
        SQLiteDatabase database = getWritableDatabase();
        String query = resources.getString(R.string.insert_notification_master);
        try {
            for (NotifDataVO notification : data) {
                database.execSQL(query, notificationToValues(notification, playerId));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Ten values for insert_notification_master: id, playerId, title, tag, message, image URL,
     * created and expiry dates, then the fixed "N" and "Unread". Title comes before tag here,
     * while toNotifications reads both by name.
     */
    public final Object[] notificationToValues(NotifDataVO notification, String playerId) {
        return new Object[]{notification.getId(), playerId, notification.getTitle(), notification.getTag(),
                notification.getMessage(), notification.getImageUrl(), notification.getCreatedDate(),
                notification.getExpireDate(), "N", "Unread"};
    }

    /**
     * Deletes the notification matched by id; the statement text is logged both before and after
     * it runs.
     */
    public void deleteNotification(String id) {
        SQLiteDatabase database = getWritableDatabase();
        String query = resources.getString(R.string.delete_notification_master);
        AppLog.logDebug("Skillora", query);
        try {
            database.execSQL(query, new Object[]{id});
            AppLog.logDebug("Skillora", query);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Returns the value stored under the key named name. Returns "" when the key is absent or the
     * query throws; with several rows, the last value is kept.
     */
    public String getAppKey(String name) {
        SQLiteDatabase database = getReadableDatabase();
        String value = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_appkey), new String[]{name});
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            while (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return value;
    }

    /**
     * Binds userId, type and time to the delete before inserting userId, rank, score, type and
     * time. If the delete filters on those three, saving again for the same user, type and time
     * replaces the earlier row instead of adding another.
     */
    public void saveLeaderboard(String userId, String rank, String score, String type, String time) {
        SQLiteDatabase database = getWritableDatabase();
        String query1 = resources.getString(R.string.delete_leaderboard_master);
        String query2 = resources.getString(R.string.insert_leaderboard_master);
        try {
            database.execSQL(query1, new Object[]{userId, type, time});
            database.execSQL(query2, new Object[]{userId, rank, score, type, time});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Returns the image column of the user row matched by userId, or "" when there is none or the
     * query throws.
     */
    public String getUserImage(String userId) {
        SQLiteDatabase database = getReadableDatabase();
        String imagePath = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_user_master_details),
                    new String[]{userId});
            if (cursor != null && !cursor.isClosed()) {
                cursor.getCount();
            }
            while (cursor.moveToNext()) {
                imagePath = cursor.getString(cursor.getColumnIndex("image"));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return imagePath;
    }

    /**
     * Runs delete_reference_master_data, which takes no arguments, and then inserts the one key. A
     * failing insert leaves the table as the delete left it.
     */
    public void replaceReferences(KeyData key) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_reference_master_data));
            database.execSQL(resources.getString(R.string.insert_reference_master), keyToValues(key));
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Same delete, then one insert per key. An exception stops the loop, leaving only the keys
     * inserted before it; a null array throws after the delete has already run.
     */
    public void replaceAllReferences(KeyData[] keys) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_reference_master_data));
            String query = resources.getString(R.string.insert_reference_master);
            for (KeyData key : keys) {
                database.execSQL(query, keyToValues(key));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Reads the first row of select_player_leaderboard_master into five strings by column position
     * 0–4, binding rank, score and userId in that order. Returns five nulls when no row matches.
     * Returns null if rawQuery throws, because the array is only created after the query.
     */
    public String[] getLeaderboardWithTotals(String rank, String score, String userId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        String[] values = null;
        try {
            // A null or empty score is replaced by "ALLTIME" before binding; "" is compared
            // ignoring case, which for an empty string is plain equality.
            if (score == null || "".equalsIgnoreCase(score)) {
                score = "ALLTIME";
            }
            cursor = database.rawQuery(resources.getString(R.string.select_player_leaderboard_master),
                    new String[]{rank, score, userId});
            values = new String[5];
            if (cursor.moveToFirst()) {
                values[0] = cursor.getString(0);
                values[1] = cursor.getString(1);
                values[2] = cursor.getString(2);
                values[3] = cursor.getString(3);
                values[4] = cursor.getString(4);
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return values;
    }

    /**
     * Four-column version without the user filter: rank and score are bound, with the same
     * "ALLTIME" default and the same null results as getLeaderboardWithTotals.
     */
    public String[] getLeaderboard(String rank, String score) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        String[] values = null;
        try {
            if (score == null || "".equalsIgnoreCase(score)) {
                score = "ALLTIME";
            }
            cursor = database.rawQuery(resources.getString(R.string.select_leaderboard_master),
                    new String[]{rank, score});
            values = new String[4];
            if (cursor.moveToFirst()) {
                values[0] = cursor.getString(0);
                values[1] = cursor.getString(1);
                values[2] = cursor.getString(2);
                values[3] = cursor.getString(3);
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return values;
    }

    /**
     * Parses the application-master value stored under id and takes element 0 of its data. An
     * empty data array throws, is logged, and leaves vo as the object from the previous row, or
     * the one built on entry.
     */
    public OpponentVO getOpponent(String id) {
        OpponentVO vo = new OpponentVO();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_appliaction), new String[]{id});
            cursor.getCount();
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                vo = new ApiResponseParser(context).parseOpponentDirect(value).getData()[0];
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return vo;
    }

    /**
     * Contest skills (type 'contest', active 'Y') except those whose ids are listed in ids.
     * Example: "12,15," becomes NOT IN(12,15), and an empty string adds no filter. The ids are
     * pasted into the SQL text, so they must already be valid SQL literals; a null ids throws and
     * is logged.
     */
    public SkillDataVO[] getContestSkillsExcluding(String ids) {
        SQLiteDatabase database = getReadableDatabase();
        List<SkillDataVO> list = null;
        Cursor cursor = null;
        try {
            String query = "select * from SKILL_MASTER_REF where type= 'contest' AND active= 'Y'";
            if (ids.length() > 0) {
                // ids ends with a separator that is cut off
                query += " AND id NOT IN(" + ids.substring(0, ids.length() - 1) + ")";
            }
            cursor = database.rawQuery(query, null);
            list = toContestSkills(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new SkillDataVO[list.size()]);
    }

    /**
     * Same exclusion rule as getContestSkillsExcluding, applied to active skills of every type and
     * mapped with toSkills, so type and max_game are filled too.
     */
    public SkillDataVO[] getSkillsExcluding(String ids) {
        SQLiteDatabase database = getReadableDatabase();
        List<SkillDataVO> list = null;
        Cursor cursor = null;
        try {
            String query = "select * from SKILL_MASTER_REF where  active= 'Y'";
            if (ids.length() > 0) {
                query += "  AND id NOT IN(" + ids.substring(0, ids.length() - 1) + ")";
            }
            cursor = database.rawQuery(query, null);
            list = toSkills(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new SkillDataVO[list.size()]);
    }

    /**
     * Every active skill row, of any type, mapped with toSkills.
     */
    public SkillDataVO[] getSkills() {
        SQLiteDatabase database = getReadableDatabase();
        List<SkillDataVO> list = null;
        Cursor cursor = null;
        String query = "select * from SKILL_MASTER_REF where active= 'Y'";
        try {
            cursor = database.rawQuery(query, null);
            list = toSkills(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new SkillDataVO[list.size()]);
    }

    /**
     * Course rows from select_course_master, which takes no arguments, mapped by toCourses.
     */
    public SkillDataVO[] getCourses() {
        SQLiteDatabase database = getReadableDatabase();
        List<SkillDataVO> list = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_course_master), null);
            list = toCourses(cursor);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return list.toArray(new SkillDataVO[list.size()]);
    }

    /**
     * Replaces the JSON blob stored under key. It deletes the old row, converts each question and
     * its options into nested maps, serializes the list with JsonMapper and inserts the result.
     * The map keys decide the stored JSON that getUserQuestions later passes to
     * parseUserQuestions, so renaming one changes what the reader receives.
     */
    public void saveUserQuestions(String key, ArrayList<UserQuestionVO> question) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // The delete runs first, so any later exception, such as a question whose options list
            // is null, leaves key with no row at all.
            database.execSQL(resources.getString(R.string.delete_appliaction_key), new Object[]{key});
            List<Map<String, Object>> responseQue = new ArrayList<Map<String, Object>>();
            for (UserQuestionVO userQuestionVO : question) {
                Map<String, Object> responseQuestion = createMap();
                List<Map<String, Object>> responseOption = new ArrayList<Map<String, Object>>();
                // Each option becomes a map of seq, value and flag, and the list is nested under
                // "options".
                for (UserOption userOption : userQuestionVO.getOptions()) {
                    Map<String, Object> uo = createMap();
                    uo.put("seq", userOption.getSeq());
                    uo.put("value", userOption.getValue());
                    uo.put("flag", userOption.getFlag());
                    responseOption.add(uo);
                }
                responseQuestion.put("goalId", userQuestionVO.getGoalId());
                responseQuestion.put("question", userQuestionVO.getQuestion());
                responseQuestion.put("questionNo", userQuestionVO.getQuestionNo());
                responseQuestion.put("player1Score", userQuestionVO.getPlayer1Score());
                responseQuestion.put("player2Score", userQuestionVO.getPlayer2Score());
                responseQuestion.put("player1Time", userQuestionVO.getPlayer1Time());
                responseQuestion.put("player2Time", userQuestionVO.getPlayer2Time());
                responseQuestion.put("options", responseOption);
                responseQuestion.put("playerCLevel", userQuestionVO.getPlayerCLevel());
                responseQuestion.put("playerCSubLevel", userQuestionVO.getPlayerCSubLevel());
                responseQuestion.put("answerFlag", userQuestionVO.getAnswerFlag());
                responseQuestion.put("questionId", userQuestionVO.getQuestionId());
                responseQue.add(responseQuestion);
            }
            // One JSON array for the whole question list, written as a single row keyed by key.
            String value = JsonMapper.toJson(responseQue).toString();
            database.execSQL(resources.getString(R.string.insert_appliaction_master), new Object[]{key, value});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Parses the application-master value under key with parseFinalResults. With no row, it
     * returns the initial array of two null entries.
     */
    public FinalResult[] getFinalResults(String key) {
        FinalResult[] values = new FinalResult[2];
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(resources.getString(R.string.select_appliaction), new String[]{key});
            cursor.getCount();
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                values = new ApiResponseParser(context).parseFinalResults(value);
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
        return values;
    }

    /**
     * Stores final results as JSON under key after deleting the previous row. Each result becomes
     * a map of eight snake_case keys, in the same key/value row format that getFinalResults reads.
     * A null result array throws after the delete and is logged.
     */
    public void saveFinalResults(String key, final FinalResult[] result) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_appliaction_key), new Object[]{key});
            String query = resources.getString(R.string.insert_appliaction_master);
            List<Map<String, Object>> responseQue = new ArrayList<Map<String, Object>>();
            for (FinalResult ro : result) {
                Map<String, Object> responseOption = createMap();
                responseOption.put("user_name", ro.getUserName());
                responseOption.put("total_time", ro.getTotalTime());
                responseOption.put("total_game_point", ro.getTotalScore());
                responseOption.put("total_speed_bonus", ro.getSpeedScore());
                responseOption.put("completion_bonus", ro.getCompletionScore());
                responseOption.put("win_bonus", ro.getWinBounas());
                responseOption.put("game_status", ro.getGameStatus());
                responseOption.put("game_id", ro.getGameId());
                responseQue.add(responseOption);
            }
            String value = JsonMapper.toJson(responseQue).toString();
            database.execSQL(query, new Object[]{key, value});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Deletes reference rows for refKey; insertReference writes a row back with the same two-value
     * shape that keyToValues builds.
     */
    public void deleteReferenceMaster(String refKey) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_ref_master), new Object[]{refKey});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Binds key then value, the same order keyToValues uses for category and value.
     */
    public void insertReference(String key, String value) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.insert_reference_master), new Object[]{key, value});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Removes stored bralalix answers for questionId; the statement text is logged before it runs.
     */
    public void deleteBralalix(String questionId) {
        SQLiteDatabase database = getWritableDatabase();
        String query = resources.getString(R.string.delete_bralalix_master);
        AppLog.logDebug("Skillora", query);
        try {
            database.execSQL(query, new Object[]{questionId});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Removes stored oneplr answers for questionId; the statement text is logged before it runs.
     */
    public void deleteOneplrMaster(String questionId) {
        SQLiteDatabase database = getWritableDatabase();
        String query = resources.getString(R.string.delete_oneplr_master);
        AppLog.logDebug("Skillora", query);
        try {
            database.execSQL(query, new Object[]{questionId});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Rebuilds the course table by running delete_course_master and then one insert per course via
     * courseToValues. A failure partway leaves only the courses inserted so far.
     */
    public void saveCourses(List<SkillDataVO> data) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_course_master));
            String query = resources.getString(R.string.insert_course_master);
            for (SkillDataVO vo : data) {
                database.execSQL(query, courseToValues(vo));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Empties the course table with the same delete that saveCourses runs first; a missing
     * resource is logged by the first catch.
     */
    public void deleteCourses() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL(resources.getString(R.string.delete_course_master));
        } catch (Resources.NotFoundException exception) {
            AppLog.logException("Skillora", exception);
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        }
    }

    // profile save....
    public void saveProfile(List<Goal> data) {
        SQLiteDatabase database = getWritableDatabase();
        // Runs before the try, so a failure of delete_profile reaches the caller.
        database.execSQL(resources.getString(R.string.delete_profile));
        try {
            // toGoalValues parses three counts per goal, so a null or non-numeric count throws
            // here, is logged, and stops the remaining inserts after the table was already
            // cleared.
            for (Goal goal : data) {
                database.execSQL(resources.getString(R.string.insert_user_profile), toGoalValues(goal));
            }
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Replaces the application-master row for key by deleting it and inserting the new value.
     * replaceApplicationKeyDirect runs the same two statements.
     */
    public void replaceApplicationKey(String key, String value) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_appliaction_key), new Object[]{key});
            database.execSQL(resources.getString(R.string.insert_appliaction_master), new Object[]{key, value});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    public void replaceApplicationKeyDirect(String key, String value) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.delete_appliaction_key), new Object[]{key});
            database.execSQL(resources.getString(R.string.insert_appliaction_master), new Object[]{key, value});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Binds name, email and id in that order.
     */
    public void updateUserName(String name, String email, String id) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(resources.getString(R.string.update_user_name), new Object[]{name, email, id});
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            database.close();
        }
    }

    /**
     * Mark and sweep like saveSkills, limited to type "test". update_skill_3 marks rows with 'N',
     * only skills whose type equals "test" ignoring case are updated or inserted, and the final
     * delete removes every row still marked 'N'.
     */
    public void saveTestSkills(List<SkillDataVO> skills) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            database.execSQL(resources.getString(R.string.update_skill_3), new Object[]{'N'});
            String query = resources.getString(R.string.select_subskill_count);
            String query1 = resources.getString(R.string.insert_skill);
            String query2 = resources.getString(R.string.update_skill);
            for (SkillDataVO data : skills) {
                // Skills of other types are skipped, so any row they have that update_skill_3
                // marked is removed by the sweep. A null type throws and stops the loop before the
                // sweep runs.
                if (data.getType().equalsIgnoreCase("test")) {
                    AppLog.logDebug("Skillora", "Type-" + data.getType());
                    cursor = database.rawQuery(query, wrapArgs(data.getId()));
                    if (cursor != null && !cursor.isClosed()) {
                        count = cursor.getCount();
                    }
                    while (cursor != null && cursor.moveToNext()) {
                        count = cursor.getInt(cursor.getColumnIndex("name"));
                    }
                    if (count > 0) {
                        AppLog.logDebug("Skillora", "Update");
                        database.execSQL(query2, toSkillUpdateValues(data));
                    } else {
                        AppLog.logDebug("Skillora", "Insert");
                        database.execSQL(query1, skillToInsertValues(data));
                    }
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            database.execSQL("DELETE FROM SKILL_MASTER_REF WHERE flag='N'");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
    }

    /**
     * Mark and sweep for contests: update_skill_2 marks rows for active with 'N', each skill is
     * updated or inserted, then 'N' rows are deleted. It uses contestToValues and
     * contestToUpdateValues, which fill many columns with fixed values instead of the object's own
     * fields.
     */
    public void saveContests(List<SkillDataVO> skills, String active, int n) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            database.execSQL(resources.getString(R.string.update_skill_2), new Object[]{'N', active});
            String query = resources.getString(R.string.select_subskill_count);
            String query1 = resources.getString(R.string.insert_skill);
            String query2 = resources.getString(R.string.update_skill);
            for (SkillDataVO data : skills) {
                cursor = database.rawQuery(query, wrapArgs(data.getId()));
                if (cursor != null && !cursor.isClosed()) {
                    count = cursor.getCount();
                }
                while (cursor != null && cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("name"));
                }
                if (count > 0) {
                    AppLog.logDebug("Skillora", "Update");
                    // The fixed values overwrite whatever domain, etas and max level an existing
                    // row held.
                    database.execSQL(query2, contestToUpdateValues(data));
                } else {
                    AppLog.logDebug("Skillora", "Insert");
                    database.execSQL(query1, contestToValues(data));
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            database.execSQL("DELETE FROM SKILL_MASTER_REF WHERE flag='N'");
        } catch (Exception exception) {
            AppLog.logException("Skillora", exception);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
    }

    /**
     * Reads only que_id and answer. Both the bralalix and the oneplr readers use it.
     */
    public final ArrayList<BralalixAnswerVO> toBralalix(Cursor cursor) {
        ArrayList<BralalixAnswerVO> list = new ArrayList<BralalixAnswerVO>();
        while (cursor.moveToNext()) {
            BralalixAnswerVO item = createBralalix();
            item.setQueId(cursor.getString(cursor.getColumnIndex("que_id")));
            item.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
            list.add(item);
        }
        return list;
    }

    public final BralalixAnswerVO createBralalix() {
        return new BralalixAnswerVO();
    }

    /**
     * Reads the seven columns that courseToValues writes, by name, so their order in the table
     * does not matter.
     */
    public final List<SkillDataVO> toCourses(Cursor cursor) {
        List<SkillDataVO> list = new ArrayList<SkillDataVO>();
        while (cursor.moveToNext()) {
            SkillDataVO item = createCoursesLogin();
            item.setId(cursor.getString(cursor.getColumnIndex("id")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setActive(cursor.getString(cursor.getColumnIndex("active")));
            item.setQuestionCount(cursor.getString(cursor.getColumnIndex("question_count")));
            item.setIsSecured(cursor.getString(cursor.getColumnIndex("is_secured")));
            item.setColor(cursor.getString(cursor.getColumnIndex("color")));
            item.setType(cursor.getString(cursor.getColumnIndex("type")));
            list.add(item);
        }
        return list;
    }

    /**
     * Maps each goal row by column name into a Goal, seventy columns in all. A few column names
     * break the snake_case pattern, such as countryCode, maxPoints, winPercent and avgPoint, and
     * each must match the table exactly or getColumnIndex returns -1. total_played is read as
     * stored, which is the sum that toGoalValues computed.
     */
    public final List<Goal> toGoals(Cursor cursor) {
        List<Goal> list = new ArrayList<Goal>();
        while (cursor.moveToNext()) {
            Goal item = createGoal();
            item.setGoalId(cursor.getString(cursor.getColumnIndex("goal_id")));
            item.setDomainId(cursor.getString(cursor.getColumnIndex("domain_id")));
            item.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
            item.setSubSkillId(cursor.getString(cursor.getColumnIndex("subskill_id")));
            item.setSubSkill(cursor.getString(cursor.getColumnIndex("subskill")));
            item.setPromoText1(cursor.getString(cursor.getColumnIndex("promo_text1")));
            item.setPromoText2(cursor.getString(cursor.getColumnIndex("promo_text2")));
            item.setContestType(cursor.getString(cursor.getColumnIndex("contest_type")));
            item.setContestDetails(cursor.getString(cursor.getColumnIndex("contest_details")));
            item.setContestRules(cursor.getString(cursor.getColumnIndex("contest_rules")));
            item.setSubskillType(cursor.getString(cursor.getColumnIndex("subskill_type")));
            item.setSubskillPaymentMode(cursor.getString(cursor.getColumnIndex("subskill_payment_mode")));
            item.setSubskillStartDate(cursor.getString(cursor.getColumnIndex("subskill_start_date")));
            item.setSubskillEndDate(cursor.getString(cursor.getColumnIndex("subskill_end_date")));
            item.setSubskillLogo(cursor.getString(cursor.getColumnIndex("subskill_logo")));
            item.setSubskillSmallBanner(cursor.getString(cursor.getColumnIndex("subskill_small_banner")));
            item.setSubskillLargeBanner(cursor.getString(cursor.getColumnIndex("subskill_large_banner")));
            item.setSubskillHtml(cursor.getString(cursor.getColumnIndex("subskill_html")));
            item.setSubskillCf1(cursor.getString(cursor.getColumnIndex("subskill_cf1")));
            item.setSubskillCf2(cursor.getString(cursor.getColumnIndex("subskill_cf2")));
            item.setSubskillCf3(cursor.getString(cursor.getColumnIndex("subskill_cf3")));
            item.setSubskillMaxGame(cursor.getString(cursor.getColumnIndex("subskill_max_game")));
            item.setSubskillCorrectAnsScore(cursor.getString(cursor.getColumnIndex("subskill_correct_ans_score")));
            item.setSubskillSpeedBonus(cursor.getString(cursor.getColumnIndex("subskill_speed_bonus")));
            item.setSubskillFinishBonus(cursor.getString(cursor.getColumnIndex("subskill_finish_bonus")));
            item.setSubskillWinningBonus(cursor.getString(cursor.getColumnIndex("subskill_winning_bonus")));
            item.setSubskillCreatedDate(cursor.getString(cursor.getColumnIndex("subskill_created_date")));
            item.setrLevel(cursor.getString(cursor.getColumnIndex("rlevel")));
            item.setrLevelId(cursor.getString(cursor.getColumnIndex("rlevel_id")));
            item.setrSubLevel(cursor.getString(cursor.getColumnIndex("rsublevel")));
            item.setrSubLevelId(cursor.getString(cursor.getColumnIndex("rsublevel_id")));
            item.setcLevel(cursor.getString(cursor.getColumnIndex("clevel")));
            item.setcLevelId(cursor.getString(cursor.getColumnIndex("clevel_id")));
            item.setcSubLevel(cursor.getString(cursor.getColumnIndex("csublevel")));
            item.setcSubLevelId(cursor.getString(cursor.getColumnIndex("csublevel_id")));
            item.settLevel(cursor.getString(cursor.getColumnIndex("tlevel")));
            item.settLevelId(cursor.getString(cursor.getColumnIndex("tlevel_id")));
            item.settSubLevel(cursor.getString(cursor.getColumnIndex("tsublevel")));
            item.settSubLevelId(cursor.getString(cursor.getColumnIndex("tsublevel_id")));
            item.setPoints(cursor.getString(cursor.getColumnIndex("points")));
            item.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
            item.setMaxPoints(cursor.getString(cursor.getColumnIndex("maxPoints")));
            item.setStrikeRate(cursor.getString(cursor.getColumnIndex("strike_rate")));
            item.setWinPercentage(cursor.getString(cursor.getColumnIndex("winPercent")));
            item.setAvgPoints(cursor.getString(cursor.getColumnIndex("avgPoint")));
            item.setTotalWin(cursor.getString(cursor.getColumnIndex("total_win")));
            item.setTotalLost(cursor.getString(cursor.getColumnIndex("total_lost")));
            item.setTotalAbandon(cursor.getString(cursor.getColumnIndex("total_abandon")));
            item.setTotalTie(cursor.getString(cursor.getColumnIndex("total_tie")));
            item.setTotalPlayed(cursor.getString(cursor.getColumnIndex("total_played")));
            item.setActive(cursor.getString(cursor.getColumnIndex("active")));
            item.setCreatedBy(cursor.getString(cursor.getColumnIndex("created_by")));
            item.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
            item.setUpdateBy(cursor.getString(cursor.getColumnIndex("updated_by")));
            item.setUpdateDate(cursor.getString(cursor.getColumnIndex("updated_date")));
            item.setLastPlayed(cursor.getString(cursor.getColumnIndex("last_played")));
            item.setExpectedDate(cursor.getString(cursor.getColumnIndex("expected_date")));
            item.setNumGame(cursor.getString(cursor.getColumnIndex("num_game")));
            item.setSubskillActive(cursor.getString(cursor.getColumnIndex("subskill_active")));
            item.setCoins(cursor.getString(cursor.getColumnIndex("coins")));
            item.setRank(cursor.getString(cursor.getColumnIndex("rank")));
            item.setIsChat(cursor.getString(cursor.getColumnIndex("is_chat")));
            item.setColor(cursor.getString(cursor.getColumnIndex("color")));
            item.setTick(cursor.getString(cursor.getColumnIndex("tick")));
            item.setDifficultyLvl(cursor.getString(cursor.getColumnIndex("difficulty_lvl")));
            item.setQuesPerGame(cursor.getString(cursor.getColumnIndex("ques_per_game")));
            item.setDomainColor(cursor.getString(cursor.getColumnIndex("domain_color")));
            item.setReachGoalDate(cursor.getString(cursor.getColumnIndex("reach_goal_date")));
            item.setHighestPoints(cursor.getString(cursor.getColumnIndex("highest_points")));
            item.setGameType(cursor.getString(cursor.getColumnIndex("game_type")));
            list.add(item);
        }
        return list;
    }

    /**
     * Like toSkills without type and max_game; used for contest queries, and contestAdded is set
     * to "N" on each item.
     */
    public final List<SkillDataVO> toContestSkills(Cursor cursor) {
        List<SkillDataVO> list = new ArrayList<SkillDataVO>();
        while (cursor.moveToNext()) {
            SkillDataVO item = createSkill();
            item.setId(cursor.getString(cursor.getColumnIndex("id")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setDomainId(cursor.getString(cursor.getColumnIndex("domain_id")));
            item.setDomainName(cursor.getString(cursor.getColumnIndex("domain_name")));
            item.setPaymentMode(cursor.getString(cursor.getColumnIndex("payment_mode")));
            item.setIsSecured(cursor.getString(cursor.getColumnIndex("is_secured")));
            item.setNoviceEta(cursor.getString(cursor.getColumnIndex("novice_eta")));
            item.setAmateurEta(cursor.getString(cursor.getColumnIndex("amateur_eta")));
            item.setProEta(cursor.getString(cursor.getColumnIndex("pro_eta")));
            item.setChampEta(cursor.getString(cursor.getColumnIndex("champ_eta")));
            item.setLargeBanner(cursor.getString(cursor.getColumnIndex("large_banner")));
            item.setPromoText1(cursor.getString(cursor.getColumnIndex("promo_text1")));
            item.setPromoText2(cursor.getString(cursor.getColumnIndex("promo_text2")));
            item.setContestType(cursor.getString(cursor.getColumnIndex("contest_type")));
            item.setContestRules(cursor.getString(cursor.getColumnIndex("contest_rules")));
            item.setContestDetails(cursor.getString(cursor.getColumnIndex("contest_details")));
            item.setMaxLevel(cursor.getString(cursor.getColumnIndex("max_level")));
            item.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            item.setColor(cursor.getString(cursor.getColumnIndex("color")));
            item.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
            item.setQuestionCount(cursor.getString(cursor.getColumnIndex("question_count")));
            item.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
            item.setGameType(cursor.getString(cursor.getColumnIndex("game_type")));
            item.setContestAdded("N");
            list.add(item);
        }
        return list;
    }

    // Values.....

    public final Object[] courseToValues(SkillDataVO course) {
        // Seven values for insert_course_master: id, name, question count, active, secured flag,
        // color and type.
        return new Object[]{course.getId(), course.getName(), course.getQuestionCount(), course.getActive(),
                course.getIsSecured(), course.getColor(), course.getType()};
    }

    /**
     * Category then value, the same order insertReference binds its key and value.
     */
    public final Object[] keyToValues(KeyData key) {
        return new Object[]{key.getCategory(), key.getValue()};
    }

    /**
     * Same contents and order as toSkillUpdateArgs; saveSkills and saveTestSkills use this one.
     */
    public final Object[] toSkillUpdateValues(SkillDataVO data) {
        return new Object[]{data.getName(), data.getDomainId(), data.getDomainName(), data.getActive(), data.getType(),
                data.getLogo(), data.getPaymentMode(), data.getMaxGame(), data.getIsSecured(), data.getNoviceEta(),
                data.getAmateurEta(), data.getProEta(), data.getChampEta(), data.getLargeBanner(),
                data.getPromoText1(), data.getPromoText2(), data.getContestType(), data.getContestRules(),
                data.getContestDetails(), data.getMaxLevel(), data.getColor(), data.getAmount(), data.getQuestionCount(),
                "Y", data.getEndDate(), data.getGameType(), data.getId()};
    }

    /**
     * Twenty-seven insert values: id first, then the same 26 values that the update form puts
     * before its trailing id.
     */
    public final Object[] skillToInsertValues(SkillDataVO data) {
        return new Object[]{data.getId(), data.getName(), data.getDomainId(), data.getDomainName(), data.getActive(),
                data.getType(), data.getLogo(), data.getPaymentMode(), data.getMaxGame(), data.getIsSecured(),
                data.getNoviceEta(), data.getAmateurEta(), data.getProEta(), data.getChampEta(), data.getLargeBanner(),
                data.getPromoText1(), data.getPromoText2(), data.getContestType(), data.getContestRules(),
                data.getContestDetails(), data.getMaxLevel(), data.getColor(), data.getAmount(), data.getQuestionCount(),
                "Y", data.getEndDate(), data.getGameType()};
    }

    /**
     * Contest insert values aligned slot by slot with skillToInsertValues, but with fixed entries.
     * These are domain id 1, an empty domain name, active "Y", type and contest type "contest",
     * max game "10", empty etas, large banner, rules and details, max level "2" and question count
     * "10". Only id, name, logo, payment mode, secured flag, promo texts, color, amount, end date
     * and game type come from data.
     */
    public final Object[] contestToValues(SkillDataVO data) {
        return new Object[]{data.getId(), data.getName(), 1, "", "Y", "contest", data.getLogo(),
                data.getPaymentMode(), "10", data.getIsSecured(), "", "", "", "", "", data.getPromoText1(),
                data.getPromoText2(), "contest", "", "", "2", data.getColor(), data.getAmount(), "10",
                "Y", data.getEndDate(), data.getGameType()};
    }

    /**
     * Same fixed values in update order, with the id moved to the end for the WHERE clause.
     */
    public final Object[] contestToUpdateValues(SkillDataVO data) {
        return new Object[]{data.getName(), 1, "", "Y", "contest", data.getLogo(),
                data.getPaymentMode(), "10", data.getIsSecured(), "", "", "", "", "", data.getPromoText1(),
                data.getPromoText2(), "contest", "", "", "2", data.getColor(), data.getAmount(), "10",
                "Y", data.getEndDate(), data.getGameType(), data.getId()};
    }

    /**
     * Same values and order as skillToInsertValues; replaceSkills uses this one.
     */
    public final Object[] skillToValues(SkillDataVO data) {
        return new Object[]{data.getId(), data.getName(), data.getDomainId(), data.getDomainName(), data.getActive(),
                data.getType(), data.getLogo(), data.getPaymentMode(), data.getMaxGame(), data.getIsSecured(),
                data.getNoviceEta(), data.getAmateurEta(), data.getProEta(), data.getChampEta(), data.getLargeBanner(),
                data.getPromoText1(), data.getPromoText2(), data.getContestType(), data.getContestRules(),
                data.getContestDetails(), data.getMaxLevel(), data.getColor(), data.getAmount(), data.getQuestionCount(),
                "Y", data.getEndDate(), data.getGameType()};
    }

    /**
     * Builds the bind values for insert_user_profile in that statement's column order. Any null or
     * non-numeric value among the three counts throws NumberFormatException out to saveProfile.
     */
    public final Object[] toGoalValues(final Goal data) {

        String tot_win = data.getTotalWin();
        String tot_lose = data.getTotalLost();
        String tot_abandon = data.getTotalAbandon();

        // total_played is recomputed as wins plus losses plus abandons, leaving out ties and
        // ignoring the object's own total. Example: "5", "3" and "1" store "9".
        int total = Integer.parseInt(tot_win) + Integer.parseInt(tot_lose) + Integer.parseInt(tot_abandon);
        String totalPlayed = String.valueOf(total);

        return new Object[]{data.getGoalId(), data.getDomainId(), data.getDomain(), data.getSubSkillId(),
                data.getSubSkill(), data.getSubskillType(), data.getSubskillPaymentMode(),
                data.getSubskillStartDate(), data.getSubskillEndDate(), data.getSubskillLogo(),
                data.getSubskillSmallBanner(), data.getSubskillLargeBanner(), data.getPromoText1(),
                data.getPromoText2(), data.getContestType(), data.getContestDetails(), data.getContestRules(),
                data.getSubskillHtml(), data.getSubskillCf1(), data.getSubskillCf2(), data.getSubskillCf3(),
                data.getSubskillMaxGame(), data.getSubskillCorrectAnsScore(), data.getSubskillSpeedBonus(),
                data.getSubskillFinishBonus(), data.getSubskillWinningBonus(), data.getSubskillCreatedDate(),
                data.getrLevelId(), data.getrLevel(), data.getrSubLevel(), data.getrSubLevelId(), data.getcLevelId(),
                data.getcLevel(), data.getcSubLevel(), data.getcSubLevelId(), data.gettLevelId(), data.gettLevel(),
                data.gettSubLevel(), data.gettSubLevelId(), data.getPoints(), data.getMaxPoints(), data.getCountryCode(),
                data.getStrikeRate(), data.getWinPercentage(), data.getAvgPoints(), data.getTotalWin(),
                data.getTotalLost(), data.getTotalAbandon(), data.getTotalTie(), totalPlayed,
                data.getActive(), data.getCreatedBy(), data.getCreatedDate(), data.getUpdateBy(),
                data.getUpdateDate(), data.getLastPlayed(), data.getExpectedDate(),
                data.getNumGame(), data.getSubskillActive(), data.getCoins(), data.getRank(), data.getIsChat(),
                data.getColor(), data.getTick(), data.getDifficultyLvl(),
                data.getQuesPerGame(), data.getDomainColor(), data.getReachGoalDate(), data.getHighestPoints(),
                data.getGameType()};
    }

    /**
     * One-element selection-argument array, used for the subskill count query in each skill saver.
     */
    public final String[] wrapArgs(String id) {
        return new String[]{id};
    }
}
