package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for QuickSDK's share content: the fields that the game sets, shown by toString.
 */
public class ShareInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setTitle(String value) {
        fields.put("title", value);
    }

    public void setContent(String value) {
        fields.put("content", value);
    }

    public void setImgPath(String value) {
        fields.put("imgPath", value);
    }

    public void setImgUrl(String value) {
        fields.put("imgUrl", value);
    }

    public void setUrl(String value) {
        fields.put("url", value);
    }

    public void setType(String value) {
        fields.put("type", value);
    }

    public void setShareTo(String value) {
        fields.put("shareTo", value);
    }

    public void setExtenal(String value) {
        fields.put("extenal", value);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
