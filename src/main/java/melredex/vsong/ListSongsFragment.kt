/*
 * Lists the songs of one author, whose Hindi and English names come from newInstance, by reading
 * rows from DatabaseHelper into a RecyclerView through SongListsByAuthorAdapter. The display
 * language is read from the "language" key of the "Settings" preferences each time it matters: on
 * viewDidLoad, on onLoadView, on every search change and on every song tap. "Hindi" selects the
 * Hindi author name and query, and any other value selects the English ones. initializeVariable
 * binds the views, fills the list through fetchSongs and hooks up the SearchView, whose non-empty
 * text swaps the adapter data for database search results while empty text rebuilds the full list.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melredex.vsong.Interfaces.SongsCardClickListener
import melredex.vsong.adapters.SongListsByAuthorAdapter
import melredex.vsong.extensions.safeGet
import melredex.vsong.models.SongsList
import melredex.vsong.util.AppConfig

import java.util.ArrayList

class ListSongsFragment : PersistentFragment() {
    private var listener: OnFragmentInteractionListener? = null
    private var rview: RecyclerView? = null
    private var songListsByAuthorAdapter: SongListsByAuthorAdapter? = null
    /**
     * Rows for the author list; cleared and refilled on each fetchSongs call.
     */
    private var songs: ArrayList<SongsList> = ArrayList<SongsList>()
    /**
     * Rows for the current search; cleared before each query change or submit.
     */
    private var searchResults: ArrayList<SongsList> = ArrayList<SongsList>()
    var myDb: DatabaseHelper? = null
    private var cursor2: Cursor? = null
    private var songsList: SongsList? = null
    private var aname: TextView? = null
    private var langfrompref: String? = null
    private var mSettings: SharedPreferences? = null

    private var authornameHindi: String? = null
    private var authornameEng: String? = null
    private var language: String? = null
    private var param2: String? = null
    /**
     * Context captured in onCreate and used for every preference lookup; while it is null, those
     * lookups yield null.
     */
    private var self: Context?=null

    private var search: SearchView? = null


    override fun loadView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_list_songs, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = context
        arguments?.let {

        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()

        setTitle(AppConfig.appName)
        setBackNavigtion(true)
        setShowCart(true)

        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        langfrompref = mSettings?.getString("language", "missing")


        // The SearchView must be found before initialization, because initializeVariable attaches
        // its listeners to it.
        search = rootView?.findViewById<View>(R.id.searchview) as SearchView

        initialization()


    }


    override fun onLoadView() {
        super.onLoadView()
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val langu = mSettings?.getString("language", "missing")
        langfrompref = langu
        // langu is null only when mSettings is, since getString falls back to "missing"; a missing
        // key therefore still reaches initializeVariable and takes the English branch.
        if (langu == null) {
            return
        }

       // Rebinds the views, reloads the list and registers the search listeners again with the
       // latest language.
       initializeVariable(langu)

    }



    private fun initialization() {

        var langu = langfrompref
        if (langu != null) {
            initializeVariable(langu)
        }else{
            return
        }
    }

    fun initializeVariable(langu:String?){
        // Stops when the fragment is detached; the non-null context kept here is also what the
        // search listener below passes on.
        val context = context ?: return
        aname = rootView?.findViewById<View>(R.id.authorname) as TextView


        rview = rootView?.findViewById<View>(R.id.recycler) as RecyclerView


        // Any value other than exactly "Hindi", for example "English" or "missing", shows the
        // English author name.
        if (langu == "Hindi") {
            aname?.setText(authornameHindi)

        } else {

            aname?.setText(authornameEng)
        }

        fetchSongs(langu)

        // Tapping the collapsed search icon expands it into the text field.
        search?.setOnClickListener {
            search?.isIconified = false
        }


        search?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {


            override fun onQueryTextChange(newText: String): Boolean {
                // Old results are dropped first, so the list only holds rows for the newest text.
                searchResults.clear()

                val lang: String?

                if (newText != "" && newText != " ") {
                    Log.e("searchword", newText)

                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    lang = mSettings?.getString("language", "missing")
                    songListsByAuthorAdapter?.notifyDataSetChanged()

                    fetchedSongsforSearch(context, lang, newText)

                } else {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    lang = mSettings?.getString("language", "missing")
                    // Empty text builds a fresh adapter over the author's full list, leaving the
                    // search results behind.
                    fetchSongs(lang)

                }


                // Returning false leaves the SearchView's own default handling in place.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {

                searchResults.clear()

                val lang: String?

                if (query != "" && query != " ") {

                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    lang = mSettings?.getString("language", "missing")
                    songListsByAuthorAdapter?.notifyDataSetChanged()

                    // Submit repeats the change handling, so pressing search runs the same query
                    // again.
                    fetchedSongsforSearch(context, lang, query)

                } else {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    lang = mSettings?.getString("language", "missing")
                    fetchSongs(lang)

                }


                return false

            }

        })


    }

    private fun fetchSongs(language: String?) {
        // Returns before touching the list when detached or when no language is known.
        val context = context ?: return

        language ?: return

        // Clearing first keeps rows from piling up across repeated calls from onLoadView and
        // emptied searches.
        songs.clear()
        fetchedSongs(context,language)
        // A new adapter is built on every call over the refilled list and attached with a fresh
        // layout manager, so the click handler has to be set again, which handleSongOnClick does.
        songListsByAuthorAdapter = SongListsByAuthorAdapter(context, songs, language)
        val mLayoutManager = LinearLayoutManager(context)
        rview?.setLayoutManager(mLayoutManager)
        rview?.setItemAnimator(DefaultItemAnimator())
        rview?.setAdapter(songListsByAuthorAdapter)
        songListsByAuthorAdapter?.notifyDataSetChanged()
        handleSongOnClick()
    }

    private fun handleSongOnClick() {
        songListsByAuthorAdapter?.setCartData(songs, object : SongsCardClickListener {
            override fun onButtonClicked(info: SongsList) {
                Log.e("OnClick from Song", info.songNameEng + " " + info.songNameHindi)

                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                // The language is read at tap time, so the detail screen follows the latest
                // preference rather than the one the list was built with.
                langfrompref = mSettings?.getString("language", "missing")
                push(
                    SongDetailFragment.newInstance(
                        info.songNameHindi,
                        info.songNameEng,
                        langfrompref,
                        info.songId
                    ), true
                )

            }
        })
    }

    private fun fetchedSongs(ctx: Context, lan: String?) {

        myDb = DatabaseHelper(ctx)
        // Both author names must be set, or the method returns with the list left empty, since
        // fetchSongs already cleared it.
        authornameEng?.let { } ?: return
        authornameHindi?.let { } ?: return

        // For "Hindi" the author is looked up by the Hindi name, and for any other value by the
        // English name.
        cursor2 = if (lan == "Hindi") {
            authornameHindi?.let { myDb?.fetchSongListAcctoAuthorName(it) }

        } else {
            authornameEng?.let { myDb?.fetchSongListAcctoAuthorName(it) }

        }

        Log.d("Log Cursor2 Value", "" + cursor2)
        Log.d("Log Total Rows2=", "" + cursor2?.getCount())
        val c: Cursor = cursor2 ?: return
        if (c.moveToFirst()) {
            do {
                // Column layout: 0 id, 1/2 official and song name (Hindi), 7/8 the same in
                // English, 5/6 and 11/12 lyrics and meaning, 18 the audio link.
                val id = c.getString(0)
                val songNameHindi = c.getString(2)
                val officialNameHindi = c.getString(1)
                val authorNameHindi = c.getString(3)
                val bookNameHindi = c.getString(4)
                // Lyrics and meaning are joined under a "Meaning" heading: "L" and "M" become
                // "L\n\n Meaning\n\nM".
                val lyricsHindi = c.getString(5) + "\n\n Meaning\n\n" + c.getString(6)
                val songNameEng = c.getString(8)
                val officialNameEng = c.getString(7)
                val authorNameEng = c.getString(9)
                val bookNameEng = c.getString(10)
                val lyricsEnglish = c.getString(11) + "\n\n Meaning\n\n" + c.getString(12)
                val audioURL = c.getString(18).safeGet()

                // Column 0 must hold digits: "12" gives 12, and anything else makes toInt throw
                // NumberFormatException.
                val id1 = id.toInt()
                Log.e("Log", id + "*SONG***** " + songNameHindi + " " + songNameEng)
                songsList = SongsList(
                    id1,
                    songNameHindi,
                    officialNameHindi,
                    authorNameHindi,
                    bookNameHindi,
                    "",
                    lyricsHindi,
                    songNameEng,
                    officialNameEng,
                    authorNameEng,
                    bookNameEng,
                    "",
                    lyricsEnglish, audioURL
                )
                songs.add(songsList!!)
                // On the first fill this still notifies the previous adapter, or none, because
                // fetchSongs builds the new one only after this method returns.
                songListsByAuthorAdapter?.notifyDataSetChanged()
            } while (c.moveToNext())
        }
        // The cursor is closed once every row has been read.
        c.close()

    }

    private fun fetchedSongsforSearch(ctx: Context, lan: String?, s: String) {
        myDb = DatabaseHelper(ctx)
        authornameEng?.let { } ?: return
        // Same guard as fetchedSongs: without both author names no search runs, and searchResults
        // stays as the caller cleared it.
        authornameHindi?.let { } ?: return



        // The query gets only the typed text; the author names matter here only for the early
        // returns above.
        cursor2 = myDb?.fetchSongListFromSearchTextCol(s)


        Log.d("Log Cursor2 Value", "" + cursor2)
        Log.d("Log Total Rows2=", "" + cursor2?.getCount())
        val c: Cursor = cursor2 ?: return
        // The adapter shows the search results, even when none match, until fetchSongs builds a
        // new one.
        songListsByAuthorAdapter?.setAdapterData(searchResults)
        if (c.moveToFirst()) {
            do {
                val id = c.getString(0)
                val songNameHindi = c.getString(2)
                val officialNameHindi = c.getString(1)
                val authorNameHindi = c.getString(3)
                val bookNameHindi = c.getString(4)
                val lyricsHindi = c.getString(5) + "\n\n Meaning\n\n" + c.getString(6)
                val songNameEng = c.getString(8)
                val officialNameEng = c.getString(7)
                val authorNameEng = c.getString(9)
                val bookNameEng = c.getString(10)
                val lyricsEnglish = c.getString(11) + "\n\n Meaning\n\n" + c.getString(12)
                val audioURL = c.getString(18).safeGet()

                val id1 = id.toInt()
                songsList = SongsList(
                    id1,
                    songNameHindi,
                    officialNameHindi,
                    authorNameHindi,
                    bookNameHindi,
                    "",
                    lyricsHindi,
                    songNameEng,
                    officialNameEng,
                    authorNameEng,
                    bookNameEng,
                    "",
                    lyricsEnglish, audioURL
                )
                // Rows go into searchResults, the list the adapter was switched to above, so each
                // notify shows the new row.
                searchResults.add(songsList!!)
                songListsByAuthorAdapter?.notifyDataSetChanged()
            } while (c.moveToNext())
        }
        c.close()

    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
    }

    companion object {
        @JvmStatic
        fun newInstance(authornamehindi: String, authornameeng: String, language: String?): ListSongsFragment {
            // Both author names are non-null here, which the fetch guards require, and they are
            // set on the instance rather than through the arguments bundle.
            return ListSongsFragment().apply {
                authornameHindi = authornamehindi
                authornameEng = authornameeng
                this.language = language
            }
        }
    }
}
