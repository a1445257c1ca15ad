package com.jallenia.ad.gether.tool

import android.util.SparseArray
import com.jallenia.ad.gether.tool.Utils.needStepClass

/*
 * What the searches of Utils report (the ...Predict predicates), and what they walk into or queue
 * (the ...NeedStep... and ...Enqueue filters). Strings and system objects are queued only where a
 * search looks for them.
 */

/** Whether a search walks into an object's fields. */
private val stepInto: (Any) -> Boolean = { it.needStepClass() }

/** Whether a breadth-first search queues a value: a container, one it steps into, or one it looks for. */
private fun queue(value: Any, wanted: Boolean = false) =
    wanted || value is List<*> || value is Array<*> || value is Map<*, *> || value is SparseArray<*> || value.needStepClass()

private fun String.matches(keyword: String, fullMatch: Boolean, ignoreCase: Boolean) =
    if (fullMatch) equals(keyword, ignoreCase) else contains(keyword, ignoreCase)

val DefaultClzPredicate: (Any) -> Boolean = { true }

class ClzPathPredict(private val targetClass: Class<*>, private val predicate: (Any) -> Boolean) : (Any) -> Boolean {
    override fun invoke(obj: Any) = targetClass.isInstance(obj) && predicate(obj)
}

val ClzPathNeedStepClass = stepInto

class ClzPathNeedEnqueue(private val targetClass: Class<*>) : (Any) -> Boolean {
    override fun invoke(value: Any) = queue(value, targetClass.isInstance(value))
}

class IdentifyAdClzPredict(private val classes: List<Class<*>>) : (Any) -> Boolean {
    override fun invoke(obj: Any) = classes.any { it.isInstance(obj) }
}

val FindAnyClassesNeedStepClass = stepInto

val FindAnyClassesEnqueue: (Any) -> Boolean = { queue(it) }

/** A list whose items name one of the networks in a field. */
class FindAdClzPredict(private val adms: Set<String>) : (Any) -> Boolean {
    override fun invoke(obj: Any) =
        obj is List<*> && obj.any { item -> item != null && item.needStepClass() && Utils.toMap(item).values.any { it in adms } }
}

/** An object whose class was loaded by a loader of the given class. */
class ClassLoaderPathPredict(private val loaderClass: Class<*>) : (Any) -> Boolean {
    override fun invoke(obj: Any) = loaderClass.isInstance(obj.javaClass.classLoader)
}

val ClassLoaderPathNeedStepClass = stepInto

val ClassLoaderPathNeedEnqueue: (Any) -> Boolean = { queue(it) }

/** An object with a method of that name; allMatch asks for the whole name, else a part of it. */
class MethodPathPredict(private val allMatch: Boolean, private val methodName: String, private val ignoreCase: Boolean) :
    (Any) -> Boolean {
    override fun invoke(obj: Any) = Utils.getAllMethods(obj.javaClass).any { it.name.matches(methodName, allMatch, ignoreCase) }
}

val MethodPathNeedStep = stepInto

/** One of the target objects: the same object, or an equal string. */
class ObjectPathPredict(private val targetObjs: List<Any>) : (Any) -> Boolean {
    override fun invoke(obj: Any) = targetObjs.any { it === obj || (it is String && it == obj) }
}

val ObjectPathNeedStepClass = stepInto

class ObjectPathNeedEnqueue(private val hasSystemObj: Boolean, private val hasString: Boolean) : (Any) -> Boolean {
    override fun invoke(value: Any) = queue(value, hasSystemObj || (hasString && value is String))
}

class StringPathPredict(private val fullMatch: Boolean, private val keyword: String, private val ignoreCase: Boolean) :
    (Any) -> Boolean {
    override fun invoke(obj: Any) = obj is String && obj.matches(keyword, fullMatch, ignoreCase)
}

val StringPathNeedStep = stepInto

/** An http(s) URL string containing the keyword. */
class UrlPathsPredict(private val keyword: String, private val ignoreCase: Boolean) : (Any) -> Boolean {
    override fun invoke(obj: Any) =
        obj is String && (obj.startsWith("http://", true) || obj.startsWith("https://", true)) && obj.contains(keyword, ignoreCase)
}

val UrlPathsNeedStep = stepInto
