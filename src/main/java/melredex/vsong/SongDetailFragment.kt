/*
 * Shows one song's lyrics from the local database in the stored language, plays its audio on
 * demand and applies the saved brightness, font size and keep-screen-on settings to the host
 * window. The host lifecycle calls onLoadView, which creates the MediaPlayer and applies the
 * settings, and viewDidLoad, which finds the views and loads the song. The song's names and id
 * reach the instance through newInstance before either call. The audio URL moves from the database
 * row into the play button's tag, and the click handler reads it from there. onDetach hands
 * brightness back to the system value and drops keep-screen-on, and onDestroyView releases the
 * player.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import melredex.vsong.extensions.safeGet
import melredex.vsong.models.SongsList
import melredex.vsong.util.AppConfig

/**
 * Fields hold the song identity set by newInstance, the views found in viewDidLoad and the
 * settings read in onLoadView and initialization.
 */
class SongDetailFragment : PersistentFragment() {
    /**
     * System brightness on the 0 to 255 scale, read in onDetach; it keeps its previous value, 0 at
     * first, when the setting can't be read.
     */
    internal var BackLightValue = 0
    var scaleGD: ScaleGestureDetector? = null
    var myDb: DatabaseHelper? = null
    private var songNameHindi: String? = null
    private var songNameEng: String? = null
    /**
     * Used only as a fallback lookup key when either song name is blank.
     */
    private var songId:Int = 0
    private var language: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var zoomlayout: RelativeLayout? = null
    private var songname: AppCompatTextView? =  null
    private var mSettings: SharedPreferences? = null
    private var fullsong: AppCompatTextView? =  null
    /**
     * Gets one SongsList per cursor row on each load and is never cleared in this class.
     */
    private val songs = ArrayList<SongsList>()
    private var songsList: SongsList? = null
    private var selFont: Int? = null
    private var brightness: String? = null
    private var getbrightness = 0
    private var cursor2: Cursor? = null
    private var getswitchfrompref: String? = null
    private var langfrompref: String? = null
    private var playBtn: AppCompatImageView? = null
    /**
     * Created in onLoadView; any use before that, such as a tap on play, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit  var mediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        setTitle(AppConfig.appName)
        setBackNavigtion(true)
        setShowCart(true)
        setShowSet(true)

        val context = context ?: return

        // A null rootView would make the cast of null to a non-null type throw, so the layout must
        // already be inflated here.
        songname = rootView?.findViewById<View>(R.id.songname) as AppCompatTextView
        fullsong = rootView?.findViewById<View>(R.id.fullsong) as AppCompatTextView
        playBtn = rootView?.findViewById<View>(R.id.playBtn) as AppCompatImageView
        fullsong!!.setTypeface(null, Typeface.BOLD_ITALIC)
        fullsong!!.setTextIsSelectable(true)

        zoomlayout = rootView?.findViewById<View>(R.id.zoomll) as RelativeLayout

        // Must run after the views are found, because it writes the title and lyrics into them.
        initialization()
        playBtn!!.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                resetMediaPlayer()
                playBtn?.setImageResource(R.drawable.baseline_play_circle_24)
            } else {
                // The tag holds the audio URL put there by fetchFullSong; an empty tag means there
                // is nothing to play.
                if (playBtn?.tag != null && playBtn?.tag.toString().isNotEmpty()) {
                    val s = playBtn?.tag.toString()
                    var exception = false
                    try {
                        mediaPlayer.setDataSource(s)
                        // prepareAsync returns at once, so playback and the stop icon wait for the
                        // prepared callback.
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(){
                            mediaPlayer.start()
                            playBtn?.setImageResource(R.drawable.baseline_stop_circle_24)
                        }
                        // Audio that ends by itself frees the player for the next tap.
                        mediaPlayer.setOnCompletionListener {
                            it.reset()
                            playBtn?.setImageResource(R.drawable.baseline_play_circle_24)
                        }
                    } catch (ex: Exception) {
                        // setDataSource throws when the player is not idle, for example after a
                        // failed earlier attempt, and such failures end up here.
                        exception = true
                    }

                    if (exception) {
                        resetMediaPlayer()
                    }

                }
            }


        }

    }

    /**
     * stop followed by reset returns the player to the idle state, so a later tap can call
     * setDataSource again.
     */
    private fun resetMediaPlayer() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            mediaPlayer.reset()
        }
    }

    override fun onLoadView() {
        super.onLoadView()
        // A new player is made on each onLoadView, after onDestroyView has released the previous
        // one.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())

        val context = context ?: return

        mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        selFont = mSettings!!.getInt("font", 0)
        Log.e("SelectFontinPrefer", "" + selFont!!)

        // Brightness is stored as text holding a window value from 0 to 1; the screen-lock key
        // defaults to "on" when absent.
        brightness = mSettings!!.getString("brightness", "nothing")
        getswitchfrompref = mSettings!!.getString("screenlock", "on")
        // "nothing" means no stored brightness, so the system brightness (0 to 255) is read and
        // scaled to the window's 0 to 1. If that read fails, getbrightness stays 0.
        if (brightness == "nothing") {
            try {
                getbrightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val lp = activity?.window?.attributes
            Log.e("Brightness on Song1", "" + getbrightness)
            // Example: a system value of 128 becomes 128 / 255, about 0.50.
            lp?.screenBrightness = getbrightness.toFloat() / 255
            activity?.window?.attributes = lp
        } else {
            val lp = activity?.window?.attributes
            Log.e("Brightness on Song2", safeGet(brightness))
            // A stored "0.5" gives half brightness; text that isn't a number makes toFloat throw
            // NumberFormatException.
            lp?.screenBrightness = brightness!!.toFloat()
            activity?.window?.attributes = lp
        }

        // Each stored font code sets the title 2 sp larger than the lyrics, for example 14 gives
        // 18 and 16; codes not listed leave both sizes unchanged.
        when (selFont) {

            10 -> {
                Log.e("#Check", "case 1")
                songname?.textSize = 12f
                fullsong?.textSize = 10f
            }


            14 -> {
                Log.e("#Check", "case 2")
                songname?.textSize = 18f
                fullsong?.textSize = 16f
            }


            18 -> {
                Log.e("#Check", "case 3")
                songname?.textSize = 22f
                fullsong?.textSize = 20f
            }


            22 -> {
                Log.e("#Check", "case 3.4")
                songname?.textSize = 26f
                fullsong?.textSize = 24f
            }

            0 -> {
                Log.e("#Check", "Default case")
                songname?.textSize = 18f
                fullsong?.textSize = 16f
            }

            null -> return
        }

        // Only a stored "nothing" skips the window flag; "on" keeps the screen on and any other
        // value clears the flag.
        if (getswitchfrompref == "nothing") {
            Log.e("#SongDetail", "OnLoadView Invoked First time")
        } else if (getswitchfrompref == "on") {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            Log.e("#SongDetail", "OnLoadView Invoked with value on11")
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            Log.e("#SongDetail", "OnLoadView Invoked with value off11")
        }
    }

    /**
     * With no stored language the default "missing" is passed on, which is not "Hindi", so the
     * English name and lyrics are shown.
     */
    private fun initialization() {

        val context = context ?: return

        mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        langfrompref = mSettings?.getString("language", "missing")

        Log.e("select lang", safeGet(langfrompref))
        val langofpref: String = langfrompref ?: return
            initializeVariable(langofpref)
    }



    /**
     * Returns the window to the system brightness and lets the screen sleep again, undoing what
     * onLoadView applied.
     */
    override fun onDetach() {
        super.onDetach()
        val context = context ?: return

        mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)

        try {
            BackLightValue = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        val lp = activity?.window?.attributes
        lp?.screenBrightness = BackLightValue.toFloat() / 255
        activity?.window?.attributes = lp
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_song_detail, container, false)
    }

    /**
     * Sets the title in the chosen language, attaches the pinch-to-zoom handling and then loads
     * the lyrics and audio URL.
     */
    fun initializeVariable(langofpref: String?) {
        val context = context ?: return

        if (langofpref == "Hindi") {
            songname?.text = songNameHindi
        } else {
            songname?.text = songNameEng
        }

        scaleGD = ScaleGestureDetector(context, simpleOnScaleGestureListener())
        fullsong?.setOnTouchListener { view, event ->
            // Only multi-touch gestures are routed to the scale detector
            if (event?.pointerCount != 1) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                        scaleGD?.onTouchEvent(event)
                    }

                    MotionEvent.ACTION_UP -> {
                        // Allow the parent to intercept touch events once again.
                        view?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false leaves the touch to the TextView itself, so text selection and
            // scrolling keep working.
            false
        }
        fetchFullSong(context, langofpref)
    }

    /**
     * Looks the song up by its name in the chosen language, or by id when either name is blank; if
     * either name is null it returns before touching any view.
     */
    private fun fetchFullSong(ctx: Context, langofpref: String?) {
        myDb = DatabaseHelper(ctx)
        val songNameHindi = songNameHindi ?: return
        val songNameEng = songNameEng ?: return
        val songId = songId.toString()


        if ( langofpref == "Hindi") {
            cursor2 = myDb!!.fetchFullSongBysongName(songNameHindi)
        } else {
            cursor2 = myDb!!.fetchFullSongBysongName(songNameEng)
        }

        // The trim drops every character up to and including a space, so a name of only spaces
        // becomes empty and the id lookup replaces the name lookup.
        if (songNameHindi.trim { it <= ' ' }.isEmpty() || songNameEng.trim { it <= ' ' }.isEmpty()) {
            cursor2?.close()
            cursor2 = myDb!!.fetchFullSongBysongId(songId)
        }
        Log.d("Log Cursor2 Value", cursor2.toString())
        Log.d("Log Total Rows2=", cursor2?.count.toString() + "")

        val cursor2 = cursor2 ?: return
        // Every row rewrites the lyrics, the tag and the button visibility, so the last row
        // decides what is shown.
        if (cursor2.moveToFirst()) {
            do {
                // Columns 1 to 6 hold the Hindi official name, first line, author, book, lyrics
                // and meaning, 7 to 12 the same in English, and 18 the audio URL; an id that isn't
                // numeric makes toInt throw.
                val id = cursor2.getString(0)
                val rowID = id.toInt()
                val firstLineHindi = cursor2.getString(2)
                val officialNameHindi = cursor2.getString(1)
                val authorNameHindi = cursor2.getString(3)
                val bookNameHindi = cursor2.getString(4)
                // The lyrics and their meaning are joined into one text with a "Meaning" heading
                // between them.
                val lyricsHindi = cursor2.getString(5) + "\n\n Meaning" + "\n\n" + cursor2.getString(6)
                val firstLineEng = cursor2.getString(8)
                val officialNameEng = cursor2.getString(7)
                val authorNameEng = cursor2.getString(9)
                val bookNameEng = cursor2.getString(10)
                val lyricsEnglish = cursor2.getString(11) + "\n\n Meaning" + "\n\n" + cursor2.getString(12)
                val audioURL = cursor2.getString(18)
                val audioURLSafe = safeGet(audioURL)

                Log.d("TestofSongDetail", id + "*SONG***** " + lyricsEnglish + " " + lyricsHindi)
                Log.d("TestofSongDetail", id + "*SONG***** " + audioURLSafe)

                songsList = SongsList(rowID, firstLineHindi, officialNameHindi, authorNameHindi, bookNameHindi, "",
                        lyricsHindi, firstLineEng, officialNameEng, authorNameEng, bookNameEng, "", lyricsEnglish, audioURLSafe)


                songs.add(songsList!!)

                // The click handler reads this tag as the data source for playback.
                playBtn?.tag = audioURLSafe

                // Hiding the button when the URL is empty keeps a tap from reaching the player
                // with nothing to play.
                if ( audioURLSafe.isEmpty()) {
                    playBtn?.visibility = View.GONE
                } else {
                    playBtn?.visibility = View.VISIBLE
                }

                if (langofpref == "Hindi") {
                    // Turns the two-character sequence of backslash and n stored in the text into
                    // real line breaks.
                    val lyricsHindiPretty = lyricsHindi.replace("\\n", "\n")
                    fullsong?.text = lyricsHindiPretty

                } else {
                    val lyricsEnglishPretty = lyricsEnglish.replace("\\n", "\n")
                    fullsong?.text = lyricsEnglishPretty
                    Log.e("StringIs", lyricsEnglishPretty)
                }


            } while (cursor2.moveToNext())
        }

        // The cursor is closed here after all rows are read, and also earlier in the method when
        // the id lookup replaces it.
        cursor2.close()
    }



    interface OnFragmentInteractionListener {

        fun onFragmentInteraction(uri: Uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A released player can't be reused; onLoadView creates the next one.
        mediaPlayer.release()
        playBtn?.setImageResource(R.drawable.baseline_play_circle_24)
    }

    inner class simpleOnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // One step at most every 100 ms of the gesture limits how fast the size changes; the
            // detector gathers the movement in between.
            if (detector.timeDelta < 100) return false
            // textSize reads in pixels, so each accepted step adds or removes 2 px, and the new
            // size is written back in px units.
            var textSize: Float? = fullsong?.textSize

            val scaleFactor = detector.scaleFactor
            val step = when {
                scaleFactor > 1 -> 2
                scaleFactor < 1 -> -2
                else -> 0
            }

           if (textSize != null) {
               textSize += step
           }

            if (textSize != null) {
                fullsong?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            if (textSize != null) {
                // The title gets the same pixel size as the lyrics, for example both become 50 px
                // after 48 px lyrics grow by one step, so the title loses its font-code offset.
                songname?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            return true
        }
    }

    companion object {


        @JvmStatic
        fun newInstance(param1: String, param2: String): SongDetailFragment {
            val fragment = SongDetailFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Writes the four values straight into the fields that initializeVariable and
         * fetchFullSong read, without an arguments bundle.
         */
        fun newInstance(songnameHindi: String, songnameEng: String, language: String?, songId: Int): SongDetailFragment {
            val fragment = SongDetailFragment()
            fragment.songNameHindi = songnameHindi
            fragment.songNameEng = songnameEng
            fragment.songId = songId
            fragment.language = language
            return fragment
        }
    }
}
