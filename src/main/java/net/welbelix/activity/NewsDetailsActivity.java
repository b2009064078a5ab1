/*
 * Shows one news item in a progress web view. The item arrives as a serializable "NewsList" intent
 * extra, its link is fetched over HTTP, a font-face rule is injected into the page's first style
 * tag, and the result is loaded as HTML. When the page request ends, with success or error, a like
 * count is fetched from the article endpoint, and the header button posts one like per screen. The
 * collect button toggles whether the item is stored in the app database and posts a CollectEvent
 * (1 added, 0 removed) on the default EventBus. Text size stays between 1 and 5 and is kept in
 * shared preferences.
 */
package net.welbelix.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.AppContext;
import base.Myapplication;
import base.activity.MybaseActivity;
import base.util.CommonUtil;
import base.util.Constant;
import base.util.MyLogger;
import base.util.ShareprefenceUtil;
import base.util.http;
import base.view.ProgressWebView;

import cn.njzx.app.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.welbelix.event.CollectEvent;
import net.welbelix.table.NewsList;

import org.apache.http.HttpResponse;

public class NewsDetailsActivity extends MybaseActivity {
    static String tag = NewsDetailsActivity.class.getSimpleName();

    @ViewInject(R.id.webview)
    private ProgressWebView webView;

    @ViewInject(R.id.parentGroup)
    private ViewGroup parentGroup;

    /**
     * Page that initData fetches. An item with a non-empty link replaces it in loadViewLayout;
     * otherwise this default is kept.
     */
    private String newUrl = "http://3g.163.com/ntes/15/0916/18/B3LH4SNG00963VRO.html";

    @ViewInject(R.id.collect_img)
    ImageView collect_img;
    @ViewInject(R.id.share_image)
    ImageView share_image;

    NewsList newsList;

    private TextView tvZan;

    /**
     * Web view text size level. The click handler keeps it within 1 to 5, and it defaults to 3
     * when nothing is stored under "textSize".
     */
    private int textSize = 3;

    /**
     * Set only after the server confirms a like. It is not persisted, so it blocks repeat likes
     * only while this screen lives.
     */
    private Boolean isZan = false;

    /**
     * Replaced by the server count in getZan, then raised by one on each confirmed like.
     */
    private int zanSum = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_details);
        textSize = ShareprefenceUtil.getDataInt(context,"textSize", 3);
        // Fills the @ViewInject fields and binds the @OnClick handler, so webView is still null
        // until this line runs.
        ViewUtils.inject(this);
        webView.setTextSize(textSize);
        intLoadViewHelper(webView);
        helper.showLoading("正在加载");
        // The loading overlay is hidden once progress passes 40, before the page has fully
        // rendered.
        webView.setOnProgressListener(new ProgressWebView.OnProgressListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress > 40) {
                    helper.restore();
                }

            }
        });


        try {
            // getExtras returns null when the activity is started without extras. The exception is
            // caught below, and newsList then stays null.
            newsList = (NewsList) getIntent().getExtras().getSerializable("NewsList");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The collect icon is read from the database only for an item with a usable link. In every
        // other case the default page is shown.
        if (newsList != null && !CommonUtil.null2String(newsList.getLink()).equals("")) {
            newUrl = newsList.getLink();
            setCollect(getCollect(newsList));
        } else {
            newUrl = "http://3g.163.com/ntes/15/0916/18/B3LH4SNG00963VRO.html";
        }
        initShare();
        MyLogger.d(tag, newUrl);
    }

    private void setCollect(Boolean isCollect) {
        if (isCollect) {
            collect_img.setImageResource(R.drawable.icon_collect_red);
        } else {
            collect_img.setImageResource(R.drawable.icon_collect);
        }
    }

    /**
     * Counts stored NewsList rows whose id equals the item's id and returns true when there is at
     * least one. Any exception, such as a database error, yields false.
     */
    private Boolean getCollect(NewsList newsList) {
        Boolean b = false;
        try {
            b = Myapplication.getApp().getDb().findAll(Selector.from(NewsList.class).where("id", "=", newsList.getId())).size() > 0 ? true : false;
            return b;

        } catch (Exception e) {
            e.printStackTrace();
            return b;
        }

    }

    /**
     * On a DbException the icon falls back to not-collected and no event is posted.
     */
    private void addCollect(NewsList newsList) {
        try {
            Myapplication.getApp().getDb().saveOrUpdate(newsList);
            setCollect(true);
            EventBus.getDefault().post(new CollectEvent(1, newsList));

        } catch (DbException e) {
            e.printStackTrace();
            setCollect(false);
        }

    }

    /**
     * Mirrors addCollect. The event is posted before the icon changes, and on a DbException the
     * icon stays red.
     */
    private void cancleCollect(NewsList newsList) {
        try {
            Myapplication.getApp().getDb().delete(newsList);
            EventBus.getDefault().post(new CollectEvent(0, newsList));
            setCollect(false);

        } catch (DbException e) {
            e.printStackTrace();
            setCollect(true);


        }

    }

    /**
     * Sends type "1" with the item id. A like counts only when the first element of the JSON array
     * reply has status "1". Errors are ignored and isZan stays false, so the user can try again.
     */
    private void addZan() {

        if (isZan) {
            showToastMsg("您已经点赞");
        } else {
            Map<String, String> post = new HashMap<>();
            post.put("type", "1");
            // A missing item sends an empty id.
            post.put("id", newsList == null ? "" : newsList.getId());
            new http().send(Constant.webutf8ArticleDz, post, "get", null, new http.DataCallback() {
                @Override
                public void processError(String e) {

                }

                @Override
                public void processData(HttpResponse resp, String res) {

                    try {

                        // The reply must be a JSON array whose first element is an object. Any
                        // parse failure is caught below and leaves the count unchanged.
                        JSONObject jobj = (JSONObject) JSON.parseArray(res).get(0);

                        if(jobj.getString("status").equals("1")){
                            showToastMsg("点赞成功");

                            zanSum ++;
                            tvZan.setText(zanSum+"");
                            isZan = true;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Sends type "2" and shows the integer stored under "date" in the first array element. For
     * example, a reply of [{"date":12}] sets zanSum to 12 and shows "12".
     */
    private void getZan() {

        Map<String, String> post = new HashMap<>();
        post.put("type", "2");
        post.put("id", newsList == null ? "" : newsList.getId());
        new http().send(Constant.webutf8ArticleDz, post, "get", null, new http.DataCallback() {
            @Override
            public void processError(String e) {


            }

            @Override
            public void processData(HttpResponse resp, String res) {

                try {

                    JSONObject jobj = (JSONObject) JSON.parseArray(res).get(0);

                    zanSum = jobj.getIntValue("date");
                    tvZan.setText(zanSum+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void setListener() {
        setHeadText("新闻详情");
        head_goback.setImageResource(R.drawable.btn_back);
        if (newsList != null) {
            // The channel name replaces the default title when the item has one.
            setHeadText(newsList.getChannelName() == null ? "新闻详情" : newsList.getChannelName());
            head_operate.setVisibility(View.VISIBLE);
            head_operate.setImageResource(R.drawable.zan_white);
            head_operate.setPadding(10,10,10,10);


            // The like count view is built in code and appended to parentGroup, so it exists only
            // when an item was passed. It starts with the item's own zan value until getZan
            // replaces it.
            tvZan = new TextView(context);
            tvZan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvZan.setText(CommonUtil.null2Int(newsList.getZan())+"");
            tvZan.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5,0,5,0);
            tvZan.setLayoutParams(params);
            parentGroup.addView(tvZan);

        }
    }


    /**
     * One handler serves every button, and each case plays a beep first.
     */
    @OnClick({R.id.share, R.id.head_operate, R.id.collect, R.id.head_operate, R.id.size_add, R.id.size_dec})
    void click(View v) {
        switch (v.getId()) {
            case R.id.head_operate:
                AppContext.soundUtil.playBeep();
                addZan();

                break;

            case R.id.collect:
                AppContext.soundUtil.playBeep();
                // Without an item there is nothing to store.
                if (newsList == null)
                    break;
                if (getCollect(newsList)) {
                    cancleCollect(newsList);
                } else {
                    addCollect(newsList);


                }
                break;
            case R.id.size_add:
                AppContext.soundUtil.playBeep();
                // For example, at 5 a tap gives 6, which is clamped back to 5 and still saved.
                textSize++;
                if (textSize > 5) {
                    textSize = 5;
                }
                webView.setTextSize(textSize);
                ShareprefenceUtil.saveDataInt(context,"textSize",textSize);

                break;
            case R.id.size_dec:
                AppContext.soundUtil.playBeep();
                textSize--;
                if (textSize < 1) {
                    textSize = 1;
                }
                // Applied to the view and stored at once, so the next detail screen opens at this
                // size.
                webView.setTextSize(textSize);
                ShareprefenceUtil.saveDataInt(context,"textSize",textSize);

                break;

            case R.id.share:
                AppContext.soundUtil.playBeep();
                if (newsList != null)
                    share(newsList.getTitle(), newsList.getLink());
                break;
        }


    }

    public String addFontFace(String htmlStr) {
        String fontPath = "/android_asset/" + AppContext.fontName;
        htmlStr = htmlStr.replaceFirst("(<style[^>]*?>)", "$1@font-face {"
                + "font-family: MyFont; "
                + "src: url('file://" + fontPath + "');" + "}" + "body" + "{"
                + "font-family:MyFont" + "}");

        return htmlStr;
    }

    @Override
    protected void initData() {
        // getZan runs in both callbacks, so the like count loads once the page request finishes,
        // whether it succeeded or failed.
        new http().send(newUrl, null, "get", null, new http.DataCallback() {
            @Override
            public void processError(String e) {
                getZan();

            }

            @Override
            public void processData(HttpResponse resp, String res) {
                getZan();
                res = addFontFace(res);
                MyLogger.d("processData", res);
                // With a null base URL, relative links and images in the page are not resolved
                // against the article's own address.
                webView.getWebView().loadDataWithBaseURL(null, res, "text/html", "UTF-8", null);


            }
        });

    }

    /**
     * Tries GB2312, ISO-8859-1, UTF-8 and GBK in that order and returns the first charset whose
     * encode-then-decode round trip gives back an equal string, or "" if none does. For example,
     * "abc" survives GB2312 and returns "GB2312".
     */
    public static String getEncoding(String str) {
        String encode = "GB2312";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是GB2312
                return encode;
            }
        } catch (Exception e) {
        }
        encode = "ISO-8859-1";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是ISO-8859-1
                return encode;
            }
        } catch (Exception e) {
        }
        encode = "UTF-8";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是UTF-8
                return encode;
            }
        } catch (Exception e) {
        }
        encode = "GBK";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是GBK
                return encode;
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Share service looked up under the descriptor "com.umeng.share". initShare configures its
     * platforms, and share fills in its content.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Registers WeChat, WeChat Moments, QQ and QZone handlers, removes SINA and TENCENT from the
     * panel and fixes the order of the four remaining platforms.
     */
    private void initShare() {


        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(NewsDetailsActivity.this, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(NewsDetailsActivity.this, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();


        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(NewsDetailsActivity.this,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();


        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(NewsDetailsActivity.this,
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();


        // 设置分享列表的平台及顺序
        mController.getConfig().removePlatform(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

        mSnsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // A toast appears only for a status code other than 200, so a successful share
                // gives no message.
                if (stCode != 200) {
                    showToastMsg("分享失败");
                }
            }
        };
    }

    private SocializeListeners.SnsPostListener mSnsPostListener;

    /**
     * Each target gets the same title as both its text and its title, the app icon as its image
     * and the link as its target URL.
     */
    private void share(String title, String url) {
        String weixinCircleContent = title;
        String qqZoneShareContent = title;
        String weixinShareContent = title;
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(weixinShareContent);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        //创建分享用的图片
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        weixinContent.setShareImage(image);
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(weixinCircleContent);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(image);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);
        mController.openShare(NewsDetailsActivity.this, false);
        // 设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(title);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(image);
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);
        // 设置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(qqZoneShareContent);
        qzone.setTargetUrl(url);
        qzone.setTitle(title);
        qzone.setShareImage(image);
        mController.setShareMedia(qzone);

    }
}
