/*
 * Binds one RecipesRecipe to the item_recipes views: title, rating, an optional appliance icon,
 * the cover image, a "new" label, a gourmet or star badge, and accessibility text. The views are
 * looked up once when the holder is built. hold() resets each view it uses before filling it, so a
 * recycled row does not keep the previous recipe's icon, image or badge. The creator views and the
 * lock view are always hidden. recycle() is called separately, through the bean, to cancel the
 * image load.
 */
package com.zensavo.modrecipes.mycreations.block.published.adapter

import android.support.v4.content.ContextCompat
import android.support.v4.view.AccessibilityDelegateCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zensavo.mod.imageloader.api.GSImageLoaderManager
import com.zensavo.mod.imageloader.bean.Resolution
import com.zensavo.modrecipes.ClassificationsHelper
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.RecipesHelper
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.beans.get.RecipesDomain
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.core.MediaInformations
import com.zensavo.modrecipes.utils.RecipeApplianceUtils

/**
 * View holder for a creations block recipe item.
 */
class CreationsBlockItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * GOURMET shows the gourmet marker line and gourmet icon; NONE hides the marker and shows the
     * star icon.
     */
    enum class BadgeType {
        NONE, GOURMET
    }

    private val tvRecipeName: TextView
    private val ivRecipe: ImageView
    private val tvRating: TextView
    private val ivCreator: ImageView
    private val tvCreator: TextView
    private val tvNew: TextView
    private val viewLock: View
    private val gourmetMarker: View
    private val overlayView: View
    private val ivOverlay: ImageView
    private val ivBadge: AppCompatImageView
    private val ivRecipeDomain: AppCompatImageView

    /**
     * The lookups run once per holder, so each bind only sets values on views it already has.
     */
    init {
        tvRecipeName = itemView.findViewById(R.id.tv_item_recipes_recipe_name)
        ivRecipe = itemView.findViewById(R.id.iv_item_recipes_recipe_image)
        tvRating = itemView.findViewById(R.id.tv_item_home_recipe_rate)
        ivCreator = itemView.findViewById(R.id.iv_item_recipes_creator)
        tvCreator = itemView.findViewById(R.id.tv_item_recipes_creator)
        tvNew = itemView.findViewById(R.id.tv_item_recipes_new)
        viewLock = itemView.findViewById(R.id.iv_item_recipes_lock)
        gourmetMarker = itemView.findViewById(R.id.v_line_gourmet)
        overlayView = itemView.findViewById(R.id.cl_item_recipes_overlay)
        ivOverlay = itemView.findViewById(R.id.iv_item_recipes_overlay)
        ivBadge = itemView.findViewById(R.id.iv_item_home_recipe_rate_icon)
        ivRecipeDomain = itemView.findViewById(R.id.iv_item_recipes_domain)
    }

    fun hold(recipe: RecipesRecipe) {
        val context = itemView.context
        // Each bind first clears the overlay background and hides the overlay image.
        overlayView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        ivOverlay.visibility = View.GONE

        val name = recipe.title
        setRecipeName(name)
        val recipeDomain: RecipesDomain = recipe.domain
        val appliance: String? = recipeDomain.key
        // Display appliance in case of multi-appliances use-case
        val recipesApi = RecipesApi.getInstance()
        // The icon is cleared first so it stays empty unless more than one appliance is selected
        // and the domain key is non-null.
        ivRecipeDomain.setImageDrawable(null)
        if (recipesApi.selectedAppliances.size > 1 && appliance != null) {
            setDomainIcon(appliance)
        }
        val communityTop = recipe.communityTopRecipe
        // A recipe with no community top data shows a rating of 0.
        val rate = communityTop?.rating ?: 0f
        setRating(rate)
        hideCreatorImageAndName()

        viewLock.visibility = View.GONE

        // The placeholder is set before any load. If the cover media is not valid, the placeholder
        // stays.
        ivRecipe.setImageResource(R.drawable.placeholder)

        val mediaInformations = MediaInformations.getCoverMediaInformations(recipe.resourceMedias)
        if (mediaInformations.isValid) {
            // Every "thumb" in the thumbnail URI becomes "{size}". For example, ".../thumb/a.jpg"
            // becomes ".../{size}/a.jpg", which is passed to the loader with QUARTER resolution.
            val url = mediaInformations.mediaThumbnailUri.replace("thumb", "{size}")
            val gsImageLoader = GSImageLoaderManager.getInstance()
            gsImageLoader.loadImage(context, ivRecipe, url, Resolution.RESOLUTION_TYPE.QUARTER)
            ivRecipe.tag = mediaInformations.mediaKey
        }

        val recipeIsNew = RecipesHelper.isNewRecipe(context, recipe)
        tvNew.visibility = if (recipeIsNew) View.VISIBLE else View.GONE

        val isGourmet = ClassificationsHelper.isGourmetRecipe(recipe)
        val badgeType = if (isGourmet) BadgeType.GOURMET else BadgeType.NONE
        setBadge(badgeType)

        // The spoken text uses the same title and rate that are shown on screen.
        setAccessibility(name, rate)
    }

    private fun setAccessibility(recipeTitle: String, rate: Float) {
        val context = itemView.context

        // A new delegate is set on each bind. It keeps the standard click action id but gives it
        // the detail-hint label.
        ViewCompat.setAccessibilityDelegate(itemView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                val customClick = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id,
                        context.resources.getText(R.string.recipes_search_go_to_detail_accessibility_hint_android))
                info.addAction(customClick)
            }
        })

        // The description is the title followed by the helper's rating phrase for this rate, with
        // the constant 5 as its third argument.
        itemView.contentDescription = "$recipeTitle ${RecipesHelper.getRatingForAccessibility(context, rate, 5)}"
    }

    /**
     * Asks the shared image loader to cancel any load it has pending for the recipe image view.
     */
    internal fun recycle() {
        val instance = GSImageLoaderManager.getInstance()
        instance.cancelLoad(ivRecipe)
    }

    private fun setRecipeName(name: String) {
        tvRecipeName.text = name
    }

    /**
     * An id of 0 means there is no icon for this domain, so the view keeps the empty drawable that
     * hold() set.
     */
    private fun setDomainIcon(domain: String) {
        val iconApplianceId = RecipeApplianceUtils.getApplianceImage(domain)
        if (iconApplianceId != 0) {
            ivRecipeDomain.setImageDrawable(ContextCompat.getDrawable(ivRecipeDomain.context, iconApplianceId))
        }
    }

    private fun setRating(rate: Float) {
        tvRating.text = RecipesHelper.getRateLabel(rate)
    }

    private fun hideCreatorImageAndName() {
        ivCreator.visibility = View.GONE
        tvCreator.visibility = View.GONE
    }

    /**
     * Both the marker visibility and the icon come from the type, so each bind overwrites whatever
     * the previous recipe set.
     */
    private fun setBadge(type: BadgeType) {
        gourmetMarker.visibility = if (BadgeType.GOURMET == type) View.VISIBLE else View.GONE
        val iconId = if (BadgeType.GOURMET == type) R.drawable.ic_gourmet else R.drawable.ic_star
        ivBadge.setImageDrawable(ContextCompat.getDrawable(ivBadge.context, iconId))
    }
}
