/*
 * Covers screens beside the main index flow: the home page's category buttons, the pranam mantra
 * screen, the loader dialog, the activities under RawFiles, the splash delay, exit, and
 * FragmentTransactionFactory's back stack. Most tests push a fragment through
 * FragmentTransactionFactory and then idle the main looper before asserting. Transactions, dialogs
 * and toasts only take effect once that posted work runs.
 */
package melredex.vsong

import android.content.Intent
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import melredex.vsong.RawFiles.HomePageActivity
import melredex.vsong.RawFiles.IndexPageActivity
import melredex.vsong.RawFiles.SplashScreenActivity
import melredex.vsong.util.FragmentTransactionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    private fun StartActivity.openHomePage() = apply {
        // Puts the home page into frame_container above the first screen that startApp leaves.
        FragmentTransactionFactory.push(this, HomePageFragment.newInstance())
        idle()
    }

    /**
     * Reads the Material snackbar's text view. With no snackbar shown this is null, so the result
     * compares as null instead of throwing.
     */
    private fun StartActivity.snackbarText() =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * The resource the button's background was inflated from tells the selected style apart from
     * the plain one.
     */
    private fun StartActivity.background(id: Int) = shadowOf(findViewById<Button>(id).background).createdFromResId

    @Test
    fun homePageStoresTheCategoryAndOpensTheIndexPageOrWarns() {
        val app = startApp().openHomePage()
        // startApp has already stored a language but no category yet, so the category warning
        // comes first.
        app.tap(R.id.gotoindex)
        assertEquals("Please Select Category!", app.snackbarText())

        app.tap(R.id.temple)
        assertEquals("Temple Daily Program", prefs().getString("category", null))
        // Only the chosen button takes the selected background; the other one keeps the plain
        // drawable.
        assertEquals(R.drawable.mybutton_selected, app.background(R.id.temple))
        assertEquals(R.drawable.mybutton, app.background(R.id.primary))
        app.tap(R.id.gotoindex)
        assertTrue(app.screen is IndexPageFragment)
        assertEquals(listOf("मंगल आरती गीत"), app.rows())

        val noLanguage = startApp()
        // The removal comes after startApp, because starting stores Hindi whenever no language is
        // set.
        prefs().edit().remove("language").commit()
        noLanguage.openHomePage().tap(R.id.gotoindex)
        assertEquals("Please Select Language!", noLanguage.snackbarText())
    }

    @Test
    fun pranamMantraScreenShowsTheMantraTextWithTheStoredSettings() {
        // 102 of 255 on the system brightness scale is the 0.4 that the window must report below.
        Settings.System.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 102)
        // With screen lock "off", the window must not get the keep-screen-on flag.
        prefs().edit().putInt("font", 10).putString("screenlock", "off").commit()
        val app = startApp().openHomePage()
        app.tap(R.id.pranammantra)
        assertEquals("Pranam Mantra", prefs().getString("category", null))
        app.tap(R.id.gotoindex)

        assertTrue(app.screen is PranamMantraFragment)
        assertEquals("प्रणाम मंत्र", app.text(R.id.songname))
        // trim drops the whitespace around the mantra text, so only the lines and the blank line
        // between them are compared.
        assertEquals("हरे कृष्ण हरे कृष्ण कृष्ण कृष्ण हरे हरे\n\nहरे राम हरे राम राम राम हरे हरे", app.text(R.id.fullsong).trim())
        assertEquals(10f, app.findViewById<TextView>(R.id.fullsong).textSize)
        // Four pinch steps at 120 ms apart must dispatch in under 300 ms; after the pinch the
        // title reads 14.
        assertTrue(pinch(app.findViewById(R.id.fullsong), 300f, 400f, 500f, 600f) < 300)
        assertEquals(14f, app.findViewById<TextView>(R.id.songname).textSize)
        assertEquals(0.4f, app.window.attributes.screenBrightness, 0.001f)
        assertEquals(0, app.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        app.menu(R.id.menu_cart)
        assertEquals("Pranama Mantras", app.text(R.id.songname))
        assertTrue(app.text(R.id.fullsong).startsWith("Hare Kṛṣṇa Hare Kṛṣṇa Kṛṣṇa Kṛṣṇa Hare Hare\n\nHare Rāma"))

        // After going back to the home page, the window keeps the 0.4 brightness the mantra screen
        // applied.
        app.back()
        assertTrue(app.screen is HomePageFragment)
        assertEquals(0.4f, app.window.attributes.screenBrightness, 0.001f)
    }

    @Test
    fun loaderShowsAndHidesTheProgressDialog() {
        val app = startApp()
        val fragment = app.screen as UtilityFragment
        // showLoader shows a dialog whose message view reads "Loading..."; hideLoader dismisses
        // it.
        fragment.showLoader()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Loading...", dialog.findViewById<TextView>(R.id.message).text.toString())
        fragment.hideLoader()
        assertFalse(dialog.isShowing)

        fragment.showLoader()
        // stopExecution dismisses a showing loader and reports the failure in a toast.
        fragment.stopExecution(app)
        assertFalse(dialog.isShowing)
        assertEquals("Something went wrong...!!!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homePageActivityHandsTheChosenLanguageAndCategoryToTheIndexPageActivity() {
        val activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Spinner position 1 gives "English" and position 2 gives "Authors" in the extras of the
        // started intent.
        activity.findViewById<Spinner>(R.id.langSpinner).setSelection(1)
        activity.findViewById<Spinner>(R.id.catSpinner).setSelection(2)
        activity.findViewById<Button>(R.id.gotoindex).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(IndexPageActivity::class.java.name, intent.component!!.className)
        assertEquals("English", intent.getStringExtra("Language"))
        assertEquals("Authors", intent.getStringExtra("Category"))
        Robolectric.buildActivity(IndexPageActivity::class.java, intent).setup()
        // IndexPageActivity logs the two extras, joined by a space, under the tag "Chosen Values".
        assertTrue(ShadowLog.getLogsForTag("Chosen Values").any { it.msg == "English Authors" })
    }

    @Test
    fun splashSeedsTheDatabaseAfterItsDelay() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // At 2900 ms the splash has not yet seeded vsongs; after 100 ms more it has written 6
        // rows.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertEquals(0, DatabaseHelper(splash).vsongs!!.count)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(6, DatabaseHelper(splash).vsongs!!.count)
        assertEquals("Data Inserted Successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitApplicationStartsExitActivityWhichEndsTheTask() {
        val app = startApp()
        ExitActivity.exitApplication(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ExitActivity::class.java.name, intent.component!!.className)
        // The exit intent must carry FLAG_ACTIVITY_CLEAR_TASK, and ExitActivity finishes as soon
        // as it is created.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(Robolectric.buildActivity(ExitActivity::class.java, intent).create().get().isFinishing)
    }

    @Test
    fun fragmentTransactionsWaitForAPausedActivityAndPopByTag() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val app = controller.get()
        idle()
        // While paused, the pushed settings screen must not replace the first screen; it appears
        // only after resume.
        controller.pause()
        FragmentTransactionFactory.push(app, SettingsFragment.newInstance(), true)
        idle()
        assertTrue(app.screen is FirstFragment)
        controller.resume()
        idle()
        assertTrue(app.screen is SettingsFragment)

        FragmentTransactionFactory.push(app, HomePageFragment.newInstance(), true)
        idle()
        // popToTag with the settings tag removes settings and everything above it, back to the
        // first screen.
        FragmentTransactionFactory.popToTag(app, SettingsFragment::class.java.canonicalName!!)
        assertTrue(app.screen is FirstFragment)

        FragmentTransactionFactory.push(app, SettingsFragment.newInstance(), true)
        FragmentTransactionFactory.push(app, HomePageFragment.newInstance(), true)
        idle()
        // popToFrag pops a single entry, here home, leaving settings on top; clearBackStack then
        // empties the stack.
        FragmentTransactionFactory.popToFrag(app)
        assertTrue(app.screen is SettingsFragment)
        FragmentTransactionFactory.clearBackStack(app)
        assertTrue(app.screen is FirstFragment)
    }
}
