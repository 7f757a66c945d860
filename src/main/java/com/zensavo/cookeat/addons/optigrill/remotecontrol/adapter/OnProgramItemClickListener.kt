/*
 * Callback through which a tapped program item is reported.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter

interface OnProgramItemClickListener {
    fun onItemClick(selectedItem: OptiGrillProgramItemsBean)
}
