/*
 * Shows ModelSkin items in one list, using four card layouts chosen by rarity. getItemViewType
 * maps each item's rarityType string to a holder constant. RecyclerView passes that constant to
 * onCreateViewHolder, which inflates the matching layout and holder. onBindViewHolder reads it
 * back from itemViewType to cast the holder and fill the card. All four holders render the same
 * three fields under their own view ids, and a tap opens the item's detailLink through the hosting
 * ModelActivity.
 */
package com.talvavel.fnbrnews.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.controllers.activity.ModelActivity
import com.talvavel.fnbrnews.helper.loadImage
import com.talvavel.fnbrnews.model.ModelSkin

import kotlinx.android.synthetic.main.epic_holder.view.*
import kotlinx.android.synthetic.main.legendary_holder.view.*
import kotlinx.android.synthetic.main.rare_holder.view.*
import kotlinx.android.synthetic.main.uncommon_holder.view.*

import java.util.ArrayList

/**
 *
 * View Holder's for models skins categorized by their rarity
 *
 * **/

class SkinModelAdapter(private val dataList: ArrayList<ModelSkin>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type constants. getItemViewType returns only these four values, which is why
     * onCreateViewHolder and onBindViewHolder can rely on one of their branches matching.
     */
    private val UNCOMMON_HOLDER = 0
    private val RARE_HOLDER = 1
    private val EPIC_HOLDER = 2
    private val LEGENDARY_HOLDER = 3

    /**
     * Compared exactly against ModelSkin.rarityType, so the case and spelling in the data must
     * match these strings.
     */
    private val  UNCOMMON_TYPE = "uncommon"
    private val RARE_TYPE = "rare"
    private val EPIC_TYPE = "epic"
    private val LEGENDARY_TYPE = "legendary"

    /**
     * Common supertype so onCreateViewHolder can hold any of the four holders in one variable; it
     * adds no behavior of its own.
     */
    open class ParentHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Handles Uncommon Card type
     * **/
    class UncommonHolder(v: View) : ParentHolder(v) {
        val view = v

        fun renderCard(item: ModelSkin) {
            view.item_uncommon_image.loadImage(item.imageThumbnail)
            view.item_uncommon_title.text = item.title
            view.item_uncommon_vbuck.text = item.vBuck
        }
    }

    /**
     * Handles Rare Card type
     * **/
    class RareHolder(v: View) : ParentHolder(v) {
        val view = v

        fun renderCard(item: ModelSkin) {
            view.item_rare_image.loadImage(item.imageThumbnail)
            view.item_rare_title.text = item.title
            view.item_rare_vbuck.text = item.vBuck
        }
    }
    /**
     * Handles Epic Card type
     * **/
    class EpicHolder(v: View) : ParentHolder(v) {
        val view = v

        fun renderCard(item: ModelSkin) {
            view.item_epic_image.loadImage(item.imageThumbnail)
            view.item_epic_title.text = item.title
            view.item_epic_vbuck.text = item.vBuck
        }

    }

    /**
     * Handles Legendary Card type
     * **/
    class LegendaryHolder(v: View) : ParentHolder(v) {

        val view = v

        fun renderCard(item: ModelSkin) {
            view.item_legendary_image.loadImage(item.imageThumbnail)
            view.item_legendary_title.text = item.title
            view.item_legendary_vbuck.text = item.vBuck
        }

    }

    /**
     * Each layout is inflated with parent but not attached, so the row takes the RecyclerView's
     * layout params while RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // lateinit because one of the branches below sets it. Because viewType comes from
        // getItemViewType, which yields only 0 to 3, a branch has always run before the return
        // reads it.
        lateinit var parentHolder: ParentHolder
        val inflater = LayoutInflater.from(parent.context)
        /**
         *
         * All of the layouts are inflated here.
         *
         * **/
        if (viewType == UNCOMMON_HOLDER) {
            val view = inflater.inflate(R.layout.uncommon_holder, parent, false)
            parentHolder = UncommonHolder(view)

        } else if (viewType == RARE_HOLDER) {
            val view = inflater.inflate(R.layout.rare_holder, parent, false)
            parentHolder = RareHolder(view)

        } else if (viewType == EPIC_HOLDER) {
            val view = inflater.inflate(R.layout.epic_holder, parent, false)
            parentHolder = EpicHolder(view)

        } else if (viewType == LEGENDARY_HOLDER) {
            val view = inflater.inflate(R.layout.legendary_holder, parent, false)
            parentHolder = LegendaryHolder(view)
        }
        return  parentHolder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the value getItemViewType gave when this holder was created, so each
        // cast matches the class onCreateViewHolder built. For example, rarityType "epic" gives 2,
        // which produces an EpicHolder and takes the EPIC_HOLDER branch here.
        when (holder.itemViewType) {
            UNCOMMON_HOLDER -> {
                val uncommonHolder = holder as UncommonHolder
                uncommonHolder.renderCard(dataList[position])
            }
            RARE_HOLDER -> {
                val rareHolder = holder as RareHolder
                rareHolder.renderCard(dataList[position])
            }
            EPIC_HOLDER -> {
                val epicHolder = holder as EpicHolder
                epicHolder.renderCard(dataList[position])
            }
            LEGENDARY_HOLDER -> {
                val legendaryHolder = holder as LegendaryHolder
                legendaryHolder.renderCard(dataList[position])
            }
        }

        // Handles open browser intent
        holder.itemView.setOnClickListener {
            (it.context as ModelActivity).openCustomChromeBrowser(
                it.context,
                dataList[position].detailLink
            )
        }

    }

    /**
     * Maps rarity to a card layout. Any other value, such as "common" or "Epic" with a capital,
     * falls back to UNCOMMON_HOLDER and shows as an uncommon card.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position].rarityType) {
            UNCOMMON_TYPE -> UNCOMMON_HOLDER
            RARE_TYPE -> RARE_HOLDER
            EPIC_TYPE -> EPIC_HOLDER
            LEGENDARY_TYPE -> LEGENDARY_HOLDER
            else -> {
                UNCOMMON_HOLDER
            }
        }
    }

}
