/*
 * Callback contract with a single no-argument method signalling completion.
 */
package melredex.vsong.Interfaces

interface SplashListener {
    fun onCompletion()
}
