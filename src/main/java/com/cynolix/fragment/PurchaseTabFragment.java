/*
 * Shows one of three XP screens inside a dialog fragment, picked by the "_index" argument: the XP
 * balance entries, a two-column rewards grid, or a redemption history fetched from the server.
 * onCreateView binds the views, reads the cached coin history from AppDatabase, hides every
 * section, then calls showCoinHistory, showRewards or loadRedemptionHistory. loadRedemptionHistory
 * posts a request, and when the parsed reply has status "201" it passes the records to
 * showRedemptionHistory. Each show method copies the incoming value objects into a new list for
 * its adapter. On an empty array it shows a message in tvHistory instead, and each show and load
 * method catches and logs any exception.
 */
package com.cynolix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.velvavel.adapter.RedeemListener;
import app.velvavel.adapter.RedemptionAdapter;
import app.velvavel.adapter.RewardAdapter;
import app.api.ApiResponseParser;
import app.database.AppDatabase;
import app.survey.VelvavelDialogFragment;
import app.network.ApiRequest;
import app.network.RequestTask;
import app.util.ApiConstants;
import app.util.AppLog;

import com.cynolix.R;
import com.cynolix.activity.VelvavelActivity;
import com.cynolix.adapter.CoinHistoryAdapter;
import com.cynolix.customview.CirculerTextView;
import com.cynolix.vo.CoinDataVO;
import com.cynolix.vo.CoinHistoryVO;
import com.cynolix.vo.RedemptionHistory;
import com.cynolix.vo.RedemptionHistoryVO;
import com.cynolix.vo.RewardDataVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited appContext and activityRef, both set in the lifecycle methods below;
 * activityRef is read statically as VelvavelDialogFragment.activityRef by showRewards and
 * loadRedemptionHistory.
 */
public class PurchaseTabFragment extends VelvavelDialogFragment implements RedeemListener {
	
	@BindView(R.id.tv_history) public transient CirculerTextView tvHistory;
	@BindView(R.id.rlbalance) public transient RelativeLayout rlBalance;
	@BindView(R.id.rlcoin) public transient RelativeLayout rlCoin;
	@BindView(R.id.rlAchivement) public transient RelativeLayout rlAchivement;
	@BindView(R.id.ev_achivement) public transient ExpandableListView evAchivement;
	@BindView(R.id.listbalnace) public transient ListView listBalance;
	/**
	 * Raw "_index" argument; only "0", "1" or "2" select a screen.
	 */
	public transient String tabIndex;
	public transient CoinHistoryVO coinHistory;
	@BindView(R.id.list_reward) public transient RecyclerView rewardList;

	public transient RewardAdapter rewardAdapter;
	public transient RedemptionAdapter redemptionAdapter;
	/**
	 * Starts as a vertical manager built from appContext in onCreateView; showRedemptionHistory
	 * replaces it with one built from the activity.
	 */
	public LinearLayoutManager layoutManager;
	public transient CoinHistoryAdapter coinHistoryAdapter;
	/**
	 * Static, so every instance shares the last AppDatabase handle fetched in onCreateView.
	 */
	public static transient AppDatabase dataStore;
	/**
	 * Raw "limitVal" argument, passed unchanged to RewardAdapter; null when the argument is
	 * absent.
	 */
	public String limitValue;

	/**
	 * Last parsed redemption reply, written from the request callback.
	 */
	public transient RedemptionHistoryVO redemptionHistory;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored here, before onCreateView, which builds layoutManager from it.
		appContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_coins, container, false);
		try{

			ButterKnife.bind(this, v);

			// If the host is not a VelvavelActivity the cast throws, and the catch below skips
			// everything after it.
			activityRef  = (VelvavelActivity) getActivity();
			dataStore = AppDatabase.getInstance(getActivity());
			ApiResponseParser apiResponseParser=new ApiResponseParser(getActivity());

			// getArguments() must return a bundle here; without one the next line throws and the
			// rest of setup is skipped.
			Bundle bundle = this.getArguments();
			tabIndex = bundle.getString("_index", null);
			limitValue = bundle.getString("limitVal", null);
			// The cached history supplies both the balance entries (getData) and the rewards
			// catalog (getReward); tab 2 ignores it and fetches from the network.
			coinHistory =dataStore.getCoinHistory();
			// Hide every section first, so only the one the chosen tab turns on becomes visible.
			rlCoin.setVisibility(View.GONE);
			rlBalance.setVisibility(View.GONE);
			rlAchivement.setVisibility(View.GONE);
			tvHistory.setVisibility(View.GONE);
			layoutManager = new LinearLayoutManager(appContext);
			// Tab index: 0 = XP balance, 1 = rewards catalog, 2 = redemption history
			int tab_id = -1;
			// Any other string leaves tab_id at -1, so no section is shown; a null index throws
			// from the string switch and is logged by the catch.
			switch (tabIndex){
				case "0":
					tab_id = 0;
					break;
				case "1":
					tab_id = 1;
					break;
				case "2":
					tab_id = 2;
					break;

			}
			switch(tab_id) {
				case 0:
					showCoinHistory(coinHistory.getData());
					break;
				case 1:
					showRewards(coinHistory.getReward());
					break;
				case 2:
					loadRedemptionHistory();
					break;

			}

		}catch (Exception e) {
			AppLog.logException("Velvavel", e);
		}

		return v;
	}
	public final CoinDataVO createCoinData() {

		return new CoinDataVO();

	}
	public final RedemptionHistory createRedemptionHistory() {
		return new RedemptionHistory();

	}

	public final void showCoinHistory(CoinDataVO[] coinData) {
		try {

			// An empty array keeps the balance panel but hides its list and shows the explanatory
			// text in its place.
			if (coinData.length > 0) {
				rlBalance.setVisibility(View.VISIBLE);

				ArrayList<CoinDataVO> profiles = new ArrayList<CoinDataVO>();

				// Copies only the comment, created date, coins and type of each entry into a new
				// object.
				for (int count = 0; count < coinData.length; count++) {
					CoinDataVO profile = createCoinData();
					profile.setComment(coinData[count].getComment());
					profile.setCreatedDate(coinData[count].getCreatedDate());
					profile.setCoins(coinData[count].getCoins());
					profile.setType(coinData[count].getType());

					profiles.add(profile);
				}


				coinHistoryAdapter = new CoinHistoryAdapter(getContext(),R.layout.fragment_coins, profiles);
				coinHistoryAdapter.notifyDataSetChanged();
				listBalance.setAdapter(coinHistoryAdapter);


			} else
				{
					rlBalance.setVisibility(View.VISIBLE);
					listBalance.setVisibility(View.GONE);
					tvHistory.setVisibility(View.VISIBLE);
					String data = "Your Experience Points (XPs) account is yet to Open. Click 'XP Rules' for more information.";
					tvHistory.setText(data);

				};
		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}

	}

	public final RewardDataVO createRewardData() {

		return new RewardDataVO();

	}

	public final void showRewards(RewardDataVO[] rewardData) {
		try {

			// On an empty catalog the balance panel's message view is reused, and rlCoin stays
			// hidden.
			if (rewardData.length > 0) {
				rlCoin.setVisibility(View.VISIBLE);
				ArrayList<RewardDataVO> profiles = new ArrayList<RewardDataVO>();

				for (int count = 0; count < rewardData.length; count++) {
					RewardDataVO profile = createRewardData();
					profile.setId(rewardData[count].getId());
					profile.setTitle(rewardData[count].getTitle());
					profile.setDetail(rewardData[count].getDetail());
					profile.setItemValue(rewardData[count].getItemValue());
					profile.setLogo(rewardData[count].getLogo());
					profile.setRewadStatus(rewardData[count].getRewadStatus());
					profiles.add(profile);
				}
				// Two columns per row, built from the static activityRef set in onCreateView.
				rewardList.setLayoutManager(new GridLayoutManager(VelvavelDialogFragment.activityRef,2));
				rewardAdapter = new RewardAdapter(getContext(),R.layout.fragment_coins, profiles,limitValue);
				rewardAdapter.notifyDataSetChanged();
				rewardList.setAdapter(rewardAdapter);

			} else {
				rlBalance.setVisibility(View.VISIBLE);
				listBalance.setVisibility(View.GONE);
				tvHistory.setVisibility(View.VISIBLE);
				String data = "Updated rewards catalog will be visible soon. Please stand by!";
				tvHistory.setText(data);
			};
		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}

	}

	public final void showRedemptionHistory(RedemptionHistory[] rewardData) {
		try {
			if (rewardData.length > 0) {
				rlCoin.setVisibility(View.VISIBLE);
				List<RedemptionHistory> profiles = new ArrayList<RedemptionHistory>();
				// Copies the id, title, item value, created date and status of each record into a
				// new object.
				for (int count = 0; count < rewardData.length; count++) {
					RedemptionHistory profile = createRedemptionHistory();
					profile.setId(rewardData[count].getId());
					profile.setTitle(rewardData[count].getTitle());
					profile.setItemValue(rewardData[count].getItemValue());
					profile.setCreatedDate(rewardData[count].getCreatedDate());
					profile.setStatus(rewardData[count].getStatus());
					profiles.add(profile);
				}
				// Replaces whatever manager the list had with a vertical one before attaching the
				// adapter; the adapter is also given the RecyclerView itself.
				rewardList.setHasFixedSize(true);
				layoutManager = new LinearLayoutManager(getActivity());
				rewardList.setLayoutManager(layoutManager);
				rewardList.requestFocus();
				redemptionAdapter = new RedemptionAdapter(getContext(),R.layout.fragment_coins, profiles,rewardList);
				rewardList.setAdapter(redemptionAdapter);

			} else {
				rlBalance.setVisibility(View.VISIBLE);
				listBalance.setVisibility(View.GONE);
				tvHistory.setVisibility(View.VISIBLE);
				// The message depends on the static balance in PurchaseFragment: a positive
				// balance gets the longer prompt, and zero or less gets the short hint.
				if(PurchaseFragment.balancePoints>0)
				{
					String data = "Looks like you haven't redeemed any XPs so far. Start earning & redeeming your XPs in exchange for some cool rewards.";
					tvHistory.setText(data);
				}
				else {

					tvHistory.setText("Earn and redeem XPs to check your redemption history");
				}
			};
		} catch (Exception ex) {
			AppLog.logException("Velvavel", ex);
		}

	}

	@OnClick(R.id.btn_redeem)
	public void onClick(View v) {
		try{
			switch (v.getId()) {
				case R.id.btn_redeem:
					break;

			}
		}catch(Exception e){
			AppLog.logException("Velvavel", e);
		}

	}

	public final void loadRedemptionHistory() {

		try {

			// Without a connection nothing is sent and every section stays hidden.
			if (VelvavelDialogFragment.checkConnection(VelvavelDialogFragment.activityRef)) {
				// Posts action "history" for the current player to the "redemption" endpoint under
				// sdkUrl.
				ApiRequest request = new ApiRequest(ApiConstants.sdkUrl, "redemption");
				request.params.put("player_id", VelvavelDialogFragment.activityRef.playerInfo.getPlayerId());
				request.params.put("action", "history");

				request.method = "Post";
				// new Handler(callback) attaches to the looper of the thread that creates it (the
				// main thread when reached from onCreateView), so this callback runs there and may
				// update views.
				Handler.Callback callback = new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {

						// The callback expects the reply text as a String in msg.obj.
						String result = (String) msg.obj;

						// A null reply or the text "Try again!" (any case) is ignored; any other
						// reply is parsed, and it is shown only when its status is "201".
						if (result != null) {
							if (!"Try again!".equalsIgnoreCase(result)) {

								redemptionHistory =VelvavelDialogFragment.activityRef.responseParser.parseRedemptionHistory(result, request);
								if ("201".equalsIgnoreCase(redemptionHistory.getStatus())) {

									showRedemptionHistory(redemptionHistory.getData());

								}

							}
						}
						return true;
					}

				};

				RequestTask asyncTask = new RequestTask(VelvavelDialogFragment.activityRef, new Handler(callback), 0,
						"Processing");
				asyncTask.execute(request);
			}
		}catch(Exception ex)
		{
			AppLog.logException("Velvavel", ex);
		}

	}


}
