/*
 * Shows the home screen where the user picks a song language and a song category, saves both
 * choices in the "Settings" shared preferences, and opens the matching list screen. viewDidLoad
 * looks up the four category buttons and wires click handlers, while onLoadView reads the stored
 * "language" and "category" strings back and highlights the matching buttons so the screen
 * reflects earlier choices. Each choice is held twice, as boolean flags on the fragment and as a
 * preference string, and each click handler updates the flags, the button backgrounds and the
 * preference together. The go-to-index button checks the flags, shows a red snackbar if the
 * language or category is unset, and otherwise pushes PranamMantraFragment for the mantra category
 * or IndexPageFragment for the others, passing values read from preferences.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import melredex.vsong.extensions.safeGet

/**
 * A simple [Fragment] subclass.
 * Use the [HomePageFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class HomePageFragment : PersistentFragment() {
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Category buttons looked up from rootView in viewDidLoad; clicking one highlights it and
     * resets the other three to the plain background.
     */
    private var templebutton: Button? = null
    private var primarybutton: Button? = null
    private var authorbutton: Button? = null
    private var mantarbutton: Button? = null

    /**
     * Language buttons; every use goes through a safe call, so while a reference is null its
     * highlighting and click wiring are skipped.
     */
    private var engLangButton: Button? = null
    private var hindiLangButton: Button? = null
    private var adapter: ArrayAdapter<CharSequence>? = null
    private var adapter1: ArrayAdapter<CharSequence>? = null

    /**
     * Handle to the "Settings" preferences, fetched again from self before each read or write
     * rather than kept from a single lookup.
     */
    private var mSettings: SharedPreferences? = null
    /**
     * Context captured in onCreate; all preference access goes through it, so while it is null
     * every read yields null and every write does nothing.
     */
    private var self: Context? = null
    private var selectLang: String? = null
    private var selectCat: String? = null
    /**
     * Language flags; the go-to-index handler needs one of them true before it checks the
     * category.
     */
    private var buttonEngEnabled = false
    private var buttonHindiEnabled = false
    private var langfrompref: String? = null
    private var catfrompref: String? = null
    private var selectLang1 : String? = null
    /**
     * Category flags; each click handler and each branch of onLoadView sets exactly one of them
     * true, or all false for "missing", and the mantra flag alone decides which screen opens.
     */
    private var buttonTempleEnabled = false
    private var buttonauthorEnabled = false
    private var buttonpranammantarEnabled = false
    private var buttonprimaryEnabled = false

    /**
     * Supplies the root view to PersistentFragment, inflated without attaching since the container
     * does the attaching.
     */
    override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for the preference calls made later in onLoadView and in the click handlers.
        self = context
        arguments?.let {

        }

    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Without a context there is nothing to set up, so the button lookups and listener wiring
        // are skipped.
        if (context == null) return
        // These casts need rootView to be set and each id to resolve to a Button; a null result or
        // another view type makes the cast throw.
        templebutton = rootView?.findViewById<View>(R.id.temple) as Button
        primarybutton = rootView?.findViewById<View>(R.id.primary) as Button
        authorbutton = rootView?.findViewById<View>(R.id.authors) as Button
        mantarbutton = rootView?.findViewById<View>(R.id.pranammantra) as Button
        // Listeners are attached only after all four buttons are assigned, because each category
        // handler changes the backgrounds of all four.
        initializeVariable()



    }

    /**
     * Restores the highlighted buttons and the flags from the stored preference strings, then
     * wires the listeners again.
     */
    override fun onLoadView() {
        super.onLoadView()
        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        selectLang1 = mSettings?.getString("language","missing")
        // Read into a local that shadows the field of the same name; only this local drives the
        // category branches below.
        val selectCat = mSettings?.getString("category","missing")
        Log.e("Prefer lang",selectLang1.safeGet())

        // String?.equals is null-safe here: the "missing" default means nothing stored, "English"
        // highlights English, and any other value, such as "Hindi" or a null from absent
        // preferences, highlights Hindi.
        if (selectLang1.equals("missing")){
            engLangButton?.setBackgroundResource(R.drawable.mybutton)
            hindiLangButton?.setBackgroundResource(R.drawable.mybutton)
            buttonEngEnabled = false
            buttonHindiEnabled = false
        }
        else if (selectLang1.equals("English")){
            engLangButton?.setBackgroundResource(R.drawable.mybutton_selected)
            hindiLangButton?.setBackgroundResource(R.drawable.mybutton)
            buttonEngEnabled = true
            buttonHindiEnabled = false
        }else{
            engLangButton?.setBackgroundResource(R.drawable.mybutton)
            hindiLangButton?.setBackgroundResource(R.drawable.mybutton_selected)
            buttonEngEnabled = false
            buttonHindiEnabled = true
        }

        // The compared names are the same strings the click handlers write; anything not matched
        // by the earlier branches, e.g. "Pranam Mantra", lands in the final branch and selects the
        // mantra button.
        if (selectCat.equals("missing")){
            buttonTempleEnabled = false
            buttonauthorEnabled = false
            buttonpranammantarEnabled = false
            buttonprimaryEnabled = false

            //change in Button UI
            primarybutton?.setBackgroundResource(R.drawable.mybutton)
            templebutton?.setBackgroundResource(R.drawable.mybutton)
            authorbutton?.setBackgroundResource(R.drawable.mybutton)
            mantarbutton?.setBackgroundResource(R.drawable.mybutton)

        }
        else if (selectCat.equals("Temple Daily Program")){
            buttonTempleEnabled = true
            buttonauthorEnabled = false
            buttonpranammantarEnabled = false
            buttonprimaryEnabled = false

            //change in Button UI
            primarybutton?.setBackgroundResource(R.drawable.mybutton)
            templebutton?.setBackgroundResource(R.drawable.mybutton_selected)
            authorbutton?.setBackgroundResource(R.drawable.mybutton)
            mantarbutton?.setBackgroundResource(R.drawable.mybutton)
        }
        else if (selectCat.equals("All Songs")){
            buttonTempleEnabled = false
            buttonauthorEnabled = false
            buttonpranammantarEnabled = false
            buttonprimaryEnabled = true

            //change in Button UI
            primarybutton?.setBackgroundResource(R.drawable.mybutton_selected)
            templebutton?.setBackgroundResource(R.drawable.mybutton)
            authorbutton?.setBackgroundResource(R.drawable.mybutton)
            mantarbutton?.setBackgroundResource(R.drawable.mybutton)
        }
        else if (selectCat.equals("Authors")){
            buttonTempleEnabled = false
            buttonauthorEnabled = true
            buttonpranammantarEnabled = false
            buttonprimaryEnabled = false

            //change in Button UI
            primarybutton?.setBackgroundResource(R.drawable.mybutton)
            templebutton?.setBackgroundResource(R.drawable.mybutton)
            authorbutton?.setBackgroundResource(R.drawable.mybutton_selected)
            mantarbutton?.setBackgroundResource(R.drawable.mybutton)
        }
        else{
            buttonTempleEnabled = false
            buttonauthorEnabled = false
            buttonpranammantarEnabled = true
            buttonprimaryEnabled = false

            //change in Button UI
            primarybutton?.setBackgroundResource(R.drawable.mybutton)
            templebutton?.setBackgroundResource(R.drawable.mybutton)
            authorbutton?.setBackgroundResource(R.drawable.mybutton)
            mantarbutton?.setBackgroundResource(R.drawable.mybutton_selected)
        }

        // setOnClickListener replaces any earlier listener, so calling this again rebinds the
        // handlers instead of stacking them.
        initializeVariable()

    }

    /**
     * Attaches the click handlers for the language, category and go-to-index buttons; each handler
     * reads and writes the shared flags, so the highlight, flags and stored value stay in step.
     */
    private fun initializeVariable(){

        // Handlers set the flags, then the backgrounds, then persist; apply() updates the
        // in-memory preferences at once and writes to disk in the background, so a later getString
        // in the go-to-index handler sees the new value.
        engLangButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buttonEngEnabled = true
                buttonHindiEnabled = false
                engLangButton?.setBackgroundResource(R.drawable.mybutton_selected)
                hindiLangButton?.setBackgroundResource(R.drawable.mybutton)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                mSettings?.edit()?.putString("language", "English")?.apply()

            }

        })


        hindiLangButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                buttonEngEnabled = false
                buttonHindiEnabled = true
                engLangButton?.setBackgroundResource(R.drawable.mybutton)
                hindiLangButton?.setBackgroundResource(R.drawable.mybutton_selected)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                mSettings?.edit()?.putString("language","Hindi")?.apply()


            }
        })

        // Category handlers follow one pattern: one flag true, one button highlighted, and the
        // matching category string stored.
        templebutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                buttonTempleEnabled = true
                buttonauthorEnabled = false
                buttonpranammantarEnabled = false
                buttonprimaryEnabled = false

                //change in Button UI
                primarybutton?.setBackgroundResource(R.drawable.mybutton)
                templebutton?.setBackgroundResource(R.drawable.mybutton_selected)
                authorbutton?.setBackgroundResource(R.drawable.mybutton)
                mantarbutton?.setBackgroundResource(R.drawable.mybutton)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                // These exact strings are what onLoadView compares against when restoring the
                // highlight on the next load.
                mSettings?.edit()?.putString("category", "Temple Daily Program")?.apply()

            }
        })

        primarybutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buttonTempleEnabled = false
                buttonauthorEnabled = false
                buttonpranammantarEnabled = false
                buttonprimaryEnabled = true

                //change in Button UI
                primarybutton?.setBackgroundResource(R.drawable.mybutton_selected)
                templebutton?.setBackgroundResource(R.drawable.mybutton)
                authorbutton?.setBackgroundResource(R.drawable.mybutton)
                mantarbutton?.setBackgroundResource(R.drawable.mybutton)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                mSettings?.edit()?.putString("category", "All Songs")?.apply()

            }
        })

        authorbutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buttonTempleEnabled = false
                buttonauthorEnabled = true
                buttonpranammantarEnabled = false
                buttonprimaryEnabled = false

                //change in Button UI
                primarybutton?.setBackgroundResource(R.drawable.mybutton)
                templebutton?.setBackgroundResource(R.drawable.mybutton)
                authorbutton?.setBackgroundResource(R.drawable.mybutton_selected)
                mantarbutton?.setBackgroundResource(R.drawable.mybutton)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                mSettings?.edit()?.putString("category", "Authors")?.apply()

            }
        })

        mantarbutton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buttonTempleEnabled = false
                buttonauthorEnabled = false
                buttonpranammantarEnabled = true
                buttonprimaryEnabled = false

                //change in Button UI
                primarybutton?.setBackgroundResource(R.drawable.mybutton)
                templebutton?.setBackgroundResource(R.drawable.mybutton)
                authorbutton?.setBackgroundResource(R.drawable.mybutton)
                mantarbutton?.setBackgroundResource(R.drawable.mybutton_selected)
                mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                mSettings?.edit()?.putString("category", "Pranam Mantra")?.apply()

            }
        })

        // If the go-to-index view is missing or not a Button, the method returns here, after the
        // other listeners are already attached.
        var gotoIndex : Button = rootView?.findViewById<View>(R.id.gotoindex) as? Button ?: return
            gotoIndex
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    // Language is checked before category, so with neither chosen only "Please
                    // Select Language!" appears; the category message shows only once a language
                    // flag is true.
                    if (!buttonEngEnabled && !buttonHindiEnabled) {
                        val snackbar: Snackbar = Snackbar.make(gotoIndex, "Please Select Language!", Snackbar.LENGTH_SHORT)
                        val snackbarView: View = snackbar.getView()
                        // The snackbar's text view is found through the Material library id so its
                        // color can be set to red.
                        val snackbarText: TextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)
                        snackbarText.setTextColor(Color.RED)
                        snackbar.show()

                    } else if(!buttonTempleEnabled && !buttonpranammantarEnabled && !buttonauthorEnabled && !buttonprimaryEnabled){
                        val snackbar: Snackbar = Snackbar.make(gotoIndex, "Please Select Category!", Snackbar.LENGTH_SHORT)
                        val snackbarView: View = snackbar.getView()
                        val snackbarText: TextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)
                        snackbarText.setTextColor(Color.RED)
                        snackbar.show()
                    }
                    else {
                        // The mantra category skips the index screen and opens the mantra screen
                        // directly with the stored language.
                        if (buttonpranammantarEnabled) {
                            mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                            val selecttLang = mSettings?.getString("language", "missing")
                            Log.e("select lang", selecttLang.safeGet())
                            // The Hindi mantra text comes from a string resource and is handed
                            // over together with a fixed title and the language read from
                            // preferences.
                            val stringhindi = getString(R.string.hindipranam)
                            push(
                                PranamMantraFragment.newInstance(stringhindi, "Pranama Mantras", selecttLang), true)

                        } else {
                            Log.e("Values--", ("$selectLang $selectCat"))
                            mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                            // Both values are re-read from preferences rather than taken from the
                            // flags; the elvis returns below end the click without navigating if
                            // either read is null, which happens when self or the preferences are
                            // null.
                            langfrompref = mSettings?.getString("language","missing")
                            catfrompref = mSettings?.getString("category", "missing")
                            Log.e("select lang", langfrompref.safeGet())

                            push(
                                IndexPageFragment.newInstance(langfrompref ?: return, catfrompref?: return, ""),
                                true
                            )

                        }
                    }
                }
            })

    }

    //define interface
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }


    /**
     * Factory that attaches an empty arguments Bundle, matching the empty let block in onCreate.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment HomePageFragment.
         */
        @JvmStatic
        fun newInstance() =
            HomePageFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
