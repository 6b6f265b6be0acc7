/*
 * Integer helpers for views: turning a dp count into pixels and giving a zero constant.
 */
package melredex.vsong.extensions

import android.content.res.Resources
import android.util.DisplayMetrics

fun Int.toPx(): Int {
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    // The cast truncates, so 3 at density 1.5 gives 4.
    return (this * displayMetrics.density).toInt()
}

val Int.Companion.empty: Int
    get() {
        return 0
    }
