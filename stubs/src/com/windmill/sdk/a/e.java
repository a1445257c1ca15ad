package com.windmill.sdk.a;

import com.windmill.sdk.custom.WMAdBaseAdapter;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ToBid SDK's ad controller: its adapters in map s, keyed
 * "networkId:networkPlacementId".
 */
public class e {
    private final Map<String, WMAdBaseAdapter> s = new LinkedHashMap<>();

    public e(WMAdBaseAdapter... adapters) {
        for (WMAdBaseAdapter adapter : adapters) {
            s.put(adapter.a.networkId + ":" + adapter.a.networkPlacementId, adapter);
        }
    }

    /** The AdInfo of the loaded adapters, best eCPM first. */
    public List<AdInfo> validAdCaches() {
        List<AdInfo> infos = new ArrayList<>();
        for (WMAdBaseAdapter adapter : s.values()) {
            if (adapter.isLoadSuccess()) {
                infos.add(new AdInfo(adapter.a));
            }
        }
        infos.sort(Comparator.comparingDouble(e::price).reversed());
        return infos;
    }

    /** An eCPM that is not a number counts as 0. */
    private static double price(AdInfo info) {
        try {
            return Double.parseDouble(info.geteCPM());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
