/*
 * Shows one type of the user's grab articles as a paged list, with an empty-state panel whose text
 * and button depend on that type. The type arrives through the fragment arguments in onCreate.
 * onCreateView finds the list and the empty views, then builds a GrabListAdapter whose loader and
 * item builder get this fragment and fetch pages through loadData. loadData sends a
 * GrabListRequest for the stored type. Its results go to GrabListCallback. Package-private fields
 * and the final methods setEmpty, loadData and openResult are visible to the same-package helper
 * classes that are handed this fragment. Results from launched activities with request code 1 or 2
 * and RESULT_OK reload the list from the start.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareChannel;
import com.dormevio.zhiyue.android.utils.share.ShareChannelLoader;
import com.dormevio.zhiyue.android.view.activity.community.ArticleShareContent;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.activity.grab.GrabResultActivity;
import com.dormevio.zhiyue.android.view.commen.ListItemHolders;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListAdapter;
import com.dormevio.zhiyue.android.view.request.GrabListRequest;
import com.dormevio.zhiyue.android.view.widget.GuideOverlay;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class MyGrabFragment extends Fragment{
	private LoadMoreListView grabList;
	ViewGroup emptyLayout;
	private ViewGroup emptyButtonLayout;
	private TextView emptyText;
	private TextView emptyButton;
	/**
	 * Kept across view recreation, so initAdapter can tell whether it still belongs to the current
	 * list view.
	 */
	PagedListAdapter listAdapter;
	FragmentActivity activity;
	String type;
	boolean autoRefresh = true;
	private ZhiyueApplication zhiyueApplication;
	ZhiyueModel zhiyueModel;

	/**
	 * The type goes into the fragment arguments under "type", which onCreate reads back. Because
	 * Android keeps fragment arguments when it recreates a fragment, the type survives that
	 * recreation.
	 */
	public static MyGrabFragment newInstance(String type) {
		MyGrabFragment fragment = new MyGrabFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracing calls bracket each lifecycle method: begin hooks run before the super call
		// and end hooks after it.
		NBSTraceEngine.startTracingInFragment(this.getClass().getName()); 
		
		super.onCreate(savedInstanceState);
		// If the fragment was made without newInstance, there are no arguments and type stays
		// null.
		if (getArguments() != null) {
			type = getArguments().getString("type");
		}
		// The model comes from the application singleton and is shared by every request that
		// loadData builds.
		zhiyueApplication = ZhiyueApplication.getInstance();
		zhiyueModel = zhiyueApplication.getZhiyueModel();

		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the hosting context to be a FragmentActivity; any other context throws
		// ClassCastException here.
		activity = (FragmentActivity) context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment", container);
		View view = inflater.inflate(R.layout.fragment_my_grab, container, false);
		grabList = (LoadMoreListView) view.findViewById(R.id.grab_list);
		emptyLayout = (ViewGroup) view.findViewById(R.id.lay_grab_empty);
		// The empty views are looked up before the adapter's first refresh, so the fields that
		// setEmpty reads are set before any load starts.
		initEmptyViews();
		initAdapter();
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment");
		return view;
	}

	private void initEmptyViews() {
		emptyButtonLayout = (ViewGroup) emptyLayout.findViewById(R.id.lay_btn);
		emptyText = (TextView) emptyLayout.findViewById(R.id.text_grab_empty);
		emptyButton = (TextView) emptyLayout.findViewById(R.id.btn_grab_empty_create);
		// The empty panel starts hidden, and nothing in this method shows it.
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * This hides the button row and sets the text, label and click listener for the current type.
	 * The value "0" gets the create-grab listener, and every other value, including null, gets the
	 * join-grab listener. It never changes the visibility of emptyLayout itself.
	 */
	final void setEmpty() {
		emptyButtonLayout.setVisibility(View.GONE);
		if (StringUtils.equals("0", type)) {
			emptyText.setText("努力烧砖中,等着盖楼");
			emptyButton.setText("建楼发红包");
			emptyButton.setOnClickListener(new CreateGrabClickListener(this));
		} else {
			emptyText.setText("砖已烧好,快去抢楼!");
			emptyButton.setText("盖楼抢红包");
			emptyButton.setOnClickListener(new JoinGrabClickListener(this));
		}
	}

	private void initAdapter() {
		// An adapter is bound to one list, so a recreated view gets a new one. A refresh runs
		// every time the view is created.
		if (listAdapter == null || listAdapter.getListView() != grabList) {
			listAdapter = new GrabListAdapter(this, getActivity(), R.layout.mygrab_list_item, grabList, null, new GrabListLoader(this), new GrabItemBuilder(this));
			listAdapter.setAutoLoad(false);
		}
		listAdapter.refresh(true);
	}

	/**
	 * Each call builds a new request on the shared model and passes the stored type together with
	 * the refresh and cache-only flags. The result goes to a new GrabListCallback bound to this
	 * fragment.
	 */
	final void loadData(boolean isRefresh, boolean cacheOnly) {
		GrabListRequest request = new GrabListRequest(zhiyueModel);
		request.load(type, isRefresh, cacheOnly, new GrabListCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both request codes are handled the same way: only RESULT_OK reloads the list, and other
		// codes or cancelled results are ignored. This needs listAdapter, so it assumes the view
		// has already been created.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				listAdapter.refresh(true);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				listAdapter.refresh(true);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment");

		super.onResume();

		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());

		super.onPause();
	}

	/**
	 * Row holder for one list item. The article field lets a row carry its Article next to its
	 * views.
	 */
	class GrabViewHolder extends ListItemHolders.ListItemViewHolder {
		TextView typeText;
		TextView titleText;
		TextView priceText;
		TextView locationText;
		TextView countText;
		TextView dateText;
		ImageView coverImage;
		ImageView avatarImage;
		Button statusButton;
		ViewGroup contentLayout;
		Button actionButton;
		Article article;
	}

	/**
	 * Nothing is shared when the article has no share info. The title, description and URL come
	 * from that share info, and the user id comes from the user settings. The share image is the
	 * first entry in the content's image list, resolved through the image fetcher. With no images,
	 * the image URL is left unset.
	 */
	protected void share(Article item) {
		List<ImageInfo> imageInfos = item.getContent().getImageInfos();
		if (item.getShareInfo() != null) {
			ShareContent shareInfoParams = new ArticleShareContent("", item.getShareInfo().getTitle(),
					item.getId(),item.getItemId(), item.getShareInfo().getDesc(), 0, item.getShareInfo().getUrl(), imageInfos, null, zhiyueApplication.getUserSettings()
							.getUserId());
			if (imageInfos != null && imageInfos.size() > 0) {
				ImageInfo imageInfo = imageInfos.get(0);
				shareInfoParams.setImageUrl(zhiyueApplication.getImageFetcher().getImageUrl(imageInfo.getImageId(), imageInfo));
			}
			ShareChannelLoader shareChannelLoader = new ShareChannelLoader(getActivity());
			// Share channels are loaded again on every share, not cached in the fragment.
			List<ShareChannel> shareChannels = shareChannelLoader.load();
			GuideOverlay.showShareDialog(zhiyueApplication, getActivity(), getActivity().getLayoutInflater(),
					shareChannels, shareInfoParams, 3);
		}
	}

	/**
	 * Opens the result screen for this article using its item id, id and status.
	 */
	final void openResult(Article item) {
		GrabResultActivity.start(getActivity(),item.getItemId(),item.getId(),item.getStatus());
	}
	
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment");

		super.onStart();

		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment");
	}
	
}
