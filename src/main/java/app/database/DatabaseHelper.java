/*
 * Creates the app's database on first open by running each resource string in CREATE_STATEMENTS in
 * array order. When the version rises, it drops every table named in TABLES and builds them again.
 * Both arrays list eleven entries and are kept separately, so a table added to one belongs in the
 * other too, or upgrade will not drop what create makes.
 */
package app.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynolix.R;

/**
 * Opens the app's SQLite file. The tables are made from the create_* statements in sql.xml;
 * AppDatabase reads the other statements through resources.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "cynolix.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which deletes every
     * stored row.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String[] TABLES = {"USER_MASTER", "USER_PROFILE", "SKILL_MASTER_REF", "COURSE_MASTER",
            "NOTIFICATION_MASTER", "APPLICATION_MASTER", "REFERENCE_MASTER", "LEADERBOARD_MASTER",
            "PROGRESSION_MASTER", "BRALALIX_MASTER", "ONEPLR_MASTER"};

    public static final int[] CREATE_STATEMENTS = {R.string.create_user_master, R.string.create_user_profile,
            R.string.create_skill_master_ref, R.string.create_course_master, R.string.create_notification_master,
            R.string.create_appliaction_master, R.string.create_reference_master, R.string.create_leaderboard_master,
            R.string.create_progression_master, R.string.create_bralalix_master, R.string.create_oneplr_master};

    public Context context;
    public Resources resources;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (int statement : CREATE_STATEMENTS) {
            database.execSQL(resources.getString(statement));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreates the dropped tables empty; no old rows are carried over.
        onCreate(database);
    }
}
