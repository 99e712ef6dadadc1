/*
 * Android Application subclass that keeps app-wide state for screens to read and write: the
 * current session, goal, score, question groups, a share message and many on/off flags, mostly
 * through plain setters and getters. getApiStore and getSettings create their objects on first
 * use, and the two useDefault methods swap in shared instances from AppPaths instead. onCreate
 * builds a Google Analytics tracker and keeps it, with its GoogleAnalytics instance, in static
 * fields. The six onFlag callbacks have empty bodies.
 */
package com.cynolix.main;

import android.app.Application;
import android.content.Context;

import app.model.Attachment;
import app.model.Event;
import app.model.Record;
import app.util.AppPaths;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import com.cynolix.vo.Goal;
import com.cynolix.vo.BralalixQuestion;

import java.util.List;

public class BuildEmployApplication extends Application {
    public transient Event session;
    public transient Goal goal;
    public transient Record apiStore;
    public transient Boolean enabled = true;
    public transient int score;
    public transient Attachment settings;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getQuestionGroups.
     */
    public transient List<List<BralalixQuestion>> questionGroups;
    public transient String tag;
    /**
     * Starts null, unlike the other boxed flags, so unboxing getPremium() into a boolean before
     * setPremium runs throws NullPointerException.
     */
    public transient Boolean premium;
    public transient Boolean connected = false, muted = false, paused = false;
    public transient Boolean playGames = false;
    public transient String label;
    public transient String shareMessage;
    /**
     * Primitive flags default to false until their setters run; the four flags on the next line
     * have setters but no getters here.
     */
    public transient boolean loggedIn, registered;
    public transient Boolean offline = false;
    public transient boolean homeRequested, skillsSelected, goalAdded, resultScreen;


    public String getLabel(){
        return this.label;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setOffline(Boolean offline) {
        this.offline = offline;
    }

    public void setHomeRequested(boolean homeRequested) {
        this.homeRequested = homeRequested;
    }

    public void setSkillsSelected(boolean skillsSelected) {
        this.skillsSelected = skillsSelected;
    }

    public void setGoalAdded(boolean goalAdded) {
        this.goalAdded = goalAdded;
    }

    public void setResultScreen(boolean resultScreen) {
        this.resultScreen = resultScreen;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getMuted() {
        return muted;
    }

    public Boolean getPaused() {
        return paused;
    }

    public Goal getGoal() {
        return goal;
    }

    public int getScore() {
        return score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Event getSession() {
        return session;
    }

    /**
     * Created on the first call and reused after; if useDefaultStore assigns null, the next call
     * here makes a fresh Record.
     */
    public Record getApiStore() {
        if (apiStore == null)
            apiStore = new Record();
        return apiStore;
    }

    /**
     * Same lazy pattern as getApiStore, for the Attachment settings.
     */
    public Attachment getSettings() {
        if (settings == null)
            settings = new Attachment();
        return settings;
    }

    /**
     * Replaces any store already built, so getApiStore then returns the shared AppPaths instance.
     */
    public void useDefaultStore() {
        apiStore = AppPaths.placeholderHelper;
    }

    public void useDefaultSettings() {
        settings = AppPaths.placeholderListener;
    }

    public void setSession(Event session) {
        this.session = session;
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Empty body; calling any onFlag method changes nothing.
     */
    public void onFlagRefreshed(Boolean status) {
    }

    public void onFlagCleared(Boolean status) {
    }

    public void onFlagSynced(Boolean status) {
    }

    public void onFlagReset(Boolean status) {
    }

    public void onFlagAcknowledged(Boolean status) {
    }

    public void onFlagDismissed(Boolean status) {
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public Boolean getConnected() {
        return this.connected;
    }

    /**
     * Static, so every caller shares one tracker; it stays null until onCreate has run.
     */
    public static Tracker tracker;
    public static GoogleAnalytics analytics;


    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls Application.onCreate before creating any activity, service or receiver, so
        // those components find the tracker already set.
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.c(true);
        tracker.a(true);
        tracker.b(true);
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void setPlayGames(Boolean playGames) {
        this.playGames = playGames;
    }

    public Boolean getPlayGames() {
        return this.playGames;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public Boolean getPremium() {
        return this.premium;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public void setPaused(Boolean paused) {
        this.paused = paused;
    }


    public void setQuestionGroups(List<List<BralalixQuestion>> questionGroups) {
        this.questionGroups = questionGroups;
    }

    public List<List<BralalixQuestion>> getQuestionGroups() {
        return this.questionGroups;
    }
}
