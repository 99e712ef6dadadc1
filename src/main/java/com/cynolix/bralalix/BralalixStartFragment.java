/*
 * Shows an intro screen built from an IntroData found in the fragment arguments: an HTML message
 * in a WebView and an image loaded by Picasso. A continue button ends the intro and starts the
 * test in BralalixGameFragment. onAttach stores the context that onCreateView later passes to
 * Picasso, which relies on the fragment lifecycle calling onAttach first.
 */
package com.cynolix.bralalix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.survey.VelvavelDialogFragment;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.fragment.BralalixGameFragment;
import com.cynolix.vo.IntroData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class BralalixStartFragment extends VelvavelDialogFragment {

    /**
     * The caller must put a Serializable IntroData into the arguments Bundle under this key before
     * the fragment is shown.
     */
    static final String ARGUMENT = "intro_data";


    @BindView(R.id.iv_logo)
    public transient ImageView ivLogo;

    @BindView(R.id.web_start_text)
    public transient WebView tvStartTxt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_bralalix_start, container, false);
        ButterKnife.bind(this, rootView);

        // Any failure here, such as missing arguments or an argument of another type, is only
        // logged, and the inflated view is still returned, possibly without text or image.
        try {

            IntroData startData = (IntroData) getArguments().getSerializable(ARGUMENT);

            // The message is wrapped in a div with black text (hex 000000) and loaded as UTF-8
            // HTML, so startMsg may contain markup.
            tvStartTxt.loadDataWithBaseURL("", "<div style=\"color:#"
                    + "000000" + " ;  \">"
                    + startData.getStartMsg()
                    + " </div>", "text/html", "utf-8", "");


            // skipMemoryCache stops Picasso from reading this image from, or storing it in, its
            // memory cache, so each new view loads it again; the callback only logs the outcome.
            Picasso.with(appContext)
                    .load(startData.getStartImg()).skipMemoryCache()
                    .into(ivLogo, new Callback() {
                        @Override
                        public void onSuccess() {
                            AppLog.logDebug("Velvavel", "Success");
                        }

                        @Override
                        public void onError() {
                            AppLog.logDebug("Velvavel", "Error");
                        }
                    });

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }

        return rootView;
    }


    @OnClick(R.id.button_continue)
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.button_continue) {
                // The flag is cleared before startTest is called.
                BralalixGameFragment.introActive.set(false);
                BralalixGameFragment.startTest();
            }

        } catch (Exception e) {
            AppLog.logException("Velvavel", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }
}
