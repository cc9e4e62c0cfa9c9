/*
 * Gives every subclass two JSON views of its own fields: a compact string from Gson, and that same
 * string passed through JsonFormatter.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.google.gson.Gson;
import com.fensarel.lbsguard.app.utils.JsonFormatter;

import java.io.Serializable;

/**
 * MVP的基础javabean
 */
public class BaseBean implements Serializable {

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String toFormatJson() {
        return JsonFormatter.format(toJson());
    }
}
