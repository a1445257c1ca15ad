/*
 * Builds the inputs the gather tests feed in and derives every field from one title, so for the
 * title High the expected developer is High Dev and the ICP number is ICP-High.
 */
package com.jallenia.ad

import com.baidu.mobads.sdk.api.ExpressAdData
import com.bytedance.pangle.PluginAds
import com.kwad.components.ad.KsAdData
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** Loaded ads of each network, as the SDK stand-ins in stubs/ hold them. */
object TestAds {
    /**
     * Read relative to the working directory of the test run when TestAds is first used.
     */
    val config: String = File("stubs/pangle-ad-map.json").readText()

    /**
     * Passing a string that is not JSON as appJson makes the bid unreadable, which is how
     * leavesOutBidsThatCannotBeRead uses it.
     */
    fun pangleDetails(title: String, appJson: String = """{"app_name":"$title App","developer_name":"$title Dev","reg_number":"ICP-$title"}""") =
        PluginAds.details(title, "$title desc", appJson, "$title source", listOf("https://img/$title.png"), listOf("https://web/$title"), listOf())

    fun gdtInfo(title: String): JSONObject = JSONObject().put("title", title).put("desc", "$title desc").put("app_name", "$title App")
        .put("developer", "$title Dev").put("icp_number", "ICP-$title").put("img_list", JSONArray().put("https://img/$title.jpg"))
        .put("video_url", "https://video/$title.mp4").put("landing_url", "https://land/$title")

    fun ksData(title: String) = listOf(
        KsAdData(title, "$title desc", "$title App", "$title Dev", "ICP-$title", listOf("https://img/$title.jpg"), null, "https://land/$title")
    )

    fun baiduData(title: String) =
        ExpressAdData(title, "$title desc", "$title App", "$title Dev", "ICP-$title", listOf(), "https://video/$title.mp4", "https://land/$title")
}
