/*
 * Gives subclasses one shared "Loading..." overlay. It is built on first use as a transparent,
 * non-cancelable dialog from layout_progress_bar and then reused. showLoader shows it only when
 * the host is a ContextActivity, and only from inside that activity's confirmActive callback.
 * hideLoader and stopExecution cancel it, and onDestroy dismisses it. setCartCount forwards a
 * count to the host StartActivity.
 */
package melredex.vsong

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import melredex.vsong.Interfaces.CallbackListener
import melredex.vsong.util.DevLog

open class UtilityFragment : BaseFragment() {
    private val TAG = "#softyUtility"

    override fun onResume() {
        super.onResume()
    }

    // A loader still showing goes with the fragment, so its window does not outlive the activity.
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    /**
     * Cached loader. It stays null until initializedDialog runs while the fragment is attached.
     */
    private var dialog: Dialog? = null

    private val initializedDialog: Dialog?
        get() {
            if (dialog != null) return dialog

            val activity = activity
            // When the fragment is detached, no dialog is built or cached, so showLoader then
            // shows nothing.
            if (activity == null)
                return null

            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(R.layout.layout_progress_bar)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses cannot close the loader. Only hideLoader, stopExecution or onDestroy
            // remove it.
            dialog.setCancelable(false)
            val message = dialog.findViewById<View>(R.id.message) as TextView
            message.text = "Loading..."
            this.dialog = dialog

            return dialog
        }

    fun showLoader() {
        val dialog = initializedDialog

        val activity = activity
        // Any host that is not a ContextActivity leaves the loader hidden.
        val contextActivity = if (activity is ContextActivity)
            activity
        else
            null

        if (contextActivity == null)
            return

        contextActivity.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                dialog?.show()
            }
        })
    }

    fun stopExecution(ctx: Context) {
        hideLoader()
        Toast.makeText(ctx, "Something went wrong...!!!", Toast.LENGTH_SHORT).show()
    }

    fun hideLoader() {
        if (dialog == null)
            return

        // The dialog stays cached after cancel, so the next showLoader shows the same instance
        // again.
        dialog?.cancel()
    }


    fun setCartCount(count: String) {
        DevLog.echo(TAG, "setCartCount() is called")

        val activity: FragmentActivity? = activity
        val context = context

        if (activity == null)
            return

        // The cast below throws if the host activity is not a StartActivity.
        if (context == null) return
        DevLog.echo(TAG, "calling setCount()")


        (activity as StartActivity).setCount(count)
    }
}
