/*
 * Shows one grill program as a round image button and a name, coloured according to its selected
 * and enabled flags. bind looks up both views, loads the image, wires up clicks and applies the
 * tint. recycle cancels an image load and depends on bind having already set the image view.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.ImageViewCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.mod.imageloader.ImageLoaderUtils
import com.zensavo.mod.imageloader.api.GSImageLoaderManager
import com.zensavo.mod_android_cookeat_charte.CharteUtils
import com.zensavo.modrecipes.core.MediaInformations

class OptiGrillProgramItemsViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    private lateinit var fabProgramImage: FloatingActionButton
    private lateinit var tvProgramName: AppCompatTextView

    fun bind(item: OptiGrillProgramItemsBean, onItemClickListener: OnProgramItemClickListener) {
        fabProgramImage = view.findViewById(R.id.fab_program_image)
        tvProgramName = view.findViewById(R.id.tv_program_name)

        bindProgram(item.program)

        // Both the row and the button forward clicks, because the clickable button takes its own
        // taps and they would otherwise never reach the row.
        itemView.setOnClickListener { onItemClickListener.onItemClick(item) }
        fabProgramImage.setOnClickListener { onItemClickListener.onItemClick(item) }

        tintView(itemView.context, item.isSelected, item.isEnable)
    }

    private fun bindProgram(program: Program) {
        tvProgramName.text = program.name

        val mediaResourceMedia = program.resourceMedia.media
        // A non-zero resource id means a bundled drawable is used. Otherwise the image comes from
        // the media thumbnail data. If that data is invalid, a transparent fill is used, which
        // also clears any old image on a reused holder.
        if (mediaResourceMedia.resource != 0) {
            fabProgramImage.setImageDrawable(ResourcesCompat.getDrawable(itemView.resources, mediaResourceMedia.resource, null))
        } else {
            val informations = MediaInformations(mediaResourceMedia.thumbnail, mediaResourceMedia.key)
            if (informations.isValid) {
                // Turns the thumbnail URI into a size template for loadImageWithSize
                val mediaThumbnailUri = informations.mediaThumbnailUri.replace("thumb", "{size}")
                // The same pixel size is requested for both width and height.
                val size = fabProgramImage.resources.getDimensionPixelSize(R.dimen.optigrill_program_image_size)
                GSImageLoaderManager.getInstance()
                        .loadImageWithSize(itemView.context, fabProgramImage, mediaThumbnailUri, size, size)
            } else {
                fabProgramImage.setImageResource(android.R.color.transparent)
            }
        }
    }

    private fun tintView(context: Context, isSelected: Boolean, isEnable: Boolean) {

        // A state list uses the first entry that matches, so selected wins over disabled. A
        // selected, disabled item shows the accent colour, an unselected, disabled item shows the
        // light colour, and the empty set gives the main colour as the default.
        val iconStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf()
                ),
                intArrayOf(
                        CharteUtils.getColor(context, R.attr.gs_accent_color_main),
                        CharteUtils.getColor(context, R.attr.gs_content_color_light),
                        CharteUtils.getColor(context, R.attr.gs_content_color_main)
                ))

        ImageViewCompat.setImageTintList(fabProgramImage, iconStateList)
        tvProgramName.setTextColor(iconStateList)

        // The flags are set on the views themselves so that the shared state list resolves to the
        // right colour.
        fabProgramImage.isEnabled = isEnable
        fabProgramImage.isSelected = isSelected

        tvProgramName.isEnabled = isEnable
        tvProgramName.isSelected = isSelected
    }

    fun recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(fabProgramImage)
    }
}
