/*
 * Walks an object graph by reflection to find objects that match a predicate, and records the
 * chain of list indexes, map keys or values and fields that reaches each one. The public finders
 * (getClzPath, getObjectPath, getStringPath, getUrlPaths, getMethodPath, getClassLoaderPath,
 * findAnyClasses) pick a predicate and a field-stepping rule. They then hand these to either the
 * recursive deepSearch or the queue-based breadthSearch. Both searches read fields through
 * getAllFields and track objects in an IdentityHashMap, so cycles end and equal but distinct
 * objects count separately. Results come back as FindItem values holding the hit and its PathItem
 * list. Other helpers call no-arg methods reflectively, flatten JSON or objects into maps, and
 * read the Pangle plugin version.
 */
package com.jallenia.ad.gether.tool

import android.util.SparseArray

import com.bytedance.pangle.Zeus
import com.bytedance.sdk.openadsdk.TTClientBidding

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

object Utils {
    private const val TAG = "Utils"

    /**
     * One queued object in breadthSearch. parent and step form a back-linked chain, so a path is
     * only built when this node matches. The root node has neither a parent nor a step.
     */
    private class BreadthSearchNode(
        val obj: Any,
        val depth: Int,
        val parent: BreadthSearchNode? = null,
        val step: PathItem? = null
    )

    /**
     * Searches level by level, so each object is first reached by one of its shortest routes. A
     * matching object is recorded and not expanded further. justFindOne stops at the first hit.
     * needStepField decides whether a non-container object's fields are read, and needEnqueue
     * filters every child before it is queued.
     */
    private fun breadthSearch(
        root: Any?,
        maxDepth: Int,
        function: (Any) -> Boolean,
        justFindOne: Boolean,
        shortestPath: Boolean=false,
        needStepField: (Any) -> Boolean,
        needEnqueue: (Any) -> Boolean
    ): List<FindItem> {
        // 广度优先遍历
        val result = mutableListOf<FindItem>()
        /**
         * Keyed by identity. An object is marked when it is queued, not when it is dequeued, so it
         * enters the queue at most once.
         */
        val visited = IdentityHashMap<Any, Int>()
        val queue = ArrayDeque<BreadthSearchNode>(256)

        /**
         * A null root leaves the queue empty, so the loop ends at once and the result is an empty
         * list.
         */
        root?.let {
            queue.add(BreadthSearchNode(it, 0))
            visited[it] = 0
        }

        while (true) {
            val current = queue.removeFirstOrNull() ?: break
            val obj = current.obj

            if (function(obj)) {
                val path = ArrayList<PathItem>(current.depth)

                // Follows parent links from the hit back towards the root, collecting steps
                // leaf-first. The root's null step ends the walk. For example, a hit at root.a[2]
                // collects [INDEX 2, FIELD a], and the reverse below turns this into [FIELD a,
                // INDEX 2].
                var step: BreadthSearchNode? = current
                while (step != null && step.step != null) {
                    path.add(step.step)
                    step = step.parent
                }

                path.reverse()

                // Compares with ==, not identity, so an earlier result for an equal but distinct
                // object is also dropped when its depth is not below the current one.
                if (shortestPath && result.isNotEmpty()) {
                    // 移除同一对象中路径不短于当前路径的结果
                    val it = result.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item.obj == obj && item.depth>=current.depth) {
                            it.remove()
                        }
                    }
                }
                result.add(FindItem(obj, path))
                if (justFindOne) {
                    break
                }
                continue
            }

            // 深度限制
            if (current.depth >= maxDepth) continue

            // 处理不同类型的容器
            when (obj) {
                is List<*> -> {
                    for ((idx, item) in obj.withIndex()) {
                        if (item != null) {
                            enqueue(
                                needEnqueue,
                                visited,
                                current,
                                queue,
                                item,
                                PathItem(idx, obj, RefType.INDEX)
                            )
                        }
                    }
                }

                is Array<*> -> {
                    for ((idx, item) in obj.withIndex()) {
                        if (item != null) {
                            enqueue(
                                needEnqueue,
                                visited,
                                current,
                                queue,
                                item,
                                PathItem(idx, obj, RefType.INDEX)
                            )
                        }
                    }
                }

                is Map<*, *> -> {
                    // Each entry queues both its key and its value as separate steps. Entries with
                    // a null key are skipped whole, including their value.
                    for ((key, value) in obj) {
                        if (key != null) {
                            enqueue(
                                needEnqueue,
                                visited,
                                current,
                                queue,
                                key,
                                PathItem(key, obj, RefType.MAP_KEY)
                            )
                            if (value != null) {
                                enqueue(
                                    needEnqueue,
                                    visited,
                                    current,
                                    queue,
                                    value,
                                    PathItem(key, obj, RefType.MAP_VAL)
                                )
                            }
                        }
                    }
                }

                is SparseArray<*> -> {
                    // The step records the sparse key from keyAt, not the position, so it stays
                    // meaningful when keys have gaps.
                    for (idx in 0 until obj.size()) {
                        val key = obj.keyAt(idx)
                        val value = obj.valueAt(idx)
                        if (value != null) {
                            enqueue(
                                needEnqueue,
                                visited,
                                current,
                                queue,
                                value,
                                PathItem(key, obj, RefType.INDEX)
                            )
                        }
                    }
                }

                else -> {
                    // When the rule refuses this object, it is a leaf: tested, but never opened.
                    if (!needStepField(obj)) continue
                    // Includes fields from every superclass below Object, subclass fields first.
                    val fields = getAllFields(obj.javaClass)
                    for (field in fields) {
                        // Any failure in setAccessible or get is swallowed per field, so one
                        // unreadable field does not stop the scan of the rest.
                        try {
                            field.isAccessible = true
                            val value = field.get(obj) ?: continue
                            // This visited check runs before enqueue, so needEnqueue is not even
                            // called for an object that is already queued.
                            if (visited.containsKey(value)) continue
                            // Only fields declared by android.* classes are skipped. Fields a
                            // subclass declares itself are still read.
                            if (field.declaringClass.name.startsWith("android.")) continue
                            enqueue(
                                needEnqueue,
                                visited,
                                current,
                                queue,
                                value,
                                PathItem(field, obj, RefType.FIELD)
                            )
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Applies the filters in a fixed order before queuing a child at depth+1: the caller's filter,
     * then primitives, empty containers and already-visited objects. A child reachable from two
     * parents on one level keeps the path of the parent that was dequeued first.
     */
    private fun enqueue(
        function: (Any) -> Boolean,
        visited: IdentityHashMap<Any, Int>,
        current: BreadthSearchNode,
        queue: ArrayDeque<BreadthSearchNode>,
        value: Any,
        pathItem: PathItem
    ) {
        if (!function(value)) {
            return
        }
        // 基础类型不加入队列
        if (value.isPrimitive()) return

        // 跳过空集合
        if (value is List<*> && value.isEmpty()) return
        // Empty containers are dropped as well, so they can never be reported as hits by
        // breadthSearch.
        if (value is Map<*, *> && value.isEmpty()) return
        if (value is Array<*> && value.isEmpty()) return
        if (value is SparseArray<*> && value.size() == 0) return

        // 避免循环引用
        if (visited.containsKey(value)) return
        // Marks the object at queue time, so a later sibling route to the same object is ignored.
        visited[value] = current.depth + 1

        queue.add(
            BreadthSearchNode(
                obj = value,
                depth = current.depth + 1,
                parent = current,
                step = pathItem
            )
        )
    }

    /**
     * Recursive depth-first variant that fills result instead of returning it. path is one shared
     * stack: each step is pushed before recursing and popped afterwards, and a hit snapshots it.
     * visited holds the depth recorded for each object, so reaching an object again by a shorter
     * route lets it be explored again. Every exception is swallowed, so a failure only cuts off
     * the branch where it happened.
     */
    private fun deepSearch(
        obj: Any?,
        depth: Int,
        maxDepth: Int,
        visited: IdentityHashMap<Any, Int>,
        result: MutableList<FindItem>,
        path: ArrayDeque<PathItem>,
        justFindOne: Boolean,
        shortestPath: Boolean=false,
        predict: (Any) -> Boolean,
        needStepField: (Any) -> Boolean
    ) {
        try {
            if (obj == null) return
            // With justFindOne, every call after the first hit returns at once, which unwinds the
            // whole recursion quickly.
            if (justFindOne && result.isNotEmpty()) return
            val oldDepth = visited[obj]
            // Explores further only within maxDepth and when the object was not already seen at
            // the same or a smaller depth. Example: first reached at depth 3, later at depth 1
            // gives 3 > 1, so it is explored again; reached at depth 3 a second time gives false.
            val needSearchNext = depth <= maxDepth && (oldDepth == null || oldDepth > depth)
            // Overwrites the stored depth with the current one unconditionally, even when the
            // current depth is greater than the stored one.
            visited[obj] = depth

            // In shortest-path mode, an object that is not eligible is not even tested, so it is
            // not reported again through a route that is not shorter.
            if (!needSearchNext&&shortestPath) {
                return
            }

            if (predict(obj)) {
                // Only runs when the object was seen before. It drops earlier results for this
                // same instance (by identity) whose depth is strictly greater.
                if (shortestPath && result.isNotEmpty() && oldDepth!=null) {
                    // 移除同一对象中路径比当前更长的结果
                    val it = result.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item.obj === obj && item.depth>depth) {
                            it.remove()
                        }
                    }
                }
                // Copies the path, because the shared deque keeps changing after this call
                // returns.
                result.add(FindItem(obj, path.toList()))
                return
            }

            // 没有命中predict，决定不再深入查找
            if (!needSearchNext) return

            // 深度限制
            if (depth >= maxDepth) return

            // The container checks are separate ifs rather than a chain. After them, control
            // always falls through to the field scan, which needStepField gates.
            if (obj is List<*>) {
                for (idx in 0 until obj.size) {
                    val item = obj[idx] ?: continue
                    // Push and recursion sit inside runCatching while the pop stays outside it, so
                    // the path stays balanced even if the recursion throws.
                    runCatching {
                        path.add(PathItem(idx, obj, RefType.INDEX))
                        deepSearch(
                            item,
                            depth + 1,
                            maxDepth,
                            visited,
                            result,
                            path,
                            justFindOne,
                            shortestPath,
                            predict,
                            needStepField
                        )
                    }
                    path.removeLast()
                }
            }

            if (obj is SparseArray<*>) {
                for (idx in 0 until obj.size()) {
                    val item = obj.valueAt(idx) ?: continue
                    runCatching {
                        // As in breadthSearch, the SparseArray key, not the position, is stored as
                        // the INDEX step.
                        path.add(PathItem(obj.keyAt(idx), obj, RefType.INDEX))
                        deepSearch(
                            item,
                            depth + 1,
                            maxDepth,
                            visited,
                            result,
                            path,
                            justFindOne,
                            shortestPath,
                            predict,
                            needStepField
                        )
                    }
                    path.removeLast()
                }
            }

            if (obj is Array<*>) {
                for (idx in obj.indices) {
                    val item = obj[idx] ?: continue
                    runCatching {
                        path.add(PathItem(idx, obj, RefType.INDEX))
                        deepSearch(
                            item,
                            depth + 1,
                            maxDepth,
                            visited,
                            result,
                            path,
                            justFindOne,
                            shortestPath,
                            predict,
                            needStepField
                        )
                    }
                    path.removeLast()
                }
            }

            if (obj is Map<*, *>) {
                for (entry in obj.entries) {
                    val key: Any? = entry.key
                    if (key != null) {
                        runCatching {
                            path.add(PathItem(key, obj, RefType.MAP_KEY))
                            deepSearch(
                                key,
                                depth + 1,
                                maxDepth,
                                visited,
                                result,
                                path,
                                justFindOne,
                                shortestPath,
                                predict,
                                needStepField
                            )
                        }
                        path.removeLast()
                    }

                    // A null value is skipped. A value under a null key is still searched, but
                    // without a path step, so its path has no entry for this map.
                    val value = entry.value ?: continue
                    val valueKey = entry.key
                    runCatching {
                        // The value's path step is pushed only when the key is non-null, and the
                        // pop below mirrors that condition.
                        if (valueKey != null) {
                            path.add(PathItem(valueKey, obj, RefType.MAP_VAL))
                        }
                        deepSearch(
                            value,
                            depth + 1,
                            maxDepth,
                            visited,
                            result,
                            path,
                            justFindOne,
                            shortestPath,
                            predict,
                            needStepField
                        )
                    }
                    if (valueKey != null) {
                        path.removeLast()
                    }
                }
            }

            // Non-container objects and containers alike stop here unless the stepping rule allows
            // their fields to be read.
            if (!needStepField(obj)) return

            val fields = getAllFields(obj.javaClass)

            for (field in fields) {
                // isAccessible is set outside the inner try. A failure here is caught by the outer
                // handler, which ends the scan of this object's remaining fields.
                field.isAccessible = true
                try {
                    val value = field.get(obj) ?: continue
                    val declaringClass = field.declaringClass

                    val lastVisitDepth = visited[value]
                    // Prunes before recursing when the value was already reached at depth+1 or
                    // less, because the recursive call would refuse to go deeper anyway.
                    if (lastVisitDepth!=null && lastVisitDepth <= depth+1) continue
                    if (declaringClass.name.startsWith("android.")) continue

                    // Both the success and the failure branch pop the step pushed here, so every
                    // push has exactly one pop.
                    runCatching {
                        path.add(PathItem(field, obj, RefType.FIELD))
                        deepSearch(
                            value,
                            depth + 1,
                            maxDepth,
                            visited,
                            result,
                            path,
                            justFindOne,
                            shortestPath,
                            predict,
                            needStepField
                        )
                        path.removeLast()
                    }.onFailure {
                        path.removeLast()
                    }
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Resolves the class by name through the given loader. An unknown class returns null instead
     * of an empty list. Otherwise it delegates to the Class overload with its defaults, which
     * means a depth-first search.
     */
    fun getClzPath(obj: Any, classLoader: ClassLoader, targetClass: String, maxDepth: Int): List<FindItem>? {
        val clzObj = try {
            classLoader.loadClass(targetClass)
        } catch (e: ClassNotFoundException) {
            null
        } ?: return null
        return getClzPath(obj, clzObj, maxDepth)
    }

    /**
     * Covers boxed primitives and six primitive array types. LongArray and ShortArray are not
     * listed, so they return false.
     */
    private fun Any.isPrimitive(): Boolean {
        return javaClass.isPrimitive
                || this is Int
                || this is Long
                || this is Float
                || this is Double
                || this is Boolean
                || this is Byte
                || this is Short
                || this is Char
                || this is IntArray
                || this is ByteArray
                || this is CharArray
                || this is BooleanArray
                || this is FloatArray
                || this is DoubleArray
    }

    /**
     * Decides whether an object's fields are worth stepping into. It returns false for primitives,
     * collections, arrays, strings and classes under java., android., androidx., javax. or
     * kotlin.coroutines. It returns true for JSONObject and for any other class.
     */
    internal fun Any.needStepClass(): Boolean {
        return when {
            this.isPrimitive() -> // 基础类型不加入队列
                false

            this is JSONObject -> true
            this is List<*> -> false
            this is Map<*, *> -> false
            this is Array<*> -> false
            this is String -> false
            this is CharSequence -> false
            javaClass.name.startsWith("java.") -> false
            javaClass.name.startsWith("android.") -> false
            javaClass.name.startsWith("androidx.") -> false
            javaClass.name.startsWith("javax.") -> false
            javaClass.name.startsWith("kotlin.coroutines.") -> false

            else -> true
        }
    }


    /**
     * Works on a declared field type, not on a value. Array types have names starting with '[', so
     * arrays of java.* types still pass.
     */
    internal fun usefulClass(clazz: Class<*>): Boolean {
        return !clazz.isPrimitive
                && clazz != String::class.java
                && !clazz.name.startsWith("java.")
                && !clazz.name.startsWith("android.")
                && !clazz.name.startsWith("androidx.")
                && !clazz.name.startsWith("javax.")
    }

    /**
     * Invokes every no-arg method whose declared return type exactly equals returnClz; subtypes do
     * not match. Methods come from the whole class chain, and invoke dispatches virtually, so an
     * overridden method appears under each declaring Method with the same result. Failed calls are
     * silently left out. The cast to T is unchecked, so a wrong T only fails where a value is
     * used.
     */
    fun <T> callAllMethods(
        obj: Any,
        returnClz: Class<*>,
        onlyPublic: Boolean=true
    ): Map<Method, T> {
        val ret = mutableMapOf<Method, T>()
        val methods = getAllMethods(obj.javaClass)

        methods.forEach { method ->
            try {
                if (method.returnType != returnClz) return@forEach
                if (method.parameterTypes.isNotEmpty()) return@forEach
                if (onlyPublic&&!Modifier.isPublic(method.modifiers)) return@forEach
                method.isAccessible = true
                val invokeReturn = method.invoke(obj) as T
                ret[method] = invokeReturn
            } catch (t: Throwable) {
            }
        }

        return ret
    }

    fun findAdClz(
        obj: TTClientBidding,
        maxDepth: Int = 4,
    ): List<Any>? {
        val clz = List::class.java
        val adms = setOf("baidu","ks","gdt","pangle")
        // Breadth-first search (deepSearch=false) for List instances with justFindOne on. Since
        // the breadth mode takes no shortestPath, the false passed for it has no effect here.
        val clzPaths = getClzPath(obj, clz, maxDepth,true,false,false,FindAdClzPredict(adms))
        clzPaths.forEach { findUrl ->
            val next = findUrl.obj
            if (next !is List<*>) {
                return@forEach
            }
            val any = next.getOrNull(0)
            val clz = any?.javaClass?.superclass
        }
        return null
    }

    /**
     * Depth-first search over fields only, returning the first field value whose runtime class is
     * assignable to any entry of keyClass. There is no visited set, so cycles are bounded only by
     * maxDepth. Exceptions from reading a field are not caught and reach the caller.
     */
    fun findAdObjFromGromore(
        obj: Any,
        keyClass: List<Class<*>>,
        maxDepth: Int,
        currentDepth: Int = 0
    ): Any? {
        if (currentDepth >= maxDepth) {
            return null
        }

        val fields = getAllFields(obj.javaClass)

        // 深度优先：字段命中即返回，否则立即递归该字段
        for (field in fields) {
            field.isAccessible = true
            val fieldType = field.type
            // Filters on the field's declared type, so a java.* typed field is skipped even when
            // its runtime value would match.
            if (!usefulClass(fieldType)) {
                continue
            }
            val fieldValue = field.get(obj) ?: continue
            val javaClass = fieldValue.javaClass
            for (it in keyClass) {
                if (it.isAssignableFrom(javaClass)) {
                    return fieldValue
                }
            }

            // With maxDepth 2, the root's fields are checked at depth 0 and the recursion into
            // depth 1 checks their fields. At depth 1, 1+1 < 2 fails, so nothing deeper is
            // examined.
            if (currentDepth + 1 < maxDepth) {
                val found = findAdObjFromGromore(
                    fieldValue,
                    keyClass,
                    maxDepth,
                    currentDepth + 1
                )
                if (found != null) {
                    return found
                }
            }
        }

        return null
    }

    fun findAnyClasses(
        obj: Any,
        keyClass: List<Class<*>>,
        maxDepth: Int
    ): Any? {

        // Breadth-first search that stops at the first object matching any of keyClass. It returns
        // that object, or null when nothing matches within maxDepth.
        val path = breadthSearch(obj,  maxDepth,IdentifyAdClzPredict(keyClass),true,needStepField = FindAnyClassesNeedStepClass, needEnqueue = FindAnyClassesEnqueue)

        return path.getOrNull(0)?.obj
    }

    /**
     * Lists declared fields of the class and each superclass below Object, subclass first,
     * including static and synthetic ones. Interfaces and primitive classes stop after their own
     * fields because their superclass is null.
     */
    fun getAllFields(clz: Class<*>): List<Field> {
        val fields = mutableListOf<Field>()
        var currentClass: Class<*>? = clz

        while (currentClass != null && currentClass != Any::class.java) {
            currentClass.declaredFields.forEach { fields.add(it) }
            currentClass = currentClass.superclass
        }

        return fields
    }

    /**
     * 获取类及其父类的所有方法，包括私有方法
     */
    fun getAllMethods(clz: Class<*>): List<Method> {
        val methods = mutableListOf<Method>()
        var currentClass: Class<*>? = clz

        // Overridden methods appear once per declaring class, so the same name and signature can
        // occur several times.
        while (currentClass != null && currentClass != Any::class.java) {
            currentClass.declaredMethods.forEach { methods.add(it) }
            currentClass = currentClass.superclass
        }

        return methods
    }

    /**
     * Finds paths to objects matched by ClassLoaderPathPredict for targetClass. shortestPath only
     * reaches the depth-first mode, because breadthSearch is called without it.
     */
    fun getClassLoaderPath(
        obj: Any,
        targetClass: Class<*>,
        maxDepth: Int,
        deepSearch: Boolean = true,
        justFindOne: Boolean=true,
        shortestPath: Boolean=false,
    ): List<FindItem> {
        val predict = ClassLoaderPathPredict(targetClass)
        val needStepField = ClassLoaderPathNeedStepClass
        if (deepSearch) {
            val visited = IdentityHashMap<Any, Int>()
            val result = mutableListOf<FindItem>()
            // The deque's initial capacity is maxDepth, the longest path a hit can have.
            deepSearch(obj, 0, maxDepth, visited, result, ArrayDeque(maxDepth), justFindOne, shortestPath,predict,needStepField)
            return result
        }
        return breadthSearch(
            obj,
            maxDepth,
            predict,
            justFindOne,
            needStepField = needStepField,
            needEnqueue = ClassLoaderPathNeedEnqueue
        )
    }

    /**
     * 查找与指定方法名匹配的对象路径
     *
     * @param obj 主要目标对象
     * @param methodName 方法名
     * @param maxDepth 递归查找上限，过高容易StackOverflow
     * @param allMatch 是否需要全部匹配
     * @param ignoreCase 是否忽略大小写
     */
    fun getMethodPath(
        obj: Any,
        methodName: String,
        maxDepth: Int,
        allMatch: Boolean = false,
        ignoreCase: Boolean = true
    ): List<FindItem> {
        // Always collects every match (justFindOne false) without shortest-path pruning.
        val visited = IdentityHashMap<Any, Int>()
        val result = mutableListOf<FindItem>()
        deepSearch(
            obj,
            0,
            maxDepth,
            visited,
            result,
            ArrayDeque(maxDepth),
            false,
            predict = MethodPathPredict(allMatch, methodName, ignoreCase),
            needStepField = MethodPathNeedStep
        )
        return result
    }

    /**
     * Shallow copy: nested JSONObject and JSONArray values are stored as they are, and JSON nulls
     * stay as the JSONObject.NULL sentinel that get returns.
     */
    fun jsonObjectToMap(jsonObject: JSONObject): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject.get(key)
            map[key] = value
        }
        return map
    }

    /**
     * Walks up to and including Object. Subclass fields are written first, so a superclass field
     * with the same name overwrites the subclass value in the map. Only IllegalAccessException is
     * caught; other reflection failures reach the caller.
     */
    fun toMap(obj: Any?): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (obj == null) {
            return map
        }
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null) {
            val fields = clazz.declaredFields
            for (field in fields) {
                try {
                    field.isAccessible = true
                    map[field.name] = field.get(obj)
                } catch (e: IllegalAccessException) {
                    // 字段访问失败
                }
            }
            clazz = clazz.superclass
        }
        return map
    }

    /**
     * Returns the plugin's version when it is non-zero and the plugin is installed, otherwise its
     * apiVersionCode. A missing plugin or any exception gives 0.
     */
    fun getPanglePluginVersion(): Int {
        return runCatching {
            val plugin = Zeus.getPlugin("com.byted.pangle") ?: return@runCatching 0
            if (plugin.version!=0&&Zeus.isPluginInstalled("com.byted.pangle")) {
                return@runCatching plugin.version
            }
            return@runCatching plugin.apiVersionCode
        }.getOrDefault(0)
    }

    fun getObjectPath(obj: Any, targetObj: Any, maxDepth: Int,deepSearch: Boolean=true): List<FindItem> {
        return getObjectPath(obj, listOf(targetObj), maxDepth,deepSearch)
    }

    fun getObjectPath(
        obj: Any,
        targetObjs: List<Any>,
        maxDepth: Int,
        deepSearch: Boolean = true,
    ): List<FindItem> {
        // True when any target's class is under android., androidx. or java.util. Only the
        // breadth-first mode uses this value, as a queue filter input.
        val hasSystemObj: Boolean =
            targetObjs.any { it.javaClass.name.startsWith("android.") || it.javaClass.name.startsWith(
                "androidx."
            ) || it.javaClass.name.startsWith("java.util.") }

        // all on an empty list is true, so an empty target list counts as all-strings.
        val hasString = targetObjs.all { it is String }

        val predict = ObjectPathPredict(targetObjs)
        val needStepField = ObjectPathNeedStepClass
        if (deepSearch) {
            val visited = IdentityHashMap<Any, Int>()
            val result = mutableListOf<FindItem>()
            // The depth-first branch collects every match with no shortest-path pruning and
            // ignores the two flags computed above.
            deepSearch(obj, 0, maxDepth, visited, result, ArrayDeque(maxDepth), false,false,predict,needStepField)
            return result
        }
        return breadthSearch(
            obj,
            maxDepth,
            predict,
            false,
            needStepField = needStepField,
            needEnqueue = ObjectPathNeedEnqueue(hasSystemObj,hasString)
        )
    }

    /**
     * The caller's predicate is combined with the class check inside ClzPathPredict. justFindOne
     * and shortestPath apply as described for each search mode.
     */
    fun getClzPath(obj: Any, targetClass: Class<*>, maxDepth: Int,deepSearch: Boolean=true,justFindOne: Boolean=false,shortestPath: Boolean=false,predicate: (Any)->Boolean=DefaultClzPredicate): List<FindItem> {
        val predict = ClzPathPredict(targetClass, predicate)
        val needStepField = ClzPathNeedStepClass
        if (deepSearch) {
            val visited = IdentityHashMap<Any, Int>()
            val result = mutableListOf<FindItem>()
            deepSearch(obj, 0, maxDepth, visited, result, ArrayDeque<PathItem>(maxDepth), justFindOne, shortestPath,predict,needStepField)
            return result
        }
        return breadthSearch(
            obj,
            maxDepth,
            predict,
            justFindOne,
            needStepField = needStepField,
            needEnqueue = ClzPathNeedEnqueue(targetClass)
        )
    }

    /**
     * 查找对象中的所有字符串
     * @param obj 对象
     * @param keyword 要查找的字符串
     * @param maxDepth 最大深度，过大会栈溢出
     * @param fullMatch 是否完全匹配
     * @param ignoreCase 是否忽略大小写
     */
    fun getStringPath(
        obj: Any,
        keyword: String,
        maxDepth: Int,
        fullMatch: Boolean = false,
        ignoreCase: Boolean = true,
        shortestPath: Boolean = false,
    ): List<FindItem> {
        val visited = IdentityHashMap<Any, Int>()
        val result = mutableListOf<FindItem>()
        // Always collects every hit. shortestPath is passed through, so repeat routes to the same
        // string are pruned when it is set.
        deepSearch(obj, 0, maxDepth, visited, result, ArrayDeque<PathItem>(maxDepth),false,shortestPath,StringPathPredict(fullMatch, keyword, ignoreCase),StringPathNeedStep)
        return result
    }

    /**
     * 查找含有有效url的路径
     * @param keyword 要查找的关键字
     * @param ignoreCase 是否忽略大小写
     */
    fun getUrlPaths(obj: Any, keyword: String, maxDepth: Int, ignoreCase: Boolean = true,mediaDetect: Boolean=false, mediaCategories: Set<MediaCategory>?=null): List<FindItem> {
        val visited = IdentityHashMap<Any, Int>()
        val result = mutableListOf<FindItem>()
        // Always runs in shortest-path mode and collects every hit.
        deepSearch(obj, 0, maxDepth, visited, result, ArrayDeque<PathItem>(maxDepth),false,true,UrlPathsPredict(keyword,ignoreCase),UrlPathsNeedStep)
        // Keyed by equals and hashCode, so equal strings found at different places collapse into
        // one entry. The shallowest path is kept, and a tie keeps the first found. mutableMapOf
        // keeps first-insertion order.
        val removeDup = mutableMapOf<Any,FindItem>()
        result.forEach{
            val exist = removeDup[it.obj]
            if (exist==null) {
                removeDup[it.obj] = it
            } else {
                if (exist.depth>it.depth) {
                    removeDup[it.obj] = it
                }
            }
        }
        val removeDupResult = removeDup.values.toList()
        if (mediaDetect) {
            // Blocks the calling thread until detection finishes. The category filter below reads
            // mediaInfo from these same items.
            runBlocking {
                UrlPathsMediaDetect(removeDupResult)
            }
            // Without categories, every deduplicated item is returned whether or not it was
            // detected. With categories, items lacking media info have a null category and are
            // dropped.
            if (mediaCategories!=null) {
                val mediaResults = mutableListOf<FindItem>()
                removeDupResult.forEach {
                    if (mediaCategories.contains(it.mediaInfo?.category)) {
                        mediaResults += it
                    }
                }
                return mediaResults
            }
        }
        return removeDupResult
    }
}
