/*
 * Hosts the app's single screen: it sets up the toolbar, asks DatabaseHelper to insert data and,
 * if that succeeds, logs every row of its allData and songsListPrimary cursors, then clears the
 * back stack and calls RootManager.setRoot. Fragments placed in frame_container call back into it
 * to show or hide the toolbar and the overflow menu groups, to retitle the first menu item and to
 * forward activity results. The menu_cart item flips the "language" value in the "Settings"
 * preferences between "Hindi" and "English" and passes the new value to the visible fragment.
 * defaultMenu is set only in onPrepareOptionsMenu, so the menu helpers do nothing until the menu
 * has been prepared.
 */
package melredex.vsong

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.pedant.SweetAlert.SweetAlertDialog

import melredex.vsong.util.DevLog
import melredex.vsong.util.FragmentTransactionFactory
import melredex.vsong.util.RootManager

class StartActivity : ContextActivity() {

    var toolbar: Toolbar? = null
    private var pager: ViewPager? = null
    private var adapter: ArrayAdapter<CharSequence>? = null
    private var langSpinner: Spinner? = null
    private var btnOk: Button? = null
    private var pDialog_exitapp: SweetAlertDialog? = null
    private var defaultMenu: Menu? = null
    /**
     * Holds the helper made in handleSoredData. It stays null until onCreate has run.
     */
    internal var myDb: DatabaseHelper? = null
    /**
     * selectLang and mSettings are scratch state for toggleLanguage. Each tap reloads them from
     * preferences.
     */
    private var selectLang: String? = null
    private var settext: String? = null
    private var mSettings: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // USER orientation follows the device's rotation setting instead of locking the screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        // Views must be bound first, because loadContent calls showToolbar, and that needs toolbar
        // to be assigned.
        initialization()
    }

    private fun initialization() {
        initializeVariable()
        handleSoredData()
    }

    /**
     * Logging runs only when insertData returns true. A null cursor returns early and skips both
     * clearBackStack and loadContent.
     */
    private fun handleSoredData() {

        val helper = DatabaseHelper(this)
        myDb = helper
        val isInserted = helper.insertData()

        if (isInserted) {

            val res = helper.allData
            Log.d("Log Cursor Value", res.toString())
            if (res == null) {
                return
            }
            Log.d("Log Total Rows=", res.count.toString())

            // moveToFirst returns false on an empty cursor, so the loop is skipped and no rows are
            // logged.
            if (res.moveToFirst()) {
                do {
                    Log.e(
                        "Log_data",
                        res.getString(0) + " " + res.getString(1) + " " + res.getString(2)
                    )
                } while (res.moveToNext())
            }

            if (!res.isClosed) {
                res.close()
            }

            val res1 = helper.songsListPrimary
            Log.d("Log Cursor2 Value", res1.toString())

            if (res1 == null) {
                return
            }

            Log.d("Log Total Rows2=", res1.count.toString())
            if (res1.moveToFirst()) {
                do {
                    Log.e(
                        "Log_data2",
                        res1.getString(0) + "*SONG*" + res1.getString(5) + " " + res1.getString(11)
                    )
                } while (res1.moveToNext())
            }

            if (!res1.isClosed) {
                res1.close()
            }
        }
        // The back stack is emptied before the root fragment is set, so the root starts with
        // nothing under it.
        FragmentTransactionFactory.clearBackStack(this)

        loadContent()
    }

    private fun loadContent() {
        showToolbar(true)
        RootManager(this).setRoot()
    }

    /**
     * GONE also removes the toolbar's layout space. If the toolbar is not bound yet, this does
     * nothing.
     */
    fun showToolbar(show: Boolean) {
        if (show) {
            toolbar?.visibility = View.VISIBLE
        } else {
            toolbar?.visibility = View.GONE
        }
    }

    private fun initializeVariable() {
        toolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(toolbar)

        // The list entries come from lang_array. spinner_style draws the closed view and the
        // platform layout draws the dropdown rows.
        adapter = ArrayAdapter.createFromResource(this, R.array.lang_array, R.layout.spinner_style)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        langSpinner?.adapter = adapter
    }


    /**
     * onActivityResult is protected in Activity. This public wrapper lets other classes pass a
     * result into it.
     */
    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        this.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = currentFragment
        // The null check and the type check run first. Past them, fragment is smart-cast to
        // PersistentFragment, so its onBackPressed can be called.
        if (fragment == null || fragment !is PersistentFragment) {
            super.onBackPressed()
            return
        }

        // finish() does not return early. A FirstFragment still gets its own onBackPressed call
        // after the activity is told to finish.
        if (fragment is FirstFragment) finish()

        fragment.onBackPressed(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.e("#socMain", "App Killed****")

    }

    /**
     * Returns whichever fragment currently fills frame_container, or null if it is empty.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.frame_container)


    fun setOverFlowIconVisibility(show: Boolean) {
        if (defaultMenu != null) {
            defaultMenu?.setGroupVisible(R.id.menu_group, show)
        }
    }

    fun setOverFlowSettingsVisibilty(show: Boolean) {
        if (defaultMenu != null) {
            defaultMenu?.setGroupVisible(R.id.menu_group_set, show)
        }
    }

    /**
     * Only the exact, case-sensitive "English" is set as plain text. Any other label is drawn at
     * 1.5 times its size, so "Hindi" shows 50% larger.
     */
    fun setTitleLang(label: String?) {

        if (label.equals("English", ignoreCase = false)) {
            defaultMenu?.getItem(0)?.setTitle(label)
        } else {
            val s = SpannableString(label)
            s.setSpan(
                RelativeSizeSpan(1.5f),
                0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            defaultMenu?.getItem(0)?.setTitle(s)

        }
    }

    fun setCount(count: String) {
        DevLog.echo("#softyCountDRaw", "setCount() is called with : $count")
        val bagItem = defaultMenu?.findItem(R.id.menu_cart)
        val settings = defaultMenu?.findItem(R.id.settings)

        var drawable = settings?.icon

        drawable = (drawable as? LayerDrawable)

        if (bagItem == null) {
            DevLog.echo("#softyCountDRaw", "1")
        }

        var bagDrawable = bagItem?.icon

        bagDrawable = (bagDrawable as? LayerDrawable)

    }


    /**
     * This runs before every display of the menu, so both groups are hidden again each time.
     * Fragments must show them after the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        defaultMenu = menu
        setOverFlowIconVisibility(false)
        setOverFlowSettingsVisibilty(false)
        return true
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        // Returning true makes the inflated main_menu visible.
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's home arrow uses the same back logic as the hardware back key.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.settings) {
            showSettingsDialog()
            return true
        } else if (id == R.id.menu_cart) {
            toggleLanguage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showSettingsDialog() {
        FragmentTransactionFactory.push(this, SettingsFragment.newInstance(), true)
    }

    /**
     * With no stored "language", only the field is set: nothing is written and no fragment is
     * refreshed. A stored "Hindi" becomes "English", and any other stored value becomes "Hindi".
     */
    private fun toggleLanguage() {
        mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        selectLang = mSettings?.getString("language", "missing")
        if (selectLang.equals("missing", ignoreCase = false)) {
            selectLang = "English"
        } else {


            if (selectLang == null)
                return

            if (selectLang.equals("Hindi")) {
                mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
                val editor = mSettings?.edit()
                editor?.putString("language", "English")
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so the read below already returns "English".
                editor?.apply()

                val fragment = currentFragment

                if (fragment != null) {
                    mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE)

                    val selectedLang = mSettings?.getString("language", "missing")

                    // After switching to English, the menu item is retitled with the
                    // R.string.hindi text, parsed as HTML and enlarged 1.5 times. That matches the
                    // style setTitleLang uses for labels that are not "English".
                    val source = getString(R.string.hindi)

                    val result = Html.fromHtml(source)
                    val s = SpannableString(result)
                    s.setSpan(
                        RelativeSizeSpan(1.5f),
                        0, s.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    defaultMenu?.getItem(0)?.setTitle(s)

                    // Only these four fragment types are refreshed and shown a toast. With any
                    // other fragment, only the preference and the title change.
                    if (fragment is IndexPageFragment) {
                        fragment.initializeVariable(selectedLang, "")
                        Toast.makeText(this@StartActivity, "You changed Language to English", Toast.LENGTH_SHORT).show()
                    } else if (fragment is ListSongsFragment) {
                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to English", Toast.LENGTH_SHORT).show()
                    } else if (fragment is SongDetailFragment) {

                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to English", Toast.LENGTH_SHORT).show()
                    } else if (fragment is PranamMantraFragment) {

                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to English", Toast.LENGTH_SHORT).show()
                    }

                }


            } else {
                mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
                val editor = mSettings?.edit()
                editor?.putString("language", "Hindi")
                editor?.apply()

                val fragment = currentFragment

                if (fragment != null) {

                    mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val selectedLang = mSettings?.getString("language", "missing")

                    // A plain "English" title matches setTitleLang's plain-text case.
                    defaultMenu?.getItem(0)?.setTitle("English")

                    if (fragment is IndexPageFragment) {
                        fragment.initializeVariable(selectedLang, "")
                        Toast.makeText(this@StartActivity, "You changed Language to Hindi", Toast.LENGTH_SHORT).show()
                    } else if (fragment is ListSongsFragment) {
                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to Hindi", Toast.LENGTH_SHORT).show()
                    } else if (fragment is SongDetailFragment) {

                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to Hindi", Toast.LENGTH_SHORT).show()
                    } else if (fragment is PranamMantraFragment) {

                        fragment.initializeVariable(selectedLang)
                        Toast.makeText(this@StartActivity, "You changed Language to Hindi", Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }
    }

}
