/*
 * Shows the waiting-recipe count from WaitingValidationBlock in the tvWaitingValidation text of
 * the inflated layout.
 */
package com.zensavo.modrecipes.mycreations.block.waitingvalidation

import android.view.View
import android.widget.TextView

import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder

class WaitingValidationBlockViewHolder(val view : View) : UIBlockViewHolder<Int>(view) {

    private val waitingValidationTextView: TextView = view.findViewById(R.id.tvWaitingValidation)

    override fun bind(item: Int?, onGoToActivityListener: OnGoToActivityListener) {
        super.bind(item, onGoToActivityListener)
        if (item != null) {
            // Values 0 and 1 both get the singular text, which does not take the count. For
            // example, 3 gives the plural text formatted with 3. A null item leaves the previous
            // text in place.
            if (item < 2) {
                waitingValidationTextView.setText(R.string.recipes_mycreations_awaiting_validation_singular)
            } else {
                waitingValidationTextView.text = view.context.getString(R.string.recipes_mycreations_awaiting_validation_plural, item)
            }
        }

    }
}
