/*
 * Supplies the home pager's pages from a list filled through addFragment, so page positions follow
 * insertion order. Every page title is empty, so the tabs show icons only.
 */
package obvevex.volumebooster.equalizer.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
  private val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()

  fun addFragment(fragment: Fragment) {
    fragmentList.add(fragment)
  }

  override fun getCount(): Int {
    return fragmentList.size
  }

  override fun getItem(position: Int): Fragment {
    return fragmentList[position]
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return ""
  }
}
