/*
 * Holds numeric server error codes as static ints and fills a SparseArray once, in a static
 * initializer, that maps many of them to Chinese messages for display. getCodeMsg is the lookup
 * that ExceptionUtil relies on, and codes with no entry give null. The map is keyed by the field
 * values at class initialization, so reassigning one of these non-final fields later does not
 * rekey it. isCreateExtGroup is a separate check on a single code.
 */
package com.melvenix.android.exception;

import android.util.SparseArray;

public class ExceptionCodeMessage {

    /**
     * 微博已删除或不存在
     */
    public static int CODE_400_01 = 40001;

    /**
     * 回复已删除或不存在
     */
    public static int CODE_400_02 = 40002;

    /**file size is zero 	空文件*/
    public static int CODE_400_03 = 40003;

    /**发微博太多*/
    public static int CODE_400_04 = 40004;

    /**三分钟内不能发重复微博 */
    public static int CODE_400_05 = 40005;

    /**三分钟内不能发重复短邮 */
    public static int CODE_400_06 = 40006;

    /**网络不存在*/
    public static int CODE_400_07 = 40007;

    /**用户不存在*/
    public static int CODE_400_08 = 40008;

    /**社区不存在*/
    public static int CODE_400_09 = 40009;

    /**不是社区管理员*/
    public static int CODE_400_10 = 40010;

    /**非微博用户*/
    public static int CODE_400_11 = 40011;

    /**此号码已被注册，你可以更换号码继续注册或直接登录
     */
    public static int CODE_400_12 = 40012;

    /**
     * Codes 40013 through 40023 and 40000 get no message entry below, so getCodeMsg returns null
     * for them and callers fall back to the exception's own detail text.
     */
    public static int CODE_400_13 = 40013;
    public static int CODE_400_14 = 40014;
    public static int CODE_400_15 = 40015;
    public static int CODE_400_16 = 40016;
    public static int CODE_400_17 = 40017;
    public static int CODE_400_18 = 40018;
    public static int CODE_400_19 = 40019;
    public static int CODE_400_20 = 40020;
    public static int CODE_400_21 = 40021;
    public static int CODE_400_22 = 40022;
    public static int CODE_400_23 = 40023;
    public static int CODE_400_00 = 40000;

    /**
     * 版本号错误
     */
    public static int CODE_401_01 = 40101;
    /**
     * 缺少必要的参数
     */
    public static int CODE_401_02 = 40102;

    /**
     *  Oauth参数被拒绝
     */
    public static int CODE_401_03 = 40103;

    /**
     * 时间戳不正确
     */
    public static int CODE_401_04 = 40104;

    /**
     * nonce参数已经被使用
     */
    public static int CODE_401_05 = 40105;

    /**
     * 签名算法不支持
     */
    public static int CODE_401_06 = 40106;

    /**
     * 签名值不合法
     */
    public static int CODE_401_07 = 40107;

    /**
     * app_key不存在
     */
    public static int CODE_401_08 = 40108;

    /**
     * app_key不合法
     */
    public static int CODE_401_09 = 40109;

    /**
     * Token已经被使用
     */
    public static int CODE_401_10 = 40110;

    /**
     * Token已经过期
     */
    public static int CODE_401_11 = 40111;

    /**
     * Token不合法
     */
    public static int CODE_401_12 = 40112;

    /**
     * Pin码认证失败
     */
    public static int CODE_401_13 = 40113;

    /**
     * Method不合法
     */
    public static int CODE_401_14 = 40114;

    /**
     * 用户名或密码不正确
     */
    public static int CODE_401_15 = 40115;

    /**
     * loginToken不正确
     */
    public static int CODE_401_16 = 40116;

    /**
     * adagent_user_noauth不正确
     */
    public static int CODE_401_17 = 40117;

    /**时间戳无效 */
    public static int CODE_401_18 = 40118;

    /**
     * 不是管理员,禁止操作
     */
    public static int CODE_403_01 = 40301;

    /**创建团队不能超过3个*/
    public static int CODE_403_601 = 403601;

    /**你已经申请加入该团队啦*/
    public static int CODE_403_62 = 40362;

    /**
     * Only 50001 and 50002 are mapped below; 50003 to 50005 have no entry and look up as null.
     */
    public static int CODE_500_01 = 50001;
    public static int CODE_500_02 = 50002;
    public static int CODE_500_03 = 50003;
    public static int CODE_500_04 = 50004;
    public static int CODE_500_05 = 50005;

    /**
     * codes to messages
     */
    public static SparseArray<String> CODE_TO_MESSAGE = new SparseArray<String>();

    static {
        // Each put keys on the field's current value, and a repeated key would overwrite the
        // earlier message; none of the codes below repeats.
        CODE_TO_MESSAGE.put(CODE_400_01, "微博已删除或不存在");
        CODE_TO_MESSAGE.put(CODE_400_02, "回复已删除或不存在");
        CODE_TO_MESSAGE.put(CODE_400_03, "file size is zero");
        CODE_TO_MESSAGE.put(CODE_400_04, "发微博太多啦，休息一会儿吧");
        CODE_TO_MESSAGE.put(CODE_400_05, "三分钟内不能发重复微博");
        CODE_TO_MESSAGE.put(CODE_400_06, "三分钟内不能发重复短邮");
        CODE_TO_MESSAGE.put(CODE_400_07, "网络不存在");
        CODE_TO_MESSAGE.put(CODE_400_08, "用户不存在");
        CODE_TO_MESSAGE.put(CODE_400_09, "社区不存在");
        CODE_TO_MESSAGE.put(CODE_400_10, "不是社区管理员");
        CODE_TO_MESSAGE.put(CODE_400_11, "非微博用户");
        CODE_TO_MESSAGE.put(CODE_400_12, "此号码已被注册，你可以更换号码继续注册或直接登录");

        CODE_TO_MESSAGE.put(CODE_401_01, "版本号错误");
        CODE_TO_MESSAGE.put(CODE_401_02, "缺少必要的参数");
        // Some messages keep a leading space, as here and for 40118, and the text is returned
        // exactly as stored.
        CODE_TO_MESSAGE.put(CODE_401_03, " Oauth参数被拒绝");
        CODE_TO_MESSAGE.put(CODE_401_04, "时间戳不正确");
        CODE_TO_MESSAGE.put(CODE_401_05, "nonce参数已经被使用");
        CODE_TO_MESSAGE.put(CODE_401_06, "签名算法不支持");
        CODE_TO_MESSAGE.put(CODE_401_07, "签名值不合法");
        CODE_TO_MESSAGE.put(CODE_401_08, "app_key不存在");
        CODE_TO_MESSAGE.put(CODE_401_09, "app_key不合法");
        CODE_TO_MESSAGE.put(CODE_401_10, "Token已经被使用");
        CODE_TO_MESSAGE.put(CODE_401_11, "Token已经过期");
        CODE_TO_MESSAGE.put(CODE_401_12, "Token不合法");
        CODE_TO_MESSAGE.put(CODE_401_13, "Pin码认证失败");
        CODE_TO_MESSAGE.put(CODE_401_14, "Method不合法");
        CODE_TO_MESSAGE.put(CODE_401_15, "用户名或密码不正确");
        CODE_TO_MESSAGE.put(CODE_401_16, "loginToken不正确");
        CODE_TO_MESSAGE.put(CODE_401_17, "adagent_user_noauth不正确");
        CODE_TO_MESSAGE.put(CODE_401_18, " 时间戳无效");

        CODE_TO_MESSAGE.put(CODE_403_01, "不是管理员,禁止操作");
        CODE_TO_MESSAGE.put(CODE_403_601, "创建团队不能超过3个");
        CODE_TO_MESSAGE.put(CODE_403_62, "你已经申请加入该团队啦");

        // 50001 is the only generic server-failure text; 50002 carries the same text as 40005.
        CODE_TO_MESSAGE.put(CODE_500_01, "服务器异常");
        CODE_TO_MESSAGE.put(CODE_500_02, "三分钟内不能发重复微博");
    }

    /**
     * Returns the stored message, or null when there is no entry, since SparseArray.get yields
     * null for a missing key; for example 40115 gives "用户名或密码不正确" while WeiboException's default
     * code -1 gives null.
     */
    public static String getCodeMsg(int code){

        return CODE_TO_MESSAGE.get(code);
    }

    /**
     * True only for 40300, which is not one of the constants above and has no message in the map.
     */
    public static boolean isCreateExtGroup(int code) {
        if (code == 40300) {
            return true;
        }
        return false;
    }
}
