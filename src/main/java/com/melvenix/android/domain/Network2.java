/*
 * Holds one work circle parsed from server JSON, with its members and managers turned into
 * NetworkUser lists through NetworkUser.getUsers while the raw arrays are kept as text. The
 * constructor also marks the circle as selected when its id matches the network id stored in user
 * preferences. Static helpers turn a JSON array into a list of circles, join up to three member
 * names for display, and map a source constant to a label. An instance method joins member ids
 * with commas.
 */
package com.melvenix.android.domain;

import android.text.TextUtils;

import com.melvenix.android.config2.UserPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: Network2
 * Description: 工作圈
 */
public class Network2 implements Serializable {
    private static final long serialVersionUID = -3123056183948168265L;
    /**
     * 统计来源-匹配工作圈
     */
    public static final int FROM_TYPE_MATCH_CONTACTS = 1;
    /**
     * 统计来源-我的工作圈
     */
    public static final int FROM_TYPE_MY_COMPANY = 0;
    /**
     * 统计来源搜索工作圈
     */
    public static final int FROM_TYPE_SEARCH_COMPANY = 2;

    public static final String BUNDLE_COMPANYCONTACT = "BUNDLE_COMPANYCONTACT";//联系人bundle的key
    public static final String BUNDLE_CREATE_COMPANY_NAME = "BUNDLE_CREATE_COMPANY_NAME";//创建工作圈名称
    public static final String BUNDLE_MYCOMPANY_FROMME = "BUNDLE_MYCOMPANY_FROMMe";
    public static final String BUNDLE_FROM_TYPE = "BUNDLE_FROM_TYPE";
    public static final String SPLIT_STRING = "或"; // 分割标志
    public static final String SPLIT_MATCH = "|"; // 分割标志 非字符
    public static final String BUNDLE_MYCOMPANY_IFNEEDREFRESH = "BUNDLE_MYCOMPANY_IFNEEDREFRESH";
    public static final String BUNDLE_COMPANY_DETAILS_FROMWHERE = "BUNDLE_COMPANY_DETAILS_FROMWHERE"; //跳转到工作圈详情的来源
    public static final String COMPANY_DETAILS_FROMWHERE_MYCOMPANY = "MYCOMPANY";
    public static final String COMPANY_DETAILS_FROMWHERE_SETCOMPANY = "SETCOMPANY";
    /**
     * 我加入的工作圈
     */
    public static final String STATUS_JOINED = "JOINED";
    /**
     * 已经申请过的工作圈
     */
    public static final String STATUS_APPLYED = "APPLYED";

    /**
     * Third status value beside JOINED and APPLYED; the constructor copies unstatus from JSON as
     * it is and checks it against none of them.
     */
    public static final String STATUS_OTHER = "OTHER";
    public String networkId; // 工作圈id
    public String networkPhotoUrl;
    public String networkName; //工作圈名称
    /**
     * Raw JSON text of the users array, null when the array is absent; users holds the parsed
     * form.
     */
    public String usersJson; //工作圈成员json
    public List<NetworkUser> users; //工作圈成员
    public String managersJson; //工作圈管理员json
    public List<NetworkUser> managers; //工作圈管理员
    public String applydata;
    public String sendmsguserids;
    public int hitcount;   //匹配度
    public String usercount; //工作圈成员总数
    public boolean joinable;
    public String regdate; // 创建时间
    public String unstatus; //JOINED 已经加入的// APPLYED 已经申请加入的
    public String applyExtraContent;
    /**
     * 1 when this circle's id equals the network id in UserPrefs at parse time, else 0.
     */
    public int selected = 0; //记录那个是选中的（工作网络）

    public Network2() {
    }

    public Network2(JSONObject json) {
        if (json != null) {
            networkId = json.optString("networkid");
            networkPhotoUrl = json.optString("networkphotourl");
            networkName = json.optString("networkname");
            JSONArray users_json = json.optJSONArray("users");
            if (users_json != null) {
                usersJson = users_json.toString();
            }
            // getUsers returns null, not an empty list, when the array is missing or empty.
            users = NetworkUser.getUsers(users_json);
            JSONArray managers_json = json.optJSONArray("managers");
            if (managers_json != null) {
                managersJson = managers_json.toString();
            }
            managers = NetworkUser.getUsers(managers_json);
            applydata = json.optString("applydata");
            sendmsguserids = json.optString("sendmsguserids");
            hitcount = json.optInt("hitcount");
            usercount = json.optString("usercount");
            joinable = json.optBoolean("joinable");
            regdate = json.optString("regdate");
            unstatus = json.optString("unstatus");
            // A null stored id leaves selected at 0.
            String netWorkid = UserPrefs.getNetworkId();
            if (null != netWorkid) {
                selected = netWorkid.equals(this.networkId) ? 1 : 0;
            }
        }
    }

    /**
     * Returns null for a null or empty array. An element that is not a JSON object builds a circle
     * with a null networkId and is skipped; an object without networkid gets an empty id and is
     * kept.
     */
    public static List<Network2> getCompanyContacts(JSONArray json_arr) {
        List<Network2> companyCons = null;
        if (json_arr != null && json_arr.length() > 0) {
            companyCons = new ArrayList<Network2>();
            for (int i = 0; i < json_arr.length(); i++) {
                Network2 con = new Network2(json_arr.optJSONObject(i));
                if (con != null && con.networkId != null) {
                    companyCons.add(con);
                }
            }
        }
        return companyCons;
    }

    /**
     * 获取管理员名称的显示 <br>
     * 只显示最多前3个名称
     *
     * @param networkUsers
     * @param split    分隔符
     * @return
     */
    public static String getManagersOrUsersStrs(List<NetworkUser> networkUsers, String split) {

        String msgStr = "";
        boolean flag = false;
        if (networkUsers != null && networkUsers.isEmpty() == false) {

            StringBuffer str = new StringBuffer();
            int count = 0;
            for (int i = 0; i < networkUsers.size(); i++) {
                // Null users and blank names are skipped and do not count toward the three.
                if (networkUsers.get(i) == null || TextUtils.isEmpty(networkUsers.get(i).name)) {
                    continue;
                }
                str.append(networkUsers.get(i).name).append(split);
                // Stops at the third kept name and marks the result for an ellipsis; reaching
                // exactly three names also sets the mark.
                if (++count >= 3) { // 最多取三个作为显示，太多外面显示不下
                    flag = true;
                    break;
                }
            }
            if (str.length() > 0) {
                // Cuts one trailing character, the last separator, so split is treated as a single
                // character. Example: names A, B, C, D with split '、' build 'A、B、C、', which
                // becomes 'A、B、C' plus '...'.
                msgStr = str.substring(0, str.length() - 1);
                if (flag == true) {
                    msgStr += "...";
                }
            }
        }
        return msgStr == null ? "" : msgStr;
    }

    /**
     * Returns a fixed label for each of the three FROM_TYPE constants and 'unknown' for any other
     * value.
     */
    public static String getStatisticsSourceByFromType(int fromType) {
        String fromStr = "unknown";
        switch (fromType) {
            case Network2.FROM_TYPE_MATCH_CONTACTS:
                fromStr = "\u5339\u914d\u5de5\u4f5c\u570f";
                break;
            case Network2.FROM_TYPE_MY_COMPANY:
                fromStr = "\u6211\u7684\u5de5\u4f5c\u570f";
                break;
            case Network2.FROM_TYPE_SEARCH_COMPANY:
                fromStr = "\u641c\u7d22\u5de5\u4f5c\u570f";
                break;
        }
        return fromStr;
    }

    /**
     * Joins the ids of the non-null users with commas, e.g. 'u1,u2', cutting the last comma;
     * returns null when there are no users.
     */
    public String getSendMsgUserIds() {
        String userIdStr = null;
        if (users != null && users.isEmpty() == false) {
            StringBuffer userIds = new StringBuffer();
            for (NetworkUser user : users) {
                if (user == null) {
                    continue;
                }
                userIds.append(user.userId).append(",");
            }
            if (userIds.length() > 0) {
                userIdStr = userIds.substring(0, userIds.length() - 1).toString();
            }
        }
        return userIdStr;
    }
}
