/*
 * Holds the server endpoint addresses the app calls, each a public static string built by
 * appending a path to host. host comes from the njzx.host system property, with a built-in default
 * when the property is unset. All the concatenations run once, when the class is first
 * initialized, so each URL is fixed from that moment. Reassigning host later changes neither
 * domain nor any endpoint, so the property has to be set before the class loads to point the app
 * elsewhere.
 */
package base.util;

public class Constant
{
	// 应用的服务器
	public static String host = System.getProperty("njzx.host", "http://203.0.113.1:9080/");
	/**
	 * Copies the value host has at class initialization; being a separate field, it does not
	 * follow later changes to host.
	 */
	public static String domain = host;

	public static String AccountStartImage = host + "Account/StartImage";
	public static String BoardArticleList = host
			+ "webutf8/BoardArticleList.do";
	public static String MemberAvatar = host + "Member/Avatar";
	public static String MemberInfo = host + "/ahuiyuan/gethData";

	public static String MemberList = host + "Member/List";
	public static String APIMember = host + "/API/Member";
	public static String Yjfk = host + "/webutf8/Yjfk.do";

	public static String login_phone = host + "/huiyuanlog/login";
	public static String register_phone = host + "/huiyuanlog/reg";
	public static String webutf8ArticleDz = host + "/webutf8/ArticleDz.do";
	public static String ahuiyuanvalidrename = host + "/ahuiyuan/validrename";

	public static String ahuiyuanvalidrephone = host + "/ahuiyuan/validrephone";
	public static String AccountIsKey = host + "/Account/IsKey";
	public static String huiyuanlogvalidcode = host + "/huiyuanlog/validcode";
	public static String ahuiyuanrepsw = host + "/ahuiyuan/repsw";
	public static String huiyuanlogvalidPhone = host + "/huiyuanlog/validPhone";
	/**
	 * Resolves to the same path as ahuiyuanrepsw, so both names reach one endpoint.
	 */
	public static String GetBackPWD = host + "/ahuiyuan/repsw";
	public static String ChangePWD = host + "/ahuiyuan/editpsw";
	public static String LoginOut = host + "/Account/LoginOut";
	public static String PublishAdd = host + "Publish/Add";
	public static String JobAdd = host + "Job/Add";

	public static String PublishList = host + "Publish/List";
	public static String ahuiyuansignlist = host + "/ahuiyuan/signlist";
	public static String aindexcollection = host + "/aindex/collection";// 取消收藏
	public static String ahuiyuansignin = host + "/ahuiyuan/signin";// 签到
	/**
	 * Same path as MemberInfo above.
	 */
	public static String ahuiyuangethData = host + "/ahuiyuan/gethData";// 个人资料
	public static String ahuiyuanuploadimg = host + "/ahuiyuan/uploadimg";// 修改头像
	public static String ahuiyuaneditaddress = host + "/ahuiyuan/editaddress";// 修改地址
	public static String ahuiyuaneditname = host + "/ahuiyuan/editname";// 申请修改昵称
	public static String huiyuanedithometown = host + "ahuiyuan/edithometown";// 修改家乡
	public static String ahuiyuaneditage = host + "ahuiyuan/editage";// 修改年龄
	public static String ahuiyuaneditsex = host + "/ahuiyuan/editsex";// 修改性别
	public static String ahuiyuanedittx = host + "/ahuiyuan/edittx";// 修改个性签名
	public static String PraiseList = host + "Praise/List";// 排行榜
	public static String PraiseInfo = host + "Praise/Info";// 排行榜信息
	public static String CommentInfo = host + "Comment/Info";// 评论 详细评论信息
	public static String JobList = host + "Job/List";// 招聘
	public static String Praiseadd = host + "Praise/add";// 点赞
	public static String Collectadd = host + "Collect/add";// 收藏
	public static String SortPublishList = host + "Sort/PublishList";// 公司栏目
	public static String ArticlesList = host + "Articles/List";// 公司栏目
	public static String ArticlesInfo = host + "Articles/Info";
	public static String CommentList = host + "/Comment/List";

	public static String aindexaddcomment = host + "/aindex/addcomment";// 栏目 信息
																		// 评论
	public static String SortMinSort = host + "Sort/MinSort";// 栏目 信息
	public static String SortSMSort = host + "Sort/SMSort";// 栏目 信息
	public static String SortHarbour = host + "Sort/Harbour";// 栏目 信息
	public static String SortInfo = host + "Sort/Info";// 栏目 信息
	public static String aindexnews = host + "/aindex/news";// 首页新闻
	public static String aindexvideolist = host + "/aindex/videolist";// 获取视频列表

	public static String CollectList = host + "Collect/List";// 获取收藏列表

	public static String MessageInfo = host + "/Message/Info";// 获取消息列表

	public static String aboutUsUrl = host + "/webutf8/www/zxapp/appweb/aboutus.html";

	/**
	 * Unlike the fields above, this and aindexcomment are final and cannot be reassigned at run
	 * time; the others can be overwritten by any caller.
	 */
	public final static String MemberUpdateInfo = host + "/Member/UpdateInfo";

	public final static String aindexcomment = host + "/aindex/comment";

}
