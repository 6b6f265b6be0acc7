package melredex.vsong

import android.widget.Spinner
import androidx.appcompat.widget.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IndexPageTest {

    /**
     * The expected Hindi names of each category, in the order the adapter lists them.
     */
    private val allSongs = listOf("प्रभात का गीत", "संध्या का गीत", "मंगल आरती गीत", "संस्कृत स्तोत्र पाठ")
    private val temple = listOf("मंगल आरती गीत")
    /**
     * The double space in the second name is part of the exact string being compared.
     */
    private val mantras = listOf("हरे कृष्ण महामंत्र", "प्रणाम  मंत्र")
    private val sanskrit = listOf("संस्कृत स्तोत्र पाठ")

    /**
     * setSelection only posts the change, so the idle runs the spinner's callback before rows are
     * read.
     */
    private fun StartActivity.choose(position: Int) {
        findViewById<Spinner>(R.id.list).setSelection(position)
        idle()
    }

    private fun StartActivity.search(text: String) {
        // Passing submit as false exercises only the typed-text path of the search view, not a
        // submit.
        findViewById<SearchView>(R.id.searchview).setQuery(text, false)
        idle()
    }

    /**
     * This toolbar item is the language switch; the last test shows its title flipping between the
     * two languages.
     */
    private fun StartActivity.languageItem() = toolbar!!.menu.findItem(R.id.menu_cart)

    @Test
    fun eachTileStoresItsCategoryAndOpensItsList() {
        // Each entry is a tile, the category it must store under "category", and the rows it must
        // show.
        val tiles = listOf(
            Triple(R.id.allsong, "All Songs", allSongs),
            Triple(R.id.aarti, "Temple Daily Program", temple),
            Triple(R.id.mantraLayout, "mantra", mantras),
            Triple(R.id.sanskritLayout, "sanskrit", sanskrit))
        // Each pass starts a fresh activity, but the preferences stay shared within the test.
        for ((tile, category, songs) in tiles) {
            val app = startApp().openTile(tile)
            assertTrue(app.screen is IndexPageFragment)
            assertEquals(category, prefs().getString("category", null))
            assertEquals(songs, app.rows())
        }

        val authors = startApp().openTile(R.id.author).rows()
        assertEquals("Authors", prefs().getString("category", null))
        assertEquals(37, authors.size)
        assertEquals("श्री ब्रह्मा", authors.first())

        // commit writes at once, so the next startApp already lists English names.
        prefs().edit().putString("language", "English").commit()
        assertEquals("Anonymous", startApp().openTile(R.id.author).rows().last())
        assertEquals(listOf("Hare Krishna Maha Mantra", "Pranama Mantras"), startApp().openTile(R.id.mantraLayout).rows())
    }

    @Test
    fun categorySpinnerSwitchesTheListWhateverTileOpenedThePage() {
        val app = startApp().openTile(R.id.allsong)
        // Positions as these assertions map them: 0 all songs, 1 temple, 2 mantras, 3 authors (37
        // rows), 4 Sanskrit.
        app.choose(2)
        assertEquals(mantras, app.rows())
        app.choose(4)
        assertEquals(sanskrit, app.rows())
        app.choose(1)
        assertEquals(temple, app.rows())
        app.choose(3)
        assertEquals(37, app.rows().size)

        app.choose(2)
        app.tapRow("हरे कृष्ण महामंत्र")
        // Coming back from a song must keep spinner position 2 and its list, not reset to the
        // tile's category.
        app.back()
        assertEquals(2, app.findViewById<Spinner>(R.id.list).selectedItemPosition)
        assertEquals(mantras, app.rows())

        val fromMantras = startApp().openTile(R.id.mantraLayout)
        // Opened from the mantra tile, position 0 still gives every song, so the spinner does not
        // depend on the tile.
        fromMantras.choose(0)
        assertEquals(allSongs, fromMantras.rows())
    }

    @Test
    fun searchFiltersTheCurrentListThroughTheDatabase() {
        val app = startApp().openTile(R.id.allsong)
        // A query that matches nothing must empty the list rather than fall back to the full one.
        app.search("zz")
        assertEquals(emptyList<String>(), app.rows())
        // An English word finds a row shown in Hindi, so the search goes through the database and
        // not through the shown names.
        app.search("evening")
        assertEquals(listOf("संध्या का गीत"), app.rows())

        app.choose(1)
        // On the temple list the search stays within that category: "evening" then finds nothing.
        app.search("arati")
        assertEquals(temple, app.rows())
        app.search("evening")
        assertEquals(emptyList<String>(), app.rows())

        app.choose(3)
        app.search("zz")
        assertEquals(emptyList<String>(), app.rows())
        // Upper case English finds the Hindi author row, so the author search ignores case.
        app.search("BHAKTIVINODA")
        assertEquals(listOf("श्रील भक्तिविनोद ठाकुर"), app.rows())
    }

    @Test
    fun filterNarrowsTheAuthorListByEitherName() {
        val app = startApp().openTile(R.id.author)
        (app.screen as IndexPageFragment).filter("VINODA")
        assertEquals(listOf("श्रील भक्तिविनोद ठाकुर"), app.rows())
        (app.screen as IndexPageFragment).filter("नरोत्तम")
        assertEquals(listOf("श्रील नरोत्तमदास ठाकुर"), app.rows())
    }

    @Test
    fun tappingAnAuthorListsTheirSongsAndItsSearchUsesSearchText() {
        val app = startApp().openTile(R.id.author)
        app.tapRow("श्रील भक्तिविनोद ठाकुर")
        assertTrue(app.screen is ListSongsFragment)
        assertEquals("श्रील भक्तिविनोद ठाकुर", app.text(R.id.authorname))
        // The author list only lists the author's songs, but searching there reaches "संध्या का
        // गीत", which is not among them.
        assertEquals(listOf("प्रभात का गीत"), app.rows())

        app.search("zz")
        assertEquals(emptyList<String>(), app.rows())
        app.search("sandhya")
        assertEquals(listOf("संध्या का गीत"), app.rows())
        // An empty query restores the author's own song list.
        app.search("")
        assertEquals(listOf("प्रभात का गीत"), app.rows())

        // Switching language on this screen redraws both the author's name and the rows in
        // English.
        app.menu(R.id.menu_cart)
        assertEquals("Śrīla Bhaktivinoda Ṭhākura", app.text(R.id.authorname))
        assertEquals(listOf("Song of the Morning"), app.rows())
        app.tapRow("Song of the Morning")
        assertTrue(app.screen is SongDetailFragment)
        assertEquals("Song of the Morning", app.text(R.id.songname))

        prefs().edit().putString("language", "English").commit()
        val english = startApp().openTile(R.id.author)
        english.tapRow("Anonymous")
        assertEquals("Anonymous", english.text(R.id.authorname))
        // In English, "Anonymous" lists three songs across the temple and mantra categories.
        assertEquals(listOf("Mangala Arati Song", "Hare Krishna Maha Mantra", "Pranama Mantras"), english.rows())
    }

    @Test
    fun toolbarLanguageItemFlipsTheLanguageAndRefreshesTheScreen() {
        val app = startApp().openTile(R.id.aarti)
        assertTrue(app.languageItem().isVisible)
        // The item's title names the language it switches to, not the current one.
        assertEquals("English", app.languageItem().title.toString())

        app.menu(R.id.menu_cart)
        assertEquals("English", prefs().getString("language", null))
        assertEquals("You changed Language to English", ShadowToast.getTextOfLatestToast())
        assertEquals("हिंदी", app.languageItem().title.toString())
        assertEquals(listOf("Mangala Arati Song"), app.rows())

        // Switching on a song's detail screen redraws that song in the new language.
        app.tapRow("Mangala Arati Song")
        app.menu(R.id.menu_cart)
        assertEquals("Hindi", prefs().getString("language", null))
        assertEquals("You changed Language to Hindi", ShadowToast.getTextOfLatestToast())
        assertEquals("मंगल आरती गीत", app.text(R.id.songname))

        app.menu(R.id.settings)
        // On the settings screen the language item is hidden.
        assertFalse(app.languageItem().isVisible)
    }
}
