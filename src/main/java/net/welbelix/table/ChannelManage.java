/*
 * Stores news channels as rows of the ChannelManage table through xUtils DbUtils, where selected
 * marks a channel as the user's (1) or another channel (0) and orderId gives its display position.
 * init replaces every row with seven fixed channels, all selected, with orders 1 to 7.
 * getUserChannel and getOtherChannel read the two groups back from the application database, and
 * updateChannel moves a channel between them by writing its new flag and order.
 */
package net.welbelix.table;

import base.Myapplication;
import base.util.MyLogger;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

@Table(name = "ChannelManage")
public class ChannelManage extends EntityBase {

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

    public ChannelManage() {

    }


    public ChannelManage(int id, String name, int orderId, int selected) {
        super();
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }


    public static ArrayList<ChannelManage> getUserChannel() {
        ArrayList<ChannelManage> res = new ArrayList<ChannelManage>();
        try {
            // Only rows with selected equal to 1 are returned, sorted ascending by orderId. If
            // findAll throws, the exception is printed and the empty list created above is
            // returned, so callers never see the error.
            res = (ArrayList<ChannelManage>) Myapplication.getApp().getDb().findAll(Selector.from(ChannelManage.class).where(WhereBuilder.b("selected", "=", 1)).orderBy("orderId"));
            MyLogger.d("SeaArea", res + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static ChannelManage getItem(int id, String name, int orderId, int selected) {
        ChannelManage item = new ChannelManage(id, name, orderId, selected);
        return item;
    }

    /**
     * 得到其它Tag
     *
     * @return
     */
    public static ArrayList<ChannelManage> getOtherChannel() {
        ArrayList<ChannelManage> res = new ArrayList<ChannelManage>();
        try {
            // Unlike getUserChannel, no ORDER BY is applied, so rows come back in whatever order
            // the database returns them.
            res = (ArrayList<ChannelManage>) Myapplication.getApp().getDb().findAll(Selector.from(ChannelManage.class).where(WhereBuilder.b("selected", "=", 0)));
            MyLogger.d("SeaArea", res + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Both fields are set on the passed object before the write, so the caller's instance holds
     * the new values even when update fails and the stored row keeps the old ones.
     */
    public static void updateChannel(ChannelManage channel, int selected, int orderId) {
        channel.setSelected(selected);
        channel.setOrderId(orderId);
        try {
            Myapplication.getApp().getDb().update(channel);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void init(DbUtils db) {
        ArrayList<ChannelManage> res = new ArrayList<ChannelManage>();
        res.add(getItem(35392, "政协要闻", 1, 1));
        res.add(getItem(3678, "南京要闻", 2, 1));
        res.add(getItem(35407, "专委会工作", 3, 1));
        res.add(getItem(35449, "理论研究", 4, 1));
        res.add(getItem(35452, "文史资料", 5, 1));
        res.add(getItem(35439, "委员风采", 6, 1));
        res.add(getItem(50961, "民生资讯", 7, 1));

        try {
            // Deleting first means each call leaves exactly these seven rows and discards any
            // earlier selection or ordering. Both steps share one try, so if deleteAll throws,
            // saveAll is skipped.
            db.deleteAll(ChannelManage.class);
            db.saveAll(res);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
