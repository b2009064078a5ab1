/*
 * Header above a news list that shows up to three articles of a board as auto-sliding pages.
 * intGalleryData reuses slides built earlier. Otherwise it fetches the board's first page of up to
 * ten type 2 articles, wraps the first three in NewsHeaderItem views tagged with their index, and
 * passes them to the AutoSlideView. Tapping a slide plays a beep and opens NewsDetailsActivity
 * with that article.
 */
package net.welbelix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import base.autoscrollviewpager.AutoSlideView;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;
import base.util.SoundUtil;

import cn.njzx.app.R;

import com.slideactivity.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.table.NewsList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.news_list_header)
public class NewsListHeader extends LinearLayout {
    /**
     * Cache of built slides. Once it is non-empty, later calls skip the network, even when they
     * pass a different bid or channelName.
     */
    List<View> images = new ArrayList<View>();
    @ViewById(R.id.autoSlideView)
    AutoSlideView autoSlideView;

    public NewsListHeader(Context context) {
        super(context);
    }

    public void intGalleryData(int bid, final String channelName) {

        if (images.size() > 0) {
            autoSlideView.intGalleryData(images);
        } else {
            String url = Constant.BoardArticleList;
            HashMap<String, String> post = new HashMap<String, String>();
            post.put("Bid", "" + bid);
            post.put("pagenum", "1");
            post.put("num", "10");
            post.put("type", "2");


            HttpUtil.get(post, url, new BaseParser<NewsList>() {

                @Override
                public void pareserError(CoreDomain coreDomain, String Comment) {

                }

                @Override
                public void pareserAll(CoreDomain coreDomain, final List<NewsList> list) {
                    try {
                        if (list != null) {
                            // Cleared before refilling so that a second response does not
                            // duplicate the slides.
                            images.clear();
                            // Caps the slides at three: a list of 10 gives 3, a list of 2 gives 2,
                            // and an empty list gives none.
                            int count = 3;
                            if (list.size() <= count) {
                                count = list.size();
                            }
                            for (int i = 0; i < count; i++) {
                                NewsList newList = list.get(i);
                                // The channel name is written onto the article object itself, so
                                // it travels in the Intent extra to the detail screen.
                                newList.setChannelName(channelName);
                                View view = NewsHeaderItem_.build(getContext()).setData(newList);
                                // The index tag lets the click handler find its article in list.
                                view.setTag(Integer.valueOf(i));
                                view.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SoundUtil.playBeep();
                                        int postion = (Integer) v.getTag();
                                        // Checks the tagged index against the response list's size
                                        // before reading from it.
                                        if (list != null && list.size() > postion) {
                                            NewsList vo = list.get(postion);
                                            IntentUtils.startPreviewActivity(getContext(), new Intent(getContext(), NewsDetailsActivity.class).putExtra("NewsList", vo));
                                        }
                                    }
                                });
                                images.add(view);
                            }
                        }
                        // If the response was null or empty, nothing is added and the slide view
                        // is left untouched.
                        if (images.size() > 0)
                            autoSlideView.intGalleryData(images);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
