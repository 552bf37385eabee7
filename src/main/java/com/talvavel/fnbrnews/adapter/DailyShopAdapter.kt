/*
 * Shows a list of UpcommingItem entries in a RecyclerView, giving each row one of four card
 * layouts chosen by the item's rarity string. RecyclerView first calls getItemViewType for a
 * position, which maps the rarity to a view-type code. onCreateViewHolder then inflates the layout
 * for that code and wraps it in the matching holder class. onBindViewHolder later reads the
 * holder's type back, casts it to that class and calls its renderCard with the item at the
 * position. Type codes, layouts and holder classes must stay paired one to one, or the cast in
 * onBindViewHolder fails.
 */
package com.talvavel.fnbrnews.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.helper.loadImage
import com.talvavel.fnbrnews.model.UpcommingObject

import java.util.ArrayList

class DailyShopAdapter(private val dataList: ArrayList<UpcommingObject.UpcommingItem>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View-type codes handed to RecyclerView; each one picks both a layout in onCreateViewHolder
     * and a holder cast in onBindViewHolder.
     */
    private val UNCOMMON_HOLDER = 0
    private val RARE_HOLDER = 1
    private val EPIC_HOLDER = 2
    private val LEGENDARY_HOLDER = 3

    /**
     * Rarity strings are compared exactly, so case matters: "Epic" does not match EPIC_TYPE.
     */
    private val UNCOMMON_TYPE = "uncommon"
    private val RARE_TYPE = "rare"
    private val EPIC_TYPE = "epic"
    private val LEGENDARY_TYPE = "legendary"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // lateinit holds only because getItemViewType returns nothing but the four codes below;
        // any other code would leave it unset, and reading it on return would throw.
        lateinit var parentHolder:ParentHolder
        when(viewType){
            UNCOMMON_HOLDER -> {
                // attachToRoot is false because RecyclerView attaches the row to the parent
                // itself.
                val view = inflater.inflate(R.layout.uncommon_holder, parent, false)

                parentHolder = UncommonHolder(view)
            }
            RARE_HOLDER ->{
            val view = inflater.inflate(R.layout.rare_holder, parent, false)

                parentHolder =  RareHolder(view)
        }
            EPIC_HOLDER -> {
                val view = inflater.inflate(R.layout.epic_holder, parent, false)

                parentHolder = EpicHolder(view)
            }
            LEGENDARY_HOLDER -> {
                val view = inflater.inflate(R.layout.legendary_holder, parent, false)

                parentHolder = LegendaryHolder(view)
            }
        }

        return parentHolder
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the code this holder was created with, so each cast below matches the
        // class built for that code in onCreateViewHolder.
        when(holder.itemViewType){
            UNCOMMON_HOLDER -> { val itemModel = holder as UncommonHolder
                val upcomingItem = dataList[position]
                itemModel.renderCard(upcomingItem)}
            RARE_HOLDER -> { val itemModel = holder as RareHolder
                val upcomingItem = dataList[position]
                itemModel.renderCard(upcomingItem)}
            EPIC_HOLDER -> { val itemModel = holder as EpicHolder
                val upcomingItem = dataList[position]
                itemModel.renderCard(upcomingItem)}
            LEGENDARY_HOLDER -> { val itemModel = holder as LegendaryHolder
                val upcomingItem = dataList[position]
                itemModel.renderCard(upcomingItem)}

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Worked example: rarity "legendary" yields 3, which inflates legendary_holder and builds
        // a LegendaryHolder.
        var rarity = dataList.get(position).item.rarity
        // A null or unknown rarity falls through to the else branch and gets the uncommon card.
        return when {
            rarity == UNCOMMON_TYPE -> UNCOMMON_HOLDER
            rarity == RARE_TYPE -> RARE_HOLDER
            rarity == EPIC_TYPE -> EPIC_HOLDER
            rarity == LEGENDARY_TYPE -> LEGENDARY_HOLDER
           else -> UNCOMMON_HOLDER
        }
    }

    /**
     * Shared base type so onCreateViewHolder can keep whichever of the four holders it builds in
     * one variable.
     */
    open class ParentHolder(view:View): RecyclerView.ViewHolder(view)
     class UncommonHolder(val view: View):ParentHolder(view){
        /**
         * Views are looked up on every bind rather than cached, so these IDs must exist in
         * uncommon_holder; the image comes from the nested item's image field through the
         * loadImage extension.
         */
        fun renderCard(item: UpcommingObject.UpcommingItem) {
            val image = view.findViewById<ImageView>(R.id.item_uncommon_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_uncommon_title)
            title.setText(item.itemName)

            val vbuck = view.findViewById<TextView>(R.id.item_uncommon_vbuck)
            vbuck.setText("???")
        }
    }

    class RareHolder(val view: View):ParentHolder(view){
        /**
         * Mirrors UncommonHolder but reads the rare_ view IDs, which must exist in rare_holder.
         */
        fun renderCard(item: UpcommingObject.UpcommingItem) {
            val image = view.findViewById<ImageView>(R.id.item_rare_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_rare_title)
            title.setText(item.itemName)

            val vbuck = view.findViewById<TextView>(R.id.item_rare_vbuck)
            vbuck.setText("???")
        }
    }


    class EpicHolder(val view: View):ParentHolder(view){
        /**
         * Reads the epic_ view IDs, which must exist in epic_holder.
         */
        fun renderCard(item: UpcommingObject.UpcommingItem) {
            val image = view.findViewById<ImageView>(R.id.item_epic_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_epic_title)
            title.setText(item.itemName)

            val vbuck = view.findViewById<TextView>(R.id.item_epic_vbuck)
            vbuck.setText("???")
        }
    }

    class LegendaryHolder(val view: View):ParentHolder(view){
       /**
        * Reads the legendary_ view IDs, which must exist in legendary_holder.
        */
       fun renderCard(item: UpcommingObject.UpcommingItem) {
            val image = view.findViewById<ImageView>(R.id.item_legendary_image)
           image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_legendary_title)
            title.setText(item.itemName)

            val vbuck = view.findViewById<TextView>(R.id.item_legendary_vbuck)
            vbuck.setText("???")
        }
    }
}
