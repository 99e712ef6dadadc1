/*
 * Handles the server reply to the "coursetrack" request that CourseTrackClickListener sends when
 * the user agrees to start a course. On status "201" it swaps the row's Start and End buttons,
 * stamps the start date and shows the server message, whose OK opens the course link. Any other
 * status shows AssignedFragment.showExitDialog.
 */
package com.cynolix.fragment;

import android.os.Handler;
import android.os.Message;

import app.network.ApiRequest;
import app.survey.VelvavelDialogFragment;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.CommonResVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CourseTrackCallback implements Handler.Callback {
    public final CourseTrackClickListener listener;
    public final ApiRequest request;

    public CourseTrackCallback(CourseTrackClickListener listener, ApiRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String res = (String) msg.obj;
        // A null body or the "Try again!" text, compared ignoring case, leaves the row unchanged,
        // and the method still returns true.
        if (res != null && !"Try again!".equalsIgnoreCase(res)) {
            CommonResVO resVO = VelvavelDialogFragment.activityRef.responseParser.parseCommonResponse(res, request);
            if ("201".equalsIgnoreCase(resVO.getStatus())) {
                listener.holder.btnStatus.setClickable(false);
                listener.holder.btnEnd.setClickable(true);
                listener.holder.btnStatus.setBackgroundResource(R.drawable.shape_dark_grey);
                listener.holder.btnEnd.setBackgroundResource(R.drawable.button_shape_click);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // The date uses the zero-date sentinel's pattern, so onCourseTapped treats the
                // course as started from now on and opens it directly.
                String currentDate = sdf.format(calendar.getTime());
                listener.holder.btnStatus.setText("Started on \n" + AppUtils.reformatDateTimeToDate(currentDate));
                listener.course.setStartDate(currentDate);
                listener.fragment.courseAdapter.notifyDataSetChanged();
                AssignedFragment.showMessageAndOpenFor(listener.fragment, resVO.msg, listener.course.getLink(), listener.course.getName(), VelvavelDialogFragment.activityRef);
            } else {
                AssignedFragment.showExitDialog();

            }
        }//if (!"Try again!".equals(res)) ends
        return true;
    } // handleMessage ends
}
