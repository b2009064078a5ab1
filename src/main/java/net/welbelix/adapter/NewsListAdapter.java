/*
 * Shows a news list with a gallery header. Position 0 is a NewsListHeader built through
 * NewsListHeader_ and filled by intGalleryData with bid and channelName. Positions 1 to n show
 * data item position − 1, with its title, summary and image. Every item that comes in through the
 * constructor, add or addAll is stamped with this adapter's channelName. getItemCount adds one for
 * the header only when there is data, so an empty list shows no header either.
 */
package net.welbelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.adapter.ArrayWapperRecycleAdapter;
import base.util.CommonUtil;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import net.welbelix.table.NewsList;
import net.welbelix.view.NewsListHeader;
import net.welbelix.view.NewsListHeader_;

import gartaro.AutoLoadImageView;

/**
 * <b>描述: </b>NewsListAdapter类<br>
 * <b></b>新闻列表适配器<br>
 */
public class NewsListAdapter extends ArrayWapperRecycleAdapter<NewsList> {

    /**
     * Channel stamped on each item and passed to the header.
     */
    private String channelName = "";

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        @ViewInject(R.id.title)
        TextView title;

        /**
         * 简介
         */
        @ViewInject(R.id.summary)
        TextView summary;

        /**
         * 图片
         */
        @ViewInject(R.id.avatar)
        AutoLoadImageView avatar;
        public MyViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        NewsListHeader itemView;

        public HeaderViewHolder(NewsListHeader itemView) {

            super(itemView);
            this.itemView = itemView;
        }
    }

    private SimpleDateFormat formateDate = new SimpleDateFormat("yyyy/MM/dd ");
    /**
     * Id passed only to the header's intGalleryData.
     */
    private int bid;

    public NewsListAdapter(Context context, ArrayList<NewsList> lsvo, int bid, String channelName) {
        super(context, lsvo);
        this.bid = bid;
        this.channelName = channelName;
        // Stamps the items that were passed in, so the starting data carries the channel just like
        // later additions.
        for (NewsList newsList : lsvo) {
            newsList.setChannelName(channelName);
        }

    }


    @Override
    public void add(NewsList object) {

        // Stamps the item before the base adapter takes it in.
        object.setChannelName(channelName);
        super.add(object);
    }


    @Override
    public void addAll(Collection<? extends NewsList> collection) {
        for (NewsList newsList : collection) {
            newsList.setChannelName(channelName);
        }
        super.addAll(collection);
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Positions past the last row are skipped without binding.
        if (position <= getItemCount() - 1) {
            // Tags each row with its data item. For example, position 3 gets item 2, and position
            // 0 is clamped to item 0, so the header and the first news row carry the same item.
            viewHolder.itemView.setTag(getItem(Math.max(position - 1, 0)));
            if (position == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.itemView.intGalleryData(bid, channelName);
            } else {
                final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                myViewHolder.title.setText(getItem(position - 1).getTitle() + "");
                myViewHolder.summary.setText(getItem(position - 1).getSummary() + "");
                // A null image becomes the text "null" before load; the check below tests the raw
                // value to hide the avatar.
                myViewHolder.avatar.load(getItem(position - 1).getImg() + "");
                if (CommonUtil.isNullOrEmpty(getItem(position - 1).getImg())) {
                    myViewHolder.avatar.setVisibility(View.GONE);
                } else {
                    myViewHolder.avatar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 is the header and type 1 is a news row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Five data items give six rows, one of them the header; no data gives zero.
        int advanceCount = super.getItemCount();
        if (advanceCount > 0) {
            advanceCount = advanceCount + 1;
        }
        return advanceCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Passes the view type where a position is expected. This works because getItemViewType(0)
        // is 0 and getItemViewType(1) is 1, so each type maps onto itself.
        if (getItemViewType(viewType) == 0) {
            NewsListHeader view = NewsListHeader_.build(getContext());
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }
}
