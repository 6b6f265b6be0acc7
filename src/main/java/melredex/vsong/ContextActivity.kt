/*
 * Tracks whether the activity is resumed and defers callbacks until it is. confirmActive runs a
 * callback at once while active and otherwise queues it, and onResume drains the queue.
 */
package melredex.vsong

import melredex.vsong.Interfaces.CallbackListener

open class ContextActivity : BaseActivity() {
    /**
     * Starts true, so callbacks given before the first onPause run immediately.
     */
    var isActive: Boolean = true
    private var activityListenerInfos = arrayListOf<CallbackListener>()

    override fun className(): String {
        return this.javaClass.canonicalName
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        updateListeners()
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    // Runs the listener now if active, otherwise once the activity resumes
    fun confirmActive(listener: CallbackListener) {
        if (isActive) listener.onCompletion()
        else addListener(listener)
    }

    private fun addListener(listener: CallbackListener) {
        activityListenerInfos.add(listener)
    }

    /**
     * Runs the queued callbacks in the order they were added, then clears the list so each one
     * fires only once.
     */
    private fun updateListeners() {
        activityListenerInfos.forEach { it.onCompletion() }
        activityListenerInfos.clear()
    }
}
