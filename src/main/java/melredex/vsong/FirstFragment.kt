/*
 * Hosts a ViewPager with the toolbar hidden. Its MyPagerAdapter gets a listener that switches the
 * pager to the other page whenever success is reported.
 */
package melredex.vsong

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import melredex.vsong.Interfaces.ActionListener

/**
 * A simple [Fragment] subclass.
 * Use the [FirstFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FirstFragment : PersistentFragment() {

    private var pagerAdapter: MyPagerAdapter? = null
    private var pager: ViewPager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        Log.d("#temp", "switchComp: OnCreate")
    }

    override fun loadView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("#temp", "switchComp: LoadView")
        return inflater.inflate(R.layout.frag_first, container, false)
    }

    /**
     * The pager is built only here, after the view exists, because initialization reads rootView.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        showToolbar(false)
        initialization()

    }

    /**
     * This only hides the toolbar again and does not rebuild the pager or adapter.
     */
    override fun onLoadView() {
        super.onLoadView()
        showToolbar(false)

    }

    private fun initialization() {
        // The non-null cast throws if rootView is null or the layout has no viewPager.
        pager = rootView?.findViewById<ViewPager>(R.id.viewPager) as ViewPager
        // childFragmentManager is used because the pages are nested inside this fragment.
        pagerAdapter = MyPagerAdapter(childFragmentManager, object : ActionListener {
            override fun response(success: Boolean) {
                Log.e("ActionLiser",success.toString())
                if (success) {
                    Log.e("ActionLiser",pager?.currentItem.toString())
                    // For example, success on page 0 animates to page 1, and success on page 1
                    // animates back to 0. Any other index, a null pager or a false response
                    // changes nothing.
                    when (pager?.currentItem) {
                        0 -> {
                            pager?.setCurrentItem(1, true)
                        }

                        1 -> {
                            pager?.setCurrentItem(0, true)
                        }
                    }
                }
            }

        })
        pager?.adapter = pagerAdapter
    }


    companion object {
        @JvmStatic
        fun newInstance() =
            FirstFragment().apply {
                // An empty Bundle is attached, so arguments is non-null from the start.
                arguments = Bundle()
            }
    }
}
