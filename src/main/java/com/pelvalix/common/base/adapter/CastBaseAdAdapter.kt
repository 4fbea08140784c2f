/*
 * Binds ad rows in a multi-type list. Item type 0 maps to the ad layout, and each bind fills that
 * layout with a fresh TextView labelled with the adapter position.
 */
package com.pelvalix.common.base.adapter

import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvalix.common.R
import com.pelvalix.common.databinding.ItemAdLayoutBinding
import com.pelvalix.common.parser.CastLogx

abstract class CastBaseAdAdapter<D : MultiItemEntity>(data: MutableList<D>) : CastBaseRvMultiAdapter<D>(data) {

    init {
        addItemType(0, R.layout.item_ad_layout)
    }

    override fun convert(holder: BaseViewHolder, item: D) {
        when (item.itemType) {
            0 -> {
                val binding = ItemAdLayoutBinding.bind(holder.itemView)
                // Holders are recycled, so the previous label is cleared first; otherwise labels
                // would pile up in the layout.
                if (binding.itemAdLayout.childCount > 0) {
                    binding.itemAdLayout.removeAllViews()
                }
                // A new view is built from the adapter's context on every bind.
                val ad = TextView(context)
                ad.text = "我是广告${holder.adapterPosition}"
                binding.itemAdLayout.addView(ad)
                CastLogx.verbose("conver${holder.adapterPosition}")
            }
        }
    }
}
