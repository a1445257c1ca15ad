package com.jallenia.ad.gether.ads.base

import com.jallenia.ad.gether.tool.Utils
import java.lang.reflect.Field

/**
 * The class clsName, loaded from classLoader, and for each name of map the field that map names.
 * isLoadSuccess is false when the class or a mapped field is missing.
 */
class MappedClass(classLoader: ClassLoader, clsName: String, map: Map<String, String>) {
    val refClz: Class<*>? = try {
        Class.forName(clsName, false, classLoader)
    } catch (e: Throwable) {
        null
    }

    private val fields: Map<String, Field?> = map.mapValues { (_, member) ->
        refClz?.let { clz -> Utils.getAllFields(clz).firstOrNull { it.name == member } }?.apply { isAccessible = true }
    }

    val isLoadSuccess: Boolean = refClz != null && fields.values.all { it != null }

    fun read(obj: Any, name: String): Any? = fields[name]?.get(obj)

    fun readString(obj: Any, name: String): String? = read(obj, name)?.toString()

    fun readStrings(obj: Any, name: String): List<String>? = (read(obj, name) as? List<*>)?.map { it.toString() }
}
