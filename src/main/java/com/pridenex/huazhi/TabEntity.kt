/*
 * Holds one bottom tab's title and its selected and unselected icon resource ids, which
 * CommonTabLayout reads through the three getters.
 */
package com.pridenex.huazhi

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(val title: String, val selectedIcon: Int, val unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
