/*
 * Checks StartActivity's first screen: a one-time database seed, the language and category pages
 * of its ViewPager, and how up and back move through the fragment stack. Each startApp is a new
 * activity, but the database and the "Settings" preferences stay shared within a test.
 */
package melredex.vsong

import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * The ViewPager inside FirstFragment's root view; this throws if another fragment is showing.
     */
    private val StartActivity.pager: ViewPager get() = (screen as FirstFragment).rootView!!.findViewById(R.id.viewPager)

    /**
     * Counts the rows of allData and vsongs through a new helper on the same database.
     */
    private fun rowCounts(app: StartActivity) = DatabaseHelper(app).run { listOf(allData!!.count, vsongs!!.count) }

    @Test
    fun startSeedsTheDatabaseOnceAndOpensTheLanguageAndCategoryPages() {
        val app = startApp()
        assertNotNull(app.supportActionBar)
        assertTrue(app.screen is FirstFragment)
        assertEquals(0, app.pager.currentItem)
        assertEquals(listOf(37, 6), rowCounts(app))

        val again = startApp()
        // A second start must not seed again: the counts stay 37 and 6.
        assertEquals(listOf(37, 6), rowCounts(again))
    }

    @Test
    fun languagePageStoresHindiOnlyWhenNoLanguageIsStoredAndMovesOn() {
        val app = startApp()
        // With nothing stored, starting writes "Hindi"; a stored "English" is left as it is.
        assertEquals("Hindi", prefs().getString("language", null))
        app.tap(R.id.pagenext)
        assertEquals(1, app.pager.currentItem)

        prefs().edit().putString("language", "English").commit()
        startApp()
        assertEquals("English", prefs().getString("language", null))
    }

    /**
     * The category page's labels, including the gotoprevious button, which names the other
     * language.
     */
    private fun labels(app: StartActivity) = listOf(R.id.gotoprevious, R.id.tap, R.id.txt1, R.id.txt2, R.id.txt4, R.id.txt5, R.id.txt7).map { app.text(it) }

    @Test
    fun categoryPageFollowsAndFlipsTheStoredLanguage() {
        val app = startApp()
        app.tap(R.id.pagenext)
        // Note the trailing space in the second label, which is part of the compared text.
        assertEquals(listOf("ENGLISH", "विकल्प चुनें ", "भजन / गीत सूची", "दैनिक आरती", "लेखक सूची", "संस्कृत गीत", "मंत्र सूची"), labels(app))

        // gotoprevious flips the stored language, and each tap relabels the whole page.
        app.tap(R.id.gotoprevious)
        assertEquals("English", prefs().getString("language", null))
        assertEquals(listOf("हिंदी", "Tap to select", "Song List", "Daily Aarti", "Author List", "Sanskrit Songs", "Mantras List"), labels(app))

        app.tap(R.id.gotoprevious)
        assertEquals("Hindi", prefs().getString("language", null))
        assertEquals("भजन / गीत सूची", app.text(R.id.txt1))

        // backimg returns the pager to the language page.
        app.tap(R.id.backimg)
        assertEquals(0, app.pager.currentItem)
    }

    @Test
    fun upAndBackPopOneScreenAndBackOnTheFirstScreenFinishes() {
        val app = startApp().openTile(R.id.allsong)
        app.tapRow("प्रभात का गीत")
        assertTrue(app.screen is SongDetailFragment)

        // Up pops a single screen, from the detail back to the index page.
        app.menu(android.R.id.home)
        assertTrue(app.screen is IndexPageFragment)

        app.back()
        assertTrue(app.screen is FirstFragment)
        assertFalse(app.isFinishing)

        // Back with only the first screen left finishes the activity; no idle is needed before
        // checking isFinishing.
        app.onBackPressed()
        assertTrue(app.isFinishing)
    }
}
