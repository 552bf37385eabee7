/*
 * Binds leaderboard payloads to RecyclerView rows that all share the leadersboard_holder layout.
 * onBindViewHolder takes the payload at a position, and Holder.setData writes its fields into the
 * row's text views as labelled strings.
 */
package com.talvavel.fnbrnews.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.model.FortniteLeaderBoard

import java.util.ArrayList

class LeaderBoardAdapter(private val leaderboardData:ArrayList<FortniteLeaderBoard.Payload>): RecyclerView.Adapter<LeaderBoardAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
       // attachToRoot is false because RecyclerView adds the row to the parent itself.
       var view = LayoutInflater.from(parent.context).inflate(R.layout.leadersboard_holder,parent,false)
        return Holder(view)
    }

    override fun getItemCount(): Int = leaderboardData.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        var payload = leaderboardData[position]
        holder.setData(payload)
    }


    class Holder(v:View): RecyclerView.ViewHolder(v){
        private var view = v

        /**
         * Each value becomes a label by string concatenation, so rank 3 gives "#3" and a win count
         * of 12 gives "12 Wins". Views are looked up on every call, not cached.
         */
        fun setData(item:FortniteLeaderBoard.Payload){
            var number = view.findViewById<TextView>(R.id.item_lead_number)
            number.text = "#"+item.rank

            var title = view.findViewById<TextView>(R.id.item_lead_title)
            title.text = item.playerName

            var win = view.findViewById<TextView>(R.id.item_lead_win)
            win.text = item.win.toString()+" Wins"

            var kill = view.findViewById<TextView>(R.id.item_lead_kill)
            kill.text = item.kill.toString()+" Kills"

            // The item_lead_kill_per view shows winPercentage with a " W%" suffix, so a value of
            // 45 gives "45 W%".
            var killPer = view.findViewById<TextView>(R.id.item_lead_kill_per)
            killPer.text = item.winPercentage.toString()+" W%"

            var played = view.findViewById<TextView>(R.id.item_lead_played)
            played.text = item.matchPlayed.toString()+" Played"
        }
    }
}
