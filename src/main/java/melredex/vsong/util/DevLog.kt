/*
 * Writes debug-level Logcat messages under a caller-given tag, gated by DevConfig.debug and an
 * optional tag filter.
 */
package melredex.vsong.util

import android.util.Log

import melredex.vsong.extensions.safeGet

object DevLog {
    val key = "countdown"
    val showAll = true
    fun echo( key: String = "", text: Any? = "") {
        if (!DevConfig.debug) return
        // Because showAll is true, this never returns early; otherwise only the "countdown" key
        // would pass.
        if (key != this.key && !showAll) return
        // A null text logs the literal string "null".
        if (text == null) {
            Log.d(key, text.toString())
            return
        }
        Log.d(key, text?.toString().safeGet())
    }
}
