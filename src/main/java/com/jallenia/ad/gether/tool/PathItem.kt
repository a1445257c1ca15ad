/*
 * One step in a reference path: the holder object plus how the next value is reached from it
 * (field, map key, map value or index), rendered as a path segment string.
 */
package com.jallenia.ad.gether.tool

import java.lang.reflect.Field

data class PathItem(val field: Any, val obj: Any, val type: RefType) {
    // type为FIELD时field为Field对象
    // obj为持有类的实例
    val clzName: String = obj.javaClass.name // 持有类的全类名


    /**
     * FIELD类型返回字段名，字段声明在父类时前面加上(声明类全名)；
     * MAP_KEY/MAP_VAL返回[k:field]或[v:field]，INDEX返回[field]
     */
    fun getPathWithDeclaringCls(): String {
        return when (type) {
            RefType.FIELD -> {
                // A FIELD item must carry a Field, or this cast throws ClassCastException.
                val f = field as Field
                // The prefix marks inherited fields, e.g. field id declared in a.Base on a
                // subclass instance gives "(a.Base)id".
                if (f.declaringClass != obj.javaClass) {
                    "(${f.declaringClass.name})${f.name}"
                } else {
                    f.name
                }
            }

            RefType.MAP_KEY -> "[k:$field]"

            RefType.MAP_VAL -> "[v:$field]"

            RefType.INDEX -> "[$field]"
        }
    }

    /**
     * Never adds the declaring class, so same-named fields from different classes render
     * identically.
     */
    fun getSimplePath(): String {
        return when (type) {
            RefType.FIELD -> (field as Field).name
            RefType.MAP_KEY -> "[k:$field]"
            RefType.MAP_VAL -> "[v:$field]"
            RefType.INDEX -> "[$field]"
        }
    }
}
