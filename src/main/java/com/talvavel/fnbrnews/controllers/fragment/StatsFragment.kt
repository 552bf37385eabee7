/*
 * Lets the user type a player name and pick a platform, then fetches that player's profile and
 * opens DetailStats with it. The spinner listener keeps the chosen platform in a field. The text
 * watcher enables the search button only while the name field has text. A click opens the loading
 * dialog and starts an RxJava request. That request closes the dialog on success or error, and on
 * success hands the profile to the detail screen. The subscription is kept so onDestroyView can
 * dispose of it.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.constant.PlatformType
import com.talvavel.fnbrnews.controllers.activity.DetailStats
import com.talvavel.fnbrnews.model.FortniteProfile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Suppress("PLUGIN_WARNING")
class StatsFragment : BaseFragment(), View.OnClickListener {

    private var data: FortniteProfile.Payload? = null
    private var disposable: Disposable? = null
    /**
     * Stays null until the spinner reports a selection; it is passed to getProfile unchanged.
     */
    private var platform: String? = null

    private val mOnItemSpinnerSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?,view: View?,position: Int,id: Long) {
            // Positions follow the order of spinnerArray: 0 is PC, 1 is Xbox, 2 is PS4. Any other
            // position keeps the previous value.
            when (position) {
                0 -> platform = PlatformType.PC.value
                1 -> platform = PlatformType.XBOX.value
                2 -> platform = PlatformType.PS4.value
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) { }
    }

    private val mTextChangeListener =  object: TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        // Runs only while the fragment's view exists, since the watcher belongs to a field inside
        // it. Deleting the last character disables the button again.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val btnSearch : Button = view!!.findViewById(R.id.buttonSearch)
            btnSearch.isEnabled = s!!.isNotEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view : View = inflater.inflate(R.layout.fragment_stats, container, false)

        val spinnerArray = ArrayList<String>()
        spinnerArray.add("PC")
        spinnerArray.add("X box")
        spinnerArray.add("PS4")

        // Uses the same dropdown layout for the closed spinner and for its list.
        val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                spinnerArray
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        val spinner : Spinner = view.findViewById(R.id.spinner)
        spinner.adapter = adapter

        val btnSearch : Button = view.findViewById(R.id.buttonSearch)
        btnSearch.setOnClickListener(this)

        spinner.onItemSelectedListener = mOnItemSpinnerSelectedListener

        val txtSearch = view.findViewById<EditText>(R.id.txtName)
        txtSearch.addTextChangedListener(mTextChangeListener)

        // Starts disabled because the name field starts empty; the text watcher takes over from
        // here.
        btnSearch.isEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //adViewid banner ads
        requestAds(view.findViewById(R.id.adView))
    }

    override fun onClick(clickedView: View?) {
        // Compares the clicked view with the search button looked up in the current view, so only
        // that button triggers a search.
        when (clickedView) {

            view!!.findViewById<Button>(R.id.buttonSearch) -> {
                // Opened before the connectivity check, so the offline path has to close it again;
                // otherwise searchPlayer's callbacks close it.
                loadingDialog().open()
                if (checkConnection()) {
                    val txtName = view!!.findViewById<EditText>(R.id.txtName)
                    // The name is sent exactly as typed, with no trimming.
                    searchPlayer(txtName.text.toString(), platform)
                } else {
                    loadingDialog().close()
                }
            }
        }
    }

    private fun searchPlayer(playerName: String, platform: String?) {
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // both handlers can touch the dialog and views.
        disposable = apiService().getProfile(playerName, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingDialog().close()
                    data = it
                    // The result is kept in data before being passed on to the detail screen.
                    renderResultToUiAndDetailScreen(data!!)
                }, { error ->
                    println(error)
                    loadingDialog().close()
                }
                )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result handler needs the view, so a search still running ends with it.
        disposable?.dispose()
    }
    private fun renderResultToUiAndDetailScreen(payload: FortniteProfile.Payload){
        // Hides the no-player label once a profile has arrived, before the detail screen opens.
        val tvNoPlayer : TextView =  view!!.findViewById(R.id.tvNoPlayer)
        tvNoPlayer.visibility = View.GONE

        println("has player")
        gotoDetailActivity(payload)

    }
    private fun gotoDetailActivity(payload: FortniteProfile.Payload) {
        val intent = Intent(context, DetailStats::class.java)
        // The payload travels as an extra under the key "data", so the receiving activity must
        // read it with that key.
        intent.putExtra("data", payload)
        startActivity(intent)
    }

    companion object {
        fun newInstance(): StatsFragment {
            return StatsFragment()
        }
    }

    private fun requestAds(ad: AdView) {
        val request = AdRequest.Builder()
                .build()
        ad.loadAd(request)
    }
}
