package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;

import app.database.AppDatabase;
import app.velvavel.adapter.FragmentListAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests of a goal's game or test, played from the home screen's tiles. */
abstract class GoalPlay {
    /** A user of the stand-in's data whose goals are the one-player skill and the two personality tests. */
    static final String PHONE = "9090909090", PASSWORD = "devpatel1";

    /** A fresh install: the app's database singleton outlives the test that opened it. */
    @Before
    public void freshInstall() {
        AppDatabase.instance = null;
    }

    /** The play button of the home screen's tile that shows the skill, or null. */
    static View playButton(View view, String skill) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = playButton(((ViewGroup) view).getChildAt(i), skill);
            if (found != null) {
                return found;
            }
        }
        View play = view.findViewById(R.id.btn_play);
        return play != null && text(view).contains("\n  " + skill + "\n") ? play : null;
    }

    /** Taps the skill's play button on the home screen and, on the first game, the rules dialog's OK. */
    static void play(Activity home, String skill) throws Exception {
        View play = playButton(home.getWindow().getDecorView(), skill);
        assertNotNull(skill, play);
        AppRun.tap(play);
        // A test taken before (also by another test in this JVM): the stand-in offers a retest; Reset takes it again.
        Dialog retest = ShadowDialog.getLatestDialog();
        if (retest != null && retest.isShowing() && retest.findViewById(R.id.tv_yes) instanceof Button
                && home.getString(R.string.reset).contentEquals(((Button) retest.findViewById(R.id.tv_yes)).getText())) {
            tap(retest.findViewById(R.id.tv_yes));
            AppRun.idle();
        }
        Dialog rules = ShadowDialog.getLatestDialog();
        if (rules != null && rules.isShowing() && rules.findViewById(R.id.web_rules) != null) {
            tap(rules.findViewById(R.id.tv_ok));
            AppRun.idle();
        }
    }

    static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps as a user can (AppRun.tap), which also lets the next ButterKnife click be taken. */
    static void tap(View view) throws Exception {
        AppRun.tap(view);
    }

    /** The first page of a pager of the personality test (BralalixGameFragment's questionPager or startPager). */
    static View firstPage(ViewPager pager) {
        return ((FragmentListAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** What the app sent last under a kind of the stand-in server. */
    static JSONObject lastStored(String kind) {
        List<JSONObject> stored = ApiServer.stored(kind);
        return stored.get(stored.size() - 1);
    }

    static String text(View view) {
        StringBuilder text = new StringBuilder();
        Start.texts(view, text);
        return text.toString();
    }
}
