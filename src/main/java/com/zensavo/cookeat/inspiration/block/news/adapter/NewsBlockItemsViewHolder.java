/*
 * Shows one news card: bind sets the play and upgrade overlays, loads the card image and title,
 * and wires the tap to the adapter's listener, while recycle cancels any image load still running
 * for the card. The upgrade state wins over the image URL, and an item with neither gets a cleared
 * image.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;

public class NewsBlockItemsViewHolder extends RecyclerView.ViewHolder{

    private ImageView mIvNewsImage;
    private TextView mTvNewsTitle;
    private ImageView mIvNewsPlay;
    private ImageView mIvNewsShouldUpgrade;

    NewsBlockItemsViewHolder(View itemView) {
        super(itemView);

        mIvNewsImage = (ImageView) itemView.findViewById(R.id.iv_block_news_item_main);
        mTvNewsTitle = (TextView) itemView.findViewById(R.id.tv_block_news_item_title);
        mIvNewsPlay = (ImageView) itemView.findViewById(R.id.iv_block_news_item_play);
        mIvNewsShouldUpgrade = (ImageView) itemView.findViewById(R.id.iv_block_news_item_should_upgrade);
    }

    /**
     * Runs for every binding of a reused view, so each piece of view state, including hidden
     * overlays, is set explicitly rather than left from an earlier item.
     */
    void bind(final NewsBlockItemsBean item, @Nullable final NewsBlockItemsAdapter.OnItemClickListener listener) {
        final Context context = itemView.getContext();

        // Display youtube logo if the news item is a youtube video.
        mIvNewsPlay.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);

        // Display update logo
        mIvNewsShouldUpgrade.setVisibility(item.isShouldUpgrade() ? View.VISIBLE : View.GONE);

        // Load data (title and image)
        if (item.isShouldUpgrade()) {
            GSImageLoaderManager.getInstance().loadResource(context, mIvNewsImage, R.drawable.img_news_should_upgrade);
        } else if (null != item.getImageUrl()) {
            GSImageLoaderManager.getInstance().loadImage(context, mIvNewsImage, item.getImageUrl(),
                    Resolution.RESOLUTION_TYPE.QUARTER);
        } else {
            // Cancelling and clearing keeps a reused card from showing an earlier item's image or
            // receiving a late load meant for it.
            GSImageLoaderManager.getInstance().cancelLoad(mIvNewsImage);
            mIvNewsImage.setImageDrawable(null);
        }
        mTvNewsTitle.setText(item.getTitle());

        // Replaced on every bind so a tap refers to the item currently shown; with a null listener
        // the tap is ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(null != listener) {
                    listener.onItemClickListener(context, item);
                }
            }
        });
    }

    /**
     * Stops a pending image load for a card that is being recycled.
     */
    void recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(mIvNewsImage);
    }
}
