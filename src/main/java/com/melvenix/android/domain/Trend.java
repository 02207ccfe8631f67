/*
 * Holds a trend's name and search query read from a JSON object, with equality and hashing over
 * both.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class Trend implements Serializable{
    private static final long serialVersionUID = 1925956704460743946L;

    private String name;

    private String query = null;

    public Trend(JSONObject json) {
        this.name = json.optString("name");
        this.query = json.optString("query");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Trend)) return false;


        final Trend trend = (Trend) obj;

        if (!name.equals(trend.name)) return false;
        if (query != null ? !query.equals(trend.query) : trend.query != null) return false;

        return true;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public int hashCode() {
        // Computes 31*h(name)+h(query), using 0 for a null query, so it hashes the same fields
        // equals compares.
        int result;
        result = name.hashCode();
        result = 31 * result + (query != null ? query.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Trend{" +
                "name='" + name + '\'' +
                ", query='" + query + '\'' +
                '}';
    }

}
