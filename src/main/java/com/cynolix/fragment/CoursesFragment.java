/*
 * Shows a player's courses for a chosen learning goal. The view holds a goal spinner and a two-tab
 * pager, and selecting a spinner item sends a getcourses request whose parsed reply feeds a new
 * CoursesPagerAdapter. Goal names and ids are kept in two parallel lists indexed by spinner
 * position. The host activity reference and fragment manager are static state, set in
 * onCreateView, which lets the static back-navigation method swap this screen for the dashboard.
 * Back and volume keys are intercepted on the root view after resume.
 */
package com.cynolix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.velvavel.adapter.CoursesPagerAdapter;
import app.base.BaseActivity;
import app.game.SessionChecker;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.survey.VelvavelDialogFragment;
import app.util.ApiConstants;
import app.util.AppLog;
import app.util.AppPaths;

import com.google.android.material.tabs.TabLayout;
import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.SkillDataVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoursesFragment extends VelvavelDialogFragment implements AdapterView.OnItemSelectedListener{
	 /**
	  * Bound by ButterKnife in onCreateView; the binding class assigns these three views and
	  * clears them on unbind.
	  */
	 @BindView(R.id.tabs) public transient TabLayout tabLayout;
	  @BindView(R.id.viewpager) public transient ViewPager viewPager;
	  @BindView(R.id.spinnerGoal) public transient Spinner spinnerGoals;
	  /**
	   * Filled from the same SkillDataVO array, so index i in goalNames and goalIds describes one
	   * goal and matches spinner position i.
	   */
	  public List<String> goalNames,goalIds;
	  /**
	   * Static, so it is shared across instances; an empty string means no skill was requested,
	   * and the first spinner entry is then selected.
	   */
	  public static String selectedSkillId ;
	  public SkillDataVO[] goals;
	  public static AppPaths sharedInstance;



	public static AppPaths getSharedInstance() {
		return sharedInstance;
	}
	/**
	 * Static entry point so the request callback in loadCourses can raise the message dialog on
	 * this fragment.
	 */
	public static void showDialog(CoursesFragment fragment, String message) {

		fragment.showMessageDialog(message);

	}
	/**
	 * Static so that key and click listeners can call it; it relies on activityRef and
	 * fragmentManager having been set in onCreateView. If the start drawer is open it only closes
	 * it. Otherwise it restores the dashboard header views, clears the slider selection and
	 * replaces the container's content with a new DashboardFragment. Any failure is logged rather
	 * than thrown.
	 */
	public static void navigateBackToDashboard() {
		try {
			if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
				activityRef.drawer.closeDrawer(Gravity.START);
			} else if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
				activityRef.drawer.closeDrawer(Gravity.START);
			} else {
				activityRef.rlContent.setVisibility(View.VISIBLE);
				activityRef.rlNotification.setVisibility(View.VISIBLE);
				activityRef.imageViewsearch.setVisibility(View.GONE);
				activityRef.searchLayout.setVisibility(View.GONE);
				VelvavelActivity.sliderAdapter.clearSelection();
				Bundle bundle = new Bundle();
				bundle.putString("title", "AboutUs");
				Fragment dashboardFragment = new DashboardFragment();
				FragmentTransaction xfragmentTransaction = fragmentManager
						.beginTransaction();
				dashboardFragment.setArguments(bundle);
				xfragmentTransaction.replace(R.id.container, dashboardFragment);
				xfragmentTransaction.commit();


			}

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}

	}
	@Override
	public void onPause() {
		super.onPause();
		Bundle outState = null;
		try {
			outState = new Bundle();

		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Registers this fragment as the host's active fragment each time it becomes visible.
			activityRef.activeFragment = this;
			// The root view must be focusable and focused to receive key events through this
			// listener.
			if (getView() != null) {
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				// The listener returns true for every key, so all key events stop here; that is
				// why the volume keys change the volume by hand instead of leaving it to the
				// system. Only ACTION_DOWN acts, so the matching up event does nothing.
				getView().setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							navigateBackToDashboard();
						}
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
							activityRef.audioManager.adjustVolume(
									AudioManager.ADJUST_RAISE,
									AudioManager.FLAG_PLAY_SOUND);

						}
						if (event.getAction() == KeyEvent.ACTION_DOWN
								&& keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
							activityRef.audioManager.adjustVolume(
									AudioManager.ADJUST_LOWER,
									AudioManager.FLAG_PLAY_SOUND);

						}
						return true;
					}
				});
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}
	@SuppressWarnings("deprecation")
			@Override
					public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView=null;
		try {
			
			rootView = inflater.inflate(R.layout.fragment_my_course,container, false);
			
			// Binding must come before any use of tabLayout, viewPager or spinnerGoals below.
			ButterKnife.bind(this, rootView);
			 activityRef = (VelvavelActivity) getActivity();
		     fragmentManager = getActivity().getSupportFragmentManager();

		    	activityRef.imageViewback.setVisibility(View.VISIBLE);
				 activityRef.rlHeader.setVisibility(View.VISIBLE);
				
				 activityRef.rlHeader.setBackgroundColor(getResources().getColor(R.color.orange));
				 
				VelvavelActivity.currentFragment = CoursesFragment.this;
				activityRef.setDrawerLocked(true);
				activityRef.headerTxt.setText(BaseActivity.messages.getString("COURSES").toUpperCase(Locale.ENGLISH));
				activityRef.goals=activityRef.playerInfo.getGoals();
				goalNames=new ArrayList<>();
				goalIds=new ArrayList<>();

			activityRef.imageViewback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					navigateBackToDashboard();
				}
			});
				      // The skill id is taken from the arguments unless the deep_linking value
				      // contains "All"; with no arguments or such a deep link it is blank.
				      if(getArguments()!=null && (getArguments().getString("deep_linking")==null || !getArguments().getString("deep_linking").contains("All"))){
						   selectedSkillId = getArguments().getString("skill_id");
			    		  }else{
			    			  selectedSkillId = "" ;
			    		  }
			      
			     /* Get learning_goals and load those value*/
			      goals = BaseActivity.keyValueStore.getCourses();
	
			      for(SkillDataVO g:goals){
			    	  goalNames.add(g.getName());
			    	  goalIds.add(g.getId());
						
					
			      }
			      ArrayAdapter<String> aa = new ArrayAdapter<String>(activityRef, android.R.layout.simple_spinner_dropdown_item, goalNames);
			      spinnerGoals.setAdapter(aa);
			      // A blank id selects the first goal; otherwise the position is the id's index in
			      // goalIds, e.g. ids ["s1","s2","s3"] with "s2" selects position 1.
			      if(selectedSkillId.equalsIgnoreCase("")){
			    	  spinnerGoals.setSelection(0);
			      }else{
			    	  spinnerGoals.setSelection(goalIds.indexOf(selectedSkillId));
			      }
				  
			     
				   // Attached after the initial selection is set; onItemSelected is the only shown
				   // path into loadCourses.
				   spinnerGoals.setOnItemSelectedListener(this);
			  
			      RelativeLayout rl_course = (RelativeLayout)rootView.findViewById(R.id.rl_course);
			     
			      final WebView contentWebView = (WebView)rootView.findViewById(R.id.contentWebView);
			    		  tabLayout.addTab(tabLayout.newTab().setText("Assigned"));
					      tabLayout.addTab(tabLayout.newTab().setText("Recommended"));
		    		  	// Keeps the tab indicator in step when the pager is swiped.
		    		  	viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
				          LinearLayout tabLayoutLL =  ((LinearLayout)tabLayout.getChildAt(0));
				          // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so a 1-pixel gray divider with
				          // 10 pixels of padding is drawn only between the tabs.
				          tabLayoutLL.setShowDividers(2);
				          GradientDrawable  gradientDrawable = new GradientDrawable();
				          gradientDrawable.setColor(Color.GRAY);
				          gradientDrawable.setSize(1, 1);
				          tabLayoutLL.setDividerPadding(10);
				          tabLayoutLL.setDividerDrawable(gradientDrawable);
					
					tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

						@Override
						public void onTabUnselected(TabLayout.Tab tab) {
							AppLog.logDebug("Velvavel", "onTabUnselectedTab pos"+tab.getPosition());

						}

						@Override
						public void onTabSelected(TabLayout.Tab tab) {
							// Tapping a tab moves the pager; each position also gets its own
							// indicator color and selected-text color.
							viewPager.setCurrentItem(tab.getPosition());
									
									switch(tab.getPosition()){
			            		case 0:
			            			tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFD100"));
			            				viewPager.setCurrentItem(0);
			            				tabLayout.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.yellow));
										break;
			  		            case 1:
			  		            	tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#5225B5"));
			  		            	viewPager.setCurrentItem(1);
			  		            	tabLayout.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.orange));
			  		            	break;
			  		            
									}
							
								  
							  
                             }			     

						@Override
						public void onTabReselected(TabLayout.Tab tab) {
							AppLog.logDebug("Velvavel", "onTabReselectedTab pos"+tab.getPosition());
						}
		            	   
		            	   
		               });
					SessionChecker.checkSession( activityRef );
		 } catch (Exception e) {
			 
			 AppLog.logException("Velvavel", e);
				
		 }
		
      return rootView;

		}
   /**
    * Posts a getcourses request for the player and adds skill_id only when skillId is non-empty.
    * The reply is handled on a Handler callback. Nothing is sent when checkConnection reports no
    * connection. A usable reply is parsed into the activity's courseAssignVO, and a new
    * CoursesPagerAdapter then replaces the pager's adapter.
    */
   public final void loadCourses(final String skillId){
        if(checkConnection(activityRef)){
      	    try {
      		     ApiRequest  request = new ApiRequest(ApiConstants.sdkUrl, "getcourses");
      		     request.params.put("player_id", activityRef.playerInfo.playerId);
      		     request.params.put("client_name", "reddy");
					  if(!"".equalsIgnoreCase(skillId)){
                          request.params.put("skill_id", skillId);
                      }
      		     request.method = "Post";
      		     Handler.Callback callback = new Handler.Callback() {

          			 @Override
          			public boolean handleMessage(Message msg) {
          				 String result =  (String)msg.obj;
          				 // A null reply or the literal "Try again!" shows the message dialog and
          				 // leaves the pager unchanged.
          				 if (result != null && !"Try again!".equalsIgnoreCase(result)){
                              activityRef.courseAssignVO =  activityRef.responseParser.parseCourseLearningAssign(result,request);
                              // Status "201" builds the adapter in "data" mode and opens page 1
                              // when the learning array has entries: 3 items gives page 1, none
                              // gives page 0. Any other status builds it with an empty mode string
                              // and opens page 0.
                              if("201".equalsIgnoreCase(activityRef.courseAssignVO.getStatus())){
                                  // Clearing and then re-adding leaves a single tab-sync listener
                                  // on the pager, however many times courses load.
                                  viewPager.clearOnPageChangeListeners();
                                  viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                  FragmentManager fragmentManager = activityRef.getSupportFragmentManager();
                                  // The adapter gets the static selectedSkillId rather than the
                                  // skillId argument, and the tab count, which is 2 from
                                  // onCreateView.
                                  CoursesPagerAdapter adapter = new CoursesPagerAdapter(fragmentManager, tabLayout.getTabCount(),activityRef.courseAssignVO,selectedSkillId,"data");
                                  viewPager.setAdapter(adapter);
                                  if(activityRef.courseAssignVO.getLearning().length>0){
                                      viewPager.setCurrentItem(1);
                                  } else {
                                      viewPager.setCurrentItem(0);
                                  }
                              }else{
                                  viewPager.clearOnPageChangeListeners();
                                  viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                  FragmentManager fragmentManager = activityRef.getSupportFragmentManager();
                                  CoursesPagerAdapter adapter = new CoursesPagerAdapter(fragmentManager, tabLayout.getTabCount(),activityRef.courseAssignVO,selectedSkillId,"");
                                  viewPager.setAdapter(adapter);
                                  viewPager.setCurrentItem(0);
                              }
		  				}else{
                            showDialog(CoursesFragment.this, "Try again!");
                          }
          				 
          			return true;
          			}
      		     };
      		    RequestTask requestTask = new RequestTask(activityRef, new Handler(callback), 1,"Processing");
      		    requestTask.execute(request);
      	   } catch (Exception e) {
      		   AppLog.logException("Velvavel", e);
      	   }
        }
        
        
        
    }

	/**
	 * Shows a message in a ProgressDialog that uses a custom layout and a transparent window
	 * background. Both buttons and a released back key only dismiss it. Nothing is shown while the
	 * activity is finishing.
	 */
	public final void showMessageDialog(String message) {
		try {
			if (!activityRef.isFinishing()) {
				
				final ProgressDialog progressDialog = ProgressDialog.show(activityRef, "", "", true);
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				progressDialog.setContentView(R.layout.dialog_message_restart);
				CirculerTextView tv_loading = (CirculerTextView) progressDialog.findViewById(R.id.tv_loading);
				tv_loading.setText(message);
				Button tv_no = (Button) progressDialog.findViewById(R.id.tv_no);
				Button tv_yes = (Button) progressDialog.findViewById(R.id.tv_yes);

				tv_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						progressDialog.dismiss();

					}
				});
				tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						progressDialog.dismiss();

					}
				});
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
							try {
								progressDialog.dismiss();


							} catch (Exception e) {
								AppLog.logException("Velvavel", e);
							}

						}
						// Returning false leaves the back event unconsumed after the dismiss.
						return false;
					}
				});

				progressDialog.show();
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}
   
	 @Override
	 public void onNothingSelected(AdapterView<?> arg0) {
	  
	 }
	 @Override
	 public void onAttach(Context context) {
	  super.onAttach(context);
	  // Keeps the attaching context in appContext.
	  this.appContext = context;
	  }
	/**
	 * Loads courses for the goal id at the selected position, after tinting the spinner's shown
	 * item orange. The load runs only when that item view exists; a view of another class fails at
	 * the cast, and the failure is only logged.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapter, View parent, int pos, long id) {
		try {
			if (((Spinner) adapter).getId() == R.id.spinnerGoal) {
				CheckedTextView spinnerParent = (AppCompatCheckedTextView) adapter.getChildAt(0);
				if(spinnerParent!=null) {
					spinnerParent.setTextColor(getResources().getColor(R.color.orange));
					loadCourses(goalIds.get(pos));
				}
			}
		} catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}
	}


}
