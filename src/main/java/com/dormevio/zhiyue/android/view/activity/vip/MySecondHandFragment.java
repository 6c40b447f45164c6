/*
 * Shows the user's second-hand trade posts for one trade type as a paged list, with an empty-state
 * message chosen by that type. The trade type comes from the arguments in onCreate. onCreateView
 * wires the empty button and builds a SecondHandListAdapter whose loader and item builder get this
 * fragment. Pages are fetched by loadData, which runs a SecondHandListTask with a
 * SecondHandListCallback. The format helpers turn prices and post times into display strings.
 * showActionMenu offers one trade action, and closeTrade sends the flipped trade state through
 * TradeStatusRequest.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TimeUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.dialog.ActionDialog;
import com.dormevio.zhiyue.android.view.activity.dialog.ActionItem;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;
import com.dormevio.zhiyue.android.view.request.TradeStatusRequest;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MySecondHandFragment extends Fragment {
	private LoadMoreListView listView;
	LinearLayout emptyLayout;
	private Button emptyButton;
	private TextView emptyText;

	PagedListAdapter adapter;
	String tradeType;
	boolean autoRefresh = true;
	ZhiyueApplication zhiyueApplication;
	ZhiyueModel zhiyueModel;

	/**
	 * The type is stored under "trade_type", which is the key onCreate reads.
	 */
	public static MySecondHandFragment newInstance(String type) {
		MySecondHandFragment fragment = new MySecondHandFragment();
		Bundle args = new Bundle();
		args.putString("trade_type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName()); 
		
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tradeType = getArguments().getString("trade_type");
		}
		// Taken from the host activity's Application and cast, so onCreate depends on the fragment
		// being attached and on that application being a ZhiyueApplication.
		zhiyueApplication = (ZhiyueApplication) getActivity().getApplication();
		zhiyueModel = zhiyueApplication.getZhiyueModel();

		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment", container);
		View view = inflater.inflate(R.layout.fragment_my_second_hand,
				container, false);
		listView = (LoadMoreListView) view.findViewById(R.id.list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.ll_fmsh_empty);
		emptyButton = (Button) view.findViewById(R.id.btn_fmsh_empty);
		emptyButton.setOnClickListener(new SecondHandEmptyClickListener(this));
		emptyText = (TextView) view.findViewById(R.id.tv_fmsh_empty);
		// The String tradeType is compared with the decimal text of the int constant. Sell gets
		// the sale message, and every other value, including null, gets the wanted message.
		if (StringUtils.equals(tradeType, ""
				+ ArticleBvo.SecondHand.TRADE_TYPE_SELL)) {
			emptyText.setText(R.string.sale_second_hand_empty);
		} else {
			emptyText.setText(R.string.want_second_hand_empty);
		}
		// The empty views and their listener are set up before the adapter's first refresh starts
		// loading.
		initAdapter();
		
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment");
		return view;
	}

	private void initAdapter() {
		if (adapter == null || adapter.getListView() != listView) {
			// Built for each new view, as an adapter is bound to one list. setAutoLoad(false)
			// stops scrolling from loading more pages on its own.
			adapter = new SecondHandListAdapter(this, getActivity(),
					R.layout.mine_secondhand_item, listView, null, new SecondHandListLoader(this),
					new SecondHandItemBuilder(this));
			adapter.setAutoLoad(false);
		}
		adapter.refresh(true);
	}

	/**
	 * A new task is built for every load. The refresh and cache-only flags pass straight through,
	 * and the result reaches SecondHandListCallback.
	 */
	final void loadData(boolean isRefresh, boolean cacheOnly) {
		new SecondHandListTask(this, isRefresh, cacheOnly).setCallback(
				new SecondHandListCallback(this)).execute();
	}

	/**
	 * Any positive price gets formatNumber's text followed by the unit string. Any negative price
	 * means negotiable, and exactly 0 means free. For example, 12.5 becomes the formatted 12.5
	 * plus the unit, and -1 becomes the negotiable text.
	 */
	final String formatPrice(double price) {
		if (price > 0) {
			return StringUtils.formatNumber(price) + getString(R.string.pay_account_unit);
		} else if (price < 0) {
			return getString(R.string.negotiable);
		} else {
			return getString(R.string.free);
		}
	}

	/**
	 * Unlike formatPrice, zero is not free here: zero and negative limits both show as negotiable.
	 * Only positive values get the number plus the limit unit.
	 */
	final String formatPriceLimit(double price) {
		if (price > 0) {
			return StringUtils.formatNumber(price)
					+ getString(R.string.unit_price_limit);
		} else {
			return getString(R.string.negotiable);
		}
	}

	final String formatPostTime(long createdAt) {
		return getString(R.string.post_time)
				+ TimeUtils.formatTime(createdAt);
	}

	/**
	 * The closed-trade toast does not return early, so the dialog is shown for closed trades too.
	 */
	final void showActionMenu(final ArticleBvo bvo) {
		if (bvo.isTradeClosed()) {
			ToastUtils.show(getActivity(),
					getString(R.string.forum_trade_closed));
		}
		List<ActionItem> items = new ArrayList<ActionItem>();
		String tip = "";
		// This local int shadows the String field of the same name inside this method.
		int tradeType = bvo.getSecondHand().getTradeType();
		if (tradeType == ArticleBvo.SecondHand.TRADE_TYPE_SELL) {
			tip = getString(R.string.second_hand_btn_text_sell_out);
		} else if (tradeType == ArticleBvo.SecondHand.TRADE_TYPE_BUY) {
			tip = getString(R.string.second_hand_btn_text_buy);
		}
		// The list always holds one item, with id 0. Its label stays empty when the trade type is
		// neither sell nor buy.
		items.add(new ActionItem(tip, 0));
		ActionDialog.show(getActivity(), items, new TradeActionListener(this, bvo));
	}

	/**
	 * The request carries the opposite of the current state: an open trade (false) is sent as
	 * closed (true), and a closed trade is sent as open. The callback gets the same bvo so it can
	 * work with that item once the update returns.
	 */
	final void closeTrade(final ArticleBvo bvo) {
		TradeStatusRequest request = new TradeStatusRequest(zhiyueModel);
		String itemId = bvo.getItemId();
		boolean tradeClosed = !bvo.isTradeClosed();
		request.update(itemId, tradeClosed, new TradeStatusCallback(this, bvo));
	}

	@Override
	public void onPause() {

		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());

		super.onPause();
	}

	/**
	 * Row holder for one second-hand post, grouped into image, text, price and action parts.
	 */
	class SecondHandViewHolder extends ListItemHolders.ListItemViewHolder {
		FrameLayout imageLayout;
		ImageView coverImage;

		LinearLayout tagLayout;
		TextView titleText;
		TextView contentText;
		TextView locationText;
		TextView timeText;
		TextView statusText;
		TextView typeText;

		RelativeLayout priceLayout;
		TextView priceText;

		RelativeLayout actionLayout;
		Button actionButton;
	}

	@Override
	public void onResume() {

		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment");

		super.onResume();

		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment");

		super.onStart();

		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment");
	}
}
