/*
 * Shows a song title and its full text in the language stored in the "Settings" preferences.
 * Window brightness, text size and keep-screen-on also come from those preferences. viewDidLoad
 * runs once per cached view: it sets up the toolbar, binds the views, then fills them through
 * initialization, initializeVariable and fetchFullSong. onLoadView runs on every display and
 * reapplies brightness, font size and screen lock, using the mSettings that viewDidLoad has
 * already set. onDetach puts back the system brightness and clears keep-screen-on. A pinch on the
 * text resizes the title and the body together through the inner scale listener.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import melredex.vsong.extensions.safeGet
import melredex.vsong.models.SongsList
import melredex.vsong.util.AppConfig
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class PranamMantraFragment : PersistentFragment() {

    private var songsList: SongsList? = null
    // Database Variables
    var myDb: DatabaseHelper? = null
    /**
     * Holds the cursor from the last fetchFullSongPranamMantra call.
     */
    private var cursor2: Cursor? =null
    private val songs = ArrayList<SongsList>()


    /**
     * Created in initializeVariable and fed events only by the touch listener on fullsong.
     */
    var scaleGD: ScaleGestureDetector? = null
    /**
     * Read from the "font" key with default 0; only 0, 10, 14, 18 and 22 change the sizes.
     */
    private var selFont: Int? = null

    /**
     * Captured in onCreate; viewDidLoad reads the preferences through it.
     */
    private var self: Context? = null

    private var songname: TextView? = null
    private var fullsong: TextView? = null

    private var zoomlayout: RelativeLayout? = null

    private var listener: OnFragmentInteractionListener? = null

    private var langfrompref : String? = null
    /**
     * The two titles are set by the three-argument newInstance, and initializeVariable picks one
     * of them by language.
     */
    private var songNameHindi : String? = null
    private var songNameEng : String? = null
    private var language : String? = null
    private var mSettings: SharedPreferences? = null
    // Brightness
    internal var BackLightValue: Int = 0
    private  var getbrightness: Int = 0
    private var brightness : String? = null
    /**
     * Read with default "on", so keep-screen-on is applied unless another value is stored.
     */
    private var getswitchfrompref : String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = context
        if (arguments != null) {

        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        showToolbar(true)

        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The label is the Hindi resource text when the stored language is "English", and
        // "English" otherwise, including when no language is stored.
        if(mSettings?.getString("language","missing") == "English"){

            val text=getString(R.string.hindi)
            // The resource is parsed as HTML and only its plain text is passed to the title.
            val str= Html.fromHtml(text)

            (activity as StartActivity).setTitleLang(str.toString())
        }else{
            (activity as StartActivity).setTitleLang("English")
        }
        setTitle(AppConfig.appName)
        setBackNavigtion(true)
        setShowCart(true)
        setShowSet(true)




        // If the fragment is detached, this returns before the views are bound; onLoadView then
        // finds null views and its size changes do nothing.
        val context = context ?: return
        songname = rootView?.findViewById<View>(R.id.songname) as TextView
        fullsong = rootView?.findViewById<View>(R.id.fullsong) as TextView
        zoomlayout = rootView?.findViewById<View>(R.id.zoomll) as RelativeLayout


        // Must come after the view lookups above, because it writes into songname and fullsong.
        initialization()




    }

    override fun onLoadView() {
        super.onLoadView()
        val context = context ?: return
        // mSettings is set in viewDidLoad, which PersistentFragment runs before this on first
        // display.
        selFont = mSettings?.getInt("font",0)
        brightness = mSettings?.getString("brightness","nothing")
        getswitchfrompref = mSettings?.getString("screenlock","on")


        // "nothing" means no brightness is stored, so the system value (0 to 255) is scaled to the
        // window's 0 to 1. If that lookup fails, getbrightness keeps its previous value (0 at first).
        if(brightness == "nothing") {
            try {
                getbrightness =
                    Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            val layoutpars = activity?.window?.attributes
            Log.e("Brightness on Song1",getbrightness.toString())
            layoutpars?.screenBrightness = getbrightness.toFloat() / 255
            activity?.window?.attributes = layoutpars
        }else{

            val layoutpars = activity?.window?.attributes
            Log.e("Brightness on Song2",brightness.safeGet())
            // A stored value is parsed directly as the window fraction, e.g. "0.5" gives half
            // brightness, unlike the 0 to 255 system value above.
            layoutpars?.screenBrightness = brightness!!.toFloat()
            activity?.window?.attributes = layoutpars
        }



        when {

            // The Kotlin textSize setter uses sp, and the title is always 2 sp larger than the
            // body; the default 0 gives the same sizes as 14.
            selFont == 0 -> {
                Log.e("#Check", "Default case")
                songname?.textSize = 18F
                fullsong?.textSize = 16F
            }
            // Without a stored font size nothing further is applied
            selFont == null -> return
            // E.g. a stored 10 gives a 12 sp title and a 10 sp body; any value not listed keeps
            // the current sizes.
            selFont == 10 -> {
                Log.e("#Check", "case 1")
                songname?.textSize = 12F
                fullsong?.textSize = 10F
            }
            selFont == 14 -> {
                Log.e("#Check", "case 2")
                songname?.textSize = 18F
                fullsong?.textSize = 16F
            }
            selFont == 18 -> {
                Log.e("#Check", "case 3")
                songname?.textSize = 22F
                fullsong?.textSize = 20F
            }
            selFont == 22 -> {
                Log.e("#Check", "case 3.4")
                songname?.textSize = 26F
                fullsong?.textSize = 24F
            }

        }


        // The read default is "on", so this branch runs only when "nothing" itself is stored; any
        // value other than "on" clears the flag.
        if(getswitchfrompref == "nothing") {
            Log.e("#SongDetail11", "OnLoadView Invoked First time")
        } else {
            if (getswitchfrompref == "on") {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                Log.e("#SongDetail11", "OnLoadView Invoked with value on11")
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                Log.e("#SongDetail11", "OnLoadView Invoked with value off11")
            }
        }


    }

    /**
     * Undoes what onLoadView set on the shared activity window, so other screens get system
     * brightness and normal screen timeout back.
     */
    override fun onDetach() {
        super.onDetach()
        val context = context ?: return
        mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        try {
            // A failed lookup keeps the previous BackLightValue.
            BackLightValue = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        }catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        val layoutpars = activity?.window?.attributes
        // Scales 0 to 255 down to the window's 0 to 1, e.g. 128 becomes about 0.5.
        layoutpars?.screenBrightness = BackLightValue.toFloat() / 255
        activity?.window?.attributes = layoutpars

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }




    /**
     * PersistentFragment calls this only when no view is cached; it inflates without attaching,
     * because the fragment manager adds the view to the container.
     */
    override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.fragment_song_detail, container, false)
    }



    /**
     * Only "Hindi" picks the Hindi title; any other value, null included, picks the English one.
     * The body text is then loaded in the same language.
     */
    fun initializeVariable(langofpref:String?){
        val context =context ?: return
        if(langofpref == "Hindi") {
            songname?.text = songNameHindi
        }else{
            songname?.text = songNameEng
        }


        scaleGD = ScaleGestureDetector(context, simpleOnScaleGestureListener())

        // OnClick listener for selecting text from fullsong
        fullsong?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.e("OnClichFullSong", "It works")
                // The text becomes selectable only after the first click or touch on it.
                fullsong?.setTextIsSelectable(true)
            }
        })

        // OnTouch Listener for scaling text using onScaleGesture
        fullsong?.setOnTouchListener { p0, event ->
            fullsong?.setTextIsSelectable(true)
            Log.e("OnFullSong", "It works")

            // Branches are tried in order, so any one-finger event stops at the first. The later
            // branches see only multi-touch events, and the detector gets the MOVE ones among
            // them.
            when {
                event?.pointerCount == 1 -> {
                    fullsong?.setTextIsSelectable(true)
                    Log.e("Handle1", "Occurs-==1");
                }
                event?.action == MotionEvent.ACTION_DOWN -> {
                    Log.e("Handle1", "Occurs Dowm");
                    // Keeps ancestors from intercepting the rest of the gesture until UP releases
                    // them.
                    p0?.parent?.requestDisallowInterceptTouchEvent(
                            true);
                    fullsong?.setTextIsSelectable(true)
                    scaleGD?.onTouchEvent(event)
                }
                event?.action == MotionEvent.ACTION_MOVE -> {
                    Log.e("Handle1", "Occurs Move");
                    fullsong?.setTextIsSelectable(true)
                    p0?.parent?.requestDisallowInterceptTouchEvent(
                            true);
                    scaleGD?.onTouchEvent(event)
                }
                event?.action == MotionEvent.ACTION_UP -> {
                    Log.e("Handle1", "Occurs Up");
                    p0?.parent?.requestDisallowInterceptTouchEvent(
                            false);
                }
            }
            // Returning false leaves the event to TextView's own handling, so selection and the
            // click listener still work.
            return@setOnTouchListener false
        }

        // fetch full song and set to setText Function
        fetchFullSong(context,langofpref)

    }

    private fun initialization() {
        val context = context ?: return
        mSettings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // A missing key yields "missing", which initializeVariable treats as English.
        langfrompref = mSettings?.getString("language","missing")
        Log.e("select lang",langfrompref.safeGet())
        val langofpref = langfrompref ?: return
        initializeVariable(langofpref)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                PranamMantraFragment().apply {
                    arguments = Bundle().apply {

                    }
                }
        /**
         * The titles and language are set as properties, not put in the arguments Bundle.
         */
        fun newInstance(songnameHindi:String , songnameEng:String , language:String?) = PranamMantraFragment().apply {
            this.songNameHindi = songnameHindi
            this.songNameEng = songnameEng
            this.language = language
            }


    }

    // Show the full song from string resources
    private fun fetchFullSong(ctx: Context,langofpref:String?) {
        if(langofpref == "Hindi") {
            val text = getString(R.string.fullsongHindi)
            // Replaces each literal four-character sequence backslash, r, backslash, n with two
            // HTML breaks, which puts a blank line between parts once Html.fromHtml renders it.
            val stringToSpan = text.replace("\\r\\n", "<br/><br/>")
            val str = Html.fromHtml(stringToSpan)
            fullsong?.text = str
        }else{
            val text = getString(R.string.fullsongEng)
           val stringToSpan = text.replace("\\r\\n", "<br/><br/>")
            val str = Html.fromHtml(stringToSpan)
            fullsong?.text = str
        }


    }

    // Fetch full song from SQLite DB
    private fun fetchFullSongHindi(ctx:Context){
        // Only logs the first column of each row and shows nothing in the views; an empty cursor
        // fails moveToFirst and logs nothing.
        myDb = DatabaseHelper(ctx)
        cursor2=myDb?.fetchFullSongPranamMantra()
        if (cursor2 == null){
            return
        }

        if (cursor2!!.moveToFirst()) {
            do {
                val name = cursor2!!.getString(0)
                Log.e("getsongfull",name.safeGet())
            } while (cursor2!!.moveToNext())
        }

    }


    // Scaling function for simple gesture Listener
    inner class simpleOnScaleGestureListener: ScaleGestureDetector.SimpleOnScaleGestureListener() {


        /**
         * Each callback moves the size by a fixed 2 px, whatever the factor; e.g. 48 px becomes 50
         * px when spreading. The name gets the same size as the text, and there is no lower bound.
         * Steps come at most every 100 ms of the gesture; the detector gathers the movement between.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (detector.timeDelta < 100) return false
            fullsong?.setTextIsSelectable(true)
            // textSize reads back in pixels, which is why the new size is set with
            // COMPLEX_UNIT_PX; e.g. a 16 sp body at scale 3 reads as 48 px.
            var size = fullsong?.textSize;
            val scaleFactor = detector.scaleFactor;
            if (scaleFactor > 1){ // When scaled size increases
                size = size?.plus(2); // Increase the size by 2
            } else if (scaleFactor < 1) { // When scaled size decreases
                size = size?.minus(2); // Decrease the size by 2
            }
            // A factor of exactly 1 leaves the size unchanged, but it is still set again on both
            // views.
            if (size != null) {
                fullsong?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            if (size != null) {
                songname?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            return true;

        }
    }

}
