/*
 * Closes the app by starting an activity in a fresh task that finishes itself at once and removes
 * that task.
 */
package melredex.vsong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ExitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishAndRemoveTask()
    }

    companion object{
        fun exitApplication(context: Context) {
            val intent = Intent(context, ExitActivity::class.java)
            // With NEW_TASK, CLEAR_TASK drops the task's earlier activities first, and
            // EXCLUDE_FROM_RECENTS leaves the task out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            context.startActivity(intent)
        }
    }
}
