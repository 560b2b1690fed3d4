/*
 * Shows five vertical lists of HomeMapBean rows, each filled from its own HomeMapUtils query, and
 * binds each row's image, switch and name from the row model. Tapping a row that is on turns it
 * off through updataItem and reloads that list from storage. Tapping a row that is off opens
 * OptimizeDialog: its first option turns the item on and reloads the list chosen by postion, and
 * its second opens OptimizeMoreDialog. Each of that dialog's four options starts
 * StartOptimizeActivity with a title and a number from 1 to 4, at once or, when
 * SerialConfig.adFlag is 1, only after a reward ad reports success. Ads returned by those requests
 * are collected in ads and destroyed in onDestroy.
 */
package com.pridenex.huazhi.homepage

import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.jumang.zhunxingjl.ad.AdUtil
import com.pridenex.huazhi.R
import com.pridenex.huazhi.SerialConfig
import com.pridenex.huazhi.base.EngineFragment
import com.pridenex.huazhi.databinding.FragmentHomepageBinding
import com.pridenex.huazhi.dial.OptimizeDialog
import com.pridenex.huazhi.dial.OptimizeMoreDialog
import com.pridenex.huazhi.room.HomeMapBean
import com.pridenex.huazhi.utils.HomeMapUtils
import com.pridenex.huazhi.utils.ImageLoadUtil

class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {
    /**
     * Reward ads gathered from AdUtil.requestRewardAd over the fragment's life. Entries may be
     * null, and onDestroy skips those through safe calls.
     */
    private val ads = mutableListOf<TTRewardVideoAd?>()

    override fun initView() {
    }

    /**
     * Each of the five calls sets up its own list and adapter, so none depends on another.
     */
    override fun initData() {

        getCustData01()
        getCustData02()
        getCustData03()
        getCustData04()
        getCustData05()

    }

    /**
     * linear() gives the list a vertical layout manager. setup registers the one row type and its
     * click and bind handlers, and returns the adapter, whose models are then loaded from
     * queryFirstItem.
     */
    fun getCustData01(){
        binding.recyclerView01.linear().setup{
            addType<HomeMapBean>(R.layout.item_home_fragment)

            // checkflag decides the action: an item that is on is turned off at once, and an item
            // that is off must go through the dialog.
            onClick(R.id.ll_layout) {
                if((getModel<HomeMapBean>()).checkflag){
                    HomeMapUtils.updataItem(getModel<HomeMapBean>().type,false)
                    // The whole list is read back from storage instead of changing one row, so
                    // every switch shows the saved state.
                    binding.recyclerView01.models = HomeMapUtils.queryFirstItem()
                }else{
                    // The 1 makes the dialog's callback reload recyclerView01 after the item is
                    // turned on.
                    showDialog(getModel<HomeMapBean>().type,1)
                }
            }

            onBind{
                // Rows are bound only at positions that are not footers.
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.ivHome),(getModel<HomeMapBean>()).imaeg)

                    // The switch is set on every bind because row views are reused. Skipping this
                    // step would let a reused row keep the previous row's switch state.
                    findView<Switch>(R.id.switchHome).setChecked((getModel<HomeMapBean>()).checkflag)

                    findView<TextView>(R.id.tv_name).text=(getModel<HomeMapBean>()).name
                }
            }
        }.models = HomeMapUtils.queryFirstItem()


    }

    /**
     * Works like getCustData01, but for recyclerView02, with querySecondtItem as the data source.
     */
    fun getCustData02(){

        binding.recyclerView02.linear().setup {
            addType<HomeMapBean>(R.layout.item_home_fragment)

            onClick(R.id.ll_layout) {
                if((getModel<HomeMapBean>()).checkflag){
                    HomeMapUtils.updataItem(getModel<HomeMapBean>().type,false)
                    binding.recyclerView02.models = HomeMapUtils.querySecondtItem()
                }else{
                    // Passing 2 makes the dialog reload recyclerView02.
                    showDialog(getModel<HomeMapBean>().type,2)
                }

            }

            onBind{
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.ivHome),(getModel<HomeMapBean>()).imaeg)

                    findView<Switch>(R.id.switchHome).setChecked((getModel<HomeMapBean>()).checkflag)

                    findView<TextView>(R.id.tv_name).text=(getModel<HomeMapBean>()).name
                }
            }
        }.models = HomeMapUtils.querySecondtItem()


    }
    /**
     * Works like getCustData01, but for recyclerView03, with queryThridItem as the data source.
     */
    fun getCustData03(){

        binding.recyclerView03.linear().setup {
            addType<HomeMapBean>(R.layout.item_home_fragment)

            onClick(R.id.ll_layout) {
                if((getModel<HomeMapBean>()).checkflag){
                    HomeMapUtils.updataItem(getModel<HomeMapBean>().type,false)
                    binding.recyclerView03.models = HomeMapUtils.queryThridItem()
                }else{
                    // Passing 3 makes the dialog reload recyclerView03.
                    showDialog(getModel<HomeMapBean>().type,3)
                }

            }

            onBind{
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.ivHome),(getModel<HomeMapBean>()).imaeg)

                    findView<Switch>(R.id.switchHome).setChecked((getModel<HomeMapBean>()).checkflag)

                    findView<TextView>(R.id.tv_name).text=(getModel<HomeMapBean>()).name
                }
            }
        }.models = HomeMapUtils.queryThridItem()


    }
    /**
     * Works like getCustData01, but for recyclerView04, with queryFouthItem as the data source.
     */
    fun getCustData04(){

        binding.recyclerView04.linear().setup {
            addType<HomeMapBean>(R.layout.item_home_fragment)

            onClick(R.id.ll_layout) {
                if((getModel<HomeMapBean>()).checkflag){
                    HomeMapUtils.updataItem(getModel<HomeMapBean>().type,false)
                    binding.recyclerView04.models = HomeMapUtils.queryFouthItem()
                }else{
                    // Passing 4 makes the dialog reload recyclerView04.
                    showDialog(getModel<HomeMapBean>().type,4)
                }

            }

            onBind{
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.ivHome),(getModel<HomeMapBean>()).imaeg)

                    findView<Switch>(R.id.switchHome).setChecked((getModel<HomeMapBean>()).checkflag)

                    findView<TextView>(R.id.tv_name).text=(getModel<HomeMapBean>()).name
                }
            }
        }.models = HomeMapUtils.queryFouthItem()


    }
    /**
     * Works like getCustData01, but for recyclerView05, with queryFifthItem as the data source.
     */
    fun getCustData05(){

        binding.recyclerView05.linear().setup {
            addType<HomeMapBean>(R.layout.item_home_fragment)

            onClick(R.id.ll_layout) {
                if((getModel<HomeMapBean>()).checkflag){
                    HomeMapUtils.updataItem(getModel<HomeMapBean>().type,false)
                    binding.recyclerView05.models = HomeMapUtils.queryFifthItem()
                }else{
                    // Passing 5 makes the dialog reload recyclerView05.
                    showDialog(getModel<HomeMapBean>().type,5)
                }

            }

            onBind{
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.ivHome),(getModel<HomeMapBean>()).imaeg)

                    findView<Switch>(R.id.switchHome).setChecked((getModel<HomeMapBean>()).checkflag)

                    findView<TextView>(R.id.tv_name).text=(getModel<HomeMapBean>()).name
                }
            }
        }.models = HomeMapUtils.queryFifthItem()


    }

    // postion tells which of the five lists (1..5) to refresh after the item is switched on
    fun showDialog(type:Int,postion:Int) {


        // The dialog is shown with childFragmentManager, so it belongs to this fragment.
        OptimizeDialog.Builder()
            .setItemClickListener(object : OptimizeDialog.IItemClickListener {
                // The item is saved as on first, and then the list is reloaded so the new state
                // shows. Example: a row tapped in recyclerView03 arrives with postion 3, so
                // queryThridItem refills recyclerView03. A postion outside 1 to 5 matches no
                // branch: the state is still saved, but no list is reloaded.
                override fun onItem1Click() {

                    HomeMapUtils.updataItem(type,true)
                    when(postion){
                        1->
                            binding.recyclerView01.models = HomeMapUtils.queryFirstItem()

                        2->
                            binding.recyclerView02.models = HomeMapUtils.querySecondtItem()

                        3->
                            binding.recyclerView03.models = HomeMapUtils.queryThridItem()

                        4->
                            binding.recyclerView04.models = HomeMapUtils.queryFouthItem()

                        5->
                            binding.recyclerView05.models = HomeMapUtils.queryFifthItem()

                    }

                }

                // The second option leaves the item's saved state as it is and opens the second
                // dialog.
                override fun onItem2Click() {

                    showMoreDialog()
                }


            })
            .create()
            .show(childFragmentManager, "dialog_optimize")

    }
    /**
     * The four options follow the same pattern and differ only in the title and number passed to
     * StartOptimizeActivity.
     */
    fun showMoreDialog() {

        OptimizeMoreDialog.Builder()
            .setItemClickListener(object : OptimizeMoreDialog.IItemClickListener {
                override fun onItem1Click() {
                    // When adFlag is 1, the activity opens only from the ad's onSuccess callback.
                    // Any other value opens it at once with the same arguments.
                    if (SerialConfig.adFlag == 1) {
                        // Each returned ad is kept so that onDestroy can release it.
                        ads += AdUtil.requestRewardAd(
                            requireActivity(),
                            "YOUR_REWARD_AD_ID",
                            object : AdUtil.AdListener {
                                override fun onSuccess() {
                                    StartOptimizeActivity.start(requireActivity(), "和平精英", 1)
                                }

                                // If the ad fails, the activity is not started.
                                override fun onFailure() {
                                }
                            })
                    } else {
                        StartOptimizeActivity.start(requireActivity(), "和平精英", 1)
                    }
                }

                // The second option passes number 2 and its own title, gated by the same ad check.
                override fun onItem2Click() {
                    if (SerialConfig.adFlag == 1) {

                        ads += AdUtil.requestRewardAd(
                            requireActivity(),
                            "YOUR_REWARD_AD_ID",
                            object : AdUtil.AdListener {
                                override fun onSuccess() {
                                    StartOptimizeActivity.start(requireActivity(), "蛋仔派对", 2)
                                }

                                override fun onFailure() {
                                }
                            })
                    } else {
                        StartOptimizeActivity.start(requireActivity(), "蛋仔派对", 2)
                    }
                }

                // The third option passes number 3 and its own title, gated by the same ad check.
                override fun onItem3Click() {
                    if (SerialConfig.adFlag == 1) {


                        ads += AdUtil.requestRewardAd(
                            requireActivity(),
                            "YOUR_REWARD_AD_ID",
                            object : AdUtil.AdListener {
                                override fun onSuccess() {
                                    StartOptimizeActivity.start(requireActivity(), "LOL手游", 3)
                                }

                                override fun onFailure() {
                                }
                            })
                    } else {
                        StartOptimizeActivity.start(requireActivity(), "LOL手游", 3)
                    }
                }

                // The fourth option passes number 4 and its own title, gated by the same ad check.
                override fun onItem4Click() {
                    if (SerialConfig.adFlag == 1) {

                        ads += AdUtil.requestRewardAd(
                            requireActivity(),
                            "YOUR_REWARD_AD_ID",
                            object : AdUtil.AdListener {
                                override fun onSuccess() {
                                    StartOptimizeActivity.start(requireActivity(), "通用游戏", 4)
                                }

                                override fun onFailure() {
                                }
                            })
                    } else {
                        StartOptimizeActivity.start(requireActivity(), "通用游戏", 4)
                    }
                }


            })
            .create()
            .show(childFragmentManager, "dialog_optimize_more")




    }

    override fun onDestroy() {
        // The base class is torn down first, and then the stored ads are released.
        super.onDestroy()
        // Every ad requested by this fragment is released here. The list stays empty when no ad
        // was ever requested, for example when adFlag is not 1.
        ads.forEach { it?.mediationManager?.destroy() }
    }
}
