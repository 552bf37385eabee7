/*
 * Kotlin extensions: two null-branching helpers that pass the non-null receiver to a lambda, and
 * two ImageView helpers that load a URL with Picasso's shared instance, one showing a placeholder
 * meanwhile.
 */
package com.talvavel.fnbrnews.helper

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.squareup.picasso.Picasso

/*
* Here is Kotlin Extention that I used in the project
*/

inline fun <T : Any> T?.whenNotNull(f: (T) -> Unit) {
    if (this != null) f(this)
}

inline fun <T : Any> T?.whenIsNull(ifBlock: () -> Unit, elseBlock: (T) -> Unit) {
    if (this == null) ifBlock() else elseBlock(this)
}

inline fun ImageView.loadImage(imageUrl : String){
    Picasso.get().load(imageUrl).into(this)
}

inline fun ImageView.loadImageWithPlaceHolder(imageUrl: String, placeholder : Drawable ){
    Picasso.get().load(imageUrl).placeholder(placeholder).into(this)
}
