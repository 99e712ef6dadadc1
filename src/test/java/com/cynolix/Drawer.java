package com.cynolix;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import app.database.AppDatabase;

/** The home screen's side menu, for the tests: opens an item as a tap on its row does. */
public final class Drawer {
    private Drawer() {
    }

    /**
     * AppRun.signIn from a fresh database: AppDatabase keeps its open helper in a static, which
     * would carry an earlier test's sign-in into this one (the splash then skips the sign-in form).
     */
    public static Activity signIn(String phone, String password) throws Exception {
        AppDatabase.instance = null;
        return AppRun.signIn(phone, password);
    }

    /** Taps the row at position p of the side menu (the order VelvavelActivity gives its items). */
    public static void open(Activity home, int p) throws Exception {
        ListView list = home.findViewById(R.id.list_view_inside_nav);
        list.getAdapter().getView(p, null, list).performClick();
        AppRun.idle();
    }

    /** The visible text of a view and its children, one piece a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        Start.texts(view, sb);
        return sb.toString();
    }
}
