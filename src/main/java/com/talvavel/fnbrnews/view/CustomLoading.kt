/*
 * A loading dialog with a transparent window background that shows the loading_dialog layout and
 * cannot be cancelled by the user; open() shows it and close() hides it.
 */
package com.talvavel.fnbrnews.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.talvavel.fnbrnews.R

class CustomLoading(context: Context): AlertDialog(context) {

    companion object {
        private var instance: CustomLoading? = null
        /**
         * Builds a new dialog on every call and replaces the stored instance, so each caller gets
         * a fresh dialog.
         */
        fun shared(context: Context): CustomLoading {
            instance = CustomLoading(context)
            return instance!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.loading_dialog)

        // Back presses and outside taps do not dismiss it, so code must call close() to hide it.
        setCancelable(false)
    }

    fun open(){
        if(isShowing){
            dismiss()
        }
        show()
    }

    fun close(){
        dismiss()
    }

}
