package com.fensarel.lbsguard.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Parses and reserializes with fastjson, so the output uses fastjson's own spacing, not the
 * input's.
 */
public class JsonFormatter {

    /** Indents JSON text, keeping the order of the fields. */
    public static String format(String json) {
        return JSON.toJSONString(JSON.parse(json, Feature.OrderedField), SerializerFeature.PrettyFormat);
    }
}
