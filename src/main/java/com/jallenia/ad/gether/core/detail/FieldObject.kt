package com.jallenia.ad.gether.core.detail

import com.jallenia.ad.gether.tool.Utils

/** A value reached while reading a path, whose fields can be read in turn. */
class FieldObject private constructor(val from: Any) {
    companion object {
        fun newFieldObject(obj: Any): FieldObject = FieldObject(obj)
    }

    /** The value of the field of that name, private or inherited; null when there is none. */
    fun getByFieldName(name: String): FieldObject? {
        val field = Utils.getAllFields(from.javaClass).firstOrNull { it.name == name } ?: return null
        field.isAccessible = true
        return field.get(from)?.let { FieldObject(it) }
    }

    fun <T> asClz(clz: Class<T>): T? = if (clz.isInstance(from)) clz.cast(from) else null
}
