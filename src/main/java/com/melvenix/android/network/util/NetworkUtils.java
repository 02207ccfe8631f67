/*
 * Classifies the device's connection as Wi-Fi, one of several WAP access point types, or other,
 * and guesses the mobile operator from SIM codes, APN names or the radio type. It also reports a
 * coarse network code and provides small helpers for URLs, files and stack traces.
 * updateProxyState writes the shared static networkType and proxyEnabled fields, and isProxy only
 * reads proxyEnabled. Each WAP check needs getApnOperator to return the matching operator as well
 * as a matching access point name.
 */
package com.melvenix.android.network.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@SuppressLint("DefaultLocale")
public final class NetworkUtils {

    /**
     * Connection kinds that updateProxyState stores in networkType.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_OTHER = 2;

    public static final int TYPE_CMWAP = 3;// 中国移动
    public static final int TYPE_CTWAP = 4;// 中国电信
    public static final int TYPE_UNIWAP = 5;// 中国联通
    public static final int TYPE_3GWAP = 6;// 3gwap,like uniwap

    /**
     * Operator codes returned by getOperatorType and its helpers; OPERATOR_UNKNOWN means no rule
     * matched.
     */
    public static final int OPERATOR_UNKNOWN = -10;
    public static final int OPERATOR_CMCC = 10;
    public static final int OPERATOR_UNICOM = 11;
    public static final int OPERATOR_CTCC = 12;

    public static final int RESULT_ERROR = -21;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_21_ALT = 21;

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    /**
     * Written only by updateProxyState: true for the four WAP cases, false for Wi-Fi and other.
     */
    private static boolean proxyEnabled = false;
    public static final String PROXY_HOST_PRIMARY = "10.0.0.172:80";
    public static final String PROXY_HOST_SECONDARY = "10.0.0.172:80";
    public static final String PROXY_HOST_TERTIARY = "10.0.0.200:80";
    /**
     * Holds TYPE_WIFI until updateProxyState first runs.
     */
    public static int networkType = TYPE_WIFI;

    public static int retryCount = 10;

    /**
     * https Url use the platform's default certificate checks
     */
    public static void trustAllHttps() {
        // Initialising with null key and trust managers selects the platform defaults; if
        // getInstance or init throws, the error is printed and the default factory is left as it
        // was.
        SSLContext ctx = null;

        try {
            ctx = SSLContext.getInstance("SSL");
            ctx.init(null, null, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ctx != null) {
            // Changes the process-wide default used by HttpsURLConnection instances created
            // afterwards.
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        }
    }

    /**
     * 判断是不是wifi网络连接
     */
    public static boolean isWifi(Context context) {
        // Only the active network counts; a missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the mobile network's extra info, not the active network's. Because getApnOperator
     * tests cmwap first, any extra info containing "cmwap" also yields OPERATOR_CMCC, so the
     * result is true exactly when that substring is present.
     */
    public static boolean isCmwap(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String mobileType = networkInfo.getExtraInfo();
            if (mobileType != null && mobileType.length() > 0) {
                if (NetworkUtils.getApnOperator(context) == NetworkUtils.OPERATOR_CMCC) {
                    return (mobileType.indexOf("cmwap") != -1);
                }
            }
        }

        return false;
    }

    /**
     * getApnOperator returns OPERATOR_UNICOM for "uniwap" only when the name has no cmnet or
     * cmwap, because those are tested first, so both conditions must hold for true.
     */
    public static boolean isUniwap(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String mobileType = networkInfo.getExtraInfo();
            if (mobileType != null && mobileType.length() > 0) {
                if (NetworkUtils.getApnOperator(context) == NetworkUtils.OPERATOR_UNICOM) {
                    return (mobileType.indexOf("uniwap") != -1);
                }
            }
        }

        return false;
    }

    /**
     * 判断是否是3gwap
     */
    public static boolean is3gwap(Context context) {

        // "3gwap" alone is not one of getApnOperator's name rules, so it falls through to the
        // subtype check. For example, extra info "3gwap" on a UMTS or HSDPA subtype gives
        // OPERATOR_UNICOM and therefore true, while on EDGE it gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String mobileType = networkInfo.getExtraInfo();
            if (mobileType != null && mobileType.length() > 0) {
                if (NetworkUtils.getApnOperator(context) == NetworkUtils.OPERATOR_UNICOM) {
                    return (mobileType.indexOf("3gwap") != -1);
                }
            }
        }

        return false;
    }

    // check if using ctwap
    public static boolean isCtwap(Context context) {
        // True when the extra info contains "ctwap" and no earlier name rule in getApnOperator
        // claimed another operator.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String mobileType = networkInfo.getExtraInfo();
            if (mobileType != null && mobileType.length() > 0) {
                if (NetworkUtils.getApnOperator(context) == NetworkUtils.OPERATOR_CTCC) {
                    return (mobileType.indexOf("ctwap") != -1);
                }
            }
        }

        return false;
    }

    // to get the operator of carrier
    public static int getOperatorType(Context context) {
        // try to get Operator type from getSimOperator()
        int type = getOperatorBySim(context);
        // Tries three sources in order and stops at the first known operator: SIM codes, then the
        // APN name or subtype, then the radio network type.
        if (type == OPERATOR_UNKNOWN) // if failed, then on apn settings
        {
            type = getApnOperator(context);
        }

        if (type == OPERATOR_UNKNOWN) {
            // if failed, then on network type
            type = getOperatorByNetworkType(context);
        }

        return type;
    }

    // on simoperator
    private static int getOperatorBySim(Context context) {
        // Matches the SIM operator code exactly against the listed codes; for example, "46001"
        // gives OPERATOR_UNICOM.
        int type = OPERATOR_UNKNOWN;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String operator = tm.getSimOperator();
            if (operator != null && operator.length() > 0) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    type = OPERATOR_CMCC;
                } else if (operator.equals("46001")) {
                    type = OPERATOR_UNICOM;
                } else if (operator.equals("46003")) {
                    type = OPERATOR_CTCC;
                }
            }
            // The subscriber ID prefixes are checked whenever the SIM code matched nothing,
            // including when it was empty or unrecognised.
            if (type == OPERATOR_UNKNOWN) {
                // check subscriber id
                String id = tm.getSubscriberId();
                if (id != null && id.length() > 0) {
                    if (id.startsWith("46000") || id.startsWith("46002")) {
                        type = OPERATOR_CMCC;
                    } else if (id.startsWith("46001")) {
                        type = OPERATOR_UNICOM;
                    } else if (id.startsWith("46003")) {
                        type = OPERATOR_CTCC;
                    }
                }
            }
        }
        return type;
    }

    // on apn settings
    private static int getApnOperator(Context context) {
        // Works in two stages. Substrings of the mobile network's extra info are tested first, and
        // any match returns at once. Otherwise the subtype name decides, where EDGE and unmatched
        // names stay unknown, so an APN containing "cmnet" on a UMTS radio still gives
        // OPERATOR_CMCC.
        int type = OPERATOR_UNKNOWN;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return type;
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            // try to get from mobile type
            String mobileType = networkInfo.getExtraInfo();
            if (mobileType != null && mobileType.length() > 0) {
                // The branches are ordered, so a name matching rules of two operators takes the
                // earlier one.
                if (mobileType.indexOf("cmnet") != -1 || mobileType.indexOf("cmwap") != -1) {
                    type = OPERATOR_CMCC;
                } else if (mobileType.indexOf("3gnet") != -1 || mobileType.indexOf("uninet") != -1
                        || mobileType.indexOf("uniwap") != -1) {
                    type = OPERATOR_UNICOM;
                } else if (mobileType.indexOf("ctnet") != -1 || mobileType.indexOf("#777") != -1
                        || mobileType.indexOf("ctwap") != -1) {
                    type = OPERATOR_CTCC;
                }

                if (type != OPERATOR_UNKNOWN) {
                    return type;
                }
            }

            // try to get from mobile sub type
            String mobileSubType = networkInfo.getSubtypeName();
            if (mobileSubType != null && mobileSubType.length() > 0) {
                if (mobileSubType.indexOf("EDGE") != -1) {
                    // EDGE does not tell the operator
                } else if (mobileSubType.indexOf("UMTS") != -1 || mobileSubType.indexOf("HSDPA") != -1) {
                    type = OPERATOR_UNICOM;
                } else if (mobileSubType.indexOf("CDMA") != -1) {
                    type = OPERATOR_CTCC;
                }
            }
        }

        return type;
    }

    // to get modile operator from network type
    private static int getOperatorByNetworkType(Context context) {
        // Only the radio type decides here; GPRS, EDGE and any unlisted type give
        // OPERATOR_UNKNOWN.
        int type = OPERATOR_UNKNOWN;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // This local networkType shadows the static field, which this method leaves unchanged.
            int networkType = tm.getNetworkType();

            switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = OPERATOR_UNICOM;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = OPERATOR_CTCC;
                break;
            default:
                break;
            }
        }
        return type;
    }

    public static int[] getSimMccMnc(Context context) {
        // Both entries default to 0. The first three digits of the SIM operator code fill
        // result[0] when the code is longer than three characters, and digits four and five fill
        // result[1] when it has at least five. For example, "46001" gives {460, 1}, and a
        // non-numeric code throws NumberFormatException.
        int[] result = new int[2];
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int mccID = 460;
        result[0] = mccID;
        // Overwrites the 460 stored just above, so result[0] stays 0 unless the SIM code supplies
        // a value.
        result[0] = 0;
        if (tm != null) {
            String operator = tm.getSimOperator();
            if (operator != null && operator.length() > 0) {
                if (operator.length() > 3)
                    result[0] = Integer.valueOf(operator.substring(0, 3));
                if (operator.length() >= 5)
                    result[1] = Integer.valueOf(operator.substring(3, 5));
            }
        }
        return result;
    }

    /**
     * Returns 3 for Wi-Fi, 2 for mobile on a UMTS or CDMA subtype, 1 for any other mobile subtype,
     * and 0 for other network types or no active network.
     */
    public static int getNetworkTypeCode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            int i = mNetworkInfo.getType();
            switch (i) {
            case ConnectivityManager.TYPE_WIFI:
                return 3;
            case ConnectivityManager.TYPE_MOBILE:
                int j = mNetworkInfo.getSubtype();
                switch (j) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return 2;
                default:
                    return 1;
                }
            default:
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Tests run in a fixed order and the first match wins, so Wi-Fi takes precedence over any APN,
     * and ctwap is checked before uniwap and 3gwap.
     */
    public static void updateProxyState(Context context) {
        if (isWifi(context)) {
            networkType = NetworkUtils.TYPE_WIFI;
            proxyEnabled = false;
        } else if (NetworkUtils.isCmwap(context)) {
            networkType = NetworkUtils.TYPE_CMWAP;
            proxyEnabled = true;
        } else if (NetworkUtils.isCtwap(context)) {
            networkType = NetworkUtils.TYPE_CTWAP;
            proxyEnabled = true;
        } else if (NetworkUtils.isUniwap(context)) {
            networkType = NetworkUtils.TYPE_UNIWAP;
            proxyEnabled = true;
        } else if (NetworkUtils.is3gwap(context)) {
            networkType = NetworkUtils.TYPE_3GWAP;
            proxyEnabled = true;
        } else {
            networkType = NetworkUtils.TYPE_OTHER;
            proxyEnabled = false;
        }
    }

    /**
     * Refreshes networkType and proxyEnabled as a side effect and returns the URL unchanged.
     */
    public static String prepareUrl(String online, Context context) {
        updateProxyState(context);
        return online;
    }

    /**
     * Creates missing parent folders, then the file; returns createNewFile's result for a new
     * file, true if the file already existed, and false on IOException.
     */
    public static boolean createFileIfNotExists(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 把url拆成host和path两部分
     */
    public static String[] splitUrl(String url) {
        String[] result = new String[2];
        String protocol = HTTP_PREFIX;
        if (url.toLowerCase().contains("https:"))
            protocol = HTTPS_PREFIX;
        int protStart = url.toLowerCase().indexOf(protocol);
        if (protStart == -1) {
            return null;
        }
        int protLength = protocol.length();
        // The slash search starts after the prefix so that the protocol's own slashes are skipped.
        int serverStart = url.indexOf("/", protStart + protLength);
        if (serverStart == -1) {
            result[0] = url.substring(protStart + protLength);
            result[1] = "/";
        } else {
            result[0] = url.substring(protStart + protLength, serverStart);
            result[1] = url.substring(serverStart);
        }
        return result;
    }

    /**
     * Reflects the last updateProxyState or prepareUrl call, not a fresh check of the connection.
     */
    public static boolean isProxy() {
        return proxyEnabled;
    }

    /**
     * 将stacktrace转换成string
     */
    public static String stackTraceToString(Exception e) {
        // Prints the trace, including any cause chain, into an in-memory writer and returns the
        // collected text.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result, true);
        e.printStackTrace(printWriter);
        return result.toString();
    }
}
