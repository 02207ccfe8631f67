/*
 * Builds a JSON body asking the server whether anything needs updating: the stored update time
 * plus, for each public account, the time its group was last fetched according to the cache.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;
import com.dornemex.eas.eclite.ui.utils.StringHelper;

import org.json.JSONObject;

public class NeedUpdateRequest extends BaseRequest {
    String updateTime;

    @Override
    public void init() {
        // JSON mode is why getParams returns null; the body comes from getJsonBody.
        setMode(MODE_JSON);
        configure(TYPE_OTHER, "ecLite/convers/needUpdate.action");
    }

    @Override
    public RequestParam[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // org.json drops the key when updateTime is null.
        jsonObject.put("updateTime", this.updateTime);
        JSONObject accountTimes = new JSONObject();
        // Accounts without a cached fetch time are left out, e.g. account A with time t and
        // account B with none give pubAccount {"A": t}.
        for (PublicGroupProfile publicGroupProfile : CurrentUser.getPublicAccounts(null)) {
            String groupLastFetchTime = Cache.getGroupLastFetchTime(publicGroupProfile.getPublicId());
            if (!StringHelper.isEmpty(groupLastFetchTime)) {
                accountTimes.put(publicGroupProfile.getPublicId(), groupLastFetchTime);
            }
        }
        jsonObject.put("pubAccount", accountTimes);
        return jsonObject;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
