/*
 * Shows news items with no header. Each adapter position is the data index, and each row shows the
 * title, summary and image from news_list_item. Every item that comes in through the constructor,
 * add or addAll gets this adapter's channelName first, so all the items it holds carry the same
 * channel.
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

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import net.welbelix.table.NewsList;

import gartaro.AutoLoadImageView;

/**
 * <b>描述: </b>NewsListNoHeaderAdapter类<br>
 * <b></b>新闻列表适配器<br>
 */
public class NewsListNoHeaderAdapter extends ArrayWapperRecycleAdapter<NewsList> {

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

    private SimpleDateFormat formateDate = new SimpleDateFormat("yyyy/MM/dd ");
    /**
     * Channel written into every item the adapter receives.
     */
    private String channelName ;


    public NewsListNoHeaderAdapter(Context context, ArrayList<NewsList> lsvo, String channelName) {
        super(context, lsvo);
        this.channelName = channelName;
        // lsvo is iterated directly, so it must not be null.
        for(NewsList newsList: lsvo){
            newsList.setChannelName(channelName);
        }
    }

    @Override
    public void add(NewsList object) {
        // Stamps the item before the base adapter stores it.
        object.setChannelName(channelName);
        super.add(object);
    }


    @Override
    public void addAll(Collection<? extends NewsList> collection) {
        // Stamps the whole collection first, then adds it in one call.
        for(NewsList newsList: collection){
            newsList.setChannelName(channelName);
        }
        super.addAll(collection);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The row view carries its item, so code holding the view can find the item without a
        // position.
        viewHolder.itemView.setTag(getItem(position));
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // String concatenation turns a null title or summary into the text "null", not an empty
        // label.
        myViewHolder.title.setText(getItem(position).getTitle() + "");
        myViewHolder.summary.setText(getItem(position).getSummary() + "");
        // Unlike NewsListAdapter, the avatar's visibility is not changed here, so it stays in the
        // layout even when the image string is empty.
        myViewHolder.avatar.load(getItem(position).getImg() + "");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates with the parent but does not attach, so the item gets the RecyclerView's layout
        // parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }
}
