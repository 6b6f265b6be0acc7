/*
 * Opens songs from the all songs list and checks their detail screen: the text, the sizes and
 * window settings taken from the "Settings" preferences, pinch zoom, and the play button. Stored
 * values, and the system brightness set through Settings.System, must be in place before startApp,
 * since the screen reads them when it opens.
 */
package melredex.vsong

import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SongDetailTest {

    /**
     * True while the window carries the keep-screen-on flag.
     */
    private fun StartActivity.keepsScreenOn() = window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    /**
     * The resource id of the play button's drawable tells the play icon from the stop icon.
     */
    private fun StartActivity.playIcon() = shadowOf(findViewById<ImageView>(R.id.playBtn).drawable).createdFromResId

    @Test
    fun songDetailShowsTheSongWithTheStoredSettings() {
        // 51 of 255 is the 0.2 brightness asserted below while no brightness is stored.
        Settings.System.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        // Stored font 22 shows the text at 24 and the title at 26.
        prefs().edit().putInt("font", 22).commit()
        val app = startApp().openTile(R.id.allsong)
        app.tapRow("संध्या का गीत")

        assertTrue(app.screen is SongDetailFragment)
        assertEquals("संध्या का गीत", app.text(R.id.songname))
        // The lyric lines, a blank line, the " Meaning" heading with its leading space, another
        // blank line, then the meaning.
        assertEquals("यह संध्या गीत की पहली पंक्ति है।\nयह उसकी दूसरी पंक्ति है।\n\n Meaning\n\nसंध्या में प्रभु का स्मरण।", app.text(R.id.fullsong))
        assertEquals(24f, app.findViewById<TextView>(R.id.fullsong).textSize)
        assertEquals(26f, app.findViewById<TextView>(R.id.songname).textSize)
        assertEquals(0.2f, app.window.attributes.screenBrightness, 0.001f)
        assertTrue(app.keepsScreenOn())
        // This song has no play button, unlike the morning song in the next test.
        assertEquals(View.GONE, app.findViewById<View>(R.id.playBtn).visibility)

        // Spreading the fingers from 300 to 600 raises the text from 24 to 28; closing them from
        // 600 to 400 lowers it to 26. The title stays at 26 throughout.
        assertTrue(pinch(app.findViewById(R.id.fullsong), 300f, 400f, 500f, 600f) < 300)
        assertEquals(28f, app.findViewById<TextView>(R.id.fullsong).textSize)
        pinch(app.findViewById(R.id.fullsong), 600f, 500f, 400f)
        assertEquals(26f, app.findViewById<TextView>(R.id.fullsong).textSize)
        assertEquals(26f, app.findViewById<TextView>(R.id.songname).textSize)

        // Leaving the song drops keep-screen-on but leaves the brightness it applied.
        app.back()
        assertEquals(0.2f, app.window.attributes.screenBrightness, 0.001f)
        assertFalse(app.keepsScreenOn())

        // A stored brightness of "0.7" takes over from the system value, and screen lock "off"
        // leaves the screen free to turn off.
        prefs().edit().putString("language", "English").putString("brightness", "0.7").putString("screenlock", "off").commit()
        val english = startApp().openTile(R.id.allsong)
        english.tapRow("Song of the Evening")
        assertEquals("Song of the Evening", english.text(R.id.songname))
        assertTrue(english.text(R.id.fullsong).startsWith("This is the first line of the evening song.\nThis is its second line."))
        assertEquals(0.7f, english.window.attributes.screenBrightness, 0.001f)
        assertFalse(english.keepsScreenOn())
    }

    @Test
    fun playButtonPlaysStopsAndPlaysAgainAfterTheEndAndAfterAnotherScreen() {
        val address = "https://songs.example/audio/morning-song.mp3"
        // A 60 000 ms track that needs no preparation time, so playing it starts at once and
        // completes after a minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // Each player reacts to a call in the wrong state as a device's does.
        ShadowMediaPlayer.setCreateListener { _, player -> player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) }
        val app = startApp().openTile(R.id.allsong)
        app.tapRow("प्रभात का गीत")
        assertEquals(View.VISIBLE, app.findViewById<View>(R.id.playBtn).visibility)

        // Each tap toggles between playing, shown by the stop icon, and stopped, shown by the play
        // icon.
        app.tap(R.id.playBtn)
        assertEquals(R.drawable.baseline_stop_circle_24, app.playIcon())
        app.tap(R.id.playBtn)
        assertEquals(R.drawable.baseline_play_circle_24, app.playIcon())

        app.tap(R.id.playBtn)
        // Idling 60 s lets the track finish; on completion the play icon returns and the next tap
        // plays again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(R.drawable.baseline_play_circle_24, app.playIcon())
        app.tap(R.id.playBtn)
        assertEquals(R.drawable.baseline_stop_circle_24, app.playIcon())

        app.menu(R.id.settings)
        // Returning from settings shows the play icon again, and the button still starts and stops
        // playback.
        app.back()
        assertEquals(R.drawable.baseline_play_circle_24, app.playIcon())
        app.tap(R.id.playBtn)
        assertEquals(R.drawable.baseline_stop_circle_24, app.playIcon())
        app.tap(R.id.playBtn)
        assertEquals(R.drawable.baseline_play_circle_24, app.playIcon())
    }
}
