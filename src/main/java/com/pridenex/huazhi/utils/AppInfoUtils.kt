/*
 * Reports facts about the running app: its distribution channel, package name, display name and
 * version code. Both channel methods first read the channel_name manifest meta-data, then let a
 * non-null Walle channel override it. If that path throws, they retry the Walle read alone, and
 * they return an empty string when nothing is found. getChannel works like getChannelUseMajia but
 * logs each step. The package name and version code fall back to an empty string and 0 when the
 * lookup fails.
 */
package com.pridenex.huazhi.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.meituan.android.walle.WalleChannelReader
import com.pridenex.huazhi.R

class AppInfoUtils {
    companion object {

        fun getChannel(context: Context): String {

            var channelValue = ""

            try {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                //使用美团的这个方案来获取渠道号
                val channel = appInfo.metaData.getString("channel_name").orEmpty()
                channelValue = channel
                val channelInfo = WalleChannelReader.getChannelInfo(context)
                Log.e("111111111111", "REPL_CHANNEL_NAME = $channelValue")
                if (null != channelInfo) {
                    channelValue = channelInfo.channel
                    Log.e("111111111112", "REPL_CHANNEL_NAME = $channelValue")
                }
            } catch (e: Exception) {
                // Reached if the package lookup fails, metaData is null, or the first Walle read
                // throws. channelValue keeps whatever the meta-data step already stored, and the
                // Walle read is tried once more.
                Log.e("111111111113", "REPL_CHANNEL_NAME = $channelValue")
                try {
                    val channelInfo = WalleChannelReader.getChannelInfo(context)

                    if (null != channelInfo) {
                        channelValue = channelInfo.channel
                        Log.e("111111111114", "REPL_CHANNEL_NAME = $channelValue")
                    }

                } catch (e1: Exception) {
                    Log.e("111111111115", "REPL_CHANNEL_NAME = $channelValue")

                    e1.printStackTrace()
                }
                e.printStackTrace()
            }
            Log.e("1111111111116", "REPL_CHANNEL_NAME = $channelValue")

            return channelValue
        }

        fun getChannelUseMajia(context: Context): String {

            var channelValue = ""

            try {
                //使用美团的这个方案来获取渠道号
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // orEmpty turns a missing channel_name key into an empty string instead of null.
                channelValue = appInfo.metaData.getString("channel_name").orEmpty()
                val channelInfo = WalleChannelReader.getChannelInfo(context)

                if (null != channelInfo) {
                    channelValue = channelInfo.channel

                }

            } catch (e: Exception) {
                try {
                    val channelInfo = WalleChannelReader.getChannelInfo(context)

                    if (null != channelInfo) {
                        channelValue = channelInfo.channel

                    }

                } catch (e1: Exception) {

                    e1.printStackTrace()
                }
                e.printStackTrace()
            }

            return channelValue
        }

        /**
         * 获取应用程序包名
         */
        fun getPackageName(context: Context): String {
            // Stays empty if the package lookup throws.
            var packageName = ""
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageName = packageInfo.packageName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return packageName
        }

        /**
         * 获取应用名称
         */
        fun getAppName(context: Context): String {
            // Reads the app_name string resource, so the result follows the resources for the
            // current locale.
            return context.resources.getString(R.string.app_name)
        }

        /**
         * 获取当前程序的版本号
         * */
        fun getVersionCode(context: Context): Long {
            //获取包管理器
            val pm = context.applicationContext.packageManager
            //获取包信息
            return try {
                val packageInfo = pm.getPackageInfo(context.packageName, 0)
                //返回版本号
                when {
                    // longVersionCode exists from API 28 (P). Older versions read the int
                    // versionCode and widen it, so 42 becomes 42L.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> packageInfo.longVersionCode
                    else -> packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // 0L marks the version as unknown when the package lookup fails.
                0L
            }
        }
    }
}
