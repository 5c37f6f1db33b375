package com.selnolin.newstar.common;

import com.selnolin.newstar.utils.PropertyUtil;
import com.selnolin.newstar.utils.SpUtils;
import com.selnolin.newstar.application.MyApp;
import com.selnolin.newstar.utils.encode.DESEncryUtil;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

/**
 * Backend address and names: HOST takes every action as a form POST; the URL constants are resume
 * pages of the same backend. YUMING comes from the system property newstar.backend (host:port).
 */
public class HttpConfig {
    public static String YUMING = System.getProperty("newstar.backend", "127.0.0.1:8089");
    public static String HOST = "http://" + YUMING + "/api";

    public static final String BePurchased = "http://" + YUMING + "/Resume/BePurchased";
    public static final String CashOut = "http://" + YUMING + "/Resume/CashOut";
    public static final String Center = "http://" + YUMING + "/Resume/Center";
    public static final String HandleWaitAgree = "http://" + YUMING + "/Resume/HandleWaitAgree";
    public static final String Invite = "http://" + YUMING + "/Resume/Invite";
    public static final String MyResume = "http://" + YUMING + "/Resume/MyResume";
    public static final String PurchaseCompany = "http://" + YUMING + "/Resume/PurchaseCompany";
    public static final String QueryArea = "http://" + YUMING + "/Resume/QueryArea";
    public static final String QueryCategory = "http://" + YUMING + "/Resume/QueryCategory";
    public static final String QueryMyCollect = "http://" + YUMING + "/Resume/QueryMyCollect";
    public static final String QueryPosition = "http://" + YUMING + "/Resume/QueryPosition";
    public static final String QueryResumeBag = "http://" + YUMING + "/Resume/QueryResumeBag";
    public static final String QuerySevenBeViewed = "http://" + YUMING + "/Resume/QuerySevenBeViewed";
    public static final String QueryStreet = "http://" + YUMING + "/Resume/QueryStreet";
    public static final String QueryViewCompany = "http://" + YUMING + "/Resume/QueryViewCompany";
    public static final String QueryWaitAgree = "http://" + YUMING + "/Resume/QueryWaitAgree";
    public static final String SaveInvite = "http://" + YUMING + "/Resume/SaveInvite";
    public static final String SaveMyCollect = "http://" + YUMING + "/Resume/SaveMyCollect";
    public static final String SaveMyResumeBasic = "http://" + YUMING + "/Resume/SaveMyResumeBasic";
    public static final String SaveMyResumeEducation = "http://" + YUMING + "/Resume/SaveMyResumeEducation";
    public static final String SaveMyResumeExpect = "http://" + YUMING + "/Resume/SaveMyResumeExpect";
    public static final String SaveMyResumeExperience = "http://" + YUMING + "/Resume/SaveMyResumeExperience";

    public static final String Action_InviteFriends = "Action_InviteFriends";
    public static final String Action_InviteFriendsList = "Action_InviteFriendsList";
    public static final String Action_PositionInfo = "Action_PositionInfo";
    public static final String Action_PositionList = "Action_PositionList";
    public static final String Action_QandA = "Action_QandA";
    public static final String Action_QandAInfo = "Action_QandAInfo";
    public static final String Action_QueryPositionAdviser = "Action_QueryPositionAdviser";
    public static final String Action_Reply = "Action_Reply";
    public static final String Action_SheQuIndex = "Action_SheQuIndex";
    public static final String Action_ShuoShuoInfo = "Action_ShuoShuoInfo";
    public static final String Action_W_Index = "Action_W_Index";
    public static final String Action_topic = "Action_topic";
    public static final String AddFriends = "AddFriends";
    public static final String AddMyBrank = "AddMyBrank";
    public static final String AddShuoShuo = "AddShuoShuo";
    public static final String Add_ShouChang = "Add_ShouChang";
    public static final String Allcity = "Allcity";
    public static final String AllowAddFriends = "AllowAddFriends";
    public static final String AppZhiwei = "AppZhiwei";
    public static final String ApplyBonusMony = "ApplyBonusMony";
    public static final String ApplyPositionAdviser = "ApplyPositionAdviser";
    public static final String ApplyWeekMony = "ApplyWeekMony";
    public static final String BonusMony2 = "BonusMony2";
    public static final String BonusMony2EachCount = "BonusMony2EachCount";
    public static final String Cooperation = "Cooperation";
    public static final String DelMsnotice = "DelMsnotice";
    public static final String DelMyFriends = "DelMyFriends";
    public static final String DelOrder = "DelOrder";
    public static final String DelPost = "DelPost";
    public static final String DeleteUserResume = "DeleteUserResume";
    public static final String Delnotice = "Delnotice";
    public static final String DownOrder = "DownOrder";
    public static final String EditUserInfo = "EditUserInfo";
    public static final String Edit_address_show = "Edit_address_show";
    public static final String FindHomeFriend = "FindHomeFriend";
    public static final String Findcolleagues = "Findcolleagues";
    public static final String FriendInfo = "FriendInfo";
    public static final String GetCityIdByName = "GetCityIdByName";
    public static final String HandleApplyResume = "HandleApplyResume";
    public static final String HotWord = "HotWord";
    public static final String IsNeed = "IsNeed";
    public static final String JobSecret = "JobSecret";
    public static final String JobSecretInfo = "JobSecretInfo";
    public static final String MsList = "MsList";
    public static final String MsListInfo = "MsListInfo";
    public static final String MyBrank = "MyBrank";
    public static final String MyCollection = "MyCollection";
    public static final String MyFriends = "MyFriends";
    public static final String MyFriendsIng = "MyFriendsIng";
    public static final String MyJiFenList = "MyJiFenList";
    public static final String MyJob = "MyJob";
    public static final String MyJobEachCount = "MyJobEachCount";
    public static final String MyMonyList = "MyMonyList";
    public static final String MyOrder = "MyOrder";
    public static final String MyOrderCount = "MyOrderCount";
    public static final String MyPinJia = "MyPinJia";
    public static final String MyWage = "MyWage";
    public static final String MyWageInfo2 = "MyWageInfo2";
    public static final String My_Address = "My_Address";
    public static final String My_Address_moren = "My_Address_moren";
    public static final String NearFriend = "NearFriend";
    public static final String OrderInfo = "OrderInfo";
    public static final String PJOrder = "PJOrder";
    public static final String PositionTimeAddress = "PositionTimeAddress";
    public static final String PostionTigs = "PostionTigs";
    public static final String Praise = "Praise";
    public static final String ProBrand = "ProBrand";
    public static final String ProductInfo = "ProductInfo";
    public static final String QxMs = "QxMs";
    public static final String Report = "Report";
    public static final String SQAd = "SQAd";
    public static final String SerchFriend = "SerchFriend";
    public static final String Shop = "Shop";
    public static final String ShouHuo = "ShouHuo";
    public static final String Ssx = "Ssx";
    public static final String StarAdd = "StarAdd";
    public static final String TongXunLu = "TongXunLu";
    public static final String UpdateFriendRemark = "UpdateFriendRemark";
    public static final String UserCenter = "UserCenter";
    public static final String UserInfo = "UserInfo";
    public static final String UserResume = "UserResume";
    public static final String UserResumeCount = "UserResumeCount";
    public static final String UserWeekMonyEachCount = "UserWeekMonyEachCount";
    public static final String W_Edit_pwd = "W_Edit_pwd";
    public static final String W_Fankui = "W_Fankui";
    public static final String W_Set = "W_Set";
    public static final String W_TiXian = "W_TiXian";
    public static final String WeekMony2 = "WeekMony2";
    public static final String city = "city";
    public static final String county = "county";
    public static final String countyaa = "countyaa";
    public static final String mCityDefault = "mCityDefault";
    public static final String mall_notice = "mall_notice";
    public static final String mall_noticeCounts = "mall_noticeCounts";
    public static final String mall_notice_info = "mall_notice_info";
    public static final String my_address_add = "my_address_add";
    public static final String my_address_del = "my_address_del";
    public static final String my_address_moren = "my_address_moren";
    public static final String my_address_update = "my_address_update";
    public static final String other_login = "other_login";
    public static final String other_login_bind = "other_login_bind";
    public static final String pingjiaList = "pingjiaList";
    public static final String province = "province";
    public static final String remindFaHuo = "remindFaHuo";
    public static final String select = "select";
    public static final String topicInfo2 = "topicInfo2";
    public static final String user_forget = "user_forget";
    public static final String user_login = "user_login";
    public static final String user_other_code = "user_other_code";
    public static final String user_other_reg = "user_other_reg";
    public static final String user_reg = "user_reg";
    public static final String user_verify_smscode = "user_verify_smscode";

    public static String getUserId() {
        return PropertyUtil.getPropertyUtil().getProperty("uid");
    }

    public static void setUserId(String uid) {
        PropertyUtil.getPropertyUtil().setProperty("uid", uid);
    }

    /**
     * A POST to HOST carrying the signed-call appid header and params (uid signed with appsecret,
     * timestamp); the secret itself is not sent.
     */
    public static Request<String> noHttpRequestEncryption() {
        Request<String> request = NoHttp.createStringRequest(HOST, Consts.POST);
        String appid = SpUtils.getString(MyApp.getInstance(), "appid", "");
        String appsecret = SpUtils.getString(MyApp.getInstance(), "appsecret", "");
        long time = System.currentTimeMillis() / 1000;
        request.addHeader("appid", appid);
        try {
            request.add("uid", DESEncryUtil.en(time, appid, appsecret, getUserId()));
        } catch (Exception e) {
            Logger.d(e, e.getMessage());
        }
        request.add("timestamp", "" + time);
        return request;
    }
}
