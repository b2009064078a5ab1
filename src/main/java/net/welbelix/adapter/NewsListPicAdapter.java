/*
 * Shows picture news rows from news_list_pic_item. Each position is the data index, and a row
 * shows the item's name (not its title) and its image. Every item that comes in through the
 * constructor, add or addAll is stamped with this adapter's channelName before the base adapter
 * holds it.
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
 * <b>描述: </b>NewsListPicAdapter类<br>
 * <b></b>新闻列表适配器<br>
 */
public class NewsListPicAdapter extends ArrayWapperRecycleAdapter<NewsList> {
    /**
     * Channel stamped on every item; it starts empty until the constructor sets it.
     */
    private String channelName = "";

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        @ViewInject(R.id.title)
        TextView title;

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
     * Stamps each item of lsvo after the base constructor has received the list.
     */
    public NewsListPicAdapter(Context context, ArrayList<NewsList> lsvo, String channelName) {
        super(context, lsvo);
        this.channelName = channelName;
        for (NewsList newsList : lsvo) {
            newsList.setChannelName(channelName);
        }

    }


    @Override
    public void add(NewsList object) {

        // Sets the channel before delegating, so the item already carries it when stored.
        object.setChannelName(channelName);
        super.add(object);
    }


    @Override
    public void addAll(Collection<? extends NewsList> collection) {
        for (NewsList newsList : collection) {
            // Stamps the whole collection before it is added in one call.
            newsList.setChannelName(channelName);
        }
        super.addAll(collection);
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The row view is tagged with its item, so code holding the view can find the item without
        // the position.
        viewHolder.itemView.setTag(getItem(position));
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Uses getName rather than getTitle; a null name shows as "null".
        myViewHolder.title.setText(getItem(position).getName() + "");
        // Passes getImg as it is, so a null image reaches load as null, unlike the other news
        // adapters, which append "".
        myViewHolder.avatar.load(getItem(position).getImg());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates with the parent but does not attach, so the row gets the RecyclerView's layout
        // parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_pic_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }
}
