// A small working stand-in in stubs/ for the serialization library: a property delegate that keeps
// each value in SharedPreferences under the property's name, Java-serialized and Base64-encoded.
package com.drake.serialize.serialize

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's Application sets context in onCreate, before any serial property is read or written. */
object SerializeContext {
    lateinit var context: Context
}

private const val PREFS_NAME = "serial"

/**
 * The value must be null or java.io.Serializable. default is returned while nothing is stored; a
 * stored null reads back as null.
 */
fun <T> serial(default: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val encoded = prefs().getString(property.name, null) ?: return default
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        val encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        prefs().edit().putString(property.name, encoded).apply()
    }
}

private fun prefs() =
    SerializeContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
