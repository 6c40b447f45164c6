/*
 * Shows the user's liked feed items as a list of card atoms with pull-to-refresh, load-more and an
 * empty view. onViewCreated builds a FeedSettings for the liked feed, wires the list listeners and
 * the adapter, then loads the first page. loadFirstPage creates the FeedRequest, and loadMore
 * reuses it for later pages. The loaded data lives in cardLinkManager, which the adapter reads for
 * its count and rows. A long-press can open a confirm dialog for cancelling a favorite. An id left
 * in pendingRemoveId is dropped from the list when an activity returns result code 11.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.forum.ForumHolders;
import com.dormevio.zhiyue.android.view.activity.forum.NormalItemHolder;
import com.dormevio.zhiyue.android.view.activity.main.CardLinks;
import com.dormevio.zhiyue.android.view.activity.main.FeedSettings;
import com.dormevio.zhiyue.android.view.activity.main.FeedTypes;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.request.FeedRequest;
import com.dormevio.zhiyue.android.view.widget.GuideOverlay;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class MyTopicFragment extends Fragment {
	/**
	 * Saved on attach, and used by the adapter to inflate rows and by the cancel-favorite dialog.
	 */
	Context context;

	ZhiyueApplication app;
	FeedSettings feedParams;
	CardLinks.CardLinkManager cardLinkManager;
	private FeedRequest topicRequest;

	LoadMoreListView listView;
	TopicAdapter adapter;
	private View emptyView;
	/**
	 * Id of an item to drop from the list once an activity returns result code 11;
	 * onActivityResult clears it after removal.
	 */
	String pendingRemoveId;

	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName()); 
		
		super.onCreate(savedInstanceState);

		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment", container);
		View view = inflater.inflate(R.layout.fragment_my_topic, container, false);

		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		app = ZhiyueApplication.getInstance();
		// The manager starts with no card link. The adapter counts and binds from it, so rows
		// exist only after a first-page result sets a card link.
		cardLinkManager = new CardLinks.CardLinkManager(
				null);
		// These settings describe the request for the liked feed: no clip, no sub-type, no pinned
		// items, liked set to true. loadFirstPage and loadMore both read them.
		feedParams = new FeedSettings();
		feedParams.setFeedType(FeedTypes.FeedType.MYLIKE_FEED);
		feedParams.setShowType(app.getShowType());
		feedParams.setClipId(null);
		feedParams.setSub(ClipMeta.SubType.NO_SUB.ordinal());
		feedParams.setShowTop(false);
		feedParams.setLiked(true);
		
		listView = (LoadMoreListView) view.findViewById(R.id.lv);
		emptyView = view.findViewById(R.id.nodata);
		initListeners();
		adapter = new TopicAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		// The adapter and listeners are attached before the first load starts.
		loadFirstPage();
	}

	private void initListeners() {

		listView.setOnItemClickListener(new TopicItemClickListener(this));

		listView.getRefreshableView().setOnItemLongClickListener(new TopicItemLongClickListener(this));
	}

	class TopicAdapter extends BaseAdapter {
		/**
		 * The private constructor means only this fragment creates the adapter.
		 */
		private TopicAdapter() {
		}

		/**
		 * A blank label leaves the stored time and the header text unchanged. Otherwise the
		 * current time is stored in the application and shown in the loading header.
		 */
		public void updateRefreshTime(String label) {

			if (StringUtils.isNotBlank(label)) {
				LastUpdateTime time = new LastUpdateTime(label,
						System.currentTimeMillis());
				app.setLastUpdateTime(time);
				listView.getLoadingLayout().setLastUpdatedLabel(time.toString());
			}
		}

		public void setCardLink(CardLink cardLink) {
			cardLinkManager.setCardLink(cardLink);
			notifyDataSetChanged();
		}

		/**
		 * Removes the atom with this id from the current card link, refreshes the rows, then
		 * re-checks the empty and load-more state. This requires a card link to be set already.
		 */
		public void remove(String id) {
			cardLinkManager.getCardLink().removeAtom(id);
			notifyDataSetChanged();

			updateEmptyState(cardLinkManager.getCardLink());
		}

		@Override
		public int getCount() {
			return cardLinkManager.getAtomCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled view is reused only when it already has a holder tag. Otherwise a normal
			// forum item is inflated and given a NormalItemHolder, which bind then reads back as
			// an AtomHolder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = View.inflate(context,
						R.layout.forum_item_normal, null);
				convertView.setTag(new NormalItemHolder(convertView, context));
			}

			CardMetaAtom cardMetaAtom = cardLinkManager.getCardLink().getAtom(
					position);
			((ForumHolders.AtomHolder) convertView.getTag()).bind(cardMetaAtom);
			return convertView;
		}

	}

	final void showCancelFavoriteDialog(final Article article) {
		// Confirming runs CancelFavoriteListener for this article. No listener is given for
		// cancel.
		GuideOverlay.showConfirmDialog(context, getLayoutInflater(null), "是否取消收藏",
				article.getTitle(), "确定", "取消", true, new CancelFavoriteListener(this, article),
				null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so a matching result for any request code removes the
		// pending id.
		if (resultCode == 11 && pendingRemoveId != null) {

			adapter.remove(pendingRemoveId);
			pendingRemoveId = null;
		}
	}

	/**
	 * Shows the refreshing indicator and replaces topicRequest with a new request. loadMore uses
	 * that same request, so loadMore must not be called before the first page has been requested.
	 */
	final void loadFirstPage() {
		listView.setRefreshing();
		topicRequest = new FeedRequest(app.getZhiyueModel());
		topicRequest.loadFirst(true,feedParams.feedType, feedParams.showType,
				feedParams.subType, feedParams.clipId, feedParams.getTag(),
				new TopicFirstPageCallback(this), feedParams.getUserId());
	}

	public void loadMore() {
		topicRequest.loadMore(feedParams.feedType,
				feedParams.showType, feedParams.subType, feedParams.clipId,
				feedParams.getTag(), new TopicMoreCallback(this), feedParams.getUserId());
	}

	/**
	 * The empty view is hidden first, then shown again only when the card link is null or has no
	 * atoms. For example, 0 atoms gives the no-data state with the empty view, a full last page
	 * gives no-more, and otherwise a load-more listener is installed.
	 */
	final void updateEmptyState(CardLink cardLink) {		
		emptyView.setVisibility(View.GONE);
		if (cardLink != null) {
			if (cardLink.size() == 0) {
				listView.setNoData();
				emptyView.setVisibility(View.VISIBLE);
			} else if (cardLink.noMore()) {
				listView.setNoMoreData();
			} else {
				listView.setMore(new TopicLoadMoreListener(this));
			}
		} else {
			listView.setNoData();
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {

		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());

		super.onPause();
	}

	@Override
	public void onResume() {

		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment");

		super.onResume();

		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment");

		super.onStart();

		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment");
	}
}
