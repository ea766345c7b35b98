/*
 * Plain holder that Gson fills from the JSON keys named in the annotations. It has only getters,
 * so its values change only when new JSON is read. Keys missing from the JSON leave their fields
 * at null or 0.
 */
package com.zenlalix.audiwo.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app's config, stored as JSON by AppPreferences and fetched encrypted at login. The URLs are
 * format patterns filled by their callers.
 */
public class ConfigBean {
    @SerializedName("id")
    private String id;
    /**
     * CategoryAdapter fills this through String.format with a category's image value.
     */
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("song_url")
    private String songUrl;
    @SerializedName("search_url")
    private String searchUrl;
    @SerializedName("category_url")
    private String categoryUrl;
    @SerializedName("online_url")
    private String onlineUrl;
    @SerializedName("picdw_url")
    private String picDWUrl;
    /**
     * Picks the search screen in MainActivity: 1 opens SearchActivity_, and any other value,
     * including the default 0, opens SearchV2Activity_.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("version")
    private int version;
    @SerializedName("integral_count")
    private int integralCount;
    @SerializedName("adv_type")
    private int advType;
    @SerializedName("adv_show")
    private int advShow;
    @SerializedName("adv_click")
    private int advClick;
    @SerializedName("adv_interstitial_show")
    private int advInterstitialShow;
    @SerializedName("adv_reward_video_show")
    private int advRewardVideoShow;
    @SerializedName("adv_sys_show")
    private int advSysShow;

    public String getPicUrl() {
        return picUrl;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public String getPicDWUrl() {
        return picDWUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getVersion() {
        return version;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    /**
     * The getters spell the prefix in capitals as ADV, while the JSON keys use lowercase adv_.
     */
    public int getADVType() {
        return advType;
    }

    public int getADVShow() {
        return advShow;
    }

    public int getADVClick() {
        return advClick;
    }

    public int getADVInterstitialShow() {
        return advInterstitialShow;
    }

    public int getADVRewardVideoShow() {
        return advRewardVideoShow;
    }

    public int getADVSysShow() {
        return advSysShow;
    }
}
