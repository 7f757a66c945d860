/*
 * Binds a DailyTip to its inspiration card: it shows a placeholder image, then starts a remote
 * load, and fills the title and the banner header. A tap resolves the tip's link through Firebase
 * Dynamic Links. It opens the resulting deep link with NavigationManager and records an analytics
 * event. recycle cancels any image load still running, so a reused holder does not receive a stale
 * picture.
 */
package com.zensavo.cookeat.inspiration.block.dailytip

import android.app.Activity
import android.net.Uri
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.suggestion.widget.SuggestionBannerWidget
import com.zensavo.gsmodnavigation.service.NavigationManager
import com.zensavo.mod.imageloader.api.GSImageLoaderManager
import com.zensavo.mod.imageloader.bean.Resolution
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder

import timber.log.Timber

class DailyTipBlockViewHolder(view: View) : UIBlockViewHolder<DailyTip>(view) {
    private val cardView: CardView = view.findViewById(R.id.cv_suggestion_daily_tip_root)
    private val banner: SuggestionBannerWidget = view.findViewById(R.id.sb_daily_tip_banner)
    private val imageView: ImageView = view.findViewById(R.id.iv_suggestion_daily_tip_image)
    private val title: TextView = view.findViewById(R.id.tv_suggestion_daily_tip_name)

    override fun bind(dailyTip: DailyTip, onGoToActivityListener: OnGoToActivityListener) {

        // The placeholder is set before the load starts, so a reused view does not keep showing
        // the previous tip's image while the new one downloads.
        imageView.setImageResource(R.drawable.img_inspiration_block_placeholder)
        GSImageLoaderManager.getInstance()
            .loadImage(itemView.context, imageView, dailyTip.imageUrl, Resolution.RESOLUTION_TYPE.FULL)

        title.text = dailyTip.title
        // The banner always uses the single-appliance layout here, whatever the tip contains.
        banner.setMultiApplianceState(SuggestionBannerWidget.APPLIANCE_STATE.ONE_APPLIANCE)
        banner.setBannerTitleText(dailyTip.header)
        cardView.setOnClickListener {
            // The link is resolved only when tapped, so each tap makes a fresh dynamic-link
            // lookup.
            val uri = Uri.parse(dailyTip.link)
            // Passing the Activity scopes both listeners to it, so they are dropped when that
            // activity stops before the lookup returns.
            val activity = it.context as Activity
            FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
                .addOnSuccessListener(activity, OnSuccessListener<PendingDynamicLinkData> { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    var deepLink: Uri? = null
                    // The lookup can succeed with no data, for example when the URI is not a
                    // dynamic link.
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                    }
                    if (deepLink != null) {
                        Timber.d("Final deep link %s", deepLink)
                        NavigationManager.getInstance().goToUri(activity, deepLink)
                        // The analytics event is sent only after navigation has been started, so
                        // taps that fail to resolve are not counted.
                        AnalyticsUtils.sendInspirationBlockDailyCardEvent()
                    } else {
                        // With no deep link, the tap is logged as an error and no navigation
                        // happens.
                        Timber.e(IllegalStateException("PendingDynamicLinkData don't have a valid dynamicLink"))
                    }
                })
                .addOnFailureListener(activity) { e -> Timber.e(e) }
        }
    }

    override fun recycle() {
        // Stops a pending download from landing in this ImageView after it has been rebound to
        // another tip.
        GSImageLoaderManager.getInstance().cancelLoad(imageView)
    }
}
