package app.biz;

/**
 * Static fields are shared by every servant. They are written by restore, bind and push
 * registration, and saved by toString.
 */
public final class BizConfig{
    //以下是一些Biz相关的配置

    //绑定用户的云用户ID
    public static String cloudUid = "";
    //Push Token
    public static String pushToken = "";
}
