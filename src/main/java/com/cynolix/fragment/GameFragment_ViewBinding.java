/*
 * Attaches a GameFragment to its inflated layout. The constructor finds each view by resource id
 * in source, checks its type and writes it into the matching fragment field, and unbind() later
 * clears them all. Eight views, the four option text buttons and the four option images, also get
 * a debounced click listener that passes the tapped view to the fragment's single onClick(View).
 * That method must therefore tell the options apart by the view it receives. These eight views are
 * kept in this object's own fields too, because unbind() nulls the fragment's fields first and
 * still needs the views to detach the listeners.
 */
package com.cynolix.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynolix.R;
import com.cynolix.customview.CirculerTextView;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(). Null afterwards marks the binding as spent, and a further
   * unbind() call then throws.
   */
  public GameFragment target;

  /**
   * The listener-bearing views are kept here as well as on the fragment. unbind() can then still
   * reach them after it has nulled the fragment's fields.
   */
  public View btnOption1View;
  public View btnOption2View;
  public View btnOption3View;
  public View btnOption4View;
  public View imgOption1View;
  public View imgOption2View;
  public View imgOption3View;
  public View imgOption4View;

  /**
   * target is final so the anonymous listeners below can capture it. They hold the fragment
   * itself, not this binding's field, so they keep calling it until unbind() removes them.
   */
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped first and then cast, so the same
    // object can receive both a typed field and a listener.
    View view;
    // The quoted text names both the field and the method in the IllegalStateException thrown when
    // btn_option_1 is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_option_1, "field 'btnOption1' and method 'onClick'");
    // castView throws IllegalStateException if the view with this id is not a CirculerTextView.
    target.btnOption1 = Utils.castView(view, R.id.btn_option_1, "field 'btnOption1'", CirculerTextView.class);
    btnOption1View = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // resets it on the next main-thread post. Two taps that arrive before that reset, even on two
    // different options, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onClick sees btn_option_1's id here and tells this option
        // from the other seven by that id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_2, "field 'btnOption2' and method 'onClick'");
    target.btnOption2 = Utils.castView(view, R.id.btn_option_2, "field 'btnOption2'", CirculerTextView.class);
    btnOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_3, "field 'btnOption3' and method 'onClick'");
    target.btnOption3 = Utils.castView(view, R.id.btn_option_3, "field 'btnOption3'", CirculerTextView.class);
    btnOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_4, "field 'btnOption4' and method 'onClick'");
    target.btnOption4 = Utils.castView(view, R.id.btn_option_4, "field 'btnOption4'", CirculerTextView.class);
    btnOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views need no listener, so each is found and type-checked in one call. Any
    // missing id stops construction with an exception, leaving the fields after it unset.
    target.watchImage = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'watchImage'", ImageView.class);
    // Ten left-hand ImageViews, iv_left_b1 to iv_left_b10, each go to their own field. The ten
    // right-hand ones below follow the same pattern with iv_right_b1 to iv_right_b10.
    target.leftImage1 = Utils.findRequiredViewAsType(source, R.id.iv_left_b1, "field 'leftImage1'", ImageView.class);
    target.leftImage2 = Utils.findRequiredViewAsType(source, R.id.iv_left_b2, "field 'leftImage2'", ImageView.class);
    target.leftImage3 = Utils.findRequiredViewAsType(source, R.id.iv_left_b3, "field 'leftImage3'", ImageView.class);
    target.leftImage4 = Utils.findRequiredViewAsType(source, R.id.iv_left_b4, "field 'leftImage4'", ImageView.class);
    target.leftImage5 = Utils.findRequiredViewAsType(source, R.id.iv_left_b5, "field 'leftImage5'", ImageView.class);
    target.leftImage6 = Utils.findRequiredViewAsType(source, R.id.iv_left_b6, "field 'leftImage6'", ImageView.class);
    target.leftImage7 = Utils.findRequiredViewAsType(source, R.id.iv_left_b7, "field 'leftImage7'", ImageView.class);
    target.leftImage8 = Utils.findRequiredViewAsType(source, R.id.iv_left_b8, "field 'leftImage8'", ImageView.class);
    target.leftImage9 = Utils.findRequiredViewAsType(source, R.id.iv_left_b9, "field 'leftImage9'", ImageView.class);
    target.leftImage10 = Utils.findRequiredViewAsType(source, R.id.iv_left_b10, "field 'leftImage10'", ImageView.class);
    target.rightImage1 = Utils.findRequiredViewAsType(source, R.id.iv_right_b1, "field 'rightImage1'", ImageView.class);
    target.rightImage2 = Utils.findRequiredViewAsType(source, R.id.iv_right_b2, "field 'rightImage2'", ImageView.class);
    target.rightImage3 = Utils.findRequiredViewAsType(source, R.id.iv_right_b3, "field 'rightImage3'", ImageView.class);
    target.rightImage4 = Utils.findRequiredViewAsType(source, R.id.iv_right_b4, "field 'rightImage4'", ImageView.class);
    target.rightImage5 = Utils.findRequiredViewAsType(source, R.id.iv_right_b5, "field 'rightImage5'", ImageView.class);
    target.rightImage6 = Utils.findRequiredViewAsType(source, R.id.iv_right_b6, "field 'rightImage6'", ImageView.class);
    target.rightImage7 = Utils.findRequiredViewAsType(source, R.id.iv_right_b7, "field 'rightImage7'", ImageView.class);
    target.rightImage8 = Utils.findRequiredViewAsType(source, R.id.iv_right_b8, "field 'rightImage8'", ImageView.class);
    target.rightImage9 = Utils.findRequiredViewAsType(source, R.id.iv_right_b9, "field 'rightImage9'", ImageView.class);
    target.rightImage10 = Utils.findRequiredViewAsType(source, R.id.iv_right_b10, "field 'rightImage10'", ImageView.class);
    target.txtQuestionNo = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'txtQuestionNo'", CirculerTextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'txtQuestion'", CirculerTextView.class);
    // The question has both a WebView and the plain text view txtQuestion bound, so the layout
    // must contain both ids.
    target.webQuestion = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'webQuestion'", WebView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.linearQuestion = Utils.findRequiredViewAsType(source, R.id.li_question_layout, "field 'linearQuestion'", LinearLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.tv_local_user, "field 'txtUserName'", CirculerTextView.class);
    target.txtOppName = Utils.findRequiredViewAsType(source, R.id.tv_opponent_user, "field 'txtOppName'", CirculerTextView.class);
    // tvUserLetters, ivPlayerimage, tvOppLetters, ivOppimage and playerSkill use the same ids and
    // types as in GameExplanationFragment's binding. Both layouts must therefore define these ids
    // with matching classes.
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetter, "field 'tvUserLetters'", CirculerTextView.class);
    target.ivPlayerimage = Utils.findRequiredViewAsType(source, R.id.ibUserImage, "field 'ivPlayerimage'", ImageView.class);
    target.tvOppLetters = Utils.findRequiredViewAsType(source, R.id.tvOppLetter, "field 'tvOppLetters'", CirculerTextView.class);
    target.ivOppimage = Utils.findRequiredViewAsType(source, R.id.iv_opponent_dp, "field 'ivOppimage'", ImageView.class);
    target.userBadge = Utils.findRequiredViewAsType(source, R.id.iv_local_user_badge, "field 'userBadge'", ImageView.class);
    target.userCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_local_user_flag, "field 'userCountryFlag'", ImageView.class);
    // The image options follow the same find, cast, store and listener steps as the text buttons,
    // with ImageView as the expected type.
    view = Utils.findRequiredView(source, R.id.img_option_1, "field 'imgOption1' and method 'onClick'");
    target.imgOption1 = Utils.castView(view, R.id.img_option_1, "field 'imgOption1'", ImageView.class);
    imgOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_2, "field 'imgOption2' and method 'onClick'");
    target.imgOption2 = Utils.castView(view, R.id.img_option_2, "field 'imgOption2'", ImageView.class);
    imgOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_3, "field 'imgOption3' and method 'onClick'");
    target.imgOption3 = Utils.castView(view, R.id.img_option_3, "field 'imgOption3'", ImageView.class);
    imgOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_4, "field 'imgOption4' and method 'onClick'");
    target.imgOption4 = Utils.castView(view, R.id.img_option_4, "field 'imgOption4'", ImageView.class);
    imgOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One WebView per option, bound without listeners.
    target.webOption1 = Utils.findRequiredViewAsType(source, R.id.web_option1, "field 'webOption1'", WebView.class);
    target.webOption2 = Utils.findRequiredViewAsType(source, R.id.web_option2, "field 'webOption2'", WebView.class);
    target.webOption3 = Utils.findRequiredViewAsType(source, R.id.web_option3, "field 'webOption3'", WebView.class);
    target.webOption4 = Utils.findRequiredViewAsType(source, R.id.web_option4, "field 'webOption4'", WebView.class);
    target.oppBadge = Utils.findRequiredViewAsType(source, R.id.iv_opponent_user_badge, "field 'oppBadge'", ImageView.class);
    target.oppCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_opponent_user_flag, "field 'oppCountryFlag'", ImageView.class);
    // The four option containers are checked as LinearLayout. A layout that uses another class for
    // these ids fails here.
    target.rlOption1 = Utils.findRequiredViewAsType(source, R.id.rl_option_1, "field 'rlOption1'", LinearLayout.class);
    target.rlOption2 = Utils.findRequiredViewAsType(source, R.id.rl_option_2, "field 'rlOption2'", LinearLayout.class);
    target.rlOption3 = Utils.findRequiredViewAsType(source, R.id.rl_option_3, "field 'rlOption3'", LinearLayout.class);
    target.rlOption4 = Utils.findRequiredViewAsType(source, R.id.rl_option_4, "field 'rlOption4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameFragment target = this.target;
    // A second call, or any call after target was cleared, throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches every later call, even if the rest of this
    // method throws.
    this.target = null;

    // Dropping every view reference stops the fragment from keeping the view hierarchy reachable
    // after unbinding.
    target.btnOption1 = null;
    target.btnOption2 = null;
    target.btnOption3 = null;
    target.btnOption4 = null;
    target.watchImage = null;
    target.leftImage1 = null;
    target.leftImage2 = null;
    target.leftImage3 = null;
    target.leftImage4 = null;
    target.leftImage5 = null;
    target.leftImage6 = null;
    target.leftImage7 = null;
    target.leftImage8 = null;
    target.leftImage9 = null;
    target.leftImage10 = null;
    target.rightImage1 = null;
    target.rightImage2 = null;
    target.rightImage3 = null;
    target.rightImage4 = null;
    target.rightImage5 = null;
    target.rightImage6 = null;
    target.rightImage7 = null;
    target.rightImage8 = null;
    target.rightImage9 = null;
    target.rightImage10 = null;
    target.txtQuestionNo = null;
    target.txtQuestion = null;
    target.webQuestion = null;
    target.playerSkill = null;
    target.linearQuestion = null;
    target.txtUserName = null;
    target.txtOppName = null;
    target.tvUserLetters = null;
    target.ivPlayerimage = null;
    target.tvOppLetters = null;
    target.ivOppimage = null;
    target.userBadge = null;
    target.userCountryFlag = null;
    target.imgOption1 = null;
    target.imgOption2 = null;
    target.imgOption3 = null;
    target.imgOption4 = null;
    target.webOption1 = null;
    target.webOption2 = null;
    target.webOption3 = null;
    target.webOption4 = null;
    target.oppBadge = null;
    target.oppCountryFlag = null;
    target.rlOption1 = null;
    target.rlOption2 = null;
    target.rlOption3 = null;
    target.rlOption4 = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null. Each anonymous listener holds the fragment, so leaving it set would keep the fragment
    // reachable from the view.
    btnOption1View.setOnClickListener(null);
    btnOption1View = null;
    btnOption2View.setOnClickListener(null);
    btnOption2View = null;
    btnOption3View.setOnClickListener(null);
    btnOption3View = null;
    btnOption4View.setOnClickListener(null);
    btnOption4View = null;
    // The image-option views lose their listeners the same way. All eight stored fields are
    // non-null here, because construction only finishes after every one of them is set.
    imgOption1View.setOnClickListener(null);
    imgOption1View = null;
    imgOption2View.setOnClickListener(null);
    imgOption2View = null;
    imgOption3View.setOnClickListener(null);
    imgOption3View = null;
    imgOption4View.setOnClickListener(null);
    imgOption4View = null;
  }
}
