package com.cynolix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        slide(home);
    }

    /** Opens the side menu with the header's menu button. */
    public static void show(Activity home) throws Exception {
        AppRun.click(home, R.id.imageViewMenu);
        slide(home);
    }

    /** The menu slides in and out as frames are drawn, and Robolectric draws none: draws a few. */
    private static void slide(Activity home) throws Exception {
        View root = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            root.draw(canvas);
            AppRun.idle();
        }
    }

    /** The visible text of a view and its children, one piece a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        Start.texts(view, sb);
        return sb.toString();
    }
}
