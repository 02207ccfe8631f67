/*
 * Parses a company-list reply into two NetworkModel lists, one from "companys" and one from
 * "authstrCompanys", keeping only id and name per entry. The static fromJson builds a fresh
 * instance and logs JSON errors. parseBody fills this instance, also reads openId and lets errors
 * propagate. The getters return the live lists.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class CompanyListResponse extends ApiResponse {

    /**
     * Filled from "companys"; starts empty and is null only if setCompanies is given null.
     */
    private ArrayList<NetworkModel> companies;
    private String openId;

    /**
     * Filled from "authstrCompanys"; there is no setter, so it is always the list made in the
     * constructor.
     */
    private ArrayList<NetworkModel> authCompanies;

    public CompanyListResponse() {
        companies = new ArrayList<>();
        authCompanies = new ArrayList<>();
    }

    /**
     * Always returns an instance. A JSONException is logged and the lists keep the entries added
     * before it. For example, if the third "companys" element is not an object, companies holds
     * two entries and authCompanies stays empty. openId is never read here.
     */
    public static CompanyListResponse fromJson(JSONObject jsonData) {
        String TAG = "OpenSetPwdResponse";

        CompanyListResponse resp = new CompanyListResponse();
        try {
            // Both lists stay empty when there is no "data" key or StrUtils reports its string
            // form as blank.
            if (jsonData.has("data")
                    && !StrUtils.isBlankString(jsonData.getString("data"))) {
                JSONObject dataObj = jsonData.getJSONObject("data");
                // A missing key or a JSON null skips only this list; the other array is still
                // read.
                if (dataObj.has("companys")
                        && !dataObj.isNull("companys")) {
                    JSONArray JsonArray = dataObj
                            .getJSONArray("companys");
                    if (JsonArray != null) {
                        for (int i = 0; i < JsonArray.length(); ++i) {
                            NetworkModel model = new NetworkModel();
                            JSONObject contactJSONObject = JsonArray
                                    .getJSONObject(i);
                            // optString yields an empty string for a missing id or name, so such
                            // entries are still added.
                            model.setId(contactJSONObject.optString("id"));
                            model.setName(contactJSONObject.optString("name"));
                            resp.companies.add(model);

                        }
                    }
                }
                if (dataObj.has("authstrCompanys")
                        && !dataObj.isNull("authstrCompanys")) {
                    JSONArray JsonArray = dataObj
                            .getJSONArray("authstrCompanys");
                    if (JsonArray != null) {
                        for (int i = 0; i < JsonArray.length(); ++i) {
                            NetworkModel model = new NetworkModel();
                            JSONObject contactJSONObject = JsonArray
                                    .getJSONObject(i);
                            model.setId(contactJSONObject.optString("id"));
                            model.setName(contactJSONObject.optString("name"));
                            resp.authCompanies.add(model);

                        }
                    }
                }

            }
        } catch (JSONException e) {
            DebugLog.logErrorTagged(TAG, "OpenSetPwdResponse:" + e.getMessage());
        }

        return resp;
    }

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {
        // Follows the same steps as fromJson, but an exception leaves this method at once and may
        // leave the lists partly filled.
        if (jsonData.has("data") && !StrUtils.isBlankString(jsonData.getString("data"))) {
            JSONObject data = jsonData.getJSONObject("data");
            // A missing openId gives an empty string.
            this.openId = data.optString("openId");
            if (data.has("companys") && !data.isNull("companys")) {
                JSONArray JsonArray = data.getJSONArray("companys");
                for (int i = 0; i < JsonArray.length(); ++i) {
                    NetworkModel model = new NetworkModel();
                    JSONObject contactJSONObject = JsonArray.getJSONObject(i);
                    model.setId(contactJSONObject.optString("id"));
                    model.setName(contactJSONObject.optString("name"));
                    // Entries are appended, so parsing twice into one instance duplicates them.
                    this.companies.add(model);

                }

            }
            if (data.has("authstrCompanys")
                    && !data.isNull("authstrCompanys")) {
                JSONArray JsonArray = data
                        .getJSONArray("authstrCompanys");
                if (JsonArray != null) {
                    for (int i = 0; i < JsonArray.length(); ++i) {
                        NetworkModel model = new NetworkModel();
                        JSONObject contactJSONObject = JsonArray
                                .getJSONObject(i);
                        model.setId(contactJSONObject.optString("id"));
                        model.setName(contactJSONObject.optString("name"));
                        this.authCompanies.add(model);

                    }
                }
            }
        }
    }

    public ArrayList<NetworkModel> getCompanies() {
        return companies;
    }

    public ArrayList<NetworkModel> getAuthCompanies() {
        return authCompanies;
    }

    public String getOpenId() {
        return openId;
    }

    public void setCompanies(ArrayList<NetworkModel> companies) {
        this.companies = companies;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


}
