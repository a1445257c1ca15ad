/*
 * Turns a wrapped ad object into an AdContent record for splash, interstitial, reward and feed
 * placements, reading every field through the injected IAdDetailsInterface rather than touching
 * the ad object directly. Each parse method follows the same path: take eCPM and slot id from the
 * best-price entry, fetch the ad object held by the base class, read title and description, parse
 * the app JSON for registration number, developer and app name, then copy the image, web and video
 * URL lists. A missing ad object or unparseable app JSON ends the parse with null. Only the feed
 * path checks the object's type first.
 */
package com.jallenia.ad.gether.ads.pangle.gather;

import com.jallenia.ad.gether.ads.base.BaseAdParser;
import com.jallenia.ad.gether.ads.base.IAdDetailsInterface;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CsjAdGatherSdk6811 extends BaseAdParser {

    private static final String TAG = "CsjAdGatherV6811_6811";

    /**
     * Accessor that pulls each field out of the raw ad object; set once in the constructor and
     * shared by all four parse methods.
     */
    @NotNull
    private final IAdDetailsInterface iAdDetailsInterface;

    /**
     * realAdObj may be null; each parse method then returns null instead of reading fields.
     */
    public CsjAdGatherSdk6811(@NotNull AdType adType, @NotNull MUtils.AdObjectWithEcpm bestPrice, @NotNull IAdDetailsInterface iAdDetailsInterface, @Nullable Object realAdObj) {
        super(adType, bestPrice, realAdObj);

        this.iAdDetailsInterface = iAdDetailsInterface;
    }

    @Nullable
    @Override
    public AdContent parseSplash() {

        List<String> adImgUrlList = new ArrayList<>();
        List<String> adWebUrlList = new ArrayList<>();
        List<String> adVideoUrlList = new ArrayList<>();
        // The eCPM is converted with String.valueOf, so it is stored in the default text form of
        // whatever type getEcpm returns.
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String developer;
        String appName;
        String description;
        String regNumber;
        String title;

        String slotId = getBestPrice().getSlotId();
        // A missing slot id becomes an empty string, so AdContent receives non-null text for it.
        if(slotId == null) slotId = "";

        Object adDetailsObj = getAdDetailsObj();

        // With no ad object there is nothing to read, and returning here keeps null out of the
        // accessor calls below.
        if(adDetailsObj == null) {
            return null;
        }

        title = iAdDetailsInterface.getTitle(adDetailsObj);
        description = iAdDetailsInterface.getDesc(adDetailsObj);

        String appJson = iAdDetailsInterface.getAppJson(adDetailsObj);
        JSONObject appJObj;
        // Any exception while building the JSONObject, such as malformed app JSON, aborts the
        // whole parse with null rather than producing a partial record.
        try {
            appJObj = new JSONObject(appJson);
        } catch (Exception e) {
            return null;
        }

        // optString yields an empty string for a missing key, so these three fields are never
        // null. For example, app JSON {"developer_name":"X"} gives regNumber "", developer "X" and
        // appName "".
        regNumber = appJObj.optString("reg_number");
        developer = appJObj.optString("developer_name");
        appName = appJObj.optString("app_name");
        // An empty app name falls back to the ad's source text, so in the example above appName
        // becomes whatever getSource returns.
        if(appName.isEmpty()) {
            appName = iAdDetailsInterface.getSource(adDetailsObj);
        }

        // Each URL list is copied into its own ArrayList; a null list from the accessor leaves the
        // matching list empty rather than null.
        List<String> adImgUrls = iAdDetailsInterface.getAdImgUrls(adDetailsObj);
        if(adImgUrls != null) {
            for(String url : adImgUrls) {   adImgUrlList.add(url);  }
        }
        List<String> webUrls = iAdDetailsInterface.getWebUrls(adDetailsObj);
        if(webUrls != null) {
            for(String url : webUrls) {   adWebUrlList.add(url);  }
        }
        List<String> adVideoUrls = iAdDetailsInterface.getAdVideoUrls(adDetailsObj);
        if(adVideoUrls != null) {
            for(String url : adVideoUrls) {   adVideoUrlList.add(url);  }
        }


        // Lists are passed in image, video, web order, which differs from the order they were
        // collected in. The fourth argument is an empty string.
        return new AdContent(getAdType(), AdnType.PANGLE,
                regNumber, "", ecpm, slotId, developer, appName,
                adImgUrlList, adVideoUrlList, adWebUrlList, title, description);
    }

    /**
     * Same steps and null cases as parseSplash, giving the same record layout for interstitial
     * ads.
     */
    @Nullable
    @Override
    public AdContent parseInterstitial() {

        List<String> adImgUrlList = new ArrayList<>();
        List<String> adWebUrlList = new ArrayList<>();
        List<String> adVideoUrlList = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String developer;
        String appName;
        String description;
        String regNumber;
        String title;

        String slotId = getBestPrice().getSlotId();
        if(slotId == null) slotId = "";

        Object adDetailsObj = getAdDetailsObj();

        if(adDetailsObj == null) {
            return null;
        }

        title = iAdDetailsInterface.getTitle(adDetailsObj);
        description = iAdDetailsInterface.getDesc(adDetailsObj);

        String appJson = iAdDetailsInterface.getAppJson(adDetailsObj);
        JSONObject appJObj;
        try {
            appJObj = new JSONObject(appJson);
        } catch (Exception e) {
            return null;
        }

        regNumber = appJObj.optString("reg_number");
        developer = appJObj.optString("developer_name");
        appName = appJObj.optString("app_name");
        if(appName.isEmpty()) {
            appName = iAdDetailsInterface.getSource(adDetailsObj);
        }

        List<String> adImgUrls = iAdDetailsInterface.getAdImgUrls(adDetailsObj);
        if(adImgUrls != null) {
            for(String url : adImgUrls) {   adImgUrlList.add(url);  }
        }
        List<String> webUrls = iAdDetailsInterface.getWebUrls(adDetailsObj);
        if(webUrls != null) {
            for(String url : webUrls) {   adWebUrlList.add(url);  }
        }
        List<String> adVideoUrls = iAdDetailsInterface.getAdVideoUrls(adDetailsObj);
        if(adVideoUrls != null) {
            for(String url : adVideoUrls) {   adVideoUrlList.add(url);  }
        }


        return new AdContent(getAdType(), AdnType.PANGLE,
                regNumber, "", ecpm, slotId, developer, appName,
                adImgUrlList, adVideoUrlList, adWebUrlList, title, description);
    }

    /**
     * Same as parseSplash, except the web and video lists are requested before the image list. The
     * resulting record is laid out the same way.
     */
    @Nullable
    @Override
    public AdContent parseReward() {

        List<String> adImgUrlList = new ArrayList<>();
        List<String> adWebUrlList = new ArrayList<>();
        List<String> adVideoUrlList = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String developer;
        String appName;
        String description;
        String regNumber;
        String title;

        String slotId = getBestPrice().getSlotId();
        if(slotId == null) slotId = "";

        Object adDetailsObj = getAdDetailsObj();

        if(adDetailsObj == null) {
            return null;
        }

        title = iAdDetailsInterface.getTitle(adDetailsObj);
        description = iAdDetailsInterface.getDesc(adDetailsObj);

        String appJson = iAdDetailsInterface.getAppJson(adDetailsObj);
        JSONObject appJObj;
        try {
            appJObj = new JSONObject(appJson);
        } catch (Exception e) {
            return null;
        }

        regNumber = appJObj.optString("reg_number");
        developer = appJObj.optString("developer_name");
        appName = appJObj.optString("app_name");
        if(appName.isEmpty()) {
            appName = iAdDetailsInterface.getSource(adDetailsObj);
        }

        // Only the order of these accessor calls differs from the other methods; each list still
        // lands in its own AdContent slot.
        List<String> webUrls = iAdDetailsInterface.getWebUrls(adDetailsObj);
        if(webUrls != null) {
            for(String url : webUrls) {   adWebUrlList.add(url);  }
        }
        List<String> adVideoUrls = iAdDetailsInterface.getAdVideoUrls(adDetailsObj);
        if(adVideoUrls != null) {
            for(String url : adVideoUrls) {   adVideoUrlList.add(url);  }
        }
        List<String> adImgUrls = iAdDetailsInterface.getAdImgUrls(adDetailsObj);
        if(adImgUrls != null) {
            for(String url : adImgUrls) {   adImgUrlList.add(url);  }
        }

        return new AdContent(getAdType(), AdnType.PANGLE,
                regNumber, "", ecpm, slotId, developer, appName,
                adImgUrlList, adVideoUrlList, adWebUrlList, title, description);
    }

    /**
     * Feed parsing adds a type check: the ad object must be an instance of the accessor's
     * reference class before any field is read.
     */
    @Nullable
    @Override
    public AdContent parseFeed() {
        List<String> adImgUrlList = new ArrayList<>();
        List<String> adWebUrlList = new ArrayList<>();
        List<String> adVideoUrlList = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String developer;
        String appName;
        String description;
        String regNumber;
        String title;

        String slotId = getBestPrice().getSlotId();
        if(slotId == null) slotId = "";

        Object adDetailsObj = getAdDetailsObj();

        if(adDetailsObj == null) {
            return null;
        }

        // The reference class is required here; a missing one fails with a NullPointerException
        Class<?> clz = iAdDetailsInterface.getRefClz();

        // An object of another class returns null here, so on this path the accessor's getters
        // only see instances of the reference class.
        if(!clz.isInstance(adDetailsObj)) {
            return null;
        }

        title = iAdDetailsInterface.getTitle(adDetailsObj);
        description = iAdDetailsInterface.getDesc(adDetailsObj);

        String appJson = iAdDetailsInterface.getAppJson(adDetailsObj);
        JSONObject appJObj;
        try {
            appJObj = new JSONObject(appJson);
        } catch (Exception e) {
            return null;
        }

        regNumber = appJObj.optString("reg_number");
        developer = appJObj.optString("developer_name");
        appName = appJObj.optString("app_name");
        if(appName.isEmpty()) {
            appName = iAdDetailsInterface.getSource(adDetailsObj);
        }
        // From here the feed path matches parseSplash: same fallbacks, same empty-list handling
        // for null URL lists.
        List<String> adImgUrls = iAdDetailsInterface.getAdImgUrls(adDetailsObj);
        if(adImgUrls != null) {
            for(String url : adImgUrls) {   adImgUrlList.add(url);  }
        }
        List<String> webUrls = iAdDetailsInterface.getWebUrls(adDetailsObj);
        if(webUrls != null) {
            for(String url : webUrls) {   adWebUrlList.add(url);  }
        }
        List<String> adVideoUrls = iAdDetailsInterface.getAdVideoUrls(adDetailsObj);
        if(adVideoUrls != null) {
            for(String url : adVideoUrls) {   adVideoUrlList.add(url);  }
        }

        // The feed record carries the same empty fourth argument and list order as the other
        // placement types.
        return new AdContent(getAdType(), AdnType.PANGLE,
                regNumber, "", ecpm, slotId, developer, appName,
                adImgUrlList, adVideoUrlList, adWebUrlList, title, description);
    }

    /**
     * Reads the raw ad object through the base class's getRealAdObj. A null result makes each
     * parse method return null before any accessor call.
     */
    private Object getAdDetailsObj() {
        return getRealAdObj();
    }
}
