/*
 * Channel entity shaped like ChannelManage, but its user list comes from the network instead of
 * the database. getUserChannel sends a board id to the article-list endpoint and passes the parsed
 * TextChannel list to a LoadSuccess callback. getOtherChannel and updateChannel still read and
 * write the TextChannel table in the application database.
 */
package net.welbelix.table;

import base.Myapplication;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;
import base.util.MyLogger;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "TextChannel")
public class TextChannel extends EntityBase {

    public Integer orderId;

    public Integer selected;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public TextChannel() {

    }


    public TextChannel(int id, String name, int orderId, int selected) {
        super();
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }


    /**
     * Requests page 1 with up to 100 items of type 3 for the given board id. The result reaches
     * the caller only through success. On a parser error nothing is called, so a caller waiting on
     * success gets no signal.
     */
    public static void getUserChannel(final LoadSuccess success, String id) {
        String url = Constant.BoardArticleList;
        Map<String, String> post = new HashMap<String, String>();
        post.put("Bid", "" + id);
        post.put("pagenum", "1");
        post.put("num", "100");
        post.put("type", "3");
        HttpUtil.get(post, url, new BaseParser<TextChannel>() {
            @Override
            public void pareserError(CoreDomain obj, String Comment) {

            }

            @Override
            public void pareserAll(CoreDomain coreDomain, List<TextChannel> list) {
                // A null callback is allowed, and the parsed list is then dropped.
                if (success != null) {
                    success.success(list);
                }
            }
        });
    }

    private static TextChannel getItem(int id, String name, int orderId, int selected) {
        TextChannel item = new TextChannel(id, name, orderId, selected);
        return item;
    }

    /**
     * 得到其它Tag
     *
     * @return
     */
    public static ArrayList<TextChannel> getOtherChannel() {
        ArrayList<TextChannel> res = new ArrayList<TextChannel>();
        try {
            // Same query as ChannelManage.getOtherChannel, but against this table: selected equal
            // to 0, no ordering, and an empty list on failure.
            res = (ArrayList<TextChannel>) Myapplication.getApp().getDb().findAll(Selector.from(TextChannel.class).where(WhereBuilder.b("selected", "=", 0)));
            MyLogger.d("SeaArea", res + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Changes only the selected flag, so orderId keeps its stored value.
     */
    public static void updateChannel(TextChannel channel, int selected) {
        channel.setSelected(selected);
        try {
            Myapplication.getApp().getDb().update(channel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a raw List, so the TextChannel elements reach the callback untyped and the caller must
     * cast them.
     */
    public interface LoadSuccess {
        void success(List list);
    }
}
