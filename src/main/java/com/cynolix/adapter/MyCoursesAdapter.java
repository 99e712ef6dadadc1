/*
 * Shows an array of course assignments as RecyclerView rows. Each row can start a course, complete
 * it and open a test, and all of these actions are passed to a CourseActionListener.
 * onCreateViewHolder inflates a row, and the ViewHolder constructor binds its views through
 * ButterKnife. onBindViewHolder then fills the row from the course at that position and sets the
 * button states from its start and end dates. The token and listener given to the constructor are
 * passed unchanged to every callback, and a course whose id is "0" gets a notice dialog in place
 * of these actions.
 */
package com.cynolix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.survey.VelvavelDialogFragment;
import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.LearningAssignVO;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MyCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load resource drawables and to give Picasso a context for logo loading.
     */
    public final transient Context context;
    public String token;
    /**
     * Read by position in onBindViewHolder and getItemCount, so it must be non-null and cover
     * every position the RecyclerView asks for.
     */
    public LearningAssignVO[] courses;
    public CourseActionListener listener;


    public MyCoursesAdapter(Context context, LearningAssignVO[] courses, String token, CourseActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.courses = courses;
        this.token = token;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so the RecyclerView attaches
        // it and the parent's layout params still apply.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_item_cources, parent, false);
        RecyclerView.ViewHolder ViewHolder = new ViewHolder(mView);

        return ViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView reuses holders only within a view
        // type, so a holder is rebound only for the position it was created for.
        return position;
    }

    /**
     * Returns the last five characters only when the text is longer than ten characters, and
     * otherwise returns an empty string. For example, "lesson_notes.pdf" (16 chars) gives
     * substring(11) = "s.pdf", while "lesson.pdf" (10 chars) gives "" and so gets no file-type
     * tag. A null text throws.
     */
    public final String lastFiveChars(String text) {
        int length = text.length();
        if (length > 10) {
            return text.substring(length - 5);
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderContent, int position) {

        // Any exception while binding, such as a null course field, is logged. The row is then
        // left with whatever was set up to that point.
        try {
            final ViewHolder holder = (ViewHolder) holderContent;
            final LearningAssignVO course = courses[position];

            // These visibility and text settings are reset on every bind, so a rebind starts from
            // the default row look.
            holder.rlPaymentData.setVisibility(View.VISIBLE);
            holder.rlYouTube.setVisibility(View.GONE);
            holder.tvCourseName.setText(course.getName());
            // tvType is given the fee value, the same as tvFees below.
            holder.tvType.setText(String.valueOf(course.getFees()));
            holder.tvPowerby.setText("By " + course.getVendor());
            holder.tvDiscretion.setText(String.valueOf(course.getDescription()));
            holder.tvDuration.setText(String.valueOf(course.getDuration()));
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvFees.setText(String.valueOf(course.getFees()));
            holder.ivTag.setVisibility(View.VISIBLE);
            // Only the tail of the link is checked, so the extension must fall within its last
            // five characters. Because ".docx" contains ".doc", the ".doc" check alone covers
            // both. Any other ending hides the tag icon.
            final String lastfivechar = lastFiveChars(course.getLink());
            if (lastfivechar.contains(".pdf"))
                holder.ivTag.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_icon));
            else if (lastfivechar.contains(".ppt"))
                holder.ivTag.setImageDrawable(context.getResources().getDrawable(R.drawable.ppt_icon));
            else if (lastfivechar.contains(".mp3"))
                holder.ivTag.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_icon));
            else if (lastfivechar.contains(".mp4") || lastfivechar.contains(".wav") || lastfivechar.contains(".avi"))
                holder.ivTag.setImageDrawable(context.getResources().getDrawable(R.drawable.video_icon));
            else if (lastfivechar.contains(".doc") || lastfivechar.contains(".docx"))
                holder.ivTag.setImageDrawable(context.getResources().getDrawable(R.drawable.doc_icon));
            else
                holder.ivTag.setVisibility(View.GONE);

            // Picasso is asked to load only a non-empty logo URL. If the load fails, the callback
            // puts the placeholder back.
            String url = course.getLogo();
            if (!"".equalsIgnoreCase(url)) {
                final ViewHolder finalHolder = holder;
                Picasso.with(this.context).load(url)
                        .placeholder(R.drawable.course_placeholder).into(holder.ivCourse, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        finalHolder.ivCourse.setImageResource(R.drawable.course_placeholder);
                    }
                });
            } else {
                // Any pending Picasso request for this ImageView is cancelled so a late result
                // cannot replace the placeholder.
                Picasso.with(this.context).cancelRequest(holder.ivCourse);
                holder.ivCourse.setImageResource(R.drawable.course_placeholder);
            }

            // All three buttons start out not clickable. The date checks below enable them one at
            // a time.
            holder.btnStatus.setClickable(false);
            holder.btnEnd.setClickable(false);
            holder.btnTest.setClickable(false);

             holder.btnStatus.setText("Start");
             holder.btnEnd.setText("Complete");

            // The all-zero timestamp is the value this code treats as an unset date. Any other
            // start date shows the check mark.
            if (!"0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate()))
                holder.ivCheck.setVisibility(View.VISIBLE);
            // A course with an empty skill id keeps the test button's space but hides the button.
            if (course.getSkillId().equalsIgnoreCase(""))
                holder.btnTest.setVisibility(View.INVISIBLE);
            else holder.btnTest.setVisibility(View.VISIBLE);
            // A course with id "0" gets none of the course actions, and tapping its payment area
            // only shows the notice dialog.
            if (!course.getId().equalsIgnoreCase("0")) {

                // When the start date is unset, only Start is enabled. Once a start date exists,
                // Complete is enabled instead, and the Start button shows the reformatted start
                // date.
                if ("0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate())) {
                    holder.btnStatus.setClickable(true);
                    holder.btnStatus.setBackgroundResource(R.drawable.button_shape_click);
                } else if (!"0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate())) {
                    holder.btnEnd.setClickable(true);
                    holder.btnEnd.setBackgroundResource(R.drawable.button_shape_click);
                    holder.btnStatus.setText("Started on \n" + AppUtils.reformatDateTimeToDate(course.getStartDate()));

                }

                // Only when both dates are set does Complete turn grey with the completion date,
                // and only then does the test button become clickable.
                if (!"0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate()) && !"0000-00-00 00:00:00".equalsIgnoreCase(course.getEndDate())) {
                    holder.btnEnd.setBackgroundResource(R.drawable.shape_dark_grey);
                    holder.btnEnd.setText("Completed on \n" + AppUtils.reformatDateTimeToDate(course.getEndDate()));
                    holder.btnTest.setClickable(true);
                    holder.btnTest.setBackgroundResource(R.drawable.button_shape_click);
                }

                // The course name, header and logo all report the same tap, with the file-type
                // tail that was computed during binding.
                holder.tvCourseName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listener.onCourseTapped(token, course, holder, lastfivechar);

                    }
                });
                holder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCourseTapped(token, course, holder, lastfivechar);
                    }
                });

                holder.ivCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCourseTapped(token, course, holder, lastfivechar);
                    }
                });

                // A tap forwards to onCourseStart only while the start date is still unset, with
                // action "start" and this course's id. The holder is passed along so the listener
                // can update the row.
                holder.btnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppLog.logDebug("click", holder.btnEnd.getLinksClickable() + "");
                        if ("0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate())) {
                            listener.onCourseStart(token, ((VelvavelDialogFragment) null).activityRef.playerInfo.playerId, course.getId(), "start", holder, course);

                        }


                    }
                });

                // Completion is blocked only while the start date is unset and Start still reads
                // "Start". So a change of btnStatus's text made through the holder also lets this
                // tap proceed. Even then, onCourseEnd is called only while the end date is unset.
                holder.btnEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!("0000-00-00 00:00:00".equalsIgnoreCase(course.getStartDate())
                                && holder.btnStatus.getText().toString().equalsIgnoreCase("Start"))) {

                            if ("0000-00-00 00:00:00".equalsIgnoreCase(course.getEndDate()))

                                listener.onCourseEnd(token, ((VelvavelDialogFragment) null).activityRef.playerInfo.playerId, course.getId(), "end", holder, course);

                        }
                    }
                });

                // The test opens unless the end date is unset and Complete still reads "Complete".
                // Its button is also made clickable only when both dates are set.
                holder.btnTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!("0000-00-00 00:00:00".equalsIgnoreCase(course.getEndDate())
                                && holder.btnEnd.getText().toString().equalsIgnoreCase("Complete")))
                            listener.onCourseSelected(course);
                    }
                });

            } else {
                holder.rlPaymentData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(((VelvavelDialogFragment) null).activityRef.getResources().getString(R.string.no_course_available), "Velvavel", ((VelvavelDialogFragment) null).activityRef);
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

    }

    /**
     * Shows a message dialog with an OK button on the given activity, and does nothing if that
     * activity is finishing. ProgressDialog.show creates and shows the dialog, and setContentView
     * then replaces its content with the message layout. Any exception is logged rather than
     * thrown.
     */
    public static void showDialog(String dailogText, String title, VelvavelActivity activity) {
        try {
            if (!activity.isFinishing()) {
                final ProgressDialog dialog = ProgressDialog.show(activity, "", "", true);

                // The transparent window background lets the custom layout's own shape show
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_message_with_ok);
                CirculerTextView dialogTitle = (CirculerTextView) dialog.findViewById(R.id.tv_loading);
                dialogTitle.setText(dailogText);
                Button tv_ok = (Button) dialog.findViewById(R.id.tv_ok);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Back is handled on key up only. Returning false lets the default back handling
                // still run after the dismiss.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                AppLog.logException("Velvavel", e);
                            }

                        }
                        return false;
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if courses is null. An empty array gives zero rows.
        return courses.length;
    }

    /**
     * Created only in onCreateViewHolder. The ButterKnife.bind call below fills every annotated
     * field from the row, and it throws if any id is missing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        public transient ImageView ivCourse;
        @BindView(R.id.tv_coursename)
        public transient CirculerTextView tvCourseName;
        @BindView(R.id.tv_type)
        public transient CirculerTextView tvType;
        @BindView(R.id.tv_powerby)
        public transient CirculerTextView tvPowerby;
        @BindView(R.id.tv_duration)
        public transient CirculerTextView tvDuration;
        @BindView(R.id.tv_fees)
        public transient CirculerTextView tvFees;
        @BindView(R.id.tv_discretion)
        public transient CirculerTextView tvDiscretion;
        @BindView(R.id.iv_more)
        public transient ImageView imageMore;
        @BindView(R.id.iv_check)
        public transient ImageView ivCheck;
        @BindView(R.id.btn_status)
        public transient Button btnStatus;
        @BindView(R.id.btn_end)
        public transient Button btnEnd;
        @BindView(R.id.btn_test)
        public transient Button btnTest;
        @BindView(R.id.ll_payment_data)
        public transient RelativeLayout rlPaymentData;
        @BindView(R.id.rl_youtube)
        public transient RelativeLayout rlYouTube;
        @BindView(R.id.tv_title)
        public transient CirculerTextView tvTitle;
        @BindView(R.id.you_powerby)
        public transient CirculerTextView youPowerby;
        @BindView(R.id.btnYoutube_player)
        public transient ImageView youTubePlay;
        @BindView(R.id.rl_play)
        public transient RelativeLayout rlPlay;
        @BindView(R.id.header)
        public transient RelativeLayout header;
        @BindView(R.id.iv_tag)
        public transient ImageView ivTag;

        @SuppressWarnings("unused")
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * All four callbacks are called from the click handlers set in onBindViewHolder, always on the
     * course bound to that row.
     */
    public interface CourseActionListener {
        void onCourseSelected(LearningAssignVO course);

        void onCourseTapped(String token, LearningAssignVO course, ViewHolder holder, String lastfivechar);

        void onCourseStart(String token, String playerid, final String courseAssignId, String action, final MyCoursesAdapter.ViewHolder holder, LearningAssignVO course);

        void onCourseEnd(String token, String playerid, String courseAssignId, String action, ViewHolder holder, LearningAssignVO course);
    }
}
