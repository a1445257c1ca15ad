package com.jallenia.ad.net

/**
 * The class-map config, parsed by Gson from the JSON a caller passes. Each entry is keyed
 * "6811_<pluginVersion>" and names, for that plugin version, the class of a bid candidate
 * (adMap) and of the Pangle ad-details object (adDetailsMap), each with the member names that
 * hold its values.
 */
class AdMapConfigs(val adMapConfigs: Map<String, AdMapConfig>? = null) {
    class AdMapConfig(val adMap: ClsMap, val adDetailsMap: ClsMap)

    /** clsName is the class's full name; map goes from a value's name to the member that holds it. */
    class ClsMap(val clsName: String, val map: Map<String, String>)
}
