/*
 * Shows a category menu whose labels and stored choices come from the "Settings"
 * SharedPreferences. viewDidLoad binds the view fields and then calls initialization, which sets
 * English or Hindi labels and attaches every click listener. onLoadView runs initialization again,
 * this time with the stored "language" value instead of the one passed to newInstance. Each
 * category tap writes a "category" key, reads "language" and "category" back, and pushes an
 * IndexPageFragment built from them. The language label flips the stored language between English
 * and Hindi.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import melredex.vsong.Interfaces.ActionListener

class CategorySelectFragment : PersistentFragment() {
    /**
     * Context captured in onCreate. While it is null, every preference lookup gives a null
     * mSettings, so taps change no settings and the category handlers return before pushing
     * anything.
     */
    private var self: Context? = null
    private var rellay: RelativeLayout? = null
    private var txt5: TextView? = null
    private var txt1: TextView? = null
    private var gotoprevious: TextView? = null
    private var txt2: TextView? = null
    private var txt7: TextView? = null
    private var tap: TextView? = null
    private var txt4: TextView? = null
    private var backimg: ImageView? = null
    /**
     * Set only through newInstance and used for the first labelling in viewDidLoad; onLoadView
     * later relabels from the stored preference instead.
     */
    private var chosenLang: String? = null
    /**
     * Also set only through newInstance. The back image reports response(true) to it, and with no
     * listener that tap does nothing.
     */
    private var responseListener: ActionListener? = null
    private var allbutton: RelativeLayout? = null
    private var aartibutton: RelativeLayout? = null
    private var authorbutton: RelativeLayout? = null
    private var sanskritLayout: RelativeLayout? = null
    private var mantraLayout: RelativeLayout? = null
    /**
     * Fetched again from self before nearly every read or write, rather than kept from one lookup.
     */
    private var mSettings: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = context
        arguments?.let {

        }
    }

      override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
          return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        showToolbar(false)
        // Every view must be bound before initialization runs, because its label and listener
        // calls are safe calls that silently skip any field that is still null.
        rellay = rootView?.findViewById(R.id.relativescreen2) as RelativeLayout
        gotoprevious = rootView?.findViewById(R.id.gotoprevious) as TextView
        txt1 = rootView?.findViewById(R.id.txt1) as TextView
        txt2 = rootView?.findViewById(R.id.txt2) as TextView
        backimg = rootView?.findViewById(R.id.backimg) as ImageView
        txt4 = rootView?.findViewById(R.id.txt4) as TextView
        txt5 = rootView?.findViewById(R.id.txt5) as TextView
        txt7 = rootView?.findViewById(R.id.txt7) as TextView
        tap = rootView?.findViewById(R.id.tap) as TextView
        allbutton = rootView?.findViewById(R.id.allsong) as RelativeLayout
        aartibutton = rootView?.findViewById(R.id.aarti) as RelativeLayout
        authorbutton = rootView?.findViewById(R.id.author) as RelativeLayout
        sanskritLayout = rootView?.findViewById(R.id.sanskritLayout) as RelativeLayout
        mantraLayout = rootView?.findViewById(R.id.mantraLayout) as RelativeLayout
        initialization(chosenLang)
    }

    override fun onLoadView() {
        super.onLoadView()
        showToolbar(false)
        // "missing" stands for no stored language.
        mSettings = if (self!=null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
        val language = mSettings?.getString("language", "missing")
        // Relabels from the stored value, so the screen shows the last toggled language, which can
        // differ from the chosenLang used in viewDidLoad.
        initialization(language)
    }

    private fun initialization(chooselang: String?) {
         // The match is exact and case-sensitive: null, "missing", "Hindi" and "english" all take
         // the Hindi branch.
         if(chooselang.equals("English")) {
            txt1?.setText("Song List")
            txt2?.setText("Daily Aarti")
            txt4?.setText("Author List")
            txt5?.setText("Sanskrit Songs")
            txt7?.setText("Mantras List")
            tap?.setText("Tap to select")
            // The toggle label names the other language, the one a tap switches to.
            gotoprevious?.text = "हिंदी"
        } else {
            txt2?.setText("दैनिक आरती")
            txt4?.setText("लेखक सूची")
            txt5?.setText("संस्कृत गीत")
            txt7?.setText("मंत्र सूची")
            txt1?.setText("भजन / गीत सूची")
            tap?.setText("विकल्प चुनें ")
            gotoprevious?.text = "ENGLISH"
        }
         // Listeners are attached here, so the second call from onLoadView replaces the ones set
         // during viewDidLoad instead of adding more.
         backimg?.setOnClickListener {
            responseListener?.response(true)
        }
        // Toggles the stored language between English and Hindi and relabels the screen
        gotoprevious?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mSettings = if (self!=null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                val chooselang = mSettings?.getString("language", "missing")
                // As in initialization, only a stored "English" counts as English, so it switches
                // to Hindi. Any other value, including the "missing" default, switches to English.
                if (!chooselang.equals("English")) {
                    txt1?.setText("Song List")
                    txt2?.setText("Daily Aarti")
                    txt4?.setText("Author List")
                    txt5?.setText("Sanskrit Songs")
                    txt7?.setText("Mantras List")
                    tap?.setText("Tap to select")
                    gotoprevious?.text = "हिंदी"
                    mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                    val editor = mSettings?.edit()
                    editor?.putString("language", "English")
                    editor?.apply()
                } else {
                    txt2?.setText("दैनिक आरती")
                    txt4?.setText("लेखक सूची")
                    txt5?.setText("संस्कृत गीत")
                    txt7?.setText("मंत्र सूची")
                    txt1?.setText("भजन / गीत सूची")
                    tap?.setText("विकल्प चुनें ")
                    gotoprevious?.text = "ENGLISH"
                    mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                    val editor = mSettings?.edit()
                    editor?.putString("language", "Hindi")
                    editor?.apply()
                }
            }
        })

        // Each category handler follows the same steps: store the category, read language and
        // category back, then push the index page.
        aartibutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                var editor = mSettings?.edit()
                editor?.putString("category", "Temple Daily Program")
                editor?.apply()
                mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                // A language that was never stored reaches IndexPageFragment as "missing". The
                // elvis return fires only when mSettings is null.
                val language_chosen = mSettings?.getString("language", "missing") ?: return
                // apply() writes to disk later but updates the in-memory map at once, so this read
                // returns the category stored just above, here "Temple Daily Program".
                val category_chosen = mSettings?.getString("category", "missing") ?: return
                // These three handlers pass an empty third argument; the mantra and sanskrit
                // handlers pass their category name.
                val fragment = IndexPageFragment.newInstance(language_chosen, category_chosen,"")
                push(fragment, true)
            }
        })

        authorbutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                var editor = mSettings?.edit()
                editor?.putString("category", "Authors")
                editor?.apply()
                mSettings = if (self!= null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                            val language_chosen = mSettings?.getString("language", "missing") ?: return
                            val category_chosen = mSettings?.getString("category", "missing") ?: return
                val fragment = IndexPageFragment.newInstance(language_chosen, category_chosen,"")
                push(fragment, true)
            }
        })

        allbutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                var editor = mSettings?.edit()
                editor?.putString("category", "All Songs")
                editor?.apply()
                mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
                            val language_chosen = mSettings?.getString("language", "missing") ?: return
                            val category_chosen = mSettings?.getString("category", "missing") ?: return
                val fragment = IndexPageFragment.newInstance(language_chosen, category_chosen, "")
                push(fragment, true)
            }
        })
        
        // This is the lambda form, so the early exits below need the return@setOnClickListener
        // label.
        mantraLayout?.setOnClickListener{
            mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
            var editor = mSettings?.edit()
            editor?.putString("category", "mantra")
            editor?.apply()
            mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
            val language_chosen = mSettings?.getString("language", "missing") ?: return@setOnClickListener
            val category_chosen = mSettings?.getString("category", "missing") ?: return@setOnClickListener
            val fragment = IndexPageFragment.newInstance(language_chosen, category_chosen, "mantra")
            push(fragment, true)
        }

        sanskritLayout?.setOnClickListener{
            mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
            var editor = mSettings?.edit()
            editor?.putString("category", "sanskrit")
            editor?.apply()
            mSettings = if (self != null) self!!.getSharedPreferences("Settings", Context.MODE_PRIVATE) else null
            val language_chosen = mSettings?.getString("language", "missing") ?: return@setOnClickListener
            val category_chosen = mSettings?.getString("category", "missing") ?: return@setOnClickListener
            val fragment = IndexPageFragment.newInstance(language_chosen, category_chosen, "sanskrit")
            push(fragment, true)
        }

    }

    /**
     * chosenLang and the listener are plain fields, not arguments, so they exist only on the
     * instance built here; a fragment created any other way starts with both null.
     */
    companion object {
        @JvmStatic
        fun newInstance(res: ActionListener?, chosenLang: String?): CategorySelectFragment {
            val fragment = CategorySelectFragment().apply {
                this.chosenLang = chosenLang
                responseListener = res
            }
            return fragment
        }
    }
}
