/*
 * Lists the operations a page can invoke through the bridge; each gets the parsed request and a
 * result to fill. LightAppWebViewClient.handleBridgeCall matches the request's method name against
 * same-named branches, so a new method is reachable from the page only once a branch for it is
 * added there. Whatever a method throws becomes a failed result carrying the exception message.
 */
package com.dornemex.xuntong.lightapp.runtime;

public interface LightAppBridgeApi {
    void closeWebView(BridgeRequest request, BridgeResult response);

    /**
     * getLocation is one of three calls, with socialShare and createPop, that the dispatcher marks
     * as deferred, so nothing is posted when it returns and the answer must go out later through
     * sendBridgeResult.
     */
    void getLocation(BridgeRequest request, BridgeResult response);

    void selectLocation(BridgeRequest request, BridgeResult response);

    void close(BridgeRequest request, BridgeResult response);

    void disableUseWideViewPort(BridgeRequest request, BridgeResult response);

    void hideOptionMenu(BridgeRequest request, BridgeResult response);

    void showOptionMenu(BridgeRequest request, BridgeResult response);

    /**
     * Exceptions declared here and on setWebViewTitle and getNetworkType are caught by the
     * dispatcher and reported through BridgeResult.fail.
     */
    void getPersonInfo(BridgeRequest request, BridgeResult response) throws Exception;

    void setWebViewTitle(BridgeRequest request, BridgeResult response) throws Exception;

    void hideWebViewTitle(BridgeRequest request, BridgeResult response);

    void showTitleBar(BridgeRequest request, BridgeResult response);

    void hideTitleBar(BridgeRequest request, BridgeResult response);

    void getNetworkType(BridgeRequest request, BridgeResult response) throws Exception;

    void getAppInfo(BridgeRequest request, BridgeResult response);

    void getCompanyInfo(BridgeRequest request, BridgeResult response);

    void gotoApp(BridgeRequest request, BridgeResult response);

    void share(BridgeRequest request, BridgeResult response);

    void phoneCall(BridgeRequest request, BridgeResult response);

    void gotoChat(BridgeRequest request, BridgeResult response);

    void switchCompany(BridgeRequest request, BridgeResult response);

    void personInfo(BridgeRequest request, BridgeResult response);

    void chat(BridgeRequest request, BridgeResult response);

    void selectPerson(BridgeRequest request, BridgeResult response);

    void fetchAvatar(BridgeRequest request, BridgeResult response);

    void joinBandCallback(BridgeRequest request, BridgeResult response);

    void quitCompany(BridgeRequest request, BridgeResult response);

    void localFunction(BridgeRequest request, BridgeResult response);

    void selectFile(BridgeRequest request, BridgeResult response);

    void showFile(BridgeRequest request, BridgeResult response);

    void scanQRCode(BridgeRequest request, BridgeResult response);

    void selectOrg(BridgeRequest request, BridgeResult response);

    void selectDepts(BridgeRequest request, BridgeResult response);

    void selectPersons(BridgeRequest request, BridgeResult response);

    void selectPic(BridgeRequest request, BridgeResult response);

    /**
     * Deferred like getLocation: the reply is not sent when this method returns.
     */
    void socialShare(BridgeRequest request, BridgeResult response);

    void gotoMyFile(BridgeRequest request, BridgeResult response);

    /**
     * Also deferred: the page receives no reply until one is sent through sendBridgeResult.
     */
    void createPop(BridgeRequest request, BridgeResult response);

    void closePop(BridgeRequest request, BridgeResult response);

    void getPersonDepartment(BridgeRequest request, BridgeResult response);

    void getAdminOpenId(BridgeRequest request, BridgeResult response);

    public void setWebViewTitleBar(BridgeRequest request, BridgeResult response);
}
