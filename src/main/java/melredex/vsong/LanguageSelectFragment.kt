/*
 * Shows the language screen with the toolbar hidden, makes sure the "language" key in the
 * "Settings" preferences holds a value, and reports a tap on the next-page image to the
 * ActionListener given to newInstance. onCreate captures the context that viewDidLoad later uses
 * to open the preferences, so the default is written only when a context was present at creation.
 */
package melredex.vsong

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import melredex.vsong.Interfaces.ActionListener

class LanguageSelectFragment : PersistentFragment() {


    private var rel: RelativeLayout? = null
    private var selecthindilay: LinearLayout? = null
    private var selectenglay: LinearLayout? = null
    private var aname: TextView? = null
    private var pagenext: ImageView? = null
    private var switchCompat: SwitchCompat? = null
    private var switchListener: CompoundButton.OnCheckedChangeListener? = null
    private var langfrompref: String? = null
    private var mSettings: SharedPreferences? = null
    /**
     * Context captured in onCreate; if it was null then, every preference read and write in
     * viewDidLoad does nothing.
     */
    private var self: Context?=null
    private var responseListener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = context
        arguments?.let {

        }

        Log.d("#temp", "switchComp: OnCreate")

    }

    override fun loadView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Log.d("#temp", "switchComp: LoadView")

        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun viewDidLoad() {
        super.viewDidLoad()



        showToolbar(false)
        rel = rootView?.findViewById<View>(R.id.linearscreen1) as RelativeLayout

        pagenext = rootView?.findViewById<View>(R.id.pagenext) as ImageView

        mSettings = self?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        langfrompref = mSettings?.getString("language", "missing")

        // Default to Hindi when no language has been stored yet
        if (langfrompref == "missing") {

            // apply updates the in-memory preferences at once and writes to disk in the
            // background; langfrompref still holds the "missing" value read above.
            var editor = mSettings?.edit()
            editor?.putString("language", "Hindi")
            editor?.apply()
        }


        Log.d("#temp", "switchComp: ViewDidLoad")

        initialization()








    }

    override fun onLoadView() {
        super.onLoadView()
        Log.d("#temp", "switchComp: onLoadView()")
        // Hides the toolbar again whenever onLoadView runs, not only in viewDidLoad.
        showToolbar(false)
    }

    private fun initialization() {


        pagenext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // Tells the caller to move on; with no listener given, the tap does nothing.
                responseListener?.response(true)
            }

        })


    }


    companion object {
        @JvmStatic
        fun newInstance(res: ActionListener?) =
            LanguageSelectFragment().apply {
                // The listener is set on the instance itself, not passed through the arguments
                // bundle.
                responseListener = res
            }
    }
}
