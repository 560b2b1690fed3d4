/*
 * Holds two small view helpers: one stops an EditText from opening the soft keyboard when it gets
 * focus, the other converts dp to pixels.
 */
package com.pridenex.huazhi.utils

import android.content.Context
import android.os.Build
import android.text.InputType
import android.widget.EditText
import java.lang.reflect.InvocationTargetException

object DisplayUtils {

    //获取焦点时禁止弹出软键盘
    fun setSoftInputMethod(ed: EditText) {
        //1、获得版本信息
        //2、获得匹配版本的 methodName
        val methodName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            "setShowSoftInputOnFocus" //4.1
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            "setSoftInputShownOnFocus"//4.0
        } else {
            null
        }
        if (methodName == null) {
            //3.1 在不匹配的过程中全部禁止弹出软件盘
            ed.inputType = InputType.TYPE_NULL
        } else {
            //3.2 如果是高版本，则利用反射执行在此之前已准备好的符合各个版本的方法
            try {
                // The setter is looked up by name with a primitive boolean parameter and called
                // with false. If the method is missing, the field falls back to TYPE_NULL. Other
                // reflection failures are only logged and leave the keyboard behaviour as it was.
                val setShowSoftInputOnFocus = EditText::class.java.getMethod(methodName, Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(ed, false)
            } catch (e: NoSuchMethodException) {
                ed.inputType = InputType.TYPE_NULL
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun dp2px(context: Context, dpValue: Float): Float {
        val metrics = context.resources.displayMetrics
        // For example, 16 dp at density 2.0 gives 32 px; the result is not rounded.
        return dpValue * metrics.density
    }
}
