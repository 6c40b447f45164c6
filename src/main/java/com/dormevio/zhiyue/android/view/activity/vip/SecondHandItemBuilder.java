/*
 * SecondHandListAdapter calls createHolder once for each inflated row, which caches its views in
 * the fragment's inner SecondHandViewHolder. bind fills the row from an ArticleBvo and uses the
 * fragment's helpers to format the post time and the price. Taps on the action button go to the
 * fragment's showActionMenu with that post.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.image.ImageLoaderManager;

/**
 * A second-hand row: its first picture (no frame without one), title, text, place, post time, whether the trade is closed, its kind and
 * price (a selling price, or a buyer's price limit); the action button opens the trade menu.
 */
class SecondHandItemBuilder {

    final MySecondHandFragment fragment;

    SecondHandItemBuilder(MySecondHandFragment fragment) {
        this.fragment = fragment;
    }

    MySecondHandFragment.SecondHandViewHolder createHolder(View row) {
        // SecondHandViewHolder is an inner class of the fragment, so it is created through the
        // fragment instance.
        MySecondHandFragment.SecondHandViewHolder holder = fragment.new SecondHandViewHolder();
        holder.imageLayout = row.findViewById(R.id.fl_sh_image);
        holder.coverImage = row.findViewById(R.id.iv_sh_cover);
        holder.tagLayout = row.findViewById(R.id.ll_sh_tag);
        holder.titleText = row.findViewById(R.id.tv_sh_title);
        holder.contentText = row.findViewById(R.id.tv_sh_content);
        holder.locationText = row.findViewById(R.id.tv_sh_location);
        holder.timeText = row.findViewById(R.id.tv_sh_time);
        holder.statusText = row.findViewById(R.id.tv_sh_status);
        holder.typeText = row.findViewById(R.id.tv_sh_type);
        holder.priceLayout = row.findViewById(R.id.rl_sh_price);
        holder.priceText = row.findViewById(R.id.tv_sh_price);
        holder.actionLayout = row.findViewById(R.id.rl_sh_action);
        holder.actionButton = row.findViewById(R.id.btn_sh_action);
        return holder;
    }

    void bind(MySecondHandFragment.SecondHandViewHolder holder, ArticleBvo bvo) {
        holder.titleText.setText(bvo.getTitle());
        holder.contentText.setText(bvo.getContent());
        // A cover needs a non-null, non-empty image list; without one the whole image frame is
        // GONE.
        boolean hasCover = bvo.getImageInfos() != null && !bvo.getImageInfos().isEmpty();
        holder.imageLayout.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        if (hasCover) {
            ImageInfo cover = bvo.getImageInfos().get(0);
            ImageLoaderManager.getInstance().display(ZhiyueApplication.getInstance().getImageFetcher()
                    .getImageUrl(cover.getImageId(), cover), holder.coverImage, ImageLoaderManager.getDefaultOptions());
        }
        holder.locationText.setText(bvo.getLocation());
        holder.timeText.setText(fragment.formatPostTime(bvo.getCreatedAt()));
        // The label text is always the closed-trade string; only its visibility changes with the
        // trade state.
        holder.statusText.setVisibility(bvo.isTradeClosed() ? View.VISIBLE : View.GONE);
        holder.statusText.setText(R.string.forum_trade_closed);
        ArticleBvo.SecondHand trade = bvo.getSecondHand();
        // Only TRADE_TYPE_SELL counts as selling; every other trade type is shown as a buying
        // post.
        boolean selling = trade.getTradeType() == ArticleBvo.SecondHand.TRADE_TYPE_SELL;
        holder.typeText.setText(selling ? "出售" : "求购");
        // The same price field is formatted as a selling price for sellers and as a price limit
        // for buyers.
        holder.priceText.setText(selling ? fragment.formatPrice(trade.getPrice()) : fragment.formatPriceLimit(trade.getPrice()));
        // The button label also follows the trade type: sell-out for sellers, buy for buyers.
        holder.actionButton.setText(selling ? R.string.second_hand_btn_text_sell_out : R.string.second_hand_btn_text_buy);
        // The listener is replaced on every bind, so a reused row opens the menu for the post it
        // currently shows.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showActionMenu(bvo);
            }
        });
    }
}
