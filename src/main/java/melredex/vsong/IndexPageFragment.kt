/*
 * Shows a list of authors or songs read through DatabaseHelper, with the kind of list chosen by a
 * "category" string kept in the "Settings" SharedPreferences. viewDidLoad sets up the toolbar,
 * spinner and search view, then initializeVariable moves the spinner to the stored category and
 * fills the authors or songs list. It then puts a new adapter on the RecyclerView and wires card
 * clicks that push ListSongsFragment or SongDetailFragment. Picking a spinner item writes a new
 * category and reloads. Search text runs a name query into a separate result list and points the
 * current adapter at it. The preference file is read again at each step, so writes from one
 * callback steer the next query.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melredex.vsong.Interfaces.CardClickListener
import melredex.vsong.Interfaces.SongsCardClickListener
import melredex.vsong.adapters.AuthorListsAdapter
import melredex.vsong.adapters.SongListsAdapter
import melredex.vsong.extensions.safeGet
import melredex.vsong.models.AuthorsList
import melredex.vsong.models.SongsList
import melredex.vsong.util.AppConfig

/**
 * Uses the inherited view lifecycle (loadView, viewDidLoad, onLoadView) and the rootView, push and
 * toolbar helpers.
 */
class IndexPageFragment : PersistentFragment() {

    /**
     * Set only by newInstance and read by initialization, so a fragment created any other way
     * loads with a null language and builds no adapter.
     */
    private var chosenLang : String? = null
    private var chosenCat : String? = null
    /**
     * Holds the cursor from the most recent song loader or search. Each of those closes it before
     * returning, so it is never read across calls.
     */
    private var cursor2: Cursor? = null
    /**
     * Captured in onCreate and used for every preference read and toast, so preference values come
     * back null if it is null.
     */
    private var self: Context?= null
    private var langfrompref : String? = null
    private var categorySpinner : Spinner? = null
    private var adapter: ArrayAdapter<CharSequence>? = null
    /**
     * Label of the last spinner item. The search callbacks compare it with "Authors" to pick the
     * author or song query. It stays null until the spinner reports a selection, so early searches
     * take the song path.
     */
    private var selectList : String? = null
    private var chosenType: String? = null
    /**
     * The full lists for the current category. Loaders append to them, and adapters are given
     * these same list objects.
     */
    private val authors = ArrayList<AuthorsList>()
    /**
     * Match lists filled by the search queries, kept apart so that the full lists survive a
     * search.
     */
    private val authorSearchResults = ArrayList<AuthorsList>()
    private val songs = ArrayList<SongsList>()
    private val songSearchResults = ArrayList<SongsList>()
    private var rview : RecyclerView? = null
    private var authorsList: AuthorsList? = null
    private var songsList: SongsList? = null
    private var authorListsAdaptor : AuthorListsAdapter? = null
    private var songListsAdapter : SongListsAdapter? = null
    private var search: SearchView? = null
    /**
     * Replaced by a new DatabaseHelper on every fetch.
     */
    internal var myDb: DatabaseHelper? = null
    private var mSettings: SharedPreferences? = null

    var ret : SpannableString? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = context
    }

    /**
     * attachToRoot is false, so the view is inflated but adding it to the container is left to the
     * caller.
     */
    override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_index_page, container, false)

    override fun viewDidLoad() {
        super.viewDidLoad()
        showToolbar(true)
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The title label is the other language from the stored one: "English" stored gives the
        // Hindi resource string, and anything else, including the "missing" default or a null
        // settings object, gives "English".
        if((mSettings?.getString("language", "missing")).equals("English")){
            val title = getString(R.string.hindi)
            // Html.fromHtml turns markup or entities in the resource string into text, and
            // toString keeps only the characters.
            val spanned: Spanned = Html.fromHtml(title)
            (activity as StartActivity?)!!.setTitleLang(spanned.toString())
        }else{
            (activity as StartActivity?)!!.setTitleLang("English")
        }
        setTitle(AppConfig.appName)
        setBackNavigtion(true)
        setShowCart(true)
        // If the fragment is detached, setup stops here and the spinner, search view and lists are
        // left untouched.
        val _context = context ?: return

        // Entries come from R.array.sel_list. initializeVariable selects them by positions 0 to 4,
        // so the array order must match those positions and the labels tested in onItemSelected.
        adapter = ArrayAdapter.createFromResource(
            _context,
            R.array.sel_list, R.layout.spinner_style_other
        )
        adapter?.setDropDownViewResource(R.layout.spinner_style)
        // rootView must already exist, because casting a null result to the non-null Spinner type
        // throws.
        categorySpinner = rootView?.findViewById(R.id.list) as Spinner
        categorySpinner?.setAdapter(adapter)
        search = rootView?.findViewById(R.id.searchview) as SearchView
        // Loads with chosenLang from newInstance, not with the stored language.
        initialization()
    }

    override fun onLoadView() {
        super.onLoadView()
        // initializeVariable sets the spinner from the stored category. This path uses the stored
        // language rather than the one given to newInstance.
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // With no stored language this is the string "missing", and that string is passed to the
        // adapters as the language.
        langfrompref = mSettings?.getString("language", "missing")
        initializeVariable(langfrompref, chosenType)
    }

    // initialization() method called in viewDidLoad() to load data in recycler view
    private fun initialization() {
        initializeVariable(chosenLang, chosenType)
    }

    // method to load and call functions to load data in recycler view..
    fun initializeVariable(choselang: String?, choseType: String?){
        // Both parameters are captured by the spinner listener below, so every later spinner
        // change reloads with these same values.
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val selectedCategory = mSettings?.getString("category", "missing")
        // Maps the stored key to a spinner position and loader. "Authors" gives 3, "Temple Daily
        // Program" gives 1 with an empty type, "mantra" gives 2 and "sanskrit" gives 4. Any other
        // value, such as "All Songs" or the "missing" default on first run, gives 0.
        if (selectedCategory.equals("Authors")) {
            categorySpinner?.setSelection(3)
            loadAuthorsAdapterData(choselang)
        } else if(selectedCategory.equals("Temple Daily Program")) {
            categorySpinner?.setSelection(1)
            loadAdapterData(choselang, "")
        } else if(selectedCategory.equals("mantra")) {
            categorySpinner?.setSelection(2)
            loadAdapterData(choselang, choseType)
        }else if(selectedCategory.equals("sanskrit")){
            categorySpinner?.setSelection(4)
            loadAdapterData(choselang, choseType)
        } else {
            categorySpinner?.setSelection(0)
            loadAdapterData(choselang, "")
        }

        categorySpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Each branch below stores a category key before loading, because loadAdapterData
                // and the fetchers read the key back from preferences. apply updates the in-memory
                // values at once, so the following read sees the new key.
                selectList = parent?.getItemAtPosition(position).toString().safeGet()
                if ((selectList).equals("Authors")) {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putString("category", "Authors")
                    editor?.apply()
                    loadAuthorsAdapterData(choselang)
                } else if((selectList).equals("All Songs")) {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putString("category", "All Songs")
                    editor?.apply()
                    // The label "All Songs" is stored as is, which makes fetchSongs read the
                    // primary list.
                    loadAdapterData(choselang, choseType)
                } else if((selectList).equals("All Mantras")) {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    // The stored keys differ from the labels: "All Mantras" is stored as "mantra"
                    // and "Sanskrit Songs" as "sanskrit", the spellings that initializeVariable
                    // and loadAdapterData compare.
                    editor?.putString("category", "mantra")
                    editor?.apply()
                    loadAdapterData(choselang, choseType)
                } else if((selectList).equals("Sanskrit Songs")) {
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putString("category", "sanskrit")
                    editor?.apply()
                    loadAdapterData(choselang, choseType)
                } else{
                    // Any label not matched above is stored as "Temple Daily Program", which
                    // fetchSongs serves from the temple list.
                    mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putString("category", "Temple Daily Program")
                    editor?.apply()
                    loadAdapterData(choselang, choseType)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                self?.let { Toast.makeText(it, "SELECT ONE OPTION PLEASE!!!!", Toast.LENGTH_SHORT).show() }
            }
        })

        // The search callbacks keep this context. If the fragment is detached at this point, no
        // search listeners are installed.
        val _context = context ?: return
        search?.setOnClickListener { view ->
            search?.isIconified = false
        }

        search?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A null selectList makes equals false, so a search before any spinner selection
                // runs the song query even when authors are shown.
                if (selectList.equals("Authors")) {
                    authorSearchResults.clear()
                    fetchfromQuery(_context, query)
                } else {
                    songSearchResults.clear()
                    // Only a query that is exactly one space is skipped. An empty string is still
                    // sent to the song search.
                    if(query != " "){
                        fetchSongsBasedonNameLike(_context,query)
                    }
                }
                // Returning false leaves the SearchView free to run its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (selectList.equals("Authors")) {
                    authorSearchResults.clear()
                    // Clearing and notifying before the new query removes stale matches even when
                    // the query returns no cursor.
                    authorListsAdaptor?.notifyDataSetChanged()
                    fetchfromQuery(_context, newText)
                } else {
                    songSearchResults.clear()
                    if(newText != " "){
                        // For songs the notify sits inside the single-space check, so a lone space
                        // clears the result list without a redraw.
                        songListsAdapter?.notifyDataSetChanged()
                        fetchSongsBasedonNameLike(_context,newText)
                    }
                }
                return false
            }
        })
    }

    /**
     * An empty text matches every author, because contains("") is true. A null English or Hindi
     * name throws on the !!. Nothing is pushed to the adapter while the author list is empty.
     */
    fun filter(text: String) {
        val query = text.lowercase()
        val users: MutableList<AuthorsList> = ArrayList<AuthorsList>()
        // Example: authors "Ram" and "Shyam" with text "am" both match, and a text of "x" pushes
        // an empty list.
        if(authors.size > 0){
            for (`object` in authors) {
                if (`object`.authorNameEng!!.lowercase()
                        .contains(query) || `object`.authorNameHindi!!.lowercase().contains(query)
                ) {
                    users.add(`object`)
                }
            }
            // The adapter gets the new users list, and authors itself is left unchanged.
            authorListsAdaptor?.setAdapterData(users)
        }
    }

    // this will load data for Authors list in Index Page
    fun loadAuthorsAdapterData(clang : String?){
        // As with the spinner cast, rootView must be non-null here.
        rview = rootView?.findViewById(R.id.recycler) as RecyclerView
        val _context = context ?: return
        // fetchData appends, so clearing first keeps a reload from duplicating every author.
        authors.clear()
        fetchData(_context)
        // primaryList is the same list object as authors, not a copy, so the adapter and the
        // click handler share one list.
        val primaryList: List<AuthorsList> = authors
        // With a null language the authors are loaded but no adapter is built, and the
        // RecyclerView keeps whatever adapter it had.
        if (clang == null) return
        // A new adapter is made on every load, so the click listener has to be attached again
        // afterwards.
        authorListsAdaptor = AuthorListsAdapter(_context, primaryList, clang)
        val layoutManager = LinearLayoutManager(_context)
        rview?.setLayoutManager(layoutManager)
        rview?.setItemAnimator(DefaultItemAnimator())
        rview?.setAdapter(authorListsAdaptor)
        authorListsAdaptor?.notifyDataSetChanged()
        // Must follow adapter creation, because it registers on authorListsAdaptor.
        handleauthorOnClick()
    }


    // this will be used to handle author on click events
    fun handleauthorOnClick(){

        // The click reads the language from preferences at click time rather than using clang, so
        // a language stored after loading takes effect on the next click.
        authorListsAdaptor?.setCartData(authors, object : CardClickListener{
            override fun onButtonClicked(info: AuthorsList) {
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                langfrompref = mSettings?.getString("language", "missing")

                // backNavigatable true lets the user return from the pushed page to this list.
                push(
                    ListSongsFragment.newInstance(
                        info.authorNameHindi,
                        info.authorNameEng,
                        langfrompref
                    ), backNavigatable = true)
            }
        })
    }


    // loadAdapterData will load data in primary, temp, mantra and sanskrit songs
    fun loadAdapterData(clang : String?, choseType: String?){
        rview = rootView?.findViewById(R.id.recycler) as RecyclerView
        val _context = context ?: return
        // The loaders append, so clearing first keeps a reload from duplicating rows.
        songs.clear()
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val selectedCategory = mSettings?.getString("category", "missing")
        // The query is chosen from the stored category, which the tiles and the spinner set.
        // "mantra" and "sanskrit" select their own loaders; any other category uses fetchSongs.
        if(selectedCategory.equals("mantra")){
            fetchMantraSongs(_context)
        }else {
            if (selectedCategory.equals("sanskrit")) {
                fetchSanskritSongs(_context)
            } else {
                fetchSongs(_context)
            }
        }

        val primaryList: List<SongsList> = songs
        // With no preferences the category is null. The chain above still runs fetchSongs, which
        // reads the temple list, but the method returns here before any adapter is built.
        if (selectedCategory == null) return
        if (clang == null) return
        // The category is passed to the adapter as well as used for the query, so the adapter sees
        // the same key that chose the rows.
        songListsAdapter = SongListsAdapter(_context, primaryList, clang, selectedCategory)

        val layoutManager = LinearLayoutManager(_context)
        rview?.setLayoutManager(layoutManager)
        rview?.setItemAnimator(DefaultItemAnimator())
        rview?.setAdapter(songListsAdapter)
        songListsAdapter?.notifyDataSetChanged()
        // Runs after the adapter exists, because it registers on songListsAdapter.
        handleSongOnClick()
    }

    private fun handleSongOnClick(){

        // Hands over the full songs list and a listener that opens the detail page with the
        // clicked row's songId.
        songListsAdapter?.setCartData(songs, object : SongsCardClickListener{
            override fun onButtonClicked(info: SongsList) {
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                // As with authors, the language comes from preferences at click time, not from the
                // list's load.
                langfrompref = mSettings?.getString("language", "missing")

                push(
                    SongDetailFragment.newInstance(
                        info.songNameHindi,
                        info.songNameEng,
                        langfrompref,
                        info.songId
                    ), backNavigatable = true)
            }
        })
    }

    // fetchData() to load data in author list page
    private fun fetchData(ctx: Context) {
        // Columns are read by position: 0 is the id, 1 the Hindi name and 2 the English name.
        myDb = DatabaseHelper(ctx)
        val res = myDb!!.allData
        if(res == null)return
        if (res.moveToFirst()) {
            do {
                val authorID = res.getString(0)
                val ahindi = res.getString(1)
                val aeng = res.getString(2)

                // parseInt throws NumberFormatException if the id column is null or not numeric.
                val rowID = Integer.parseInt(authorID)

                authorsList = AuthorsList(
                    rowID, ahindi,
                    aeng
                )
                authorsList?.let {
                    authors.add(
                        it)
                }
            } while (res.moveToNext())
        }
        // The cursor is closed after the rows are copied, so the list holds plain objects only.
        res.close()
    }

    /**
     * Rows are appended to authorSearchResults without clearing it, so callers must clear it first,
     * as both search callbacks do. The adapter is pointed at it even when nothing matches, and
     * notified after every row.
     */
    fun fetchfromQuery(ctx: Context, s: String) {
        myDb = DatabaseHelper(ctx)
        // The raw search text goes straight to selfromAuthorList, and rows are read with the same
        // column layout as fetchData.
        val res = myDb!!.selfromAuthorList(s)
        if(res == null)return
        authorListsAdaptor?.setAdapterData(authorSearchResults)
        if (res.moveToFirst()) {
            do {
                val ID = res.getString(0)
                val ahindi = res.getString(1)
                val aeng = res.getString(2)
                val rowID = Integer.parseInt(ID)
                authorsList = AuthorsList(
                    rowID, ahindi,
                    aeng
                )
                authorsList?.let { authorSearchResults.add(it) }
                authorListsAdaptor?.notifyDataSetChanged()
            } while (res.moveToNext())
        }
        res.close()
    }

    private fun fetchSongsBasedonNameLike(ctx: Context, s: String){
        myDb = DatabaseHelper(ctx)
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The category picks the query: "All Songs" uses the primary list, "Temple Daily Program"
        // the aarti list, and "mantra" and "sanskrit" their own lists. Any other key, such as
        // "missing", uses the temple list.
        val selectedCategory = mSettings?.getString("category", "missing")
        var resSearchList: Cursor? = null
        if(selectedCategory.equals("All Songs")) {
            resSearchList = myDb?.selfromPrimaryList(s);
        }else if(selectedCategory.equals("Temple Daily Program")){
            resSearchList = myDb?.getAartiSongsList(s)
        }else if(selectedCategory.equals("mantra")){
            resSearchList = myDb?.getMantraSongsList(s)
        }else if(selectedCategory.equals("sanskrit")){
            resSearchList = myDb?.getSanskritSongsList(s)
        }else{
            resSearchList = myDb?.selfromTempleList(s);
        }
        cursor2 = resSearchList
        // A null cursor returns before the adapter is repointed, so the adapter keeps whichever
        // list it already had.
        if(cursor2 == null){
            Toast.makeText(self, "No Matched Data Found", Toast.LENGTH_SHORT).show()
            return
        }

        // The adapter shows the search results even when no row matches.
        songListsAdapter?.setAdapterData(songSearchResults)
        if (cursor2!!.moveToFirst()) {
            do {
                // Column layout shared by all song loaders: 0 is the id, 1 to 4 are the Hindi
                // official name, song name, author and book, and 5 and 6 are the Hindi text and
                // meaning. Columns 7 to 12 are the English equivalents and 18 is the voice link.
                // Columns 13 to 17 are not read.
                val ID = cursor2!!.getString(0)
                val officialNameHindi = cursor2!!.getString(1)
                val songNameHindi = cursor2!!.getString(2)
                val authorNameHindi = cursor2!!.getString(3)
                val bookNameHindi = cursor2!!.getString(4)
                // The text and meaning are joined with a heading. For example, "A" and "B" give
                // "A\n\n Meaning\n\nB".
                val textHindi = cursor2!!.getString(5) + "\n\n Meaning\n\n" + cursor2!!.getString(6)
                val officialNameEng = cursor2!!.getString(7)
                val firstLineEng = cursor2!!.getString(8)
                val authorNameEng = cursor2!!.getString(9)
                val bookNameEng = cursor2!!.getString(10)
                val textEng = cursor2!!.getString(11) + "\n\n Meaning\n\n" + cursor2!!.getString(12)
                val swargVoiceLink = cursor2!!.getString(18).safeGet()

                val rowID = Integer.parseInt(ID)

                // The two empty strings fill constructor slots that these rows do not supply.
                songsList = SongsList(rowID, songNameHindi, officialNameHindi, authorNameHindi,
                    bookNameHindi, "", textHindi,
                    firstLineEng, officialNameEng, authorNameEng, bookNameEng,
                    "", textEng, swargVoiceLink);

                songsList?.let { songSearchResults.add(it) }
                // The adapter is notified after every added row, so matches appear as they are
                // read.
                songListsAdapter?.notifyDataSetChanged()
            } while (cursor2!!.moveToNext())
        }
        cursor2!!.close()
    }

    // Method to fetch Primary and Temple list data
    private fun fetchSongs(ctx: Context) {
        myDb = DatabaseHelper(ctx)
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val selectedCategory = mSettings?.getString("category", "missing")

        // Only "All Songs" reads the primary list. Every other category, including "Temple Daily
        // Program" and the "missing" default, reads the temple list.
        if(selectedCategory.equals("All Songs")){
            cursor2 = myDb?.songsListPrimary
        }else{
            cursor2 = myDb?.songsListTemple
        }
        if(cursor2 == null)return

        // Rows are appended, so songs must be cleared before each load, as loadAdapterData
        // does. The row layout and text joining are the same as in fetchSongsBasedonNameLike.
        if (cursor2!!.moveToFirst()) {
            do {
                val ID = cursor2!!.getString(0)
                val officialNameHindi = cursor2!!.getString(1)
                val songNameHindi = cursor2!!.getString(2)
                val authorNameHindi = cursor2!!.getString(3)
                val bookNameHindi = cursor2!!.getString(4)
                val textHindi = cursor2!!.getString(5) + "\n\n Meaning\n\n" + cursor2!!.getString(6)
                val officialNameEng = cursor2!!.getString(7)
                val firstLineEng = cursor2!!.getString(8)
                val authorNameEng = cursor2!!.getString(9)
                val bookNameEng = cursor2!!.getString(10)
                val textEng = cursor2!!.getString(11) + "\n\n Meaning\n\n" + cursor2!!.getString(12)
                val swargVoiceLink = cursor2!!.getString(18).safeGet()

                val rowID = Integer.parseInt(ID)
                songsList = SongsList(rowID, songNameHindi, officialNameHindi, authorNameHindi,
                    bookNameHindi, "", textHindi,
                    firstLineEng, officialNameEng, authorNameEng, bookNameEng, "", textEng,
                    swargVoiceLink)
                songsList?.let { songs.add(it) }
            } while (cursor2!!.moveToNext())
        }
        // cursor2 still refers to the closed cursor after this, and the next loader replaces it.
        cursor2!!.close()
    }

    // to load mantra song
    private fun fetchMantraSongs(ctx: Context){
        myDb = DatabaseHelper(ctx)
        // loadAdapterData calls this loader only for the stored category "mantra".
        cursor2 = myDb?.songsMantrasListPrimary
        if(cursor2 == null) return

        if (cursor2!!.moveToFirst()) {
            do {
                val ID = cursor2!!.getString(0)
                val officialNameHindi = cursor2!!.getString(1)
                val songNameHindi = cursor2!!.getString(2)
                val authorNameHindi = cursor2!!.getString(3)
                val bookNameHindi = cursor2!!.getString(4)
                val textHindi = cursor2!!.getString(5) + "\n\n Meaning\n\n" + cursor2!!.getString(6)
                val officialNameEng = cursor2!!.getString(7)
                val firstLineEng = cursor2!!.getString(8)
                val authorNameEng = cursor2!!.getString(9)
                val bookNameEng = cursor2!!.getString(10)
                val textEng = cursor2!!.getString(11) + "\n\n Meaning\n\n" + cursor2!!.getString(12)
                val swargVoiceLink = cursor2!!.getString(18).safeGet()

                val rowID = Integer.parseInt(ID)
                songsList = SongsList(rowID, songNameHindi, officialNameHindi, authorNameHindi,
                    bookNameHindi, "", textHindi,
                    firstLineEng, officialNameEng, authorNameEng, bookNameEng, "", textEng,
                    swargVoiceLink)
                // Appends to songs. loadAdapterData clears it first.
                songsList?.let { songs.add(it) }
            } while (cursor2!!.moveToNext())
        }
        cursor2!!.close()
    }
    /**
     * Reads rows the same way as fetchMantraSongs but from the sanskrit list query, and appends
     * them to songs after loadAdapterData has cleared it.
     */
    private fun fetchSanskritSongs(ctx: Context) {
        myDb = DatabaseHelper(ctx)
        // loadAdapterData calls this loader only for the stored category "sanskrit".
        cursor2 = myDb?.songsSanskritListPrimary
        if(cursor2 == null)return

        if (cursor2!!.moveToFirst()) {
            do {
                val ID = cursor2!!.getString(0)
                val officialNameHindi = cursor2!!.getString(1)
                val songNameHindi = cursor2!!.getString(2)
                val authorNameHindi = cursor2!!.getString(3)
                val bookNameHindi = cursor2!!.getString(4)
                val textHindi = cursor2!!.getString(5) + "\n\n Meaning\n\n" + cursor2!!.getString(6)
                val officialNameEng = cursor2!!.getString(7)
                val firstLineEng = cursor2!!.getString(8)
                val authorNameEng = cursor2!!.getString(9)
                val bookNameEng = cursor2!!.getString(10)
                val textEng = cursor2!!.getString(11) + "\n\n Meaning\n\n" + cursor2!!.getString(12)
                val swargVoiceLink = cursor2!!.getString(18).safeGet()

                val rowID = Integer.parseInt(ID)
                songsList = SongsList(rowID, songNameHindi, officialNameHindi, authorNameHindi,
                    bookNameHindi, "", textHindi,
                    firstLineEng, officialNameEng, authorNameEng, bookNameEng, "", textEng,
                    swargVoiceLink)
                songsList?.let { songs.add(it) }
            } while (cursor2!!.moveToNext())
        }
        cursor2!!.close()
    }

    /**
     * The three strings are stored in fields before the fragment is attached, and initialization
     * later reads chosenLang and chosenType.
     */
    companion object {
        // newInstance() creates the fragment with the chosen language, category and type
        @JvmStatic
        fun newInstance(chosenLang: String, chosenCat: String, type: String) =
            IndexPageFragment().apply {
                // These fields are set before the fragment is attached; the lists follow the stored
                // category, not chosenType.
                this.chosenLang = chosenLang
                this.chosenCat = chosenCat
                this.chosenType = type
            }
    }

}
