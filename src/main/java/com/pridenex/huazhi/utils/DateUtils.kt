/*
 * Converts date and time text between the server's ISO-style pattern (milliseconds and a numeric
 * offset), plain year-month-day patterns and epoch milliseconds, and decides from the logged-in
 * user's card expiry date whether to show a reminder or report expiry. Every formatter is created
 * inside the call that uses it, so no formatter instance is shared between calls. None of them is
 * given a time zone, so parsing and output both follow the device's default zone and locale.
 * determineExpiration is the only member that touches shared state: it reads the card expiry from
 * SerialConfig and writes its reminder flag, and it leaves the date math to the two private
 * checks.
 */
package com.pridenex.huazhi.utils

import android.content.Context
import com.drake.tooltip.toast
import com.pridenex.huazhi.R
import com.pridenex.huazhi.SerialConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    fun dealWithTDateToYMDHMS(oldDateStr: String): String {
        // Parses the ISO text, then parses its Date.toString() text again with a UK-locale pattern
        // so the English day and month names are read. The result is printed as yyyy-MM-dd
        // HH:mm:ss in the default zone. Text that does not match throws ParseException to the
        // caller.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val ourDate = simpleDateFormat.parse(oldDateStr)
        val df = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK)
        val date: Date = df.parse(ourDate.toString())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return outputFormat.format(date)
    }

    /**
     * Same steps and same output as dealWithTDateToYMDHMS.
     */
    fun dealDateFormat(oldDateStr: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val ourDate = simpleDateFormat.parse(oldDateStr)
        val df = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK)
        val date: Date = df.parse(ourDate.toString())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return outputFormat.format(date)
    }

    //将yyyy-MM-dd HH:mm:ss转换为yyyy-MM-dd'T'HH:mm:ss.SSSZ
    fun dealDateFormatReverse(oldDateStr: String): String {
        var df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date = df.parse(oldDateStr)
        // The offset is written as Z, for example +0800 on a UTC+8 device, and the milliseconds
        // are always .000 because the input pattern has no millisecond field.
        df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        return df.format(date)
    }

    fun dealDateLong(oldDateStr: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val ourDate = simpleDateFormat.parse(oldDateStr)
        // Date.toString() carries whole seconds only, so this round trip drops milliseconds: an
        // input ending in .750 yields a value ending in 000.
        val df = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK)
        val date: Date = df.parse(ourDate.toString())
        return date.time
    }


    fun dealWithTDateToYMD(oldDateStr: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val ourDate = simpleDateFormat.parse(oldDateStr)
        val df = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK)
        val date: Date = df.parse(ourDate.toString())
        // Only the calendar date in the default zone is kept, so 23:30 at offset +0000 prints as
        // the next day on a UTC+8 device.
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")
        return outputFormat.format(date)
    }

    fun dealDateMD(oldDateStr: String): String {
        // The input is a plain date, read as midnight in the default zone; only month and day are
        // printed.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val ourDate = simpleDateFormat.parse(oldDateStr)
        val df = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK)
        val date: Date = df.parse(ourDate.toString())
        val outputFormat = SimpleDateFormat("MM-dd")
        return outputFormat.format(date)
    }


    fun dealLongTOMD(oldDateStr: Long): String {
        // Epoch milliseconds are formatted in the default zone, so the same value can print a
        // different month-day on devices in different zones.
        val date = Date(oldDateStr)
        val outputFormat = SimpleDateFormat("MM-dd")
        return outputFormat.format(date)
    }


    //将long 型转换为日期格式model
    fun dealLongToStr(dateStr: Long, format: String): String {
        val date = Date(dateStr)
        // format is any SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException.
        val outputFormat = SimpleDateFormat(format)
        return outputFormat.format(date)
    }

    fun dealOldStrToNewStr(oldDateStr: String, oldDateFormat: String, newDateFormat: String): String {
        val simpleDateFormat = SimpleDateFormat(oldDateFormat)
        val ourDate = simpleDateFormat.parse(oldDateStr)
        val outputFormat = SimpleDateFormat(newDateFormat)
        return outputFormat.format(ourDate)
    }

    //将日期格式model转换为为long 型
    fun dealStrToLong(format: String, timeStr: String): Long {
        // Text that does not match format throws ParseException. A date-only pattern yields
        // midnight at the start of that day in the default zone, which the expiry checks below
        // rely on.
        val outputFormat = SimpleDateFormat(format)
        val oldTime = outputFormat.parse(timeStr)
        return oldTime.time
    }

    /**
     *  秒转换时分秒
     */
    fun timeConversion(time: Int): String {
        // count holds the seconds left over after whole hours. For example, 3725 gives count 125,
        // which becomes 1 hour, 2 minutes and 5 seconds, printed as 1时2分5秒.
        var count = time % 3600
        var t_h = 0
        var t_m = 0
        var t_s = 0

        // The test is strict, so exactly 3600 takes the else branch and prints 60分, not 1时.
        if (time > 3600) {//大于1小时
            t_h = time / 3600 //时

            if (count != 0) {
                if (count >= 60) {//不小于1分钟
                    t_m = count / 60 //分

                    count %= 60
                    if (count != 0) {
                        t_s = count //秒
                    }

                } else {
                    t_s = count
                }
            }
        } else {
            // Below an hour the minutes come straight from time. A zero or negative time leaves no
            // part above zero, so the method returns an empty string.
            t_m = time / 60
            count = time % 60
            if (count != 0) {
                t_s = count
            }
        }

        // Parts that are zero are left out of the text, so 3605 prints 1时5秒.
        if (t_h > 0) {
            if (t_m > 0) {
                if (t_s > 0) {
                    return "${t_h}时${t_m}分${t_s}秒"
                } else {
                    return "${t_h}时${t_m}分"
                }
            } else {
                if (t_s > 0) {
                    return "${t_h}时${t_s}秒"
                } else {
                    return "${t_h}时"
                }
            }
        } else {
            if (t_m > 0) {
                if (t_s > 0) {
                    return "${t_m}分${t_s}秒"
                } else {
                    return "${t_m}分"
                }
            } else {
                if (t_s > 0) {
                    return "${t_s}秒"
                } else {
                    return ""
                }
            }
        }
    }

    /**
     *  确定是否处于过期前的提醒时段（一周前、三天前、过期当天）
     */
    private fun determineBeforeExpiration(expiredTime: String): Boolean {
        // end is midnight at the start of the expiry date D. The three checks are closed one-day
        // ranges starting 7, 3 and 1 days before end, so the method is true during days D-7, D-3
        // and D-1, including both boundary instants.
        val end = DateUtils.dealStrToLong("yyyy-MM-dd", expiredTime)
        val oneWeekAgecore = end - 7 * 24 * 60 * 60 * 1000L // 一周前的起点时间戳
        val oneWeekAgeend = oneWeekAgecore + 24 * 60 * 60 * 1000L // 一周前的终点时间戳
        val threeDaysAgocore = end - 3 * 24 * 60 * 60 * 1000L // 三天前的起点时间戳
        val threeDaysAgoend = threeDaysAgocore + 24 * 60 * 60 * 1000L // 三天前的终点时间戳
        val cutOffDatecore = end - 24 * 60 * 60 * 1000L // 过期当天的起点时间戳
        val cutOffDateend = cutOffDatecore + 24 * 60 * 60 * 1000L // 过期当天的终点时间戳
        val currentTime = System.currentTimeMillis()
        if (oneWeekAgecore <= currentTime && currentTime <= oneWeekAgeend) {
            return true
        } else if (threeDaysAgocore <= currentTime && currentTime <= threeDaysAgoend) {
            return true
        } else if (cutOffDatecore <= currentTime && currentTime <= cutOffDateend) {
            return true
        } else {
            return false
        }
    }

    /**
     *  确定当前是否已超过过期时间
     */
    private fun determineAfterExpiration(expiredTime: String):Boolean{
        // This is true from the first millisecond after midnight starting the expiry date, so the
        // expiry date itself already counts as expired.
        val end = DateUtils.dealStrToLong("yyyy-MM-dd", expiredTime)
        val currentTime = System.currentTimeMillis()
        return currentTime > end
    }
    
    /**
     *  确定是否已经过期
     */
    fun determineExpiration(context: Context): Boolean {
        // Every reminder window ends at or before end, while expiry needs the time to be after
        // end, so at most one branch applies. The reminder branch runs first and never makes this
        // return true.
        var retur = false
        // A null user, card or expiry time makes both checks false, so the method returns false
        // without a toast.
        val result = SerialConfig.userinfo?.npCard?.expiredtime?.let { determineBeforeExpiration(it) } == true
        if(result){
            // The SerialConfig flag limits the reminder toast to one until the flag is reset,
            // while the expired toast below repeats on every call.
            if(!SerialConfig.alreadyGivenHintBeforeExpiration) {
                context.getString(R.string.app_name).toast()
                SerialConfig.alreadyGivenHintBeforeExpiration = true
            }
        }else{
            val expired = SerialConfig.userinfo?.npCard?.expiredtime?.let { determineAfterExpiration(it) } == true
            if(expired){
                context.getString(R.string.app_name).toast()
                retur =  true
            }
        }
        return retur 
    }

    fun getDayOfWeek(timestamp: Long): String{
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        // The day of the week is taken in the default time zone.
        val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar numbers the days 1 for Sunday through 7 for Saturday; any other value returns
        // an empty string.
        return when(dayOfWeek){
            Calendar.SUNDAY ->"星期日"
            Calendar.MONDAY ->"星期一"
            Calendar.TUESDAY ->"星期二"
            Calendar.WEDNESDAY ->"星期三"
            Calendar.THURSDAY ->"星期四"
            Calendar.FRIDAY ->"星期五"
            Calendar.SATURDAY ->"星期六"
            else -> ""
        }
    }

}
