/*
 * Builds a horizontal strip of contest tiles, one per addContest call, and forwards taps on them
 * to a ContestListener. addContest sizes a tile, stores the listener and appends the view that
 * createContestView inflates. An id of "0" yields a download tile. Any other id yields a contest
 * tile whose logo, end date, lock and paid badges and buttons follow the contest's fields. The
 * click handlers read the listener field at tap time, so every tile reports to the listener passed
 * in the most recent addContest call.
 */
package com.cynolix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppLog;
import app.util.AppUtils;

import com.cynolix.R;
import com.cynolix.vo.SkillDataVO;
import com.squareup.picasso.Picasso;

public class BEHorizontalContestLayout extends LinearLayout {

    /**
     * Context used for inflating tiles and reading colors. It is the same one passed to the
     * superclass.
     */
    public transient Context context;
    public ContestListener listener;

    public BEHorizontalContestLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BEHorizontalContestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BEHorizontalContestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addContest(SkillDataVO contestVO, int width, int height, ContestListener contestListener) {
        LayoutParams lp = new LayoutParams(width, height);
        // Tiles are spaced by a 15 pixel right margin, which the last tile also gets.
        lp.setMargins(0, 0, 15, 0);
        // This also replaces the listener for tiles added earlier, because they read this field
        // when tapped.
        this.listener = contestListener;
        addView(createContestView(contestVO), lp);
    }

    @SuppressLint("InflateParams")
    public View createContestView(final SkillDataVO contestVO) {

        View view = null;
        try {
            // Comparing from the constant makes a null id fall through to the contest tile instead
            // of throwing.
            if ("0".equalsIgnoreCase(contestVO.getId())) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.item_refconntest, null);

                ImageView downloadButton = (ImageView) view.findViewById(R.id.iv_downloadcontest);
                downloadButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDownloadClick();
                    }
                });
            } else {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.item_contest, null);

                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                CirculerTextView contestName = (CirculerTextView) view.findViewById(R.id.tv_skill);
                contestName.setText(contestVO.getName());
                CirculerTextView contestId = (CirculerTextView) view.findViewById(R.id.tvSkillId);
                contestId.setText(contestVO.getId());
                CirculerTextView endDateTextView = (CirculerTextView) view.findViewById(R.id.tv_enddate);
                // The end date is appended directly after the string resource, so any separator
                // must be part of that resource.
                endDateTextView.setText(getContext().getString(R.string.end_date_dot) + contestVO.getEndDate());

                // A logo containing https: is loaded from the network, with the placeholder shown
                // while it loads and on error. Any other logo is taken as the name of a drawable
                // resource and looked up as "drawable/" plus that name.
                if (contestVO.getLogo().contains("https:")) {
                    if (!"".equalsIgnoreCase(contestVO.getLogo()) && contestVO.getLogo().length() > 5) {
                        Picasso.with(context).load(contestVO.getLogo()).error(R.drawable.velvavel_plaseholder).placeholder(R.drawable.velvavel_plaseholder).into(ivIcon);
                    } else
                        Picasso.with(context).load(R.drawable.velvavel_plaseholder).into(ivIcon);
                } else {
                    String skillIcon = "drawable/" + contestVO.getLogo();
                    ivIcon.setImageResource(AppUtils.getResourceId(context, skillIcon));
                }

                ImageView playButton = (ImageView) view.findViewById(R.id.btn_playcontest);
                ImageView actionButton = (ImageView) view.findViewById(R.id.iv_action);

                // Only a contest not yet added (N) changes these views. It shows the add button
                // and hides play and action, adds a red lock when secured (Y), and shows a green
                // coin with the amount when the payment mode is paid. For any other value the
                // layout's own visibility of these views is left as is.
                if ("N".equalsIgnoreCase(contestVO.getContestAdded())) {
                    ImageView addButton = (ImageView) view.findViewById(R.id.btn_addcontest);
                    addButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                    ImageView coinImg = (ImageView) view.findViewById(R.id.iv_coin);
                    ImageView lockImg = (ImageView) view.findViewById(R.id.iv_lock);
                    CirculerTextView tvCoin = (CirculerTextView) view.findViewById(R.id.tv_coin);
                    if ("Y".equalsIgnoreCase(contestVO.getIsSecured())) {
                        lockImg.setVisibility(View.VISIBLE);
                        lockImg.setImageResource(R.drawable.lock);
                        lockImg.setColorFilter(context.getResources().getColor(R.color.red));
                    }
                    if ("paid".equalsIgnoreCase(contestVO.getPaymentMode())) {
                        coinImg.setVisibility(View.VISIBLE);
                        tvCoin.setVisibility(View.VISIBLE);
                        coinImg.setImageResource(R.drawable.paid_icons);
                        coinImg.setColorFilter(context.getResources().getColor(R.color.green));
                        tvCoin.setText(contestVO.getAmount());
                    }

                    addButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAddClick(contestVO.getId());
                        }
                    });
                }

                // Play and action handlers are attached in both states. In the N state their views
                // are hidden, so they cannot be tapped.
                playButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayClick(contestVO.getId());
                    }
                });

                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This callback passes the whole contest, while the other callbacks pass
                        // only its id.
                        listener.onActionClick(contestVO);
                    }
                });
            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught and logged. Any other exception reaches the caller
            // of createContestView.
            AppLog.logException("Velvavel", e);
        }
        return view;
    }

    /**
     * Returns the listener most recently set by addContest, or null before the first call.
     */
    public static ContestListener getListener(BEHorizontalContestLayout layout) {
        return layout.listener;
    }

    public interface ContestListener {
        void onAddClick(String id);

        void onActionClick(SkillDataVO skill);

        void onDownloadClick();

        void onPlayClick(String id);
    }
}
