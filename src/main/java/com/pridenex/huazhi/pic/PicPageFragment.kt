/*
 * Shows seven picture entries in a two-column grid, each with an icon, a name and a gradient card
 * background. Tapping a card stores its position and requests a permission. Once the permission is
 * granted, the album opens for that position, either through the PermissionGrant callback or
 * through a "permiss" channel tag. initData fills mList and then calls getCustData, which binds
 * the list to the RecyclerView. mPosition is the only state the click handler shares with the two
 * grant paths.
 */
package com.pridenex.huazhi.pic

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.channel.receiveTag
import com.pridenex.huazhi.R
import com.pridenex.huazhi.base.EngineFragment
import com.pridenex.huazhi.databinding.FragmentPicPageBinding
import com.pridenex.huazhi.utils.CommonUtils
import com.pridenex.huazhi.utils.ImageLoadUtil
import com.pridenex.huazhi.utils.PermissionUtils

class PicPageFragment :
    EngineFragment<FragmentPicPageBinding>(R.layout.fragment_pic_page) {
    /**
     * Written on every card click before the permission request, so both grant paths open the
     * album for the most recently tapped card.
     */
    var mPosition = 0
    private val mList = ArrayList<PicItemBean>()
    /**
     * Passed to requestPermission with request code 7, and called back with that code when access
     * is granted.
     */
    var permissionGrant: PermissionUtils.PermissionGrant = object : PermissionUtils.PermissionGrant {
        override fun onPermissionGranted(requestCode: Int) {
            CommonUtils.openAlbum(requireActivity(), mPosition)
        }
    }

    override fun initView() {
        // Second route to the album, run whenever a "permiss" tag event arrives on the channel,
        // and reads the same mPosition as the grant callback.
        receiveTag("permiss") {
            CommonUtils.openAlbum(requireActivity(), mPosition)
        }
    }

    override fun initData() {
        // Clearing first keeps the list at exactly seven entries if initData runs more than once.
        mList.clear()
        mList.add(PicItemBean(R.mipmap.icon_pic1, getString(R.string.pic_name1)))
        mList.add(PicItemBean(R.mipmap.icon_pic2, getString(R.string.pic_name2)))
        mList.add(PicItemBean(R.mipmap.icon_pic3, getString(R.string.pic_name3)))
        mList.add(PicItemBean(R.mipmap.icon_pic4, getString(R.string.pic_name4)))
        mList.add(PicItemBean(R.mipmap.icon_pic5, getString(R.string.pic_name5)))
        mList.add(PicItemBean(R.mipmap.icon_pic6, getString(R.string.pic_name6)))
        mList.add(PicItemBean(R.mipmap.icon_pic7, getString(R.string.pic_name7)))
        getCustData()
    }

    fun getCustData() {
        // grid(2) places two items per row, and the models assignment at the end hands mList to
        // the adapter.
        binding.recyclerView.grid(2).setup {
            addType<PicItemBean>(R.layout.item_class_page)
            onClick(R.id.layout) {
                // With no header, this position equals the index in mList, so the third card
                // stores 2.
                mPosition = adapterPosition
                PermissionUtils.requestPermission(
                    activity, 7, permissionGrant,
                    "尊敬的用户，用于图片编辑等场景体验，需要您的照片与音视频权限"
                )
            }
            onBind {
                // Footer rows have no PicItemBean model, so binding is skipped for them.
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(
                        findView(R.id.iv_img),
                        getModel<PicItemBean>().image
                    )
                    findView<TextView>(R.id.tv_name).text = getModel<PicItemBean>().name
                    val gd: GradientDrawable
                    val mLayout: LinearLayout = findView(R.id.layout)
                    // Positions 0 to 3 each get their own second gradient color, and positions 4
                    // to 6 reuse those of 0 to 2, so position 5 matches position 1. Any position
                    // above 6 leaves the layout's background unchanged.
                    when (adapterPosition) {
                        0, 4 -> {
                            gd = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A3597F2")
                                )
                            )
                            mLayout.background = gd
                        }
                        1, 5 -> {
                            gd = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1AF29A35")
                                )
                            )
                            mLayout.background = gd
                        }
                        2, 6 -> {
                            gd = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A19BBE8")
                                )
                            )
                            mLayout.background = gd
                        }
                        3 -> {
                            gd = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A20CD6E")
                                )
                            )
                            mLayout.background = gd
                        }

                        else -> {}
                    }
                }
            }
        }.models = mList
    }
}
