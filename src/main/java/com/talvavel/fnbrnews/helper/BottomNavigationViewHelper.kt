/*
 * Turns off the shifting behaviour of a BottomNavigationView. It sets the menu view's private
 * mShiftingMode field through reflection, then turns shifting off on each item and reapplies its
 * checked state.
 */
package com.talvavel.fnbrnews.helper

import android.annotation.SuppressLint
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView

object  BottomNavigationViewHelper{
    @SuppressLint("RestrictedApi")
    fun removeShiftMode(view: BottomNavigationView) {
        // Expects the first child to be the menu view; this cast is outside the try block.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {

            // If the field is not declared, NoSuchFieldException is caught and no item is changed.
            val shiftingMode = menuView::class.java.getDeclaredField("mShiftingMode")

            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            var i = 0
            val childCount = menuView.childCount
            while (i < childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShiftingMode(false)
                item.setChecked(item.itemData.isChecked)
                i++
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }
    }

}
