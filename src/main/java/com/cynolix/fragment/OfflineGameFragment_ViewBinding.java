/*
 * Binds the views of an inflated game layout onto the fields of an OfflineGameFragment and later
 * releases them. The constructor looks up each id under the source view, casts it to the field's
 * type and stores it on the fragment. The eight option views, four text buttons and four images,
 * also get a debounced click listener that forwards the clicked view to the fragment's onClick.
 * The binding keeps its own references to those eight views so that unbind can detach their
 * listeners after it nulls every fragment field. Construct it once per inflated view and call
 * unbind once, since a second call throws.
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

public class OfflineGameFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null and uses that null as the sign
   * that the bindings are already cleared.
   */
  public OfflineGameFragment target;

  /**
   * Kept apart from target.btnOption1 because unbind nulls the fragment's field first and still
   * needs this reference to remove the click listener. The same holds for the other seven *View
   * fields.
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
   * Every lookup is required. If source lacks an id, or the view there is not of the expected
   * class, the library throws and the quoted description string names the field (and method) in
   * the message. Fields bound before the failing line stay set on the fragment.
   */
  public OfflineGameFragment_ViewBinding(final OfflineGameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the uncast View is also needed for the listener and for btnOption1View.
    view = Utils.findRequiredView(source, R.id.btn_option_1, "field 'btnOption1' and method 'onClick'");
    target.btnOption1 = Utils.castView(view, R.id.btn_option_1, "field 'btnOption1'", CirculerTextView.class);
    btnOption1View = view;
    // The debouncing listener drops further clicks on any debounced view until its re-enable step
    // has run on the main thread. Rapid taps on two options therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This captures the constructor parameter, not this.target, so the listener keeps the
        // fragment reachable until unbind removes it from the view. onClick receives the view
        // itself and must tell the options apart by its id, because all eight listeners call the
        // same method.
        target.onClick(clickedView);
      }
    });
    // Buttons 2 to 4 repeat the first button's steps with their own ids and *View fields.
    view = Utils.findRequiredView(source, R.id.btn_option_2, "field 'btnOption2' and method 'onClick'");
    target.btnOption2 = Utils.castView(view, R.id.btn_option_2, "field 'btnOption2'", CirculerTextView.class);
    btnOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_3, "field 'btnOption3' and method 'onClick'");
    target.btnOption3 = Utils.castView(view, R.id.btn_option_3, "field 'btnOption3'", CirculerTextView.class);
    btnOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_option_4, "field 'btnOption4' and method 'onClick'");
    target.btnOption4 = Utils.castView(view, R.id.btn_option_4, "field 'btnOption4'", CirculerTextView.class);
    btnOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These are display-only views. findRequiredViewAsType does the lookup and the cast in one
    // call, and no listener or extra reference is kept, so unbind only nulls each field.
    target.watchImage = Utils.findRequiredViewAsType(source, R.id.iv_timer, "field 'watchImage'", ImageView.class);
    // The left and right images are ten separate fields per side, each bound by its own id. Every
    // one of the twenty ids must exist in the layout, and each must also be cleared in unbind.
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
    target.webQuestion = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'webQuestion'", WebView.class);
    target.playerSkill = Utils.findRequiredViewAsType(source, R.id.tv_player_skill, "field 'playerSkill'", CirculerTextView.class);
    target.linearQuestion = Utils.findRequiredViewAsType(source, R.id.li_question_layout, "field 'linearQuestion'", LinearLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.tv_local_user, "field 'txtUserName'", CirculerTextView.class);
    target.txtOppName = Utils.findRequiredViewAsType(source, R.id.tv_opponent_user, "field 'txtOppName'", CirculerTextView.class);
    target.tvUserLetters = Utils.findRequiredViewAsType(source, R.id.tvUserLetter, "field 'tvUserLetters'", CirculerTextView.class);
    target.ivPlayerimage = Utils.findRequiredViewAsType(source, R.id.ibUserImage, "field 'ivPlayerimage'", ImageView.class);
    target.tvOppLetters = Utils.findRequiredViewAsType(source, R.id.tvOppLetter, "field 'tvOppLetters'", CirculerTextView.class);
    target.ivOppimage = Utils.findRequiredViewAsType(source, R.id.iv_opponent_dp, "field 'ivOppimage'", ImageView.class);
    target.userBadge = Utils.findRequiredViewAsType(source, R.id.iv_local_user_badge, "field 'userBadge'", ImageView.class);
    target.userCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_local_user_flag, "field 'userCountryFlag'", ImageView.class);
    // The image options follow the same pattern as the text buttons and call the same onClick. For
    // each option number the handler may therefore get either a CirculerTextView or an ImageView.
    view = Utils.findRequiredView(source, R.id.img_option_1, "field 'imgOption1' and method 'onClick'");
    target.imgOption1 = Utils.castView(view, R.id.img_option_1, "field 'imgOption1'", ImageView.class);
    imgOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_2, "field 'imgOption2' and method 'onClick'");
    target.imgOption2 = Utils.castView(view, R.id.img_option_2, "field 'imgOption2'", ImageView.class);
    imgOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_3, "field 'imgOption3' and method 'onClick'");
    target.imgOption3 = Utils.castView(view, R.id.img_option_3, "field 'imgOption3'", ImageView.class);
    imgOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_option_4, "field 'imgOption4' and method 'onClick'");
    target.imgOption4 = Utils.castView(view, R.id.img_option_4, "field 'imgOption4'", ImageView.class);
    imgOption4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The web views, badges, flags and rlOption containers get no listeners. In this class only
    // the btn_option_* and img_option_* views respond to clicks.
    target.webOption1 = Utils.findRequiredViewAsType(source, R.id.web_option1, "field 'webOption1'", WebView.class);
    target.webOption2 = Utils.findRequiredViewAsType(source, R.id.web_option2, "field 'webOption2'", WebView.class);
    target.webOption3 = Utils.findRequiredViewAsType(source, R.id.web_option3, "field 'webOption3'", WebView.class);
    target.webOption4 = Utils.findRequiredViewAsType(source, R.id.web_option4, "field 'webOption4'", WebView.class);
    target.oppBadge = Utils.findRequiredViewAsType(source, R.id.iv_opponent_user_badge, "field 'oppBadge'", ImageView.class);
    target.oppCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_opponent_user_flag, "field 'oppCountryFlag'", ImageView.class);
    target.rlOption1 = Utils.findRequiredViewAsType(source, R.id.rl_option_1, "field 'rlOption1'", LinearLayout.class);
    target.rlOption2 = Utils.findRequiredViewAsType(source, R.id.rl_option_2, "field 'rlOption2'", LinearLayout.class);
    target.rlOption3 = Utils.findRequiredViewAsType(source, R.id.rl_option_3, "field 'rlOption3'", LinearLayout.class);
    target.rlOption4 = Utils.findRequiredViewAsType(source, R.id.rl_option_4, "field 'rlOption4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and this.target is cleared before anything else. A second call
    // then fails fast with IllegalStateException instead of touching the views again.
    OfflineGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding these views once its hierarchy is gone.
    // Fragment code that runs after unbind sees null in every bound field.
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

    // Removing the listeners breaks the views' hold on the fragment through the anonymous classes.
    // Nulling these fields then releases the binding's own references to the views.
    btnOption1View.setOnClickListener(null);
    btnOption1View = null;
    btnOption2View.setOnClickListener(null);
    btnOption2View = null;
    btnOption3View.setOnClickListener(null);
    btnOption3View = null;
    btnOption4View.setOnClickListener(null);
    btnOption4View = null;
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
