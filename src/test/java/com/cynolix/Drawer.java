package com.cynolix;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/** The home screen's side menu, for the tests: opens an item as a tap on its row does. */
public final class Drawer {
    private Drawer() {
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
