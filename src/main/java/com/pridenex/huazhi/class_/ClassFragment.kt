/*
 * Shows a fixed two-column grid of eight category tiles, each with an image and a label, and
 * toasts the label when a tile is tapped. initData fills mList with eight icon and string pairs,
 * then getCustData sets up the BRV grid adapter and assigns the list as its models. onBind gives
 * each tile a left-to-right gradient from white to a faint tint, with the four tints repeating
 * every four positions.
 */
package com.pridenex.huazhi.class_

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.tooltip.toast
import com.pridenex.huazhi.R
import com.pridenex.huazhi.base.EngineFragment
import com.pridenex.huazhi.databinding.FragmentClassBinding
import com.pridenex.huazhi.utils.ImageLoadUtil

class ClassFragment : EngineFragment<FragmentClassBinding>(R.layout.fragment_class) {

    /**
     * Filled by initData and assigned as the adapter's models at the end of getCustData.
     */
    private var mList: ArrayList<ClassItemBean> = ArrayList()

    override fun initView() {
    }

    override fun initData() {
        // Clearing first keeps the list at eight entries if initData runs more than once.
        mList.clear()
        mList.add(ClassItemBean(R.mipmap.icon_box1, this.getString(R.string.class_name1)))
        mList.add(ClassItemBean(R.mipmap.icon_box2, this.getString(R.string.class_name2)))
        mList.add(ClassItemBean(R.mipmap.icon_box3, this.getString(R.string.class_name3)))
        mList.add(ClassItemBean(R.mipmap.icon_box4, this.getString(R.string.class_name4)))
        mList.add(ClassItemBean(R.mipmap.icon_box5, this.getString(R.string.class_name5)))
        mList.add(ClassItemBean(R.mipmap.icon_box6, this.getString(R.string.class_name6)))
        mList.add(ClassItemBean(R.mipmap.icon_box7, this.getString(R.string.class_name7)))
        mList.add(ClassItemBean(R.mipmap.icon_box8, this.getString(R.string.class_name8)))
        getCustData()
    }

    fun getCustData() {
        // grid(2) gives a two-column layout, and setup registers the item layout plus click and
        // bind handlers before the models assignment supplies the data.
        binding.recyclerView.grid(2).setup {
            addType<ClassItemBean>(R.layout.item_class_page)

            onClick(R.id.layout) {
                // Toasts the tapped item's name followed by a fixed suffix.
                toast(getModel<ClassItemBean>().name + "成功")
            }
            //holder注册事件后在此绑定控件
            onBind {
                // Footer positions are skipped, so only item rows are bound with ClassItemBean
                // data.
                if (!isFooter(adapterPosition)) {
                    ImageLoadUtil.showImgWithDefault8(findView<ImageView>(R.id.iv_img), getModel<ClassItemBean>().image)
                    findView<TextView>(R.id.tv_name).text = getModel<ClassItemBean>().name
                    val layout = findView<LinearLayout>(R.id.layout)

                    // The tint follows position modulo four, so position 5 gets the same gradient
                    // as position 1. Positions above 7 fall into the empty else branch and keep
                    // whatever background the layout already has.
                    when (adapterPosition) {
                        0, 4 -> {
                            // Each gradient runs from opaque white to a colour whose alpha byte
                            // 0x1A (26 of 255, about 10%) leaves only a faint tint.
                            layout.background = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A3597F2")
                                )
                            )

                        }

                        1, 5 -> {
                            layout.background = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1AF29A35")
                                )
                            )
                        }
                        2, 6 -> {
                            layout.background = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A19BBE8")
                                )
                            )
                        }

                        3, 7 -> {
                            layout.background = GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor("#FFFFFFFF"),
                                    Color.parseColor("#1A20CD6E")
                                )
                            )
                        }


                        else -> {

                        }
                    }
                }
            }
        }.models = mList
    }
}
