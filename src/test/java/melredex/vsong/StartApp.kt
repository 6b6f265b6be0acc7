package melredex.vsong

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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

/** The texts, and the descriptions of images, that a user sees on screen, in layout order. */
fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return out
    if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
    if (view is ImageView && view.contentDescription != null) out.add("[" + view.contentDescription + "]")
    if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
    return out
}
