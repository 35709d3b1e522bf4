/*
 * Supplies ViewPager2 with the molecule screen's pages and builds each fragment on demand from the
 * title and id stored by setMoleculeInfo.
 */
package com.rentavik.idi.ui.molecule.moleculeDetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pharma.InformationFragment
import brand.list.BrandListFragment
import composition.ui.CompositionListFragment

/**
 * The molecule screen's three tabs, in the order of its tab titles: information, brands and
 * combinations. Pages need setMoleculeInfo first.
 */
class MoleculePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Both fields start empty, so a page created before setMoleculeInfo gets an empty id and
     * title.
     */
    private var title = ""
    private var moleculeId = ""

    fun setMoleculeInfo(title: String, id: String) {
        this.title = title
        moleculeId = id
    }

    /**
     * This count must match the three cases of createFragment.
     */
    override fun getItemCount() = 3

    /**
     * Position 0 gets only the id, and every position from 2 on gives combinations. ViewPager2
     * creates pages lazily, so a later setMoleculeInfo reaches only pages not yet created.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> InformationFragment.newInstance(moleculeId, null, null)
        1 -> BrandListFragment.newInstance(moleculeId, title)
        else -> CompositionListFragment.newInstance(moleculeId, title)
    }
}
