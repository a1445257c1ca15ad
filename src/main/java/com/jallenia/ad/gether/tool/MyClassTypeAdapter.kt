/*
 * writeAny picks a JSON form by the value's kind. Strings, numbers and booleans are written as
 * they are, chars as one-character strings and enums by name. Arrays and Iterables become JSON
 * arrays, Maps become objects keyed by each key's toString, and anything else is written field by
 * field. The open set is shared down the whole recursion and holds only the objects on the current
 * path. read always throws.
 */
package com.jallenia.ad.gether.tool

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Writes any value as JSON by itself: objects as their non-static fields, superclass fields
 * included. An object met again inside itself is written as null, so a cycle ends there.
 */
class MyClassTypeAdapter<T> : TypeAdapter<T>() {

    override fun write(out: JsonWriter, value: T?) {
        writeAny(out, value, IdentityHashMap())
    }

    private fun writeAny(out: JsonWriter, value: Any?, open: IdentityHashMap<Any, Boolean>) {
        when (value) {
            null -> out.nullValue()
            is String -> out.value(value)
            is Number -> out.value(value)
            is Boolean -> out.value(value)
            is Char -> out.value(value.toString())
            is Enum<*> -> out.value(value.name)
            else -> {
                // Identity decides, not equals, so two equal but distinct objects are both written
                // in full.
                if (open.put(value, true) != null) {
                    out.nullValue()
                    return
                }
                when {
                    // Reads items through reflection, so primitive arrays such as int[] take the
                    // same path as object arrays.
                    value.javaClass.isArray -> writeArray(out, (0 until java.lang.reflect.Array.getLength(value)).map { java.lang.reflect.Array.get(value, it) }, open)
                    value is Iterable<*> -> writeArray(out, value, open)
                    value is Map<*, *> -> {
                        out.beginObject()
                        value.forEach { (k, v) ->
                            out.name(k.toString())
                            writeAny(out, v, open)
                        }
                        out.endObject()
                    }
                    else -> {
                        out.beginObject()
                        Utils.getAllFields(value.javaClass).filter { !Modifier.isStatic(it.modifiers) }.forEach {
                            val fieldValue = try {
                                it.isAccessible = true
                                it.get(value)
                            } catch (e: Exception) {
                                // Skipping before out.name leaves out the unreadable field, name
                                // and all, which keeps the JSON object valid.
                                return@forEach
                            }
                            out.name(it.name)
                            writeAny(out, fieldValue, open)
                        }
                        out.endObject()
                    }
                }
                // Removed on the way back, so a sibling that holds the same object still gets
                // written in full.
                open.remove(value)
            }
        }
    }

    private fun writeArray(out: JsonWriter, items: Iterable<*>, open: IdentityHashMap<Any, Boolean>) {
        out.beginArray()
        items.forEach { writeAny(out, it, open) }
        out.endArray()
    }

    override fun read(reader: JsonReader): T {
        throw UnsupportedOperationException("MyClassTypeAdapter only writes")
    }
}
