/*
 * Base fragment that keeps one inflated view for its whole life. The first onCreateView calls
 * loadView, then viewDidLoad, then onLoadView. Later calls reuse the cached rootView, detaching it
 * from any old parent, and run only onLoadView. So subclasses put one-time setup in viewDidLoad
 * and per-display refresh in onLoadView, and can rely on viewDidLoad's work being done before
 * onLoadView runs. Each onCreateView also locks the activity to portrait unless
 * isLandscapeSupported returns true. Activity results are passed on to a StartActivity host.
 */
package melredex.vsong

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import melredex.vsong.util.DevLog

abstract class PersistentFragment : UtilityFragment() {
    abstract fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    private val TAG = "#shotPersistentFragment"
    open var rootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    updateOrientation()
        // Only the first display gets here, so rootView is set before viewDidLoad runs.
        if (rootView == null) {
            this.rootView = loadView(inflater, container, savedInstanceState)
            viewDidLoad()
            onLoadView()
            return rootView
        } else {
            val parent: ViewGroup? = (rootView?.parent as? ViewGroup)
           if(parent == null){
               onLoadView()
               return rootView
           }
           // A view can have only one parent, so the old one must let go before the container adds
           // it again.
           parent.removeView(rootView)
           onLoadView()
           return rootView

        }
    }

    open fun onLoadView() {
        DevLog.echo(this.className(), "onLoadView is called")
    }

    open fun viewDidLoad() {
        DevLog.echo(TAG, "viewDidLoad is called")
    }

    open fun viewDidRelease() {
        DevLog.echo(TAG, "viewDidRelease() is invoked...")
    }



    override fun onDetach() {
        super.onDetach()
        DevLog.echo(TAG, "fragment onDetach -> ${this.className()}")
        viewDidRelease()
    }

    private fun updateOrientation() {
        val activity = activity
        if (activity == null) {
            DevLog.echo(TAG, "activity was null")
            return
        }
        activity.requestedOrientation = if (isLandscapeSupported()) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    }



    /**
     * One instance always gives the same string, but two instances may share a hash code.
     */
    fun getUniqueIdentifier() : String {
        return this.hashCode().toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = activity ?: return
        val context = context  ?: return

        if (activity is StartActivity) {
            activity.handleOnActivityResult(requestCode, resultCode, data)
        }

    }

    open fun isLandscapeSupported() : Boolean {
        return false
    }


}
