/*
 * Keeps app-wide session and settings values in one singleton, each property read and written
 * through the serial delegate, so values persist between launches and fall back to the given
 * default when nothing is stored.
 */
package com.pridenex.huazhi

import com.drake.serialize.serialize.serial
import com.pridenex.huazhi.login.bean.UserinfoBean

object SerialConfig {

    /**
     * Nullable with a null default, so callers must handle a missing token.
     */
    var token: String? by serial(null)
    /**
     * 手机号
     */
    var phoneNum by serial("")

    /**
     * 最后一个手机号对应的**自定义唯一标识码**
     */
    var randomUUID by serial("")

    /**
     * 是否检验过用户此手机号是否有使用App的权限
     */
    var isCheckedCurPhoneNum by serial<Boolean>(false)
    var userinfo by serial<UserinfoBean?>(null)
    var isTokenExpired by serial<Boolean>(false)
    var password by serial("")
    var isAutoDialModel by serial<Boolean>(false)
    var alreadyGivenHintBeforeExpiration by serial<Boolean>(false)

    //0表示没广告  1表示有广告
    var adFlag by serial(0)
    /**
     * Kept as a string with an empty default.
     */
    var versionCode by serial("")
    var pathUrl by serial("")
    var versionNote by serial("")
    var downloadFlag by serial(false)//true表示下载完成
    var permissFlag by serial(false)

}
