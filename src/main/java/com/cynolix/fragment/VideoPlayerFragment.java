/*
 * Activity that plays the video named by the "url" intent extra and shows the "name" extra as its
 * title. onCreate parses the URL, shows a cancellable loading dialog, attaches a MediaController
 * and hands the URI to the VideoView. The prepared listener later closes the dialog and starts
 * playback. Cancelling the dialog, the back key, the header back icon and the OK button of the
 * error dialog all lead to finish. onDestroy dismisses the loading dialog if it is still showing.
 */
package com.cynolix.fragment;

import androidx.appcompat.app.AlertDialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseActivity;
import app.util.AppLog;
import app.util.AppPaths;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class VideoPlayerFragment extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.mobiTextView_topHeader)
    public CirculerTextView tvHeader;
    @BindView(R.id.imageViewback)
    public ImageView backIcon;
    public VideoView videoView;
    public String filePath;
    public Uri videoUri;
    public ProgressDialog loadingDialog;
    public String videoUrl;
    public String videoName;

    /**
     * Returning true tells VideoView the error is handled, so its own error dialog is not shown
     * and showErrorDialog is used instead.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AppPaths config = BaseActivity.appConfig;
            AppLog.logDebug("Velvavel", "Error playing video");
            onVideoError(VideoPlayerFragment.this);
            return true;
        }
    };


    public static void onVideoError(VideoPlayerFragment baseActivityfileUrl) {
        baseActivityfileUrl.showErrorDialog();
    }

    public final void showErrorDialog()
    {
        try {
            // Skipped when the activity is already finishing. The builder uses
            // BaseActivity.currentActivity as its context, not this instance.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.currentActivity);
                builder.setMessage("Can't play this video");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // OK closes the player, since the video cannot be played.
                        finish();
                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onBackPressed()
    {
        try {
            finish();
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    /**
     * Method to handle Click Events
     */
    @Override
    public void onClick(View v)
    {
        // Only the header back icon is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.imageViewback:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedData)
    {
        super.onCreate(savedData);
        try {
            setContentView(R.layout.fragment_video_play);
            ButterKnife.bind(this);
            if (getIntent() != null) {
                videoUrl = getIntent().getStringExtra("url");
                videoName = getIntent().getStringExtra("name");
                // filePath and videoUri both come from the url extra; the name extra only sets the
                // header text.
                filePath = videoUrl;
                AppLog.logDebug("Velvavel", "filePath Data:" + filePath);
                videoUri = Uri.parse(filePath);
                tvHeader.setText(videoName);
            }
            videoView= (VideoView) findViewById(R.id.videoView);
            // Cancellable so the user can leave while the video is still loading; the cancel
            // listener turns that into leaving the player.
            loadingDialog = ProgressDialog.show(BaseActivity.currentActivity, "", "", true);
            loadingDialog.setCancelable(true);
            //add a cancel listener to exit the player
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    onBackPressed();
                }
            });
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content is replaced with another layout whose text is then cleared, so the
            // dialog shows no message.
            loadingDialog.setContentView(R.layout.next_question_progress);
            ((CirculerTextView) loadingDialog.findViewById(R.id.tv_prog)).setText("");
            // Player setup failures are caught here on their own, so the focus, prepared listener
            // and back icon below are still installed.
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(videoUri);
                videoView.setOnErrorListener(errorListener);
            } catch (Exception e) {
                AppLog.logException("Velvavel", e);
            }
            videoView.requestFocus();
            // Registered after setVideoURI. This works because the prepared callback is delivered
            // later on the main thread.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Close the progress bar and play the video
                public void onPrepared(MediaPlayer mp) {
                    loadingDialog.dismiss();
                    videoView.start();
                }
            });
            backIcon.setOnClickListener(this);
        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }
    @Override
    public void onDestroy()
    {
        // Dismissing here keeps the dialog from outliving the activity window, for example when
        // the activity ends before the video is prepared.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Only the stored URI is cleared; onCreate is the only place that reads this field.
        videoUri = null;
    }

}
