package com.pridenex.huazhi.homepage

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pridenex.huazhi.R
import com.pridenex.huazhi.base.EngineActivity
import com.pridenex.huazhi.databinding.ActivityStartOptimizeBinding
import com.pridenex.huazhi.utils.AppLauncher

/**
 * The game screen: shows the game's name, and its start button launches that game. Index 4, the
 * general entry, has no package to launch, so its screen shows no start button.
 */
class StartOptimizeActivity : EngineActivity<ActivityStartOptimizeBinding>(R.layout.activity_start_optimize) {
    companion object {
        private val packages = mapOf(1 to "com.tencent.tmgp.pubgmhd", 2 to "com.netease.party", 3 to "com.tencent.lolm")

        fun start(activity: Activity, name: String, index: Int) {
            activity.startActivity(
                Intent(activity, StartOptimizeActivity::class.java).putExtra("name", name).putExtra("index", index)
            )
        }
    }

    override fun initView() {
        val name = intent.getStringExtra("name").orEmpty()
        binding.tvTitle.text = name
        val game = packages[intent.getIntExtra("index", 0)]
        binding.btn1.visibility = if (game != null) View.VISIBLE else View.GONE
        binding.btn1.setOnClickListener {
            game?.let { AppLauncher.launchApp(this, it, name) }
        }
    }

    override fun initData() {}
}
