/*
 * Stores toolbar preferences per fragment and applies them to the host activity's action bar each
 * time the fragment resumes. Subclasses set them through the setters before resuming, because
 * nothing reapplies them until the next onResume. Toolbar and status bar visibility are handed to
 * the host StartActivity or to its window.
 */
package melredex.vsong

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import melredex.vsong.util.AppConfig
import melredex.vsong.util.DevLog

open class BaseFragment : CoreFragment() {

    private val TAG = "#governBaseFragment"

    private var showSet = false
    private var showCart = false
    private var title = AppConfig.appName
    private var backNavigtion = false

    fun setShowSet(show: Boolean) { showSet = show }
    fun setShowCart(show: Boolean) { showCart = show }
    fun setTitle(title: String) { this.title = title }
    fun setBackNavigtion(back: Boolean) { backNavigtion = back }

    override fun onResume() {
        super.onResume()
        updateToolbar()
    }

    private fun updateToolbar() {
        // The whole update is skipped unless the host is a ContextActivity, and the cart and
        // settings overflow flags are applied only when the host is also a StartActivity.
        if (activity is ContextActivity) {
            (activity as AppCompatActivity).supportActionBar?.run {
                setDisplayShowHomeEnabled(backNavigtion)
                setDisplayHomeAsUpEnabled(backNavigtion)
                if (activity is StartActivity) (activity as StartActivity).setOverFlowIconVisibility(showCart)
                if (activity is StartActivity) (activity as StartActivity).setOverFlowSettingsVisibilty(showSet)
                setTitle(this@BaseFragment.title)
            }
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type, so
     * showToolbar then does nothing.
     */
    fun getParent(): StartActivity? {
        if (activity is StartActivity) return activity as StartActivity
        else return null
    }

    fun showToolbar(show: Boolean) {
        DevLog.echo(TAG, "showToolbar() is called with $show")
        getParent()?.showToolbar(show)
    }

    fun showStatusbar(show: Boolean) {
        DevLog.echo(TAG, "showStatusbar() is called with $show")
        val mHideStatusBarValue: Int
        val mShowStatusBarValue: Int
        // With show true, FLAG_FULLSCREEN is cleared and FLAG_FORCE_NOT_FULLSCREEN is added, and
        // false swaps the two, so one of the pair replaces the other on each call.
        if (show) {
            mHideStatusBarValue = WindowManager.LayoutParams.FLAG_FULLSCREEN
            mShowStatusBarValue = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        } else {
            mHideStatusBarValue = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            mShowStatusBarValue = WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        activity?.window?.clearFlags(mHideStatusBarValue)
        activity?.window?.addFlags(mShowStatusBarValue)
    }
}
