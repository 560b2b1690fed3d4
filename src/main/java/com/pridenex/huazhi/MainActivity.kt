/*
 * Hosts the app's four-page bottom-tab screen and sends picked images on to an image editor.
 * initView must bind the pager and tab bar before onCreate builds the fragments and tab entries.
 * Those entries line up by index across mFragments, mTitles and both icon arrays. An album result
 * with request code 0 to 6 goes to returnResult, which compresses the image on a main-thread
 * coroutine, points imageUri at the compressed file and opens the editor with the feature chosen
 * by that code. The editor's answer returns through editResultLauncher to handleEditorImage, which
 * shows the saved path. The back key never finishes the activity: a second press within two
 * seconds only moves the task to the background.
 */
package com.pridenex.huazhi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.drake.channel.sendTag
import com.drake.statusbar.immersive
import com.drake.tooltip.toast
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pridenex.huazhi.base.EngineActivity
import com.pridenex.huazhi.base.FixedViewPager
import com.pridenex.huazhi.base.FragmentPagerAdapter
import com.pridenex.huazhi.class_.ClassFragment
import com.pridenex.huazhi.databinding.ActivityMainBinding
import com.pridenex.huazhi.homepage.HomePageFragment
import com.pridenex.huazhi.mine.MineFragment
import com.pridenex.huazhi.pic.PicPageFragment
import com.pridenex.huazhi.utils.FileUtil
import com.pridenex.huazhi.utils.PermissionUtils
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder
import iamutkarshtiwari.github.io.imageeditorsample.imagepicker.utils.compressImageFile
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : EngineActivity<ActivityMainBinding>(R.layout.activity_main) {
    companion object {
        /**
         * This is held in the companion, so other classes can reach the tab bar. Each initView
         * call overwrites it with the newest instance's view, and onDestroy clears it if it is
         * still this instance's.
         */
        var mCtLayout: CommonTabLayout? = null
    }

    /**
     * Registered in initView and passed to EditImageActivity.start, so the editor's result arrives
     * in handleEditorImage; it stays null until initView runs.
     */
    var editResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Must be non-null when an album result carries no uri, because returnResult then passes
     * imageUri!! to compression; after returnResult it holds the file uri of the compressed image.
     */
    var imageUri: Uri? = null
    private var mHomePageFragment: HomePageFragment? = null
    private var mPicPageFragment: PicPageFragment? = null
    private var mMineFragment: MineFragment? = null
    private var mClassFragment: ClassFragment? = null
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private var mExitTime: Long = 0   //退出时间
    /**
     * Assigned in initView; reading it before then throws, since it is lateinit.
     */
    private lateinit var mVp2: FixedViewPager
    /**
     * Indexed together with both icon arrays and with mFragments, so all of them must keep the
     * same length and order.
     */
    private val mTitles = arrayOf("首页", "工具箱", "图片编辑", "我的")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system recreated this activity, so a new MainActivity is
        // started in a cleared task; this call still goes on to build its own tabs.
        if (null != savedInstanceState) {
            val intent = Intent(this@MainActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        immersive(darkMode = false)
        initBottomTab()
    }

    /**
     * queryImageUrl ends up as the compressed image's path; imgPath is the source returnResult
     * uses when the album result has no uri.
     */
    var queryImageUrl: String = ""
    var imgPath: String = ""


    private fun initBottomTab() {
        mHomePageFragment = HomePageFragment()
        mPicPageFragment = PicPageFragment()
        mClassFragment = ClassFragment()
        mMineFragment = MineFragment()
        mFragments.add(mHomePageFragment!!)
        mFragments.add(mClassFragment!!)
        mFragments.add(mPicPageFragment!!)
        mFragments.add(mMineFragment!!)
        // The order of the adds sets the page order and must match mTitles: page 1 is
        // mClassFragment and page 2 is mPicPageFragment.
        mVp2.adapter = FragmentPagerAdapter(this, mFragments)

        // Each index of mTitles must also exist in both icon arrays, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }
        // mCtLayout is non-null here only if initView has already run, otherwise the !! throws.
        mCtLayout!!.setTabData(mTabEntities)
        mCtLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A tab click only moves the pager, and a reselect does nothing.
                mVp2.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        mVp2.setCurrentItem(0)
        // The limit equals the page count (4), so every page stays alive while switching tabs.
        mVp2.setOffscreenPageLimit(mFragments.size)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Compared by identity with this instance's own tab bar, so a newer MainActivity that has
        // already replaced mCtLayout keeps its reference.
        if (mCtLayout === binding.ctLayout) mCtLayout = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) { //点击的是返回键
            // Example: a press at 10,000 ms shows the hint and stores 10,000; a press at 11,500 ms
            // (gap 1,500) moves to the background; a press at 12,100 ms (gap 2,100) would show the
            // hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) { //退出程序间隔时间
                toast(R.string.click_again_return_desktop)
                mExitTime = System.currentTimeMillis()
            } else {
                // Keeps the activity alive instead of finishing it.
                moveTaskToBack(true)
            }

            return true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initView() {
        mVp2 = binding.vp2
        mCtLayout = binding.ctLayout

        // A launcher has to be registered before the activity is started, which is why this
        // happens here and not when an edit begins; only RESULT_OK is handled, so a cancelled edit
        // shows nothing.
        editResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                handleEditorImage(result.data)
            }
        }

    }

    private fun handleEditorImage(data: Intent?) {
        val newFilePath = data?.getStringExtra("output_path")
        // isImageEdit is null when data is null, so comparing it with true sends both null and
        // false past the first branch.
        val isImageEdit = data?.getBooleanExtra("is_image_edited", false)
        when {
            isImageEdit == true -> {
                val imageStateChangeMsg = getString(R.string.ananas_image_editor_save_path, newFilePath)
                Toast.makeText(this, imageStateChangeMsg, Toast.LENGTH_LONG).show()

            }
            data != null -> {
                data.getStringExtra("source_path")
            }
            else -> {
            }
        }
    }

    /**
     * Only the album's results (request codes 0 to 6) are passed on, and their requestCode selects
     * the editor mode in returnResult. The editor's result stays with editResultLauncher. Anything
     * other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode in 0..6) {

            returnResult(data, requestCode)

        }
    }


    private fun returnResult(data: Intent?, requestCode: Int?) {
        // Catches failures outside the try below, such as a failed compression or a null imageUri
        // reaching !!, and shows their message or the fixed fallback text.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            val message = throwable.localizedMessage ?: "图片选择错误"
            Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
        }

        GlobalScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            // When the result has no data uri, imgPath is used instead, and imageUri must already
            // be set.
            if (data?.data == null) {
                // No returned uri: compress the image already stored at imgPath in place
                queryImageUrl = imgPath
                this@MainActivity.compressImageFile(queryImageUrl, uri = imageUri!!)
            } else {
                imageUri = data.data
                queryImageUrl = imageUri?.path!!
                // The compressed file's path replaces the picked one, so the editor works on the
                // compressed copy.
                queryImageUrl = this@MainActivity.compressImageFile(queryImageUrl, false, imageUri!!)
            }
            // Wrapping the path in a file uri makes imageUri?.path below equal to queryImageUrl.
            imageUri = Uri.fromFile(File(queryImageUrl))
            // The editor writes its output here; the file's absolute path is the builder's second
            // path argument.
            val file = FileUtil.generateEditFile()
            try {
                // Codes 0 to 6 pick one editor feature each, with 6 combining brightness and
                // saturation.
                when (requestCode) {
                    // onActivityResult passes only codes 0 to 6, so exactly one branch runs; the
                    // branches differ only in feature and title, and all of them lock portrait and
                    // hide the action bar.
                    0 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withCropFeature()
                                .withEditorTitle("图片裁剪")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    1 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withAddText()
                                .withEditorTitle("文字叠加")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    2 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withStickerFeature()
                                .withEditorTitle("图片贴纸")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    3 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withRotateFeature()
                                .withEditorTitle("图片旋转")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    4 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withPaintFeature()
                                .withEditorTitle("画笔工具")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    5 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withFilterFeature()
                                .withEditorTitle("滤镜设置")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }
                    6 -> {
                        val intent = ImageEditorIntentBuilder(requireActivity(), imageUri?.path, file?.absolutePath)
                                .withBrightnessFeature()
                                .withSaturationFeature()
                                .withEditorTitle("色彩调整")
                                .forcePortrait(true)
                                .setSupportActionBarVisibility(false).build()
                        EditImageActivity.start(editResultLauncher, intent, requireActivity())
                    }

                }


            } catch (e: Exception) {
                // Only errors from building or starting the editor land here; they show a fixed
                // message and are logged with their stack trace.
                Toast.makeText(requireActivity(), "没有图片", Toast.LENGTH_SHORT).show()
                Log.e("Demo App", e.message, e)
            }
        }


    }


    /**
     * Declared below initBottomTab but initialized at construction, so both icon arrays are ready
     * before onCreate.
     */
    private val mIconUnselectIds = intArrayOf(
            R.mipmap.ic_tab_home_unselect,
            R.mipmap.ic_tab_box_unselect,
            R.mipmap.ic_tab_pic_unselect,
            R.mipmap.ic_tab_mine_unselect
    )
    private val mIconSelectIds = intArrayOf(
            R.mipmap.ic_tab_home_select,
            R.mipmap.ic_tab_box_select,
            R.mipmap.ic_tab_pic_select,
            R.mipmap.ic_tab_mine_select
    )
    /**
     * initBottomTab appends to this list and to mFragments without clearing them, so it must run
     * only once per instance.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private val mFragments: ArrayList<Fragment> = ArrayList()

    override fun initData() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Success counts only when there is exactly one result and it is granted; an empty result,
        // as from a cancelled request, or several entries go to the settings prompt.
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Broadcasts this tag to any receivers listening for it through the channel library.
            sendTag("permiss")
        } else {
            PermissionUtils.openSettingActivity(this, "是否去设置页面授权")
        }
    }
}
