package com.jallenia.ad.gether.tool

/** How a path step reaches its value: a field, a map's key or value, or an index. */
enum class RefType {
    FIELD, MAP_KEY, MAP_VAL, INDEX
}
