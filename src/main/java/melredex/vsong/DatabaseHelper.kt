/*
 * Stores hymn texts and author names in a local SQLite database and hands them to callers as
 * cursors. onCreate builds two tables, authors and vsong. insertData then fills authors from a
 * literal list and vsong from SQL text that readFromFile loads from an asset, and finally trims
 * authorHindi. Every query getter and method opens the readable database, runs one rawQuery and
 * returns the cursor, or returns null after logging if the query throws; the caller owns that
 * cursor and must close it. If the stored database is older than schema version 15, onUpgrade
 * drops both tables and recreates them empty, so insertData has to run again afterwards.
 */
package melredex.vsong

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import java.io.IOException

/**
 * The stored database's version is compared with 15 the first time a database is requested, and
 * that comparison decides whether onCreate or onUpgrade runs.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 15) {

    /**
     * readFromFile opens the asset through this field, not through its own parameter. It is set
     * from the constructor and stays non-null unless something in the module reassigns it.
     */
    internal var context: Context? = context

    init {
        // This logs on every construction, before any database is opened, because SQLiteOpenHelper
        // opens the file lazily.
        Log.d("Log", "Created")
    }

    val allData: Cursor?
        get() {
            // Each access to the getter runs a new query and returns a new cursor, so reading the
            // property twice leaves two cursors to close. The query has no ORDER BY, so the row
            // order is whatever SQLite returns.
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from `authors`", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    val vsongs: Cursor?
        get() {
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from `vsong`", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    /**
     * Only rows whose aarti is nonzero are returned. A NULL aarti makes the comparison NULL, so
     * those rows are left out.
     */
    val songsListTemple: Cursor?
        get() {
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from `vsong` where `aarti`!=0", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    /**
     * This is the complement of songsMantrasListPrimary, except that rows with a NULL mantra
     * appear in neither result.
     */
    val songsListPrimary: Cursor?
        get() {
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from vsong where mantra=0", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    /**
     * The lowercase sanskrit still matches the Sanskrit column, because SQLite column names are
     * case-insensitive. The >0 test leaves out negative values, which the !=0 test in
     * getSanskritSongsList lets in.
     */
    val songsSanskritListPrimary: Cursor?
        get() {
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from vsong where sanskrit>0", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    val songsMantrasListPrimary: Cursor?
        get() {
            val db = this.readableDatabase
            var res: Cursor? = null
            try {
                res = db.rawQuery("Select * from vsong where mantra!=0", null)
            } catch (e: Exception) {
                Log.d("During Selection", e.toString())

            }

            return res
        }

    /**
     * The same argument is bound to both placeholders and wrapped in % on each side, so any
     * substring matches. For example, "das" matches every English name containing "das". SQLite
     * LIKE ignores case only for ASCII, so "DAS" matches too, while Devanagari must match exactly.
     * A % or _ typed into aname acts as a wildcard.
     */
    fun selfromAuthorList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `authors` where `authorNameEng`  LIKE  '%' || ? || '%' or `authorNameHindi`  LIKE  '%' || ? || '%'",
                    arrayOf(aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * The five placeholders are bound in the order the ? marks appear: searchText, songEng,
     * songHindi, firstLineHindi, firstLineEng. Adding or removing a LIKE means changing the array
     * length to match.
     */
    fun selfromPrimaryList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `vsong` where (`searchText`  LIKE  '%' || ? || '%') or (`songEng`  LIKE  '%' || ? || '%' or `songHindi`  LIKE  '%' || ? || '%' or `firstLineHindi`  LIKE  '%' || ? || '%' or `firstLineEng`  LIKE  '%' || ? || '%') and (mantra=0 and sanskrit=0 and `firstLineHindi`!='')",
                    arrayOf(aname, aname, aname, aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * This searches the four title and text columns. It is narrower than getAartiSongsList because
     * it also requires mantra and sanskrit to be 0, which drops rows where either is NULL.
     */
    fun selfromTempleList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `vsong` where (`songEng`  LIKE  '%' || ? || '%' or `songHindi`  LIKE  '%' || ? || '%' or `firstLineHindi`  LIKE  '%' || ? || '%' or `firstLineEng`  LIKE  '%' || ? || '%') and (`mantra`=0 and `aarti`!=0 and sanskrit=0)",
                    arrayOf(aname, aname, aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * This is the same four-column substring search, filtered only on a nonzero aarti.
     */
    fun getAartiSongsList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `vsong` where (`songEng`  LIKE  '%' || ? || '%' or `songHindi`  LIKE  '%' || ? || '%' or `firstLineHindi`  LIKE  '%' || ? || '%' or `firstLineEng`  LIKE  '%' || ? || '%') and (`aarti`!=0)",
                    arrayOf(aname, aname, aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * This is the same four-column substring search, filtered only on a nonzero mantra.
     */
    fun getMantraSongsList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `vsong` where (`songEng`  LIKE  '%' || ? || '%' or `songHindi`  LIKE  '%' || ? || '%' or `firstLineHindi`  LIKE  '%' || ? || '%' or `firstLineEng`  LIKE  '%' || ? || '%') and (`mantra`!=0)",
                    arrayOf(aname, aname, aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * The nonzero test here also lets in negative sanskrit values.
     */
    fun getSanskritSongsList(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery(
                    "Select * from `vsong` where (`songEng`  LIKE  '%' || ? || '%' or `songHindi`  LIKE  '%' || ? || '%' or `firstLineHindi`  LIKE  '%' || ? || '%' or `firstLineEng`  LIKE  '%' || ? || '%') and (`sanskrit`!=0)",
                    arrayOf(aname, aname, aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * Plain = uses SQLite's binary collation, so the match is exact and case-sensitive in both
     * columns. Because insertData trims authorHindi, an aname with leading or trailing spaces
     * fails the Hindi comparison.
     */
    fun fetchSongListAcctoAuthorName(aname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select * from `vsong` where `authorHindi`=? or `authorEng`=?", arrayOf(aname, aname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * Only searchText is searched, with the same wildcard behaviour as the other LIKE searches.
     */
    fun fetchSongListFromSearchTextCol(string: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select * from `vsong` where (`searchText`  LIKE  '%' || ? || '%')", arrayOf(string))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * The first line must match exactly in either language. songid has no uniqueness constraint,
     * so more than one row can come back.
     */
    fun fetchFullSongBysongName(sname: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select * from `vsong` where `firstLineHindi`=? or `firstLineEng`=?", arrayOf(sname, sname))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * The id is bound as text. Because the column has integer affinity, SQLite converts a value
     * like "12" to the integer 12 before comparing, so it still matches.
     */
    fun fetchFullSongBysongId(songID: String): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select * from `vsong` where `songid`=?", arrayOf(songID))
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * The literals must equal the stored values exactly, including the spacing inside the Hindi
     * text.
     */
    fun fetchFullPranamMantra(): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select * from `vsong` where `firstLineHindi`='प्रणाम  मंत्र' or `firstLineEng`='Pranama Mantras'", null)
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * Only songHindi is selected, so the cursor has a single column at index 0.
     */
    fun fetchFullSongPranamMantra(): Cursor? {
        val db = this.readableDatabase
        var res: Cursor? = null
        try {
            res = db.rawQuery("Select `songHindi` from `vsong` where `firstLineHindi`='प्रणाम  मंत्र' or `firstLineEng`='Pranama Mantras'", null)
        } catch (e: Exception) {
            Log.d("During Selection", e.toString())
        }

        return res
    }

    /**
     * This runs only when the database file has no schema yet. Both CREATE statements share one
     * try, so if the authors statement fails, vsong is never attempted, and the error is only
     * logged.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            // authorid is an INTEGER PRIMARY KEY, so it aliases the rowid. That is what lets
            // INSERT OR IGNORE in insertData skip ids that already exist. vsong declares no key at
            // all.
            db.execSQL("CREATE TABLE `authors` (\n" + "  `authorid` integer(11) PRIMARY KEY,\n" + "  `authorNameHindi` text NOT NULL,\n" + "  `authorNameEng` text NOT NULL\n" + ")")
            db.execSQL("CREATE TABLE vsong (\n" + "songid integer(11) NOT NULL,\n" + "officialNameHindi TEXT,\n" + "firstLineHindi TEXT,\n" + "authorHindi TEXT,\n" + "bookNameHindi TEXT,\n" + "songHindi TEXT,\n" + "meaningHindi TEXT,\n" + "officialNameEng TEXT,\n" + "firstLineEng TEXT,\n" + "authorEng TEXT,\n" + "bookNameEng TEXT,\n" + "songEng TEXT,\n" + "meaningEng TEXT,\n" + "mantra integer(11),\n" + "aarti integer(11),\n" + "allSong integer(11),\n" + "Sanskrit integer(11),\n" + "searchText TEXT,\n" + "misc TEXT\n" + ");")
            Log.d("Log", "Table Created")
        } catch (e: Exception) {
            Log.d("Log During Creation", e.toString())
        }

    }

    /**
     * Both tables are dropped and rebuilt empty, so every row is lost until insertData runs again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS `authors`")
            db.execSQL("DROP TABLE IF EXISTS `vsong`")
            onCreate(db)
        }
    }

    /**
     * authors is filled from the literal below and vsong from the asset text, both on the writable
     * database. The method returns false if either execSQL throws and true otherwise; the finally
     * block runs before either return. Because authors rows are inserted with OR IGNORE on
     * authorid, a second call leaves the existing author rows unchanged.
     */
    fun insertData(): Boolean {
        val db = this.writableDatabase
        // The asset is read before the try. An IOException there is caught inside readFromFile, so
        // this line gets an empty string rather than an exception.
        val sqlInserts = readFromFile(context)
        try {
            db.execSQL("INSERT OR IGNORE INTO `authors` (`authorid`, `authorNameHindi`, `authorNameEng`) VALUES\n" +
                    "(1, 'श्री ब्रह्मा', 'Śrī Brahma'),\n" +
                    "(2, 'ए.सी. भक्तिवेदान्त स्वामी प्रभुपाद', 'A.C. Bhaktivedanta Swami Prabhupāda'),\n" +
                    "(3, 'श्रील भक्तिसिद्धांत सरस्वती ठाकुर', 'Śrīla Bhaktisiddhānta Sarasvatī Ṭhākura'),\n" +
                    "(4, 'श्रील भक्तिविनोद ठाकुर', 'Śrīla Bhaktivinoda Ṭhākura'),\n" +
                    "(5, 'श्रील नरोत्तमदास ठाकुर', 'Śrīla Narottama dāsa Ṭhākura'),\n" +
                    "(6, 'श्रील विश्वनाथ चक्रवर्ती ठाकुर', 'Śrīla Viśvanātha Cakravartī Ṭhākura'),\n" +
                    "(7, 'श्रीनिवास आचार्य ', 'Śrīnivāsa Ācārya'),\n" +
                    "(8, 'श्रील वृन्दावन दास ठाकुर ', 'Śrīla Vṛndāvana dāsa Ṭhākura'),\n" +
                    "(9, 'श्रील लोचनदास ठाकुर', 'Śrīla Locana dāsa Ṭhākura'),\n" +
                    "(10, 'श्रील कृष्णदास कविराज गोस्वामी ', 'Śrīla Kṛṣṇadāsa Kavirāja Gosvāmī'),\n" +
                    "(11, 'श्रील जीव गोस्वामी', 'Śrīla Jīva Goswāmī'),\n" +
                    "(12, 'श्रील रूप गोस्वामी', 'Śrīla Rūpa Gosvāmī'),\n" +
                    "(13, 'श्रील रघुनाथ दास गोस्वामी', 'Śrī Raghunātha dāsa Gosvāmī'),\n" +
                    "(14, 'श्रील सार्वभौम आचार्य', 'Śrīla Sārvabhauma Bhaṭṭācārya'),\n" +
                    "(15, 'श्रील जयदेव गोस्वामी', 'Śrīla Jayadeva Goswāmī'),\n" +
                    "(16, 'श्रील वासुदेव घोष ', 'Śrīla Vāsudeva Ghosh'),\n" +
                    "(17, 'श्रील नरहरि दास ', 'Śrīla Narahari dāsa'),\n" +
                    "(18, 'श्री चैतन्य महाप्रभु', 'Śrī Caitanya Mahāprabhu'),\n" +
                    "(19, 'श्री वल्लभाचार्य', 'Śrī Vallabhācārya'),\n" +
                    "(20, 'श्रील कानु रामदास ठाकुर', 'Śrīla Kanu Rāmadāsa Ṭhākura'),\n" +
                    "(21, 'श्रील बिल्वमंगल ठाकुर', 'Śrīla Bilvamaṅgala Ṭhākura'),\n" +
                    "(22, 'श्रीपाद शंकराचार्य', 'Śrīpāda Śaṅkarācārya'),\n" +
                    "(23, 'श्रील गोविंद दास कविराज', 'Śrīla Govinda dāsa Kavirāja'),\n" +
                    "(24, 'श्रील देवकीनन्दन दास', 'Śrīla Devakīnandana dāsa'),\n" +
                    "(25, 'श्रील प्रेमानन्द दास ठाकुर', 'Śrīla Premānanda dāsa Ṭhākura'),\n" +
                    "(26, 'जगन्नाथ दास', 'Jagannātha dāsa'),\n" +
                    "(27, 'गोपियों द्वारा गायित | श्रील व्यासदेव द्वारा लिखित', 'Sung by Gopis | Written by Śrīla Vyāsadeva'),\n" +
                    "(28, 'दुखी दीन कृष्णदास', 'Duḥkhī Dīna Kṛṣṇadāsa'),\n" +
                    "(29, 'नीलकण्ठ गोस्वामी', 'Nilakanta Gosvāmī'),\n" +
                    "(30, 'भगवान शिव द्वारा कथित | श्रील व्यासदेव द्वारा लिखित', 'Spoken by Lord Śiva | Written by Śrīla Vyāsadeva'),\n" +
                    "(31, 'सत्यव्रता मुनि द्वारा कथित | श्रील व्यासदेव द्वारा लिखित', 'Spoken by Śrī Satyavrata Muni | Written by Śrīla Vyāsadeva'),\n" +
                    "(32, 'हरि व्यास देवाचार्य', 'Hari Vyāsa Devācārya'),\n" +
                    "(33, 'प्रहलाद महाराज', 'Prahlāda Mahārāja'),\n" +
                    "(34, 'मीरा बाई', 'Mīrā Bāī'),\n" +
                    "(35, 'राधा मोहन दास', 'Radha Mohana Dasa'),\n" +
                    "(36, 'राय शेखर', 'Ray Sekhar'),\n" +
                    "(37, 'अज्ञातकृत', 'Anonymous');")
            // The whole asset text is passed to a single execSQL call. If the authors insert above
            // throws, this line is skipped.
            db.execSQL(sqlInserts)
        } catch (e: Exception) {
            Log.d("INSERTION", e.toString())
            return false
        } finally {
            // This runs whether or not the inserts succeeded, and its own errors are only logged.
            // It trims only vsong.authorHindi, not the author names in the authors table. The
            // database is closed only after it.
            try {
                db.execSQL("update vsong set authorHindi= LTRIM(RTRIM(authorHindi))")
            } catch (e: Exception) {
                Log.d("UPDATION", e.toString())
            }
            // This closes the helper's shared connection. Later getters reopen it through
            // readableDatabase.
            db.close()

        }
        return true
    }

    private fun readFromFile(context: Context?): String {

        var ret = ""

        try {
            // If the context field is null, this throws NullPointerException, not IOException, and
            // that exception escapes the catch below.
            val inputStream = this.context!!.assets.open("updated_db_new.txt")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // The bytes are decoded as UTF-8 so the Devanagari text survives. The replace that
            // follows then turns it\'s into its, removing both the backslash and the quote.
            ret = String(buffer, Charsets.UTF_8)
            // strip escaped single quotes (backslash followed by ') from the SQL dump
            ret = ret.replace("\\\\\'".toRegex(), "")
        } catch (e: IOException) {
            // After an IOException, ret still holds the empty string, or the decoded text if the
            // failure came from close.
            Log.e("Exception", e.toString())
        }

        return ret
    }

    companion object {

        /**
         * This is a file name, not a path. SQLiteOpenHelper creates the file in the app's database
         * directory the first time a database is requested.
         */
        val DATABASE_NAME = "melredex.db"
    }

}
