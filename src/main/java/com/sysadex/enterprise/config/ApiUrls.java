/*
 * Holds the server host lookup and the relative paths of the REST endpoints. Callers build a URL
 * by appending one path to getBaseUrl(), as UserApi does, so every path starts with "/" and the
 * stored host should not end with one. Paths with braces, such as {id} or {servicePeriodId}, are
 * templates the caller fills with String.replace. Paths ending in "/" expect a further segment to
 * be appended. The paths fall into /bs groups for users, companies, services and system enums, /fc
 * groups for orders, bills, feedback and reports, and a few static pages and images.
 */
package com.sysadex.enterprise.config;

import com.sysadex.enterprise.local.storage.AppPreferences;

public class ApiUrls {
    
    /**
     * Reads the host from AppPreferences on each call, so a change in preferences applies to the
     * next request built.
     */
    public static String getBaseUrl(){
        return AppPreferences.getServerHost();
    }

    public static final String blankPathA = "";
    public static final String blankPathB = "";
    public static final String baseUrl = "http://172.20.10.104/fc-web";
    public static final String blankPathC = "";
    public static final String blankPathD = "";

    public static final String userAuthPath = "/bs/user/auth";
    public static final String userLogoutPath = "/bs/user/logout";
    public static final String userVcodePath = "/bs/user/vcode";
    public static final String userRegPath = "/bs/user/reg";
    public static final String userPasswordPhonePath = "/bs/user/password/phone";
    public static final String userVcodeCheckPath = "/bs/user/vcode/check";
    public static final String userInfoPath = "/bs/user/info";
    public static final String userPasswordPath = "/bs/user/password";
    public static final String userPhonePath = "/bs/user/phone";
    public static final String userAvatarPath = "/bs/user/avatar";

    /**
     * Holds the same value as userInfoPath, so either name reaches the same endpoint.
     */
    public static final String userInfoAltPath = "/bs/user/info";
    public static final String userVcodeCheckAltPath = "/bs/user/vcode/check";

    /**
     * "{id}" must be replaced before use; for example, id 7 gives "/bs/services/7".
     */
    public static final String serviceDetailPath = "/bs/services/{id}";
    public static final String serviceSkuPricesPath = "/bs/services/{id}/skuprices";
    public static final String servicesBasePath = "/bs/services/";

    public static final String orderPagePath = "/fc/order/page";

    public static final String sysEnumBasePath = "/bs/sysenum/";
    public static final String companyBasePath = "/bs/company/";
    public static final String companyBaseAltPath = "/bs/company/";

    public static final String companyAddPath = "/bs/company/add";
    public static final String companyUpdatePath = "/bs/company/update";
    public static final String companySetDefaultPath = "/bs/company/{id}/setDefault";
    public static final String companyDefaultPath = "/bs/company/default";
    public static final String companyDeletePath = "/bs/company/{id}/delete";
    public static final String mcloudPath = "/bs/user/mcloud";
    public static final String companyQrPath = "/bs/company/QR";
    /**
     * Both placeholders must be replaced: companyId 3 and typeId 5 give
     * "/bs/company/3/companyfile/5".
     */
    public static final String companyFileTypePath = "/bs/company/{companyId}/companyfile/{typeId}";
    public static final String companyFilePath = "/bs/company/{companyId}/file/{fileId}";
    public static final String companyOriginalFilePath = "/bs/company/{companyId}/file/{fileId}/original";

    public static final String orderInfoPath = "/fc/order/info";
    /**
     * This constant and the next two share one value; only orderValuateByPeriodPath adds a period
     * segment.
     */
    public static final String orderValuatePath = "/fc/order/valuate";
    public static final String orderValuateAltPath = "/fc/order/valuate";
    public static final String orderValuateThirdPath = "/fc/order/valuate";
    public static final String orderAftersalePath = "/fc/order/aftersale";
    public static final String orderPaymentPath="/fc/order/payment";

    /**
     * Ends with "/" so that an id or action segment can be appended directly.
     */
    public static final String orderBasePath = "/fc/order/";
    public static final String orderBaseAltPath = "/fc/order/";
    public static final String orderServiceInfoPath = "/fc/order/service/info";

    public static final String orderPath = "/fc/order";
    public static final String orderInvoicePath = "/fc/order/invoice";

    public static final String recentInvoicesPath = "/fc/order/invoice/recent/{compId}";

    public static final String orderInvoiceDetailPath = "/fc/order/invoice/{orderId}";
    public static final String orderStatusPath = "/fc/order/status";

    public static final String orderValuateByPeriodPath = "/fc/order/valuate/{servicePeriodId}";

    public static final String orderBillUploadPath = "/fc/order/billupload";

    public static final String billAddPath = "/fc/bill/add";
    public static final String billDeletePath = "/fc/bill/{id}/delete";
    public static final String billDeleteAllPath = "/fc/bill/delete";
    public static final String companyGroupBillsPath = "/fc/bill/companygroupbills";
    public static final String billDetailPath="/fc/bill/{billId}";

    public static final String feedbackAddPath = "/fc/feedback/add";

    public static final String appAndroidPath = "/app/android";
    public static final String emailRedirectPath = "/bs/user/email/redirect";

    public static final String reportProfitPath = "/fc/report/profit";

    /**
     * These are paths to a static image and HTML pages rather than API calls.
     */
    public static final String logoImagePath = "/images/common/logo.png";
    public static final String appShareHtmlPath="/html/appShare/index.html";
    public static final String confirmTaxHtmlPath="/app/html/confirm-tax/index.html";

    public static final String recommendQrPath = "/bs/user/recommendQR";

}
