/*
 * Lists fonts in a RecyclerView. Each row shows the item's title and a button that reads 已使用 when
 * the item's font name equals AppContext.fontName, and 使用 otherwise. Tapping the button calls
 * AppContext.setFontName with that row's font and rebinds every row, so all the labels are worked
 * out again against the new name.
 */
package net.welbelix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.AppContext;
import base.adapter.ArrayWapperRecycleAdapter;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.welbelix.bean.FontList;

public class FontListAdapter extends ArrayWapperRecycleAdapter<FontList> {
    /**
     * List of HttpHandler objects that getHandlers exposes.
     */
    private List<HttpHandler> handlers = new ArrayList<HttpHandler>();

    public FontListAdapter(Context context, List<FontList> lsvo) {


        super(context, lsvo);
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this adapter's list.
     */
    public List<HttpHandler> getHandlers() {
        return handlers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_list_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Tags the row view with its data item so that code holding the view can find the item.
        viewHolder.itemView.setTag(getItem(position));
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(getItem(position).getTitle() + "");
        // equals is called on the item's font name, so each FontList must have a non-null font
        // name.
        if (getItem(position).getFontName().equals(AppContext.fontName)) {
            myViewHolder.download.setText("已使用");
        } else {
            myViewHolder.download.setText("使用");
        }
        myViewHolder.download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound; the notifyDataSetChanged that follows
                // rebinds every row, so each label and listener is set again.
                AppContext.setFontName(getItem(position).getFontName());
                notifyDataSetChanged();
            }

        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.download)
        TextView download;

        @ViewInject(R.id.progressBar)
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView by their resource ids.
            ViewUtils.inject(this, itemView);
        }
    }

}
