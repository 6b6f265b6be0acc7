/*
 * Installs FirstFragment as the activity's root screen, pushed without a back stack entry so
 * popping never reveals an empty container.
 */
package melredex.vsong.util

import android.app.Activity

import melredex.vsong.FirstFragment

class RootManager(val activity: Activity) {
    val TAG = "#chatRootMan"
    fun setRoot() {
        DevLog.echo(TAG, "setRoot")
        val fragment = FirstFragment()
        FragmentTransactionFactory.push(activity, fragment, false)
        DevLog.echo(TAG, "selfUserInfo is null")
    }
}
