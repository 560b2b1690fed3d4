/*
 * Reads device and locale facts straight from the platform on each call: the default locale's
 * language code, all locales the runtime offers, and the Build release, model and brand strings.
 */
package com.pridenex.huazhi.utils

import android.os.Build
import java.util.Locale

object AndroidSystemUtil {
    //获取当前手机系统语言。
    fun getSystemLanguage(): String {
        return Locale.getDefault().language
    }

    //获取当前系统上的语言列表(Locale列表)
    fun getSystemLanguageList(): Array<Locale> {
        return Locale.getAvailableLocales()
    }

    //获取当前手机系统版本号
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    //获取手机型号
    fun getSystemModel(): String {
        return Build.MODEL
    }

    //获取手机厂商
    fun getDeviceBrand(): String {
        return Build.BRAND
    }
}
