/*
 * Collects the endpoint addresses the app calls as public static strings, almost all built by
 * appending a path to one private base string when the class initializes. Because each field is
 * assembled once from the base, the base must be declared above every field that uses it, and
 * reassigning a field later changes only that field. The page addresses near the end are complete
 * literals and do not follow the base. The fields are not final, so any code can replace one at
 * run time.
 */
package com.evlevia.android.zhuantou.config;

/**
 * 接口地址
 *
 */
public final class ApiUrls {

    // ###############################################################
    // base environment
    private static String apiHttpBase = "http://api.sampleapp.example";
    /**
     * Copies the value of apiHttpBase at class initialization, so both bases hold the same string;
     * editing apiHttpBase's literal moves every endpoint below, while assigning either base later
     * changes none of them.
     */
    private static String apiHttpsBase = apiHttpBase;

    /**
     * Each endpoint is the base followed by its path, with no separator added, so each path must
     * begin with a slash; loginUrl, for instance, is the base with /account/login appended.
     */
    public static String resetPasswordUrl = apiHttpsBase + "/account/reset_passwd";
    public static String logoutUrl = apiHttpsBase + "/account/login_out";
    public static String verifyCodeUrl = apiHttpsBase + "/code/verify_code";
    public static String checkCodeUrl = apiHttpsBase + "/code/check_code";
    public static String codeLoginUrl = apiHttpsBase + "/code/login";
    public static String loginUrl = apiHttpsBase + "/account/login";
    public static String registerUrl = apiHttpsBase + "/account/register";
    public static String loginTokenUrl = apiHttpsBase + "/account/login_token";
    /**
     * Holds the same path as resetPasswordUrl, so the two fields are equal strings, yet changing
     * one literal does not change the other.
     */
    public static String resetPasswordV2Url = apiHttpsBase + "/account/reset_passwd";
    // ###############################################################
    // IM
    public static String imTokenUrl = apiHttpsBase + "/im/get_im_token";

    // ###############################################################
    // Application
    public static String complainUrl = apiHttpsBase + "/extra/complain";
    public static String shareUrl = apiHttpsBase + "/share/share";

    public static String setAnonymousUrl = apiHttpsBase + "/profile/set_anonymous";

    // 推荐接口地址
    public static String recommendZtUrl = apiHttpsBase + "/search/rec_zt";
    // 客户端通用配置接口
    public static String configUrl = apiHttpsBase + "/config/config";

    // ###############################################################
    // TagCloud
    public static String searchTagUrl = apiHttpsBase + "/search/search_tag";

    // Upload
    public static String applyUploadUrl = apiHttpsBase + "/upload/apply_upload";

    // ###############################################################
    // Profile
    // 保存详细资料
    public static String saveDetailProfileUrl = apiHttpsBase + "/profile/save_detail_profile";
    // 获取个人信息
    public static String getProfileUrl = apiHttpsBase + "/profile/get_profile";
    // 获取个人详细信息
    public static String getDetailProfileUrl = apiHttpsBase + "/profile/get_detail_profile";
    // 获取首页(HOME)个人信息
    public static String getHomeProfileUrl = apiHttpsBase + "/profile/get_home_profile";
    // 保存个人基本信息
    public static String saveBaseProfileUrl = apiHttpsBase + "/profile/save_base_profile";
    // 保存地区
    public static String saveAreaUrl = apiHttpsBase + "/profile/save_area";
    // 保存个人介绍
    public static String saveIntroductionUrl = apiHttpsBase + "/profile/save_introduction";
    // 保存企业简介
    public static String saveEnterpriseIntroductionUrl = apiHttpsBase + "/profile/save_enterprise_introduction";
    // 保存导师规划
    public static String saveCounselorPlanUrl = apiHttpsBase + "/profile/save_counselor_plan";
    // 保存个人认证信息
    public static String saveAuthProfileUrl = apiHttpsBase + "/profile/save_auth_profile";
    // 保存擅长解决的问题
    public static String saveGoodAtSolveProblemsUrl = apiHttpsBase + "/profile/save_good_at_solve_problems";
    // ###############################################################
    // Search
    public static String searchByKeywordUrl = apiHttpsBase + "/search/search_by_keyword";


    // ###############################################################
    // Relation
    public static String followUrl = apiHttpsBase + "/relation/follow";
    /**
     * Differs from getFollowedListUrl below by a single path segment, follow versus followed.
     */
    public static String getFollowListUrl = apiHttpsBase + "/relation/get_follow_list";
    public static String getFollowedListUrl = apiHttpsBase + "/relation/get_followed_list";

    // ###############################################################
    // CommonCount
    public static String getCommonCountUrl = apiHttpsBase + "/common_count/get_common_count";

    // ###############################################################
    // Comment
    public static String commentUrl = apiHttpsBase + "/comment/comment";
    /**
     * Shares the /comment group with commentUrl and differs only in its last segment.
     */
    public static String getCommentUrl = apiHttpsBase + "/comment/get_comment";

    // ###############################################################
    // Wallet
    public static String getBalanceUrl = apiHttpsBase + "/wallet/get_balance";
    public static String getBindWalletAccountUrl = apiHttpsBase + "/wallet/get_bind_wallet_account";
    public static String walletBillUrl = apiHttpsBase + "/wallet/wallet_bill";

    // 余额转账
    public static String walletTransferUrl = apiHttpsBase + "/wallet/wallet_transfer";
    /**
     * Sits under the same /wallet group as walletTransferUrl but ends in apply_wallet_transfer
     * rather than wallet_transfer.
     */
    public static String applyWalletTransferUrl = apiHttpsBase + "/wallet/apply_wallet_transfer";
    public static String bindWalletAccountUrl = apiHttpsBase + "/wallet/bind_wallet_account";

    // ###############################################################
    // Order
    public static String createOrderUrl = apiHttpsBase + "/order/create_order";
    /**
     * Like every field through cancelOrderUrl, this is built under the /order group.
     */
    public static String applyBillUrl = apiHttpsBase + "/order/apply_bill";
    public static String orderListUrl = apiHttpsBase + "/order/order_list";
    public static String prepayUrl = apiHttpsBase + "/order/prepay";
    public static String payResultUrl = apiHttpsBase + "/order/pay_result";
    // 获取订单详情
    public static String getOrderUrl = apiHttpsBase + "/order/get_order";
    // 有见面订单列表
    public static String haveMeetOrderUrl = apiHttpsBase + "/order/have_meet_order";
    // 接收订单
    public static String acceptOrderUrl = apiHttpsBase + "/order/accept_order";
    // 拒绝订单
    public static String refuseOrderUrl = apiHttpsBase + "/order/refuse_order";
    // 确认见面
    public static String confirmMeetUrl = apiHttpsBase + "/order/confirm_meet";
    public static String notifyOrderUrl = apiHttpsBase + "/order/notify_order";
    // 取消订单
    public static String cancelOrderUrl = apiHttpsBase + "/order/cancel_order";

    // ###############################################################
    // Extra 额外的接口
    // 获取最新版本信息
    public static String getNewVersionUrl = apiHttpsBase + "/extra/get_new_version";

    // ###############################################################
    // Operation 运营相关
    public static String splashAdUrl = apiHttpsBase + "/operation/splash_ad";

    // ###############################################################
    public static String serviceUrl = "http://m.sampleapp.example/app/service.html";
    /**
     * Like serviceUrl above, this is a full literal rather than base plus path, so changing
     * apiHttpBase leaves it unchanged.
     */
    public static String privacyUrl = "http://m.sampleapp.example/app/privacy.html";
    /**
     * A host address with no page path, unlike its neighbours.
     */
    public static String websiteUrl = "http://www.sampleapp.example";
    public static String helpUrl = "http://m.sampleapp.example/app/help.html";
    /**
     * Same page as helpUrl plus the fragment #what-specialist; it is not derived from helpUrl, so
     * if that address changes this literal must be edited too.
     */
    public static String helpSpecialistUrl = "http://m.sampleapp.example/app/help.html#what-specialist";

    /**
     * The six template pages below share one prefix and differ only by the name after template-,
     * for example case or plan.
     */
    public static String caseTemplateUrl = "http://m.sampleapp.example/app/template-case.html";
    public static String courseTemplateUrl = "http://m.sampleapp.example/app/template-course.html";
    public static String strategyTemplateUrl = "http://m.sampleapp.example/app/template-strategy.html";
    public static String entrepreneurTemplateUrl = "http://m.sampleapp.example/app/template-entrepreneur.html";
    public static String askTemplateUrl = "http://m.sampleapp.example/app/template-ask.html";
    public static String planTemplateUrl = "http://m.sampleapp.example/app/template-plan.html";
}
