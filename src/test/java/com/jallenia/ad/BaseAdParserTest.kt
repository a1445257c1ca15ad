/*
 * Checks BaseAdParser's path reader and host parser on plain objects. The path syntax reaches
 * private fields, fields a subclass inherits and list items by index. A failed step gives null
 * rather than throwing.
 */
package com.jallenia.ad

import com.jallenia.ad.gether.ads.base.BaseAdParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAdParserTest {
    open class Base(private val extra: JSONObject)
    /**
     * Item inherits extra from Base, so the "mData[0].extra" read must look into superclass
     * fields.
     */
    class Item(private val title: String, extra: JSONObject) : Base(extra)
    class Holder(private val mData: List<Item>)

    @Test
    fun readsPathsThroughFields() {
        val json = JSONObject().put("k", "v")
        val holder = Holder(listOf(Item("first", json), Item("second", json)))
        assertEquals("second", BaseAdParser.getObject(holder, "mData[1].title"))
        assertEquals("first", BaseAdParser.getObject(holder, "mData[0].title", String::class.java))
        assertSame(json, BaseAdParser.getJsonObject(holder, "mData[0].extra"))
        /**
         * Index 2 is past the end of the two-item list.
         */
        assertNull(BaseAdParser.getObject(holder, "mData[2].title"))
        assertNull(BaseAdParser.getObject(holder, "mData[0].missing"))
        /**
         * A value of the wrong class gives null, not a cast error.
         */
        assertNull(BaseAdParser.getObject(holder, "mData[0].title", Integer::class.java))
        /**
         * Indexing into a String gives null.
         */
        assertNull(BaseAdParser.getObject(holder, "mData[0].title[0]"))
    }

    @Test
    fun parsesHosts() {
        // The port, path and query are dropped, leaving only the host.
        assertEquals("ads.example.com", BaseAdParser.parseHost("https://ads.example.com:8443/a?b=c"))
        // Without a scheme there is no host, so the result is "", not null.
        assertEquals("", BaseAdParser.parseHost("ads.example.com/a"))
        assertEquals("", BaseAdParser.parseHost("http//broken"))
    }
}
