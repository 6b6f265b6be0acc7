/*
 * Performs fragment navigation inside the activity's frame_container: pushing by replace, popping
 * one entry, popping to a named entry, or emptying the back stack. Every method quietly does
 * nothing unless the activity is a ContextActivity, and each hands its FragmentManager work to a
 * CallbackListener passed to confirmActive rather than running it directly.
 */
package melredex.vsong.util

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import melredex.vsong.ContextActivity
import melredex.vsong.Interfaces.CallbackListener
import melredex.vsong.R

object FragmentTransactionFactory {
    val TAG = "#taxFragTrans"
    fun push(activity: Activity, fragment: Fragment, addToBackStack: Boolean = true) {
        val targetAct = activity as? ContextActivity ?: return
        targetAct.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                // The canonical class name is used as both fragment tag and back stack entry name,
                // so popToTag can later pop back to this fragment by that name.
                val fragmentName = fragment.javaClass.canonicalName
                val fragmentManager = targetAct.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // replace removes whatever fragments currently sit in frame_container before
                // adding this one.
                transaction.replace(R.id.frame_container, fragment, fragmentName)
                // Without an entry this push cannot be undone by pop; RootManager relies on that
                // for the root screen.
                if (addToBackStack) {
                    transaction.addToBackStack(fragmentName)
                }
                transaction.commit()
            }
        })
    }

    fun pop(activity: Activity) {
        DevLog.echo(TAG, "pop() called")
        val targetAct = activity as? ContextActivity ?: run {
            DevLog.echo(TAG, "targetAct is null")
            return
        }
        targetAct.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                val fragmentManager = targetAct.supportFragmentManager
                // popBackStack is asynchronous, so "popped" is logged before the pop actually
                // runs.
                fragmentManager.popBackStack()
                DevLog.echo(TAG, "popped")
            }
        })
    }
    fun popToTag(activity: Activity, tag: String) {
        DevLog.echo(TAG, "pop() called")
        val targetAct = activity as? ContextActivity ?: run {
            DevLog.echo(TAG, "targetAct is null")
            return
        }
        targetAct.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                val fragmentManager = targetAct.supportFragmentManager
                // INCLUSIVE pops the entry named tag as well as everything above it; if no entry
                // has that name, nothing is popped.
                fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                DevLog.echo(TAG, "popped")
            }
        })
    }

    fun clearBackStack(activity: Activity) {
        DevLog.echo(TAG, "clearBackStack() is called")
        val targetAct = activity as? ContextActivity
        targetAct ?: return
        targetAct.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                val fragmentManager = targetAct.supportFragmentManager
                // Each immediate pop runs synchronously and lowers backStackEntryCount by one, so
                // three entries take three passes before the loop ends.
                while (fragmentManager.backStackEntryCount != 0) {
                    fragmentManager.popBackStackImmediate()
                    DevLog.echo(TAG, "popBackStackImmediate() is called")
                }
            }
        })
    }


    fun popToFrag(activity: Activity) {
        DevLog.echo(TAG, "pop() called")
        val targetAct = activity as? ContextActivity ?: run {
            DevLog.echo(TAG, "targetAct is null")
            return
        }
        targetAct.confirmActive(object : CallbackListener {
            override fun onCompletion() {
                val fragmentManager = targetAct.supportFragmentManager
                // Unlike pop, this removes the top entry synchronously, before "popped" is logged.
                fragmentManager.popBackStackImmediate()
                DevLog.echo(TAG, "popped")
            }
        })
    }

}
