/*
 * Checks DatabaseHelper's queries directly against a database seeded on Robolectric's application
 * context. Each test seeds first with insertData. The column helper then turns each query's cursor
 * into a plain list of strings, so the assertions compare lists rather than cursors.
 */
package melredex.vsong

import android.database.Cursor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {

    private val db = DatabaseHelper(RuntimeEnvironment.getApplication())

    /**
     * Collects the string at the given index from each remaining row, then closes the cursor
     * through use; a null cursor fails here with a NullPointerException.
     */
    private fun Cursor?.column(index: Int) = this!!.use { generateSequence { if (it.moveToNext()) it.getString(index) else null }.toList() }

    @Test
    fun seedsTheAuthorsAndFindsOneByPartOfItsEnglishNameInAnyCase() {
        assertTrue(db.insertData())
        // The 37 seeded author rows are the same count the index page expects on its author list.
        assertEquals(37, db.allData!!.count)
        assertEquals(listOf("Song of the Morning"), db.fetchSongListAcctoAuthorName("श्रील भक्तिविनोद ठाकुर").column(8))
        assertEquals(listOf("Śrīla Narottama dāsa Ṭhākura"), db.selfromAuthorList("narottama").column(2))
        assertEquals(listOf("Śrīla Narottama dāsa Ṭhākura"), db.selfromAuthorList("NAROTTAMA").column(2))
    }

    @Test
    fun songSearchMatchesSearchTextInAnyListButNamesOnlyAmongPlainSongs() {
        db.insertData()
        // "stotra" is not in the name "Sanskrit Hymn Recital", yet it finds that row, so this
        // search also looks at text other than the shown name.
        assertEquals(listOf("Sanskrit Hymn Recital"), db.selfromPrimaryList("stotra").column(8))
        // That name's own word finds nothing here, while "Morning" on the next line does; names
        // match only for the plain songs.
        assertEquals(emptyList<String>(), db.selfromPrimaryList("Recital").column(8))
        assertEquals(listOf("Song of the Morning"), db.selfromPrimaryList("Morning").column(8))
        assertEquals(listOf("Mangala Arati Song"), db.getAartiSongsList("Arati").column(8))
        assertEquals(emptyList<String>(), db.selfromTempleList("Morning").column(8))
    }
}
