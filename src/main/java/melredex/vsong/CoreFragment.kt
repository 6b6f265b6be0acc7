/*
 * Base fragment whose push, pop and clearFragStack pass navigation to FragmentTransactionFactory
 * with the hosting activity. onBackPressed pops by default, and subclasses may override it.
 */
package melredex.vsong

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import melredex.vsong.util.FragmentTransactionFactory

open class CoreFragment : Fragment() {
    private val TAG = "#shotCoreFragment"

    fun className(): String {
        // canonicalName is null for anonymous or local classes, so those report the fixed fallback
        // name.
        return javaClass.canonicalName ?: "CoreFragment"
    }

    fun push(fragment: Fragment, backNavigatable: Boolean) {
        // The safe cast gives null when the fragment is detached or its host is not an
        // AppCompatActivity, so nothing is pushed.
        val activity = activity as? AppCompatActivity ?: return
        FragmentTransactionFactory.push(activity, fragment, backNavigatable)
    }

    fun pop() {
        val activity = activity as? AppCompatActivity ?: return
        FragmentTransactionFactory.pop(activity)
    }


    fun clearFragStack() {
        val activity = activity as? AppCompatActivity ?: return
        FragmentTransactionFactory.clearBackStack(activity)
    }

    open fun onBackPressed(activity: Activity) {
        pop()
    }

}
