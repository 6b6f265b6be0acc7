package melredex.vsong

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app on Robolectric, its host, and prints what the first screen shows (README:
 * `mvn -q test -Dtest=StartApp`). Not one of the tests: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val toolbar = activity.toolbar!!
        println("Toolbar: " + if (toolbar.isShown) toolbar.title else "hidden")
        println("Screen: " + visibleTexts(activity.window.decorView).joinToString(" | "))
    }
}
