/*
 * Success flag and message pair. DEFAULT is one shared success with an empty message that
 * ApiResponse.getDefaultResult hands out, so its setters change it for every caller. createFailure
 * builds a fresh failed result.
 */
package com.dornemex.eas.eclite.support.net;

public class OperationResult {
    
    public boolean success;
    public String msg;
    
    public static OperationResult DEFAULT = new OperationResult(true, "");
    
    /**
     * Leaves success false and msg null.
     */
    public OperationResult() {
    }
    
    public OperationResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
    
    public static OperationResult createFailure(String msg) {
        OperationResult r = new OperationResult();
        r.success = false;
        r.msg = msg;
        return r;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
