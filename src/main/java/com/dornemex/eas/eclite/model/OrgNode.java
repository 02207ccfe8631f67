/*
 * Models a node of an organisation tree, which can be a department or a person. It is built from a
 * JSON object, from Gson text or from a Cursor's "json" column, and compared by id.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

import org.json.JSONObject;

public class OrgNode extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    public String parentId;

    public String personCount;

    public String weight;

    public boolean isLeaf;
    public String personId;
    public String job;
    public int isPartJob;
    public int orgUserType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * orgUserType and isPartJob are int flags: only the value 1 counts as true, and any other
     * value, including the default 0, counts as false.
     */
    public boolean isLeader() {
        return orgUserType == 1;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public boolean isParttimeJob() {
        return isPartJob == 1;
    }

    /**
     * A node counts as a person only when personId is non-empty, so a node built with the
     * no-argument constructor is never a person.
     */
    public boolean isPerson() {
        return !(TextUtils.isEmpty(personId));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public OrgNode() {

    }

    /**
     * Reads only the person-related keys; id, name, parentId and the other tree fields stay unset.
     * optString returns "" for missing keys, and the literal text "null" in job is turned into a
     * real null.
     */
    public OrgNode(JSONObject node) {
        this.personId = node.optString("personId");
        this.job = node.optString("job");
        if ("null".equals(job)) {
            this.job = null;
        }
        this.isPartJob = node.optInt("isPartJob");
        this.orgUserType = node.optInt("orgUserType");
    }

    public static OrgNode fromCursor(Cursor cursor) {
        // The cursor must have a "json" column and already be positioned on a row. The column's
        // text is deserialised with Gson, so every field comes from that JSON and not from other
        // columns.
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), OrgNode.class);
    }

    public static OrgNode fromJson(String json) {
        return new Gson().fromJson(json, OrgNode.class);
    }

    @Override
    public boolean equals(Object o) {
        // Two nodes with the same non-null id are equal even if their other fields differ; when
        // this node's id is null the check falls back to BaseModel's equals.
        if (o != null && o instanceof OrgNode && id != null) {
            return id.equals(((OrgNode) o).id);
        }
        return super.equals(o);
    }

}
