/*
 * Shows NewDailyShop.Items in a RecyclerView, giving each row one of four card layouts picked from
 * the nested item's rarity string. getItemViewType turns the rarity into a code.
 * onCreateViewHolder inflates the layout for that code and builds the matching holder.
 * onBindViewHolder casts the holder back by its type and calls renderCard, which fills in image,
 * name and cost. Codes, layouts and holder classes stay paired one to one, so adding a rarity
 * means extending all three places together.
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
import com.talvavel.fnbrnews.model.NewDailyShop

import java.util.ArrayList

class NewDailyShopAdapter(private val dataList: ArrayList<NewDailyShop.Items>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View-type codes; RecyclerView passes them back to onCreateViewHolder and stores them on each
     * holder as itemViewType.
     */
    private val UNCOMMON_HOLDER = 0
    private val RARE_HOLDER = 1
    private val EPIC_HOLDER = 2
    private val LEGENDARY_HOLDER = 3

    /**
     * Matched with ==, which is exact and null-safe, so "Rare" or null does not match RARE_TYPE.
     */
    private val UNCOMMON_TYPE = "uncommon"
    private val RARE_TYPE = "rare"
    private val EPIC_TYPE = "epic"
    private val LEGENDARY_TYPE = "legendary"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // lateinit is only read safely because getItemViewType returns no codes other than the
        // four handled below.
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
        // The cast in each branch matches because the holder was built in onCreateViewHolder for
        // this same code; a holder recycled for another position keeps its type, since
        // RecyclerView reuses only holders of the requested type.
        when(holder.itemViewType){
            UNCOMMON_HOLDER -> { val itemModel = holder as UncommonHolder
                val shopItem = dataList[position]
                itemModel.renderCard(shopItem)}
            RARE_HOLDER -> { val itemModel = holder as RareHolder
                val shopItem = dataList[position]
                itemModel.renderCard(shopItem)}
            EPIC_HOLDER -> { val itemModel = holder as EpicHolder
                val shopItem = dataList[position]
                itemModel.renderCard(shopItem)}
            LEGENDARY_HOLDER -> { val itemModel = holder as LegendaryHolder
                val shopItem = dataList[position]
                itemModel.renderCard(shopItem)}

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Worked example: rarity "epic" gives 2, so the row inflates epic_holder and binds through
        // EpicHolder.
        var rarity = dataList.get(position).item.rarity
        return when {
            rarity == UNCOMMON_TYPE -> UNCOMMON_HOLDER
            rarity == RARE_TYPE -> RARE_HOLDER
            rarity == EPIC_TYPE -> EPIC_HOLDER
            // Null or unrecognised rarities reach the else branch and render with the uncommon
            // layout.
            rarity == LEGENDARY_TYPE -> LEGENDARY_HOLDER
           else -> UNCOMMON_HOLDER
        }
    }

    /**
     * Lets onCreateViewHolder hold any of the four holders in one variable before returning it.
     */
    open class ParentHolder(view:View): RecyclerView.ViewHolder(view)
     class UncommonHolder(val view: View):ParentHolder(view){
        /**
         * Looks up views on every bind; the image comes from the nested item's image field through
         * the loadImage extension, the title from name and the price text from cost.
         */
        fun renderCard(item: NewDailyShop.Items) {
            val image = view.findViewById<ImageView>(R.id.item_uncommon_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_uncommon_title)
            title.setText(item.name)

            val vbuck = view.findViewById<TextView>(R.id.item_uncommon_vbuck)
            vbuck.setText(item.cost)
        }
    }

    class RareHolder(val view: View):ParentHolder(view){
        /**
         * Same steps as UncommonHolder with the rare_ IDs, which must exist in rare_holder.
         */
        fun renderCard(item: NewDailyShop.Items) {
            val image = view.findViewById<ImageView>(R.id.item_rare_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_rare_title)
            title.setText(item.name)

            val vbuck = view.findViewById<TextView>(R.id.item_rare_vbuck)
            vbuck.setText(item.cost)
        }
    }


    class EpicHolder(val view: View):ParentHolder(view){
        /**
         * Uses the epic_ IDs, which must exist in epic_holder.
         */
        fun renderCard(item: NewDailyShop.Items) {
            val image = view.findViewById<ImageView>(R.id.item_epic_image)
            image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_epic_title)
            title.setText(item.name)

            val vbuck = view.findViewById<TextView>(R.id.item_epic_vbuck)
            vbuck.setText(item.cost)
        }
    }

    class LegendaryHolder(val view: View):ParentHolder(view){
       /**
        * Uses the legendary_ IDs, which must exist in legendary_holder.
        */
       fun renderCard(item: NewDailyShop.Items) {
            val image = view.findViewById<ImageView>(R.id.item_legendary_image)
           image.loadImage(item.item.image)

            val title = view.findViewById<TextView>(R.id.item_legendary_title)
            title.setText(item.name)

            val vbuck = view.findViewById<TextView>(R.id.item_legendary_vbuck)
            vbuck.setText(item.cost)
        }
    }
}
