/*
 * Builds a two-page pager. Page 0 is a language picker and page 1 a category picker fixed to
 * "Hindi". Both get the same ActionListener, so choices on either page reach one receiver. Each
 * getItem call builds a new fragment and keeps it in that page's field.
 */
package melredex.vsong

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import melredex.vsong.Interfaces.ActionListener

class MyPagerAdapter(fm: FragmentManager, val action: ActionListener?): FragmentPagerAdapter(fm) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        if(position == LANGUAGE_PAGE) {
            languageSelectFragment = LanguageSelectFragment.newInstance(action)
            return languageSelectFragment as LanguageSelectFragment
        } else if(position == CATEGORY_PAGE) {
            categorySelectFragment = CategorySelectFragment.newInstance(action,"Hindi")
            return categorySelectFragment as CategorySelectFragment
        }
        // Any position other than 0 or 1 gets a blank Fragment.
        return Fragment()
    }

    private var languageSelectFragment: LanguageSelectFragment? = null
    private var categorySelectFragment: CategorySelectFragment? = null

    companion object {
        private val LANGUAGE_PAGE = 0
        private val CATEGORY_PAGE = 1
    }

}
