/*
 * Holds fixed values for the SDK: an API base address and endpoint URLs built by appending paths
 * to it, key strings, event type codes, request and orientation codes, file paths under external
 * storage, and resource-type names. Every member is a static final with no behavior, so other
 * classes read the values directly. String constants built only from literals are compile-time
 * constants. FILE_PATH, and the paths built from it, are computed once when the class initializes.
 */
package com.game.sdk.util;

import android.os.Environment;

/**
 * <p>
 * Description:常量
 */
public class Constants {

    /**
     * A compile-time constant, so code that reads it gets the value inlined and must be recompiled
     * after a change; the same holds for the literal-only String and int constants here.
     */
    public static final boolean isTest = false;

    /**
     * 正式接口
     */
    public static final String LINK = "https://sdkapiv2.sdkvendor.example";

    /**
     * sdk接口版本
     */
    public static final String SDK_VERSION_CODE = "6.0";

    /**
     * Each endpoint is LINK plus a path, so changing LINK moves all of them, but not WEBVIEWURL,
     * which names its own host.
     */
    public static final String CLICKDATA = LINK + "/sdkapi/statistics/sdkcollectdata";

    /**
     * webView 链接
     */
    public static final String WEBVIEWURL = "https://sdk4.sdkvendor.example";

    public static final boolean DJV = false;

    /**
     * 是否自动登录
     */
    public static final String ISAUTOLOGIN = "is_auto_login_5.3";

    public static final String CONFIG = "config";

    /**
     * 是否第一次安装
     */
    public static final String ISFIR_INST = "isfir_inst";

    /**
     * 是否显示浮标
     */
    public static final String CANSHOWFLOAT = "canshowfloat";


    /**
     * 小助手确认是否展示
     */
    public static final String ISSHOWFLOATTIP = "is_show_float_tip";
    public static final String ISSHOWFLOATORDER = "is_show_float_order";

    public static final String POPUP = "popup";

    public static final String REQUEST_PERMISSION = "request_permission";
    public static final String PERMISSION_STATUS = "permission_status";
    /**
     * An int request code; it must differ from any other request codes used in the same component
     * so results can be told apart.
     */
    public static final int REQUEST_CODE_READ_PHONE_STATE = 24;
    public static final int ORIENTATION_LANDSPACE = 6;
    public static final int ORIENTATION_PORTRAIT = 7;
    /**
     * Read once at class initialization, so a later change of storage root is not seen;
     * FILE_PATH_DOWN and bf_token inherit this value.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String FILE_PATH_DOWN = FILE_PATH + "/yxFan/down_apk/";
    /**
     * The event codes 1 to 8 are all distinct, so a new type needs an unused number.
     */
    public static final int TYPE_CREATE_ROLE = 1;//创建角色
    public static final int TYPE_SELECT_SERVER = 2;//选择服务器
    public static final int TYPE_ENTER_GAME = 3;//进入游戏
    public static final int TYPE_LEVEL_UP = 4;//升级
    public static final int TYPE_EXIT_GAME = 5;//退出游戏
    public static final int TYPE_LOGIN_SUCCESS = 6;//登录成功
    public static final int TYPE_REGISTER_SUCCESS = 7;//注册成功
    public static final int TYPE_INIT_SUCCESS = 8;//sdk 初始化成功
    public static final String ADD_SUB_ACCOUNT = LINK + "/sdkapi/apiv2/bindingaccout";
    /**
     * A package name rather than a URL, unlike the constants around it.
     */
    public static final String BUFF_PACKAGE_NAME = "com.anjiu.buff";
    public static final String IS_BUFF_ACCOUNT = LINK + "/sdkapi/apiv2/checkmobile";
    public static final String REDPOINT = LINK + "/sdkapi/redPoint/redPointShow";
    public static final String LOGINSUCCESSPOPUP = LINK + "/sdkapi/popup/getloginpopup";
    public static final String LOGOUTPOPUP = LINK + "/sdkapi/popup/getlogoutpopup";
    public static final String POPUPCLICK = LINK + "/sdkapi/popup/readpopup";

    public static final String FLOAT_MESSAGE = LINK + "/sdkapi/redPoint/floatball";
    public static final String FLOAT_TIME = "float_time";
    public static final String last_time = "202106071454";

    public static final String GET_BUFF_PHONE = LINK + "/sdkapi/apiv2/getbuffphone";
    public static final String ADDREADRECORD = LINK + "/sdkapi/proclamation/addReadRecord";
    public static final String LATESTVERSION = LINK + "/sdkapi/proclamation/getLatestVersion";
    /**
     * Points into the same folder that BffKit uses for its shared init_uuid file; unlike
     * FILE_PATH_DOWN it has no trailing slash, so a child name cannot be appended directly.
     */
    public static final String bf_token = FILE_PATH + "/yxFan/backup";

    /**
     * 接口地址
     */
    public static final String INIT = LINK + "/sdkapi/apiv2/init";//初始化
    public static final String ONLINE = LINK + "/sdkapi/apiv2/online";//在线时长-心跳上报接口
    public static final String QUICKACCOUNTPWD = LINK + "/sdkapi/apiv2/newmembers";//游客登录
    public static final String GETVERTIFY = LINK + "/sdkapi/members/sendSMS";//短信验证码-发送短信验证码
    public static final String GETPWDVERTIFY = LINK + "/sdkapi/password/sendSMS";//用户查回密码-发送短信验证码
    public static final String SUBMITIDENTITY = LINK + "/sdkapi/members/realnameauth";//实名认证-提交实名认证身份信息
    public static final String PWDBYPHONE = LINK + "/sdkapi/password/findByMobile";//用户查回密码-找回密码短信发送
    public static final String NEW_REGUSER = LINK + "/sdkapi/apiv2/reguser";//用户注册

    public static final String PWDBYEMAIL = LINK + "/sdkapi/password/findByEmail";//用户查回密码-通过邮箱找回密码
    public static final String CHECK_BUFF_TOKEN = LINK + "/sdkapi/apiv2/checkbufftoken";// 检测 token有效性接口
    public static final String NEW_ACC_PWD_LOGIN = LINK + "/sdkapi/apiv2/loginbyusername";//用户登陆-官方账号密码登陆
    public static final String NEW_PHONE_LOGIN = LINK + "/sdkapi/apiv2/loginPhoneToken";//用户登陆-短信验证码登陆发送短信
    public static final String NEW_PHONE_LOGIN_SMS = LINK + "/sdkapi/apiv2/loginPhoneCode";//用户登陆-短信验证码登陆
    public static final String PWDCHECKACC = LINK + "/sdkapi/members/getMember";//用户查回密码-校验账号，并获取绑定手机号
    public static final String NEW_ACC_TOKEN_LOGIN = LINK + "/sdkapi/apiv2/loginbytoken";//用户登陆-官方自动登陆验证
    public static final String NEW_PHONE_TOKEN_LOGIN = LINK + "/sdkapi/apiv2/loginbyphonetoken";//用户登陆-短信验证码静默登陆
    public static final String GAMEINFO = LINK + "/sdkapi/members/addRoleInfo";//区服信息
    public static final String COLLECT_BURIED_POINT = LINK + "/sdkapi/statistics/collectburiedpoint";//打点统计-收集埋点

    public static final String NEW_IMG_CODE = LINK + "/sdkapi/captcha/getcode";//图形验证码
    public static final String SENDVOICEVERIFY = LINK + "/sdkapi/members/sendVoiceVerifyCode";//语音验证码

    /**
     * Its strings match Android resource type names, plus one custom dialog style name. As a
     * non-static inner class it needs a Constants instance to be created, but its constants are
     * reached directly as Constants.Resouce members.
     */
    public final class Resouce {
        public static final String STYLE = "style";
        public static final String COLOR = "color";
        public static final String LAYOUT = "layout";
        public static final String DRAWABLE = "drawable";
        public static final String ID = "id";
        public static final String STYLEABLE = "styleable";
        public static final String ANIM = "anim";
        public static final String STYLE_NAME = "YXFcustomDialog";//自定义的dialog样式
    }
}
