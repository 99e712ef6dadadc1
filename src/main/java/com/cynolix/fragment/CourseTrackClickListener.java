/*
 * Click handler for the Yes button of the start question in AssignedFragment.onCourseStart. It
 * keeps the row's ids, group, key, holder and course, closes the question, and posts a
 * "coursetrack" request. The reply goes to a CourseTrackCallback that holds this listener and the
 * request.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;

import com.cynolix.adapter.MyCoursesAdapter;
import com.cynolix.vo.LearningAssignVO;

public class CourseTrackClickListener implements View.OnClickListener {
    public final AssignedFragment fragment;
    public final ProgressDialog dialog;
    public final String playerId;
    public final String courseId;
    public final String checkGroup;
    public final String key;
    public final MyCoursesAdapter.ViewHolder holder;
    public final LearningAssignVO course;

    public CourseTrackClickListener(AssignedFragment fragment, ProgressDialog dialog, String playerId, String courseId, String checkGroup, String key, MyCoursesAdapter.ViewHolder holder, LearningAssignVO course) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.playerId = playerId;
        this.courseId = courseId;
        this.checkGroup = checkGroup;
        this.key = key;
        this.holder = holder;
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        // The question closes first, so with no connection it just disappears and nothing is sent.
        dialog.dismiss();
        if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
            ApiRequest apiRequest = new ApiRequest(ApiConstants.sdkUrlSecond, "coursetrack");
            apiRequest.params.put("player_id", playerId);
            apiRequest.params.put("course_id", courseId);
            apiRequest.params.put("group", checkGroup);
            apiRequest.params.put("key", key);
            apiRequest.method = "Post";

            // The callback reads holder, course and fragment back from this listener, so these
            // fields must belong to the row that was tapped.
            CourseTrackCallback c = new CourseTrackCallback(this, apiRequest);

            new RequestTask(VelvavelDialogFragment.activityRef, new Handler(c), 1, "Getting leaderboard").execute(apiRequest);

        } // if (checkConnection(activityRef)) ends
    }

}
