/*
 * Drives the settings screen opened from a song's detail page, and checks what each control writes
 * to the "Settings" preferences and how it changes the window and the song text. The second test
 * checks the mail intent that the feedback row starts, with and without matching mail clients
 * registered.
 */
package melredex.vsong

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun StartActivity.seekBar(id: Int) = findViewById<SeekBar>(id)

    /**
     * A ResolveInfo with only a package and activity name, enough for the package manager to list
     * it as a handler of the send intent.
     */
    private fun mailClient(packageName: String, name: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().also { it.packageName = packageName; it.name = name }
    }

    @Test
    fun settingsStoreAndApplyBrightnessFontAndScreenLock() {
        val app = startApp().openTile(R.id.allsong)
        app.tapRow("प्रभात का गीत")
        app.menu(R.id.settings)
        assertTrue(app.screen is SettingsFragment)
        // With nothing stored, the screen lock reads "on" and the switch starts checked.
        assertEquals("on", prefs().getString("screenlock", null))
        assertTrue(app.findViewById<Switch>(R.id.settingscreen).isChecked)

        // 51 of 255 gives 0.2, stored as the string "0.2" beside the raw "51" and applied to the
        // window at once.
        app.seekBar(R.id.backlightcontrol).progress = 51
        assertEquals("0.2", prefs().getString("brightness", null))
        assertEquals("51", prefs().getString("brightnessforSet", null))
        assertEquals(0.2f, app.window.attributes.screenBrightness, 0.001f)

        val font = app.seekBar(R.id.textcontrol)
        // Each tuple is a dragged value, the stop the bar snaps to and the stored font size. Stops
        // are tens, so 7 goes to 10 and a half way value such as 15 goes up to 20. The font is 10
        // plus 0.4 times the stop, so stop 20 gives 18.
        for ((dragged, stop, size) in listOf(Triple(0, 0, 10), Triple(7, 10, 14), Triple(15, 20, 18), Triple(25, 30, 22))) {
            font.progress = dragged
            assertEquals(stop, font.progress)
            assertEquals(size, prefs().getInt("font", 0))
        }
        // Leaves stop 20 and font 18.
        font.progress = 15

        app.tap(R.id.settingscreen)
        assertEquals("off", prefs().getString("screenlock", null))

        app.onBackPressed()
        idle()
        // Back on the song, font 18 shows as 20, two above the stored size; the brightness stays
        // 0.2.
        assertEquals(20f, app.findViewById<TextView>(R.id.fullsong).textSize)
        assertEquals(0.2f, app.window.attributes.screenBrightness, 0.001f)

        app.menu(R.id.settings)
        // Reopening settings reads the stored values back into both bars and the switch.
        assertEquals(51, app.seekBar(R.id.backlightcontrol).progress)
        assertEquals(20, app.seekBar(R.id.textcontrol).progress)
        assertFalse(app.findViewById<Switch>(R.id.settingscreen).isChecked)
    }

    @Test
    fun feedbackRowSendsAMailPreferringAGmailClient() {
        val app = startApp().openTile(R.id.allsong)
        app.tapRow("प्रभात का गीत")
        app.menu(R.id.settings)
        app.tap(R.id.openmail)
        val plain = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, plain.action)
        assertArrayEquals(arrayOf("feedback@songs.example"), plain.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // With no mail app registered, the send intent has no component and leaves the choice of
        // app to the system.
        assertEquals(null, plain.component)

        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, mailClient("org.mail", "org.mail.Compose"))
        shadowOf(app.packageManager).addResolveInfoForIntent(send, mailClient("com.google.android.gm", "com.google.android.gm.Compose"))
        app.tap(R.id.openmail)
        // Among several handlers of a plain text send, the Gmail package is picked and named as
        // the explicit component.
        assertEquals("com.google.android.gm", shadowOf(app).nextStartedActivity.component!!.packageName)
    }
}
