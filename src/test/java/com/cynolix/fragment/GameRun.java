package com.cynolix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynolix.AppRun;
import com.cynolix.R;
import com.cynolix.Start;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stub.server.ApiServer;

/** Helpers of the two-player game tests: the home screen's play button, answering, the stand-in. */
public final class GameRun {
    private GameRun() {
    }

    public static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Signed in, taps play on the home screen's assessment (skill 11, a two-player game). */
    public static Activity play() throws Exception {
        Activity home = AppRun.home();
        tapPlay(home);
        return home;
    }

    public static void tapPlay(Activity home) throws Exception {
        List<View> found = new ArrayList<>();
        find(home.getWindow().getDecorView(), R.id.btn_play, found);
        AppRun.tap(found.get(found.size() - 1));
    }

    /** Past the rules to the search, then the bot game to its first question. */
    public static Activity toGame() throws Exception {
        Activity home = play();
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        for (int i = 0; i < 20 && !questionShown(home); i++) {
            AppRun.idle();
        }
        return home;
    }

    public static boolean questionShown(Activity home) {
        return questionShown(home, OfflineGameFragment.class);
    }

    public static boolean questionShown(Activity home, Class<?> game) {
        View option = home.findViewById(R.id.btn_option_1);
        return game.isInstance(screen(home)) && option != null && option.isShown()
                && ((TextView) option).getText().length() > 0;
    }

    /** Answers the shown question with option 1-4 (0: lets its time run out); returns the player's score then. */
    public static int answer(Activity home, int option) throws Exception {
        return answer(home, option, OfflineGameFragment.class);
    }

    /** Answers as above on the given game screen, to its next question or the result. */
    public static int answer(Activity home, int option, Class<?> game) throws Exception {
        String number = text(home, R.id.tv_question_number);
        AppRun.idle();
        int[] ids = {R.id.btn_option_1, R.id.btn_option_2, R.id.btn_option_3, R.id.btn_option_4};
        if (option > 0) {
            AppRun.click(home, ids[option - 1]);
        }
        for (int i = 0; i < 20 && !(screen(home) instanceof ResultFragment)
                && (number.equals(text(home, R.id.tv_question_number)) || !questionShown(home, game)); i++) {
            AppRun.idle();
        }
        return Integer.parseInt("0" + text(home, R.id.tv_local_score));
    }

    /** Plays the bot game to the result screen with the given options (1-4), by default the right ones. */
    public static Activity toResult(int... options) throws Exception {
        Activity home = toGame();
        int[] picks = options.length > 0 ? options : new int[]{1, 1, 3, 3, 2};
        for (int q = 0; q < picks.length && !(screen(home) instanceof ResultFragment); q++) {
            answer(home, picks[q]);
        }
        for (int i = 0; i < 5 && !(screen(home) instanceof ResultFragment); i++) {
            AppRun.idle();
        }
        return home;
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    public static void find(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The texts of the dialogs that are showing. */
    public static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                Start.texts(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    /** The shown dialog holding a text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder out = new StringBuilder();
            Start.texts(dialog.getWindow().getDecorView(), out);
            if (dialog.isShowing() && out.toString().contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Sends a request to the stand-in server as any client would; returns its reply. */
    public static JSONObject post(String task, JSONObject data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.baseUrl()).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("task", task);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
