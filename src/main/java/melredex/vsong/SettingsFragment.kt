/*
 * Builds a settings screen backed by the private "Settings" shared preferences. It handles three
 * controls: a screen-lock switch saved as "on"/"off", a font seek bar snapped to four stops saved
 * as sizes 10, 14, 18 and 22, and a 0–255 backlight seek bar that sets the window's brightness and
 * is saved. viewDidLoad binds the views and attaches their listeners through initializeVariable,
 * and onLoadView restores the saved values into those same views, so the views must already be
 * bound when it runs. A feedback row sends a plain-text mail intent.
 */
package melredex.vsong

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale
import melredex.vsong.util.AppConfig

class SettingsFragment : PersistentFragment() {

    private var adapter: ArrayAdapter<CharSequence>? = null
    private var openmail: LinearLayout? = null
    /**
     * Starts as the system brightness read in initializeVariable and afterwards tracks the latest
     * backlight progress.
     */
    private var brightness: Int = 0
    private var BackLightControl: SeekBar? = null
    private var FontControl: IndicatorSeekBar? = null
    private var settscreen: Switch? = null
    private var mSettings: SharedPreferences? = null
    /**
     * Raw preference values cached by onLoadView; the string default "nothing" marks a key that
     * has never been written.
     */
    private var getfont: Int? = null
    private var getbrightness: String? = null
    private var screenlock: String? = null
    /**
     * Fraction from 0 to 1 given to the window's screenBrightness, computed as progress / 255; for
     * example, 51 gives 0.2.
     */
    internal var BackLightValue: Float = 0.5F

    override fun loadView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        setTitle(AppConfig.appName)
        setBackNavigtion(true)
        // Each cast needs rootView to be set and to contain the id, otherwise the cast to a
        // non-null view type throws.
        BackLightControl = rootView?.findViewById<SeekBar>(R.id.backlightcontrol) as SeekBar
        openmail = rootView?.findViewById<LinearLayout>(R.id.openmail) as LinearLayout
        FontControl = rootView?.findViewById<IndicatorSeekBar>(R.id.textcontrol) as IndicatorSeekBar
        settscreen = rootView?.findViewById<Switch>(R.id.settingscreen) as Switch
        // A 0–255 range lets progress take the system brightness value directly and divide by 255
        // into a window fraction.
        BackLightControl?.setMax(255)
        BackLightControl?.setKeyProgressIncrement(1)
        initializeVariable()
    }

    override fun onLoadView() {
        super.onLoadView()
        val ctx = context ?: return
        mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        getfont = mSettings?.getInt("font", 0)
        getbrightness = mSettings?.getString("brightnessforSet", "nothing")
        screenlock = mSettings?.getString("screenlock", "nothing")
        // On the first run the missing key counts as on and "on" is written, so later loads take
        // the second branch.
        if (screenlock == "nothing") {
            settscreen?.isChecked = true
            mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            val editor = mSettings?.edit()
            editor?.putString("screenlock", "on")
            editor?.apply()
            Log.e("Settings", "OnLoadView Invoked First time")
        } else if (screenlock == "on") {
            settscreen?.isChecked = true
            Log.e("Settings", "OnLoadView Invoked with value on")
        } else {
            settscreen?.isChecked = false
            Log.e("Settings", "OnLoadView Invoked with value off")
        }
        // Setting progress here calls the backlight listener, which saves the value again and
        // applies it to the window; with no saved value the bar keeps its current progress.
        if (getbrightness != "nothing") {
            getbrightness?.toInt()?.let { BackLightControl?.progress = it }
        }
        // Maps a saved size back to a bar stop: unset (0) and 14 both give 10, 10 gives 0, 18
        // gives 20 and 22 gives 30; any other stored size leaves the bar unchanged.
        if (getfont == 0) {
            FontControl?.setProgress(10F)
        } else if (getfont == 10) {
            FontControl?.setProgress(0F)
        } else if (getfont == 14) {
            FontControl?.setProgress(10F)
        } else if (getfont == 18) {
            FontControl?.setProgress(20F)
        } else if (getfont == 22) {
            FontControl?.setProgress(30F)
        }
    }

    private fun initializeVariable() {
        val ctx = context ?: return
        try {
            // If the setting is missing the exception is logged and brightness keeps its earlier
            // value, 0 on a fresh fragment.
            brightness = Settings.System.getInt(ctx.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        // The local copy shadows the field, so the backlight listener uses this@SettingsFragment
        // to update the field itself.
        val brightness: Int = brightness

        settscreen?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                Log.e("#Settings", "Lock Screen On")
                mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                val editor = mSettings?.edit()
                editor?.putString("screenlock", "on")
                editor?.apply()
            } else {
                Log.e("#Settings", "Lock Screen Off")
                // Unlike the on branch, this writes through the mSettings loaded earlier; if it is
                // still null, nothing is saved.
                val editor = mSettings?.edit()
                editor?.putString("screenlock", "off")
                editor?.apply()
            }
        }

        // Runs before the backlight listener below is attached, so this initial value is neither
        // saved nor applied to the window.
        BackLightControl?.progress = brightness

        FontControl?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                Log.e("#Check", seekParams?.progress.toString() + "")
                val p = seekParams?.progress
                // Rounds up to the next stop and saves its size: p = 7 snaps to 10 and saves 14, p
                // = 15 snaps to 20 and saves 18; values above 30 fall through untouched.
                if (p == 0) {
                    FontControl?.setProgress(0F)
                    mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putInt("font", 10)
                    editor?.apply()
                } else if (p in 1..10) {
                    FontControl?.setProgress(10F)
                    mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putInt("font", 14)
                    editor?.apply()
                } else if (p in 11..20) {
                    FontControl?.setProgress(20F)
                    mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putInt("font", 18)
                    editor?.apply()
                } else if (p in 21..30) {
                    FontControl?.setProgress(30F)
                    mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor = mSettings?.edit()
                    editor?.putInt("font", 22)
                    editor?.apply()
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            }
        })

        BackLightControl?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for user drags and for programmatic setProgress calls alike; it saves the
            // fraction under "brightness" and the integer progress under "brightnessforSet", which
            // is the key onLoadView restores.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                this@SettingsFragment.brightness = progress
                BackLightValue = progress.toFloat() / 255
                mSettings = ctx.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                val editor = mSettings?.edit()
                editor?.putString("brightness", BackLightValue.toString())
                editor?.putString("brightnessforSet", this@SettingsFragment.brightness.toString())
                editor?.apply()

                // The attributes are changed and then assigned back to the window, because that
                // assignment is what applies the new brightness.
                val layout = activity?.window?.attributes
                layout?.screenBrightness = BackLightValue
                Log.e("Layout Brightness", layout?.screenBrightness.toString())
                activity?.window?.attributes = layout
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        openmail?.setOnClickListener {

            // EXTRA_EMAIL takes an array of recipient addresses.
            val send = arrayOf("feedback@songs.example")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, send)

            // Prefer a Gmail client when one is installed
            var gmail: ResolveInfo? = null
            // The query runs on the intent before any class name is set, so it lists every
            // activity that accepts ACTION_SEND for text/plain.
            val packages: List<ResolveInfo>? = context?.packageManager?.queryIntentActivities(intent, 0)
            if (packages != null) {
                for (resolveInfo in packages) {
                    val packageName = resolveInfo.activityInfo.packageName
                    // A package ending in ".gm" or an activity name containing "gmail" counts as a
                    // match; the last match in the list wins.
                    if (packageName.endsWith(".gm") || resolveInfo.activityInfo.name.lowercase(Locale.ROOT).contains("gmail")) {
                        gmail = resolveInfo
                    }
                }
            }

            if (gmail != null) {
                // Targeting one activity skips the system picker; with no match the intent stays
                // implicit.
                intent.setClassName(gmail.activityInfo.packageName, gmail.activityInfo.name)
            }

            startActivity(intent)

        }

    }

    companion object {

        @JvmStatic
        fun newInstance() =
            SettingsFragment().apply {
                // An empty Bundle keeps arguments non-null, which is the case the let block in
                // onCreate runs for.
                arguments = Bundle()
            }

    }

}
