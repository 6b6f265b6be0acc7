package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Drives the app as a user does: taps on views, menu items and rows, on the main looper.

// A second passes on each idle, so that posted work and animations end.
fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

fun startApp(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get().also { idle() }

fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)

val StartActivity.screen: Fragment? get() = supportFragmentManager.findFragmentById(R.id.frame_container)

fun StartActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun StartActivity.menu(id: Int) {
    shadowOf(this).clickMenuItem(id)
    idle()
}

fun StartActivity.back() {
    onBackPressed()
    idle()
}

/** From the start: language page, then the category page, then the given tile. */
fun StartActivity.openTile(tile: Int) = apply {
    tap(R.id.pagenext)
    tap(tile)
}

private fun StartActivity.holders(): List<RecyclerView.ViewHolder> {
    val recycler = findViewById<RecyclerView>(R.id.recycler)
    val adapter = recycler.adapter ?: return emptyList()
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }
}

private val RecyclerView.ViewHolder.name: String
    get() = (itemView.findViewById<TextView>(R.id.songname) ?: itemView.findViewById(R.id.authorname)).text.toString()

/** The names that the visible list shows, each row bound through the app's adapter. */
fun StartActivity.rows(): List<String> = holders().map { it.name }

fun StartActivity.tapRow(name: String) {
    holders().first { it.name == name }.itemView.findViewById<View>(R.id.card).performClick()
    idle()
}

fun StartActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * Two fingers on the view, moving through the given spans, an event every 120 ms of the gesture.
 * Returns the milliseconds that dispatching it took.
 */
fun pinch(view: View, vararg spans: Float): Long {
    val start = System.nanoTime()
    val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    spans.forEachIndexed { step, span ->
        val at = Array(2) { MotionEvent.PointerCoords().apply { x = 300f + (if (it == 0) -span else span) / 2; y = 100f } }
        val action = if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(0, step * 120L, action, 2, fingers, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }
    return (System.nanoTime() - start) / 1_000_000
}

/** The texts, and the descriptions of images, that a user sees on screen, in layout order. */
fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return out
    if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
    if (view is ImageView && view.contentDescription != null) out.add("[" + view.contentDescription + "]")
    if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
    return out
}
