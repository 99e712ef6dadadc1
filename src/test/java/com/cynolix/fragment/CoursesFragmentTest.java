package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.database.AppDatabase;

import com.cynolix.AppRun;
import com.cynolix.Drawer;
import com.cynolix.R;
import com.cynolix.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses (drawer item 1): the stand-in's assigned and learning courses, and their start and end. */
@RunWith(RobolectricTestRunner.class)
public class CoursesFragmentTest {

    /**
     * Each test starts from the stand-in's data file, with no course started yet, and from a fresh
     * install (the app's database singleton would keep the last test's signed-in user).
     */
    @Before
    public void fresh() {
        ApiServer.stop();
        AppDatabase.instance = null;
    }

    /** Signed in as the first user, opens Courses from the drawer. */
    static Activity courses() throws Exception {
        Activity home = AppRun.home();
        Drawer.open(home, 1);
        return home;
    }

    /** The row of a course on a tab (0 Assigned, 1 Recommended). */
    static View row(Activity home, int tab, int position) throws Exception {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        AppRun.settle(home.getWindow().getDecorView());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        AppRun.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view) throws Exception {
        AppRun.tap(view);
    }

    /** Taps a button of the dialog on top and returns the text the dialog showed. */
    static String answer(int button) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = text(dialog.getWindow().getDecorView());
        tap(dialog.findViewById(button));
        return text;
    }

    static String text(View view) {
        StringBuilder text = new StringBuilder();
        Start.texts(view, text);
        return text.toString();
    }

    static List<String> tracked() {
        List<String> steps = new ArrayList<>();
        for (JSONObject track : ApiServer.stored("coursetrack")) {
            steps.add(track.optString("player_id") + " " + track.optString("course_id") + " " + track.optString("key"));
        }
        return steps;
    }

    @Test
    public void showsTheCoursesAndTracksStartAndEnd() throws Exception {
        Activity home = courses();
        View notes = row(home, 0, 0);
        assertTrue(text(notes), text(notes).contains("Collections Deep Dive"));
        assertTrue(text(row(home, 0, 1)).contains("Java Tips"));
        assertTrue(text(row(home, 1, 0)).contains("Java in 10 Days"));
        assertTrue(text(row(home, 1, 1)).contains("Java Style Guide"));

        notes = row(home, 0, 0);
        tap(notes.findViewById(R.id.btn_status));
        assertTrue(answer(R.id.tv_yes).contains("Would you like to Start the Course now?"));
        assertTrue(answer(R.id.tv_ok).contains("Course started"));
        assertEquals("Collections Deep Dive", shadowOf(home).getNextStartedActivity().getStringExtra("name"));
        tap(notes.findViewById(R.id.btn_end));
        assertTrue(answer(R.id.tv_yes).contains("Have you completed your Course?"));
        assertTrue(answer(R.id.tv_ok).contains("Course completed"));
        assertEquals("[101 c2 start, 101 c2 end]", tracked().toString());

        // Loaded again, the course shows the dates the stand-in kept.
        Spinner goals = home.findViewById(R.id.spinnerGoal);
        goals.setSelection(1);
        AppRun.idle();
        goals.setSelection(0);
        AppRun.idle();
        String again = text(row(home, 0, 0));
        assertTrue(again, again.contains("Started on") && again.contains("Completed on"));
    }

    @Test
    public void endAndTestWaitForTheSteps() throws Exception {
        Activity home = courses();
        View notes = row(home, 0, 0);
        // Neither End nor Test answers before the course is started, nor Test before it is completed.
        Dialog last = ShadowDialog.getLatestDialog();
        tap(notes.findViewById(R.id.btn_end));
        tap(notes.findViewById(R.id.btn_test));
        assertSame(last, ShadowDialog.getLatestDialog());
        tap(notes.findViewById(R.id.btn_status));
        answer(R.id.tv_yes);
        answer(R.id.tv_ok);
        last = ShadowDialog.getLatestDialog();
        tap(notes.findViewById(R.id.btn_test));
        assertSame(last, ShadowDialog.getLatestDialog());

        // The stand-in forgets the start (restarted): it refuses the end, and the app says why.
        ApiServer.stop();
        ApiServer.start();
        tap(notes.findViewById(R.id.btn_end));
        answer(R.id.tv_yes);
        assertTrue(answer(R.id.tv_ok).contains("You cannot end the course before the required duration"));
        assertEquals("[]", tracked().toString());
    }
}
