/*
 * RecyclerView adapter over strings. Each row inflates image_item, tags its view with its string,
 * and passes the string to AutoLoadImageView.load. One constructor takes a starting list, and the
 * other leaves the list to the base adapter's single-argument constructor.
 */
package net.welbelix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.adapter.ArrayWapperRecycleAdapter;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import gartaro.AutoLoadImageView;

public class ImageAdapter extends ArrayWapperRecycleAdapter<String> {

    /**
     * Starts with the given list of strings.
     */
    public ImageAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    /**
     * The list is supplied by the base adapter's single-argument constructor.
     */
    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The row view carries its own string, so code holding the view can read the item without
        // its position.
        viewHolder.itemView.setTag(getItem(position));
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Each bind passes the current string to load, so a recycled row is given its new item.
        myViewHolder.img.load(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.img)
        AutoLoadImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the img field from itemView through its @ViewInject id.
            ViewUtils.inject(this, itemView);


        }
    }
}
