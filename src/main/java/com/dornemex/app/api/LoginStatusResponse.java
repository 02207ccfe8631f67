/*
 * Parses a login status reply in which the error code selects which part of data is read.
 * parseBody switches on getErrorCode: 0 fills LoginInfo, 2 fills VersionInfo, 5 fills LicenceInfo,
 * 7 fills SignedInfo and 3 fills InstructionSet. Any other code, or a missing or null data object,
 * leaves all five holders null.
 */
package com.dornemex.app.api;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class LoginStatusResponse extends ApiResponse {
    /**
     * Status codes matched against getErrorCode; ERROR_CODE_2 and ERROR_CODE_2_ALIAS hold the same
     * value, so either names the version case.
     */
    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;
    public static final int ERROR_CODE_2_ALIAS = 2;
    public static final int ERROR_CODE_3 = 3;
    public static final int ERROR_CODE_4 = 4;
    public static final int ERROR_CODE_5 = 5;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;

    public LoginInfo loginInfo;
    public LicenceInfo licenceInfo;
    public VersionInfo versionInfo;
    public InstructionSet instructionSet;
    public SignedInfo signedInfo;

    @Override
    protected void parseBody(JSONObject json) throws Exception {
    	
    	// Most reads below use the throwing getters, so if a case's required key is missing from
    	// data, parsing fails instead of leaving that field empty.
    	if(!json.isNull("data")){
    		JSONObject data = json.getJSONObject("data");
	        switch (getErrorCode()) {
	        case 0:
	        	// Success case: welcome, url, security, customerName, authToken, params, appId,
	        	// loginUser and instanceName are all required.
	        	loginInfo = new LoginInfo();
	            loginInfo.welcome = data.getString("welcome");
	            loginInfo.url = data.getString("url");
	            loginInfo.security = data.getInt("security");
	            loginInfo.customerName = data.getString("customerName");
	            loginInfo.authToken = data.getString("authToken");
	            loginInfo.params = data.getJSONObject("params");
	            loginInfo.appId = data.getInt("appId");
	            loginInfo.loginUser = data.getString("loginUser");
	            loginInfo.instanceName = data.getString("instanceName");
	            JSONObject params = data.getJSONObject("params");
	            // inviteStatus starts as "0" and is normalised below: "0" stays "0", and any other
	            // value, such as "2" or null, becomes "1".
	            String inviteStatus = "0";
	            if (params != null) {
	            	inviteStatus = ApiResponse.optString2(params,"invitation");
	            	loginInfo.bosstalkShow = ApiResponse.optString2(params, "bosstalkshow");
	            	loginInfo.funcSwitch = ApiResponse.optString2(params, "funcswitch");
	            	// These three flags fall back to "0" when the key is absent; the four
	            	// optString calls after them fall back to org.json's empty string.
	            	loginInfo.defaultHidePhone = params.optString("isDefaultHidePhone","0");
	            	loginInfo.intergrationMode = params.optString("isIntergrationMode","0");
	            	loginInfo.inviteApprove = params.optString("isInviteApprove","0");
	            	loginInfo.contactStyle = params.optString("contactStyle");
	            	loginInfo.autowifiEnable = params.optString("autowifiEnable");
	            	loginInfo.freeCallEnable = params.optString("freeCallEnable");
	            	loginInfo.photoSigninEnable = params.optString("photoSigninEnable");
	            }
	            
	            if ("0".equals(inviteStatus)) {
	            	loginInfo.inviteStatus = "0";
	            }else {
	            	loginInfo.inviteStatus = "1";
	            }
	            break;
	        case ERROR_CODE_2_ALIAS:
	            versionInfo = new VersionInfo();
	            versionInfo.newVersion = data.getString("newVersion");
	            break;
	        // Licence case: url, loginUser and licencePolicy are required, while authTime and
	        // opToken are copied only when present and otherwise stay null.
	        case ERROR_CODE_5:
	            licenceInfo = new LicenceInfo();
	            licenceInfo.url = data.getString("url");
	            licenceInfo.loginUser = data.getString("loginUser");
	        	if(data.has("authTime")){
		            licenceInfo.authTime = data.getString("authTime");
	        	}
	        	if(data.has("opToken")){
		            licenceInfo.opToken = data.getString("opToken");
	        	}
	        	licenceInfo.licencePolicy = data.getInt("licencePolicy");
	            break;
	        case ERROR_CODE_7:
	            signedInfo = new SignedInfo();
	            signedInfo.signed = data.getInt("signed");
	            break;
	        // Each element of instructions becomes an Instruction with its code and desc, appended
	        // in array order to the list the set starts with.
	        case ERROR_CODE_3:
	            instructionSet = new InstructionSet();
	            instructionSet.desc = data.getString("desc");
	            JSONArray instructions = data.getJSONArray("instructions");
	            for(int i = 0; i < instructions.length(); i++){
	                JSONObject instruction = instructions.getJSONObject(i);
	                instructionSet.instructions.add(new Instruction(instruction.getInt("code"),
	                        instruction.getString("desc")));
	            }
	            break;
	        }
    	}
    }
    
    /**
     * Filled only for error code 0; the flags keep the text the server sent, such as "0" or "1",
     * rather than booleans.
     */
    public static class LoginInfo{
        public String inviteStatus; // 员工邀请状态 0： 未邀请，1：已邀请
        public String welcome;
        public String contactStyle;
        public String url;
        public int security;
        public String customerName;
        public String authToken;
        public JSONObject params;
        public int appId;
        public String loginUser;
        public String instanceName; //企业名称
        public String bosstalkShow;//是否显示BossTalk入口， 0：不显示，1：显示
        public String funcSwitch;//功能开关
        public String defaultHidePhone; // 是否默认隐藏联系人手机号码 "1": 隐藏 "0": 不隐藏
        public String intergrationMode; // 超级管理员是否需要进行集成模式正反选择，"1": 需要 "0": 不需要
        public String inviteApprove; // 邀请员工之后是否需要管理员进行审核， "1": 需要 "0": 不需要
        public String autowifiEnable;//自动签到功能wifi按钮开关, "0"关闭 "1"打开
        public String photoSigninEnable;//照片签到开关, "0"关闭 "1"打开
        public String freeCallEnable; //是否打开了手机免费电话
    }

    /**
     * Filled only for error code 5; authTime and opToken may be null.
     */
    public static class LicenceInfo{
        public String url;
        public String loginUser;
        public String authTime;
        public String opToken;
        public int licencePolicy;
    }

    /**
     * Filled only for error code 2.
     */
    public static class VersionInfo{
        public String newVersion;
    }

    /**
     * Filled for error code 3; instructions starts empty and gets one entry per array element.
     */
    public static class InstructionSet implements Serializable{
        public String desc;
        public List<Instruction> instructions = new LinkedList<LoginStatusResponse.Instruction>();
    }

    public static class Instruction implements Serializable{
        public final static int TYPE_1 = 1;
        public final static int TYPE_2 = 2;

        public int code;
        public String desc;

        public Instruction(int code, String desc){
            this.code = code;
            this.desc = desc;
        }
    }
    
    /**
     * Filled only for error code 7, with the integer read from "signed".
     */
    public static class SignedInfo{
        public int signed;
    }
}
