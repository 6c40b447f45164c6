/*
 * GrabListAdapter calls createHolder once for each inflated row, which caches that row's views in
 * a GrabViewHolder. It calls bind whenever the row shows an article; bind rewrites the texts, the
 * cover and both button listeners. Because a recycled row is overwritten field by field, no value
 * from its previous article shows. Button taps are routed back to the fragment's openResult and
 * share.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.image.ImageLoaderManager;
import com.dormevio.zhiyue.android.model.meta.article.Article;

/** A grab row: kind, title, price, place, takers, date, cover; its result and share buttons. */
class GrabItemBuilder {

    final MyGrabFragment fragment;

    GrabItemBuilder(MyGrabFragment fragment) {
        this.fragment = fragment;
    }

    MyGrabFragment.GrabViewHolder createHolder(View row) {
        // GrabViewHolder is an inner class of the fragment, so it must be created through a
        // fragment instance.
        MyGrabFragment.GrabViewHolder holder = fragment.new GrabViewHolder();
        holder.typeText = row.findViewById(R.id.tv_grab_type);
        holder.titleText = row.findViewById(R.id.tv_grab_title);
        holder.priceText = row.findViewById(R.id.tv_grab_price);
        holder.locationText = row.findViewById(R.id.tv_grab_location);
        holder.countText = row.findViewById(R.id.tv_grab_count);
        holder.dateText = row.findViewById(R.id.tv_grab_date);
        holder.coverImage = row.findViewById(R.id.iv_grab_cover);
        holder.avatarImage = row.findViewById(R.id.iv_grab_avatar);
        holder.statusButton = row.findViewById(R.id.btn_grab_status);
        holder.contentLayout = row.findViewById(R.id.lay_grab_content);
        holder.actionButton = row.findViewById(R.id.btn_grab_action);
        return holder;
    }

    void bind(MyGrabFragment.GrabViewHolder holder, Article article) {
        // The holder keeps the bound article along with its views.
        holder.article = article;
        // A type of "0" shows 建楼. Any other value, including null, shows 抢楼; "0".equals keeps a
        // null type from throwing.
        holder.typeText.setText("0".equals(article.getType()) ? "建楼" : "抢楼");
        holder.titleText.setText(article.getTitle());
        holder.priceText.setText(article.getPrice());
        holder.locationText.setText(article.getLocation());
        // The count is joined to the suffix, so a count of 12 reads "12人参与".
        holder.countText.setText(article.getCount() + "人参与");
        holder.dateText.setText(article.getDate());
        // There is a cover only when the content exists and has a non-empty image list. Otherwise
        // the view is GONE and takes no space.
        boolean hasCover = article.getContent() != null && article.getContent().getImageInfos() != null
                && !article.getContent().getImageInfos().isEmpty();
        holder.coverImage.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        if (hasCover) {
            // The first image is the cover; its URL comes from the image fetcher by image id.
            ImageInfo cover = article.getContent().getImageInfos().get(0);
            ImageLoaderManager.getInstance().display(ZhiyueApplication.getInstance().getImageFetcher()
                    .getImageUrl(cover.getImageId(), cover), holder.coverImage, ImageLoaderManager.getDefaultOptions());
        }
        // Status 1 reads 已结束 and every other status reads 查看结果; in both cases the button opens the
        // result.
        holder.statusButton.setText(article.getStatus() == 1 ? "已结束" : "查看结果");
        // Listeners are set again on every bind, so a reused row's buttons act on its current
        // article and not on an earlier one.
        holder.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openResult(article);
            }
        });
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.share(article);
            }
        });
    }
}
