/*
 * Fills the mine tab's two texts once its view is bound: the app name, and the version string
 * resource followed by the version code, both from AppInfoUtils.
 */
package com.pridenex.huazhi.mine

import com.pridenex.huazhi.R
import com.pridenex.huazhi.base.EngineFragment
import com.pridenex.huazhi.databinding.FragmentMineBinding
import com.pridenex.huazhi.utils.AppInfoUtils

/**
 * The mine tab: the app's name and version.
 */
class MineFragment : EngineFragment<FragmentMineBinding>(R.layout.fragment_mine) {

    override fun initView() {
    }

    override fun initData() {
        binding.appName.text = AppInfoUtils.getAppName(requireContext())
        binding.tvVersion.text = getString(R.string.version) + AppInfoUtils.getVersionCode(requireContext())
    }
}
