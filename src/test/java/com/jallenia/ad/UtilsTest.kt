/*
 * Exercises the reflective searches of Utils over a small object graph built from the classes
 * below. The expected paths show each step taken through a field, a list index, a map value such
 * as [v:k], or a SparseArray key. root also points to itself through next, and no expected path
 * goes through next. The test also checks the JSON that gsonCst writes.
 */
package com.jallenia.ad

import android.util.SparseArray
import com.bytedance.pangle.PluginAds
import com.bytedance.pangle.PluginClassLoader
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.tool.FindItem
import com.jallenia.ad.gether.tool.MediaCategory
import com.jallenia.ad.gether.tool.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    enum class Kind { BIG }
    class Target(private val name: String) {
        fun label() = name
        private fun secret() = "s"
    }
    open class BaseNode(private val extra: Target)
    class Node(val list: List<Any>, val map: Map<String, Any>, val sparse: SparseArray<Any>, extra: Target) : BaseNode(extra) {
        var next: Node? = null
    }
    class Box(private val content: Any)
    class Wrapper(private val node: Node)
    class Page(private val urls: List<String>, private val cover: String)
    class Stats(private val score: Double, private val kind: Kind, private val tags: IntArray) {
        var self: Stats? = null
    }

    private val alpha = Target("alpha")
    private val beta = Target("beta")
    private val delta = Target("delta")
    private val root = Node(listOf(alpha), mapOf("k" to beta), SparseArray<Any>().apply { put(7, Target("gamma")) }, delta)
        .apply { next = this }
    /**
     * Inherited fields appear in a path as (declaring class)name. The object's own fields, such as
     * list, appear bare.
     */
    private val extraText = "(${BaseNode::class.java.name})extra"

    private fun text(item: FindItem) = item.path.joinToString(".") { it.getPathWithDeclaringCls() }

    @Test
    fun findsClassesDepthAndBreadthFirst() {
        val dfs = Utils.getClzPath(root, Target::class.java, 3)
        assertEquals(listOf("list.[0]", "map.[v:k]", "sparse.[7]", extraText), dfs.map { text(it) })
        assertSame(beta, dfs[1].obj)
        // Breadth-first puts extra first because it is one step from root, while list.[0],
        // map.[v:k] and sparse.[7] each need two steps. Depth-first visits the own fields before
        // the inherited one.
        val bfs = Utils.getClzPath(root, Target::class.java, 3, deepSearch = false)
        assertEquals(listOf(extraText, "list.[0]", "map.[v:k]", "sparse.[7]"), bfs.map { text(it) })
        assertEquals(listOf(extraText), Utils.getClzPath(root, Target::class.java, 3, false, true).map { text(it) })
        // A depth of 1 reaches extra, which is one step away, but not list.[0], which needs two.
        assertEquals(listOf(extraText), Utils.getClzPath(root, Target::class.java, 1).map { text(it) })
        // No Kind instance sits under root, so only Target can match, and the object returned is
        // delta, the shallowest Target.
        assertSame(delta, Utils.findAnyClasses(root, listOf(Kind::class.java, Target::class.java), 3))
        assertNull(Utils.findAnyClasses(root, listOf(Kind::class.java), 3))
    }

    @Test
    fun findsObjectsStringsMethodsAndLoaders() {
        // beta is found only as a map value. With false as the fourth argument, the equal string
        // inside beta.name matches instead.
        assertEquals(listOf("map.[v:k]"), Utils.getObjectPath(root, beta, 3).map { text(it) })
        assertEquals(listOf("map.[v:k].name"), Utils.getObjectPath(root, "beta", 3, false).map { text(it) })
        // By default the match ignores case and accepts part of a string, so ALP hits alpha. With
        // fullMatch, ALP has to equal the whole string.
        assertEquals(listOf("list.[0].name"), Utils.getStringPath(root, "ALP", 3).map { text(it) })
        assertEquals(listOf<FindItem>(), Utils.getStringPath(root, "ALP", 3, fullMatch = true))
        // LAB matches label() on each of the four reachable Targets: alpha, beta, gamma in the
        // SparseArray, and delta. With allMatch, lab is not the whole name label, so nothing
        // matches.
        assertEquals(4, Utils.getMethodPath(root, "LAB", 3).size)
        assertEquals(listOf<FindItem>(), Utils.getMethodPath(root, "lab", 3, allMatch = true))

        // PluginAds creates details inside the plugin's PluginClassLoader, so it is the only
        // object at content.[1] whose class that loader defined. root's classes come from the
        // test's own loader.
        val details = PluginAds.details("t", "d", "{}", "s", listOf(), listOf(), listOf())
        val found = Utils.getClassLoaderPath(Box(listOf(root, details)), PluginClassLoader::class.java, 3)
        assertEquals(listOf("content.[1]"), found.map { text(it) })
        assertEquals(listOf<FindItem>(), Utils.getClassLoaderPath(Box(root), PluginClassLoader::class.java, 3))
    }

    @Test
    fun findsByDeclaredTypeAndCallsMethods() {
        // The list, map and sparse array are declared as system types, so only the inherited field counts.
        assertSame(delta, Utils.findAdObjFromGromore(Wrapper(root), listOf(Target::class.java), 3))
        // delta sits two steps from the Wrapper, through node and then extra, so a depth of 1
        // finds nothing.
        assertNull(Utils.findAdObjFromGromore(Wrapper(root), listOf(Target::class.java), 1))
        // label() is the only public method here that returns a String. Passing false also calls
        // the private secret(), which adds s.
        assertEquals(setOf("alpha"), Utils.callAllMethods<String>(alpha, String::class.java).values.toSet())
        assertEquals(setOf("alpha", "s"), Utils.callAllMethods<String>(alpha, String::class.java, false).values.toSet())
    }

    @Test
    fun detectsMediaOfUrls() {
        // The server sends no body and picks the Content-Type by extension: image/png for .png
        // paths and video/mp4 for everything else.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val type = if (exchange.requestURI.path.endsWith(".png")) "image/png" else "video/mp4"
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The socket is closed at once, so this server does not listen on that port and the
        // refused URL gets no media category.
        val refusedPort = ServerSocket(0).use { it.localPort }
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val image = "$base/a.png"
            val refused = "http://127.0.0.1:$refusedPort/c.png"
            val page = Page(listOf(image, "$base/b.mp4", refused, "ftp://127.0.0.1/d"), image)
            val all = Utils.getUrlPaths(page, "127.0.0.1", 3, mediaDetect = true)
            // The ftp URL is expected among none of the results, even though it contains
            // 127.0.0.1.
            assertEquals(
                mapOf(image to MediaCategory.IMAGE, "$base/b.mp4" to MediaCategory.VIDEO, refused to null),
                all.associate { it.obj to it.mediaInfo?.category }
            )
            // The image URL appears both in urls and as cover, but it is expected once, with the
            // path cover.
            assertEquals(listOf("cover"), all.filter { it.obj == image }.map { text(it) })
            val videos = Utils.getUrlPaths(page, "127.0.0.1", 3, mediaDetect = true, mediaCategories = setOf(MediaCategory.VIDEO))
            assertEquals(listOf("$base/b.mp4"), videos.map { it.obj })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun dumpsAnyObjectAsJson() {
        // self points back to the object, yet the expected JSON leaves it out. Infinity is written
        // bare, and the enum is written by its name.
        val stats = Stats(Double.POSITIVE_INFINITY, Kind.BIG, intArrayOf(1, 2)).apply { self = this }
        assertEquals(
            """{"score":Infinity,"kind":"BIG","tags":[1,2]}""",
            TTClientBiddingAdsGather2.gsonCst.toJson(stats)
        )
        assertTrue(TTClientBiddingAdsGather2.gsonCst.toJson(mapOf("n" to Double.NaN, "l" to listOf('c', null))).contains("NaN"))
    }
}
