/*
 * Pager adapter that serves fragments and titles from two parallel lists filled by addFragment, so
 * index i in each list belongs to the same page.
 */
package com.zensavo.cookeat.myuniverse.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class MyUniverseTabAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Only addFragment keeps this list in step with fragmentTitleList; getItem and getPageTitle
     * rely on the same index being valid in both.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val fragmentTitleList = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): String {
        return fragmentTitleList[position]
    }
}
