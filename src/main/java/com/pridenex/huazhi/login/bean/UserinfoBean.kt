package com.pridenex.huazhi.login.bean

import java.io.Serializable

/**
 * The signed-in user's info; npCard.expiredtime (yyyy-MM-dd) is the card's expiry date.
 */
data class UserinfoBean(var npCard: NpCard? = null) : Serializable {
    data class NpCard(var expiredtime: String? = null) : Serializable
}
