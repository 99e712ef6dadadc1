package com.cynolix;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/** The home screen's side menu, for the tests: opens an item as a tap on its row does. */
public final class Drawer {
    private Drawer() {
    }

    /** Opens the side menu with the header's menu button and taps its row p (the order VelvavelActivity gives its items). */
    public static void open(Activity home, int p) throws Exception {
        show(home);
        ListView list = home.findViewById(R.id.list_view_inside_nav);
        list.setSelection(p);
        AppRun.idle();
        AppRun.tap(list.getChildAt(p - list.getFirstVisiblePosition()));
        AppRun.settle(home.getWindow().getDecorView());
    }

    /** Opens the side menu with the header's menu button. */
    public static void show(Activity home) throws Exception {
        AppRun.click(home, R.id.imageViewMenu);
        AppRun.settle(home.getWindow().getDecorView());
    }

    /** The row of a list on the screen that shows the given text. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed: " + text(list));
    }

    /** The visible text of a view and its children, one piece a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        Start.texts(view, sb);
        return sb.toString();
    }
}
