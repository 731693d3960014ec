/*
 * Holds server endpoint URLs as public static Strings, where each endpoint constant is baseUrl
 * followed by a route path, grouped by feature: startup and login, teams, matches, cup events,
 * grounds and orders, match plans, players, notices, coupons, wallet, votes, UGC and chat. The
 * class has no methods, so callers read the fields directly. All values are computed once, in
 * declaration order, when the JVM first initializes the class. That means baseUrl is resolved from
 * its system property before any endpoint is built, and every endpoint keeps that prefix for the
 * life of the process. Segments such as v1.4, v1.5, v2.0 or v2 are plain parts of each path
 * string.
 */
package com.rennorex.footapp.net;

/**
 * http基础url以及请求接口地址
 */
public class ApiUrls {

    /**
     * Prefix of every endpoint constant below. It is read from the JVM system property
     * footapp.baseUrl and falls back to the built-in default when the property is absent. It is
     * evaluated during class initialization, so the property has to be set (with
     * -Dfootapp.baseUrl=... or System.setProperty) before any code first touches ApiUrls. The
     * field is public and non-final, but the final endpoint strings are concatenated from the
     * value it held at that moment. Assigning a new value later changes only this field, not
     * versionUrl, loginUrl or any other constant. The value must end with '/', because paths are
     * appended with no separator.
     */
    public static String baseUrl = System.getProperty("footapp.baseUrl", "http://www.api.example/");
    /**
     * Second base address, read the same way and at the same moment from the
     * footapp.fallbackBaseUrl system property, with its own default. None of the endpoint
     * constants in this class are concatenated from it, so switching between this value and
     * baseUrl at runtime does not rewrite them. A URL on this host has to be built by joining a
     * path to this value. Like baseUrl, it is public and non-final, and its default ends in '/' so
     * a relative path can be appended directly.
     */
    public static String fallbackBaseUrl = System.getProperty("footapp.fallbackBaseUrl", "http://203.0.113.10:9999/");
    /**
     * Relative path that is not prefixed with any base. Its trailing 'id=' expects the item id to
     * be appended: adding 42 gives h5/ugc/detail?id=42. The caller supplies the host part, such as
     * baseUrl or fallbackBaseUrl, in front of it. Nothing here encodes the appended id, so it is
     * used exactly as given.
     */
    public static String ugcDetailPath = "h5/ugc/detail?id=";

    /***************** 启动 ****************/
    //版本更新
    public static final String versionUrl             = baseUrl + "version";
    /**
     * Concatenation is plain string joining, so this is the base followed directly by
     * v2.0/applogin. If footapp.baseUrl were set to a value lacking a trailing slash, say ending
     * in 'host', this would end in 'hostv2.0/applogin', and so would every other constant.
     * securityCodeAltUrl resolves to the same string as securityCodeUrl, so both names reach one
     * route.
     */
    public static final String loginUrl               = baseUrl + "v2.0/applogin";    // 普通注册登录App
    // 获取验证码 版本v2.0
    public static final String securityCodeUrl        = baseUrl + "v2.0/getsecuritycode";
    // 注册库:查询手机号是否被注册 版本v2.0
    public static final String registerCheckUrl       = baseUrl + "v2.0/register/check";
    // 检查绑定第三方账号手机号 版本v2.0
    public static final String checkRegisterUrl       = baseUrl + "v2.0/check/register";
    // android 版本请求验证码
    public static final String securityCodeAltUrl      = baseUrl + "v2.0/getsecuritycode";

    // 校验手机验证码 版本v2.0
    public static final String verifyRegisterUrl = baseUrl +  "v2.0/verifyregister";

    // 保存用户手机号 版本v2.0
    public static final String userPhoneUrl       = baseUrl +  "v2.0/user/phone";

    // 设置用户名 版本v2.0
    public static final String setNameUrl             = baseUrl +  "v2.0/setname";

    // 注册 版本v2.0
    public static final String registerUrl            =  baseUrl +  "v2.0/register";

    // 修改密码 版本v2.0
    public static final String setPasswordUrl             = baseUrl +  "v2.0/setpassword";

    //退出App
    public static final String logoutUrl              = baseUrl + "v2.0/applogout";
    //上传头像
    public static final String saveAvatarUrl          = baseUrl + "saveavatar";
    //用户信息
    public static final String userInfoUrl          = baseUrl + "userinfo";
    //保存用户信息
    public static final String saveUserInfoUrl          = baseUrl + "v2.0/saveuserinfo";
    //我的球队列表
    public static final String myTeamListUrl          = baseUrl + "getmyteamlist.json";
    //球队信息
    public static final String teamInfoUrl          = baseUrl + "teaminfo";
    //保存球队
    public static final String saveTeamUrl          = baseUrl + "saveteam";
    //设置球队logo
    public static final String saveTeamLogoUrl          = baseUrl + "saveteamlogo";
    //修改球队信息
    public static final String modifyTeamUrl            = baseUrl + "modifyteam";
    //约球列表
    public static final String matchNewListUrl            = baseUrl + "match/newlist";
    //搜索
    public static final String searchUrl                = baseUrl + "search.json";
    //同位置球员
    public static final String typePlayerListUrl     =   baseUrl + "typeplayerlist";
    //匹配预选
    public static final String playerGroupListUrl     =   baseUrl + "playergrouplist";
    //创建约球
    public static final String createMatchUrl     =   baseUrl + "creatematch";
    //预选
    public static final String yetChoiceUrl     =   baseUrl + "yetchoice";
    //约球修改
    public static final String modifyMatchUrl =  baseUrl + "modifymatch";
    //开始比赛
    public static final String startMatchUrl = baseUrl  + "startmatch";
       //添加动作
    public static final String addActionUrl = baseUrl + "addaction";
      //删除动作
    public static final String deleteActionUrl = baseUrl + "deleteaction";
       //修改阵容
    public static final String updateLineupUrl = baseUrl + "updatelineup";
      //结束比赛
    public static final String endMatchUrl = baseUrl  + "endmatch";
      //取消比赛
    public static final String cancelMatchUrl = baseUrl  + "cancelmatch";

    //修改已结束比赛
    public static final String modifyEndMatchUrl = baseUrl  + "match/modifyendmatch";

      //动作列表
    public static final String actionListUrl = baseUrl + "actionlist";
    //约球详情
    public static final String matchInfoUrl = baseUrl + "matchinfo";
    
        //球员阵容列表
    public static final String lineupListUrl = baseUrl + "lineuplist";
    //获取比赛数据
    public static final String matchDataUrl = baseUrl + "matchdata";

    //获取比赛类型
    public static final String matchTypeUrl = baseUrl + "getmatchtype.json";
    //球队动态
    public static final String teamZoneUrl = baseUrl + "teamzone";
    //删除动态
    public static final String teamZoneDeleteUrl = baseUrl + "teamzone/delete";
    //离开球队
    public static final String leaveTeamUrl = baseUrl + "leaveteam";

    /**
     * Resolves to exactly the same string as userInfoUrl. Likewise, matchInfoAltUrl equals
     * matchInfoUrl, teamZoneAltUrl equals teamZoneUrl, noticeList equals noticeListUrl, and
     * cupAlbumPhotoDelAltUrl equals cupAlbumPhotoDelUrl. Editing the path of one name in any of
     * these pairs leaves its twin pointing at the old route.
     */
    public static final String userInfoDetailUrl = baseUrl + "userinfo";

    /**
     * Cup-scoped avatar upload path with no version segment, unlike the v1.5/cup/... routes
     * further down. It is a different path from saveAvatarUrl, which has no cup prefix.
     */
    public static final String cupSaveAvatarUrl = baseUrl + "cup/saveavatar";


    // 第三方账号登陆 版本v2.0
    public static final String appLogin3rdUrl = baseUrl + "v2.0/user/applogin3rd";
    // 绑定第三方账号 版本v2.0
    public static final String bind3rdUrl = baseUrl + "v2.0/user/bind3rd";
    // 解绑第三方账号 版本v2.0
    public static final String unbind3rdUrl = baseUrl + "v2.0/user/unbind3rd";

    /*******************邀请***************************/
    public static final String invitationMyTeamUrl = baseUrl + "v2.0/invitationmyteam";

    //设置球队mvp
    public static final String setMvpsUrl = baseUrl + "v2/setmvps";
    //球队mvp
    public static final String getMvpsUrl = baseUrl + "v2/getmvps";

    //已结束-修改比赛
    public static final String modifySummaryUrl = baseUrl + "match/modifysummary";

    //调整球员-位置分组列表
    public static final String adjustPositionUrl = baseUrl + "v2/adjustposition";
    //分配球员-位置或分配
    public static final String allotPositionUrl = baseUrl + "v2/allotposition";
    //动态详情
    public static final String zoneDetailUrl = baseUrl + "zonedetail";

    //删除比赛
    public static final String deleteMatchUrl = baseUrl + "match/delete";

    //赛事列表
    public static final String getMatchesUrl = baseUrl + "getmatches";
     //退出球队
    public static final String outTeamUrl= baseUrl + "outteam";

    //赛事相关接口
    //1.赛事列表
    public static final String cupListUrl           = baseUrl + "v1.5/cup/list";
    //2.赛事列表
    public static final String cupPageListUrl           = baseUrl + "v1.5/cup/page/list";
    //3.校验赛事码是否存在
    public static final String cupCodeCheckUrl         = baseUrl + "v1.5/cup/code/check";
    //4.创建赛事
    public static final String cupCreateUrl            = baseUrl + "v1.5/cup/create";
    //5.赛事详情
    public static final String cupInfoUrl            =  baseUrl + "v1.5/cup/info";
    //6.组队参赛接口
    public static final String cupTeamListUrl            =  baseUrl + "v1.5/cup/team/list";
    //7.管理员组队参赛
    public static final String cupTeamAdminListUrl            =  baseUrl + "v1.5/cup/team/adminlist";
    //8.球队申请参赛
    public static final String cupTeamApplyUrl            =  baseUrl + "v1.5/cup/team/apply";

    //9.参赛球员申请列表
    public static final String cupPlayerApplyListUrl            =  baseUrl + "v1.5/cup/player/applylist";
    //10.球队详情
    public static final String cupTeamInfoUrl            =  baseUrl + "v1.5/cup/team/info";
    //11.正在进行的比赛
    public static final String cupMatchNowUrl            =  baseUrl + "v1.5/cup/match/now";
    //12.全部比赛列表
    public static final String cupMatchListUrl            =  baseUrl + "v1.5/cup/match/list";
    //13.查看阵容
    public static final String cupMatchLineupUrl            =  baseUrl + "v1.5/cup/match/lineup";
    //14.球赛相册
    public static final String cupMatchAlbumUrl            =  baseUrl + "v1.5/cup/match/album";
    //15.相册列表
    public static final String cupAlbumListUrl            =  baseUrl + "v1.5/cup/album/list";
    //16.创建相册
    public static final String cupAlbumCreateUrl            =  baseUrl + "v1.5/cup/album/create";
    //17.删除照片
    public static final String cupAlbumPhotoDelUrl            =  baseUrl + "v1.5/cup/album/photo/del";
    //18.删除相册
    public static final String cupAlbumDelUrl            =  baseUrl + "v1.5/cup/album/del";
    //19.照片详情
    public static final String cupAlbumPhotoDetailUrl            =  baseUrl + "v1.5/cup/album/photo/detail";
    //20.赛事相册照片评论
    public static final String cupAlbumPhotoCommentAddUrl            =  baseUrl + "v1.5/cup/album/photo/comment/add";
    //21. 删除评论
    public static final String cupAlbumPhotoCommentDelUrl            =  baseUrl + "v1.5/cup/album/photo/comment/del";
    //22. 删除照片
    public static final String cupAlbumPhotoDelAltUrl            =  baseUrl + "v1.5/cup/album/photo/del";
    //23.相册上传照片
    public static final String cupAlbumPhotoUploadUrl            =  baseUrl + "v1.5/cup/album/photo/upload";
    //24.球队排行榜
    public static final String cupTeamRankUrl            =  baseUrl + "v1.5/cup/team/rank";
    //25.球员排行榜
    public static final String cupPlayerRankUrl            =  baseUrl + "v1.5/cup/player/rank";

    //26.获取比赛队伍 和比分
    public static final String matchInfoAltUrl                =  baseUrl + "matchinfo";
    //27.直播控制接口
    public static final String nowUrl            =  baseUrl + "now";

    //球场

    //1.球场列表 V1.4
    public static final String groundListUrl   = baseUrl + "v1.4/ground/list";
    //2.球场详情 V1.4
    public static final String groundDetailUrl   = baseUrl + "v1.4/ground/detail";
    //3.场地添加
    public static final String groundZoneAddUrl   = baseUrl + "v1.4/ground/zone/add";
    //4.查询场地评论列表
    public static final String groundCommentListUrl   = baseUrl + "v1.4/ground/comment/list";
    //5.查询场地单日订场列表
    public static final String groundScheduleOrderUrl   = baseUrl + "v1.4/ground/place/schedule/order";
    //6.场地删除
    public static final String groundZoneDeleteUrl   = baseUrl + "v1.4/ground/zone/delete";
    //7.修改场地
    public static final String groundZoneEditUrl   = baseUrl + "v1.4/ground/zone/edit";
    //8.普通用户创建预约单
    public static final String groundClientOrderConfirmUrl   = baseUrl + "v1.4/ground/order/clientOrderConfirm";
    //9.普通用户批量取消场地
    public static final String groundClientCancelScheduleUrl   = baseUrl + "v1.4/ground/order/clientCancelSchedule";
    //10. 查询辅助服务
    public static final String groundAuxiliaryServiceUrl   = baseUrl + "v1.4/ground/order/auxiliaryService";
    //11. 添加评论/打分
    public static final String groundCommentAddUrl   = baseUrl + "v1.4/ground/comment/add";
    //12. 优惠券计算
    public static final String groundDiscountCalculationUrl   = baseUrl + "v1.4/ground/order/discountCalculation";
    //13. 查询是否有未支付订单
    public static final String groundIsHaveNoPayOrderUrl   = baseUrl + "v1.4/ground/order/ishavenopayorder";
    //14. 场地下单
    public static final String groundClientMakeOrderUrl   = baseUrl + "v1.4/ground/order/clientMakeOrder";
    //15. 我的订单
    public static final String groundOwnListUrl   = baseUrl + "v1.4/ground/order/ownlist";
    //16. 订单支付
    public static final String groundPayUrl   = baseUrl + "v1.4/ground/order/pay";
    //17. 取消订单
    public static final String groundCancelUrl   = baseUrl + "v1.4/ground/order/cancel";
    //18. 订单详情
    public static final String groundOrderDetailUrl   = baseUrl + "v1.4/ground/order/detail";


    //约球计划和通告

    //1 约球计划保存
    public static final String planSaveUrl   = baseUrl + "v1.4.1/plan/save";
    //2 约球计划删除
    public static final String planDeleteUrl   = baseUrl + "v1.4.1/plan/delete";
    //3 约球通告保存
    public static final String noticeSaveUrl   = baseUrl + "v1.4.1/notice/save";
    //4 约球通告删除
    public static final String noticeDeleteUrl   = baseUrl + "v1.4.1/notice/delete";
    //5 约球计划更新阵容
    public static final String planLineupUpdateUrl   = baseUrl + "v1.4.1/plan/lineup/update";

    //v2.0-搜索
    public static final String searchV2Url   = baseUrl + "v2.0/search";

    //意见反馈
    public static final String feedbackUrl   = baseUrl + "feedback";

    /****************球员*****************/
    //球队球员列表 版本v2.0
    public static final String teamPlayerListUrl   = baseUrl + "v2.0/teammanagerplayer/playerlistofteam";
    //球员详情 版本v2.0
    public static final String teamPlayerInfoUrl   = baseUrl + "v2.0/teammanagerplayer/playerinfo";
    //获取已退出球队的球员 版本v2.0
    public static final String teamOutPlayerUrl   = baseUrl + "v2.0/teammanagerplayer/getOutTeamPlayer";
    //是否同意邀请进入球队 版本v2.0
    public static final String teamBeInvitedJoinUrl = baseUrl + "v2.0/teammanagerplayer/beinvitedjointeam";
    //编辑球员 版本v2.0
    public static final String teamEditPlayerUrl   = baseUrl + "v2.0/teammanagerplayer/editplayer";
    //删除球员 版本v2.0
    public static final String teamDeletePlayerUrl   = baseUrl + "v2.0/teammanagerplayer/deleteplayer";
    // 手动添加非平台用户加入球队 版本v2.0
    public static final String teamCreatePlayerUrl   = baseUrl + "v2.0/teammanagerplayer/createplayer";
    // 邀请注册球员界面 版本v2.0
    public static final String teamInvitePlayersPageUrl   = baseUrl + "v2.0/teammanagerplayer/inviteplayerspage";
    //  邀请已注册球员加入 版本v2.0
    public static final String teamInvitePlayersUrl   = baseUrl + "v2.0/teammanagerplayer/inviteplayers";

    /***************球队*****************/
    //我的球队首页 版本v2.0
    public static final String teamIndexUrl   = baseUrl + "v2.0/team/index";
    // 更新球队背景 版本v2.0
    public static final String teamCoverUpdateUrl   = baseUrl + "v2.0/team/cover/update";
    // 更新个人中心背景 版本v2.0
    public static final String personCoverUpdateUrl   = baseUrl + "v2.0/person/cover/update";
    // 球队logo列表 版本v2.0
    public static final String teamLogoDefaultUrl   = baseUrl + "v2.0/teamlogo/defalut";
    //未读通告类型 版本v2.0
    public static final String noticeTypePullUrl   = baseUrl + "v2.0/usernoticetype/pull";
    //通告一级类型列表 版本v2.0
    public static final String noticeFirstTypeListUrl   = baseUrl + "v2.0/usernoticetype/firsttypelist";
    //通告类型二级列表 版本v2.0
    public static final String noticeTypeListUrl   = baseUrl + "v2.0/usernoticetype/list";
    //通告列表 版本v2.0
    public static final String noticeListUrl   = baseUrl + "v2.0/notice/list";
    //全部清空 版本v2.0
    public static final String noticeCleanAllUrl   = baseUrl + "v2.0/usernoticetype/cleanallnotice";
    //全部已读 版本v2.0
    public static final String noticeReadAllUrl   = baseUrl + "v2.0/usernoticetype/readedallnotice";
    //获取广告列表
    public static final String advertListUrl   = baseUrl + "advert/list";
    //通告设置列表 版本v2.0
    public static final String noticeSettingListUrl   = baseUrl + "v2.0/usernoticetype/settinglist";
    //是否接收某通告 版本v2.0
    public static final String noticeSettingUrl   = baseUrl + "v2.0/usernoticetype/setting";

    //动态列表
    public static final String teamZoneDynamicsListUrl   = baseUrl + "v2.0/TeamZoneDynamics/list";
    //创建球队相册 版本v2.0
    public static final String teamAlbumCreateUrl        = baseUrl + "v2.0/TeamZoneDynamics/createteamalbum";
    // 更新球队相册信息 版本v2.0
    public static final String teamAlbumUpdateUrl        = baseUrl + "v2.0/TeamZoneDynamics/updateteamalbum";
    // 球队相册信息列表 版本v2.0
    public static final String teamAlbumListUrl        = baseUrl + "v2.0/TeamZoneDynamics/teamalbumlist";
    // 球队相册详情 版本v2.0
    public static final String teamAlbumDetailUrl        = baseUrl + "v2.0/TeamZoneDynamics/teamalbumdetail";
    // 球队相册照片列表 版本v2.0
    public static final String teamPhotosUrl        = baseUrl + "v2.0/TeamZoneDynamics/teamphotos";
    //删除球队相册 版本v2.0
    public static final String teamAlbumDeleteUrl        = baseUrl + "v2.0/TeamZoneDynamics/deleteteamalbum";
    //通告详情 版本v2.0
    public static final String teamNoticeDetailUrl        = baseUrl + "v2.0/team/notice/detail";

    //球队动态
    public static final String teamZoneAltUrl =  baseUrl +  "teamzone";


    /************优惠券********************/
    //可下单的优惠券 版本v2.0
    public static final String couponOwnListUrl = baseUrl + "v2.0/coupon/own/list";
    //查找优惠券 版本v2.0
    public static final String couponPairGetUrl = baseUrl + "v2.0/coupon/pair/get";
    //兑换优惠券 版本v2.0
    public static final String couponPairCdkeyUrl = baseUrl + "v2.0/coupon/pair/cdkey";
    //优惠券列表 版本v2.0
    public static final String couponOrderListUrl = baseUrl + "v2.0/coupon/order/list";

    /********我的账户************/
    //我的钱包，账户余额 版本v2.0
    public static final String accountBalanceUrl = baseUrl + "v2.0/myAccount/balance";
    //账户流水 版本v2.0
    public static final String accountCheckUrl = baseUrl + "v2.0/myAccount/check";
    //账户充值 版本v2.0
    public static final String accountRechargeUrl = baseUrl + "v2.0/myAccount/recharge";
    //支付充值费用 版本v2.0
    public static final String rechargePayUrl = baseUrl + "v2.0/recharge/pay";
    //查询充值结果 版本v2.0
    public static final String rechargeQueryUrl = baseUrl + "v2.0/recharge/query";
    //是否设置支付密码 版本v2.0
    public static final String isSetPayPasswordsUrl = baseUrl + "v2.0/myAccount/isSetPaypasswords";
    //修改支付密码 版本v2.0
    public static final String updatePayPasswordsUrl = baseUrl + "v2.0/myAccount/updatePaypasswords";
    //设置支付密码 版本v2.0
    public static final String setPayPasswordsUrl = baseUrl + "v2.0/myAccount/setPaypasswords";
    //校验密码是否正确 版本v2.0
    public static final String checkPayPasswordsUrl = baseUrl + "v2.0/myAccount/checkPaypasswords";

    /***************会员卡*****************/
    //1.会员卡 版本v2.0
    public static final String aigroundCardGetUrl = baseUrl + "v2.0/aiground/card/get";

    /***************球员生日信息*****************/
    //1.球员生日信息 版本v2.0
    public static final String playerBirthdayInfoUrl =  baseUrl + "v2.0/teammanagerplayer/playerBirthdayInfo";
    //2.生日祝福 版本v2.0
    public static final String birthdayBlessingUrl =  baseUrl + "v2.0/teammanagerplayer/BirthdayBlessing";


    /***************投票*****************/
    //1.保存投票 版本v2.0
    public static final String voteSaveUrl =  baseUrl + "v2.0/vote/savevote";
    //2.投票详情 版本v2.0
    public static final String voteDetailUrl =  baseUrl + "v2.0/vote/getVoteDetail";
    //3.投票/改票 版本v2.0
    public static final String votingUrl =  baseUrl + "v2.0/vote/voting";
    //4.撤票 版本v2.0
    public static final String cancelVoteUrl =  baseUrl + "v2.0/vote/cancelVote";
    //5.投票动态加评论 版本v2.0
    public static final String voteCommentUrl =  baseUrl + "v2.0/vote/comment";
    //6.投票列表 版本v2.0
    public static final String voteListUrl =  baseUrl + "v2.0/vote/getList";
    //7.最近7场比赛 版本v2.0
    public static final String voteNear7MatchUrl =  baseUrl + "v2.0/vote/getNear7Match";
    //8.年度最佳球员 版本v2.0
    public static final String voteAnnualPlayerUrl =  baseUrl + "v2.0/vote/annualPlayerDate";
    //9.删除评论 版本v2.0
    public static final String voteDeleteCommentUrl =  baseUrl + "v2.0/vote/deleteComment";

    //10. h5详情
    public static final String voteH5DetailUrl =  baseUrl + "v2.0/voteH5/getVoteDetail";


    /***************通用接口*****************/
    //1. 获取城市信息
    public static final String cityUrl =  baseUrl + "city";

    /***************通用接口*****************/
    //1. 版本v2.0-ugc url链接解析
    public static final String urlAnalyUrl =  baseUrl + "v2.0/url/analy";
    //2. 版本v2.0-ugc 发布说说
    public static final String ugcTalkSaveUrl =  baseUrl + "v2.0/ugc/talk/save";
    //3. 版本v2.0-发布视频
    public static final String videoSaveUrl =  baseUrl + "v2.0/video/save";

    //获取融云token
    public static final String chatTokenUrl =  baseUrl + "v2.0/chat/token";

    //获取聊天的联系人
    public static final String chatUsersUrl =  baseUrl + "v2.0/chat/users";
   /**************************************************************************************/

    /*************** 其他接口 ****************/
    //球场场次
    public static final String groundScheduleUrl = baseUrl + "v1.4/ground/place/schedule";
    //通告列表
    public static final String noticeList = baseUrl + "v2.0/notice/list";
    //动态操作
    public static final String zoneActionUrl = baseUrl + "zoneaction";

}
