/*
 * Runs a font list whose rows download font files through xUtils and let the user pick one. When a
 * row is bound, its label depends on the file system. If the file named after the link URL exists
 * in the cache's font directory, the row reads 使用, or 已使用 when it matches the "fontName"
 * preference. If the file does not exist, the row shows the download string. A tap acts on the
 * label's current text. 使用 saves the preference, 下载中 and 开始 pause and resume the handler kept on
 * the view, and any other text starts a download into the cache root, which onSuccess then moves
 * into the font directory.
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
import base.util.CommonUtil;

import cn.njzx.app.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.welbelix.bean.FontList;

public class FontListAdapterBk extends ArrayWapperRecycleAdapter<FontList> {
    private List<HttpHandler> handlers = new ArrayList<HttpHandler>();

    public FontListAdapterBk(Context context, List<FontList> lsvo) {


        super(context, lsvo);
    }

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
        viewHolder.itemView.setTag(getItem(position));
        final MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.title.setText(getItem(position).getTitle() + "");
        // Builds the path of the chosen font the same way fileName is built, so the two can be
        // compared as plain strings.
        String fontName = getContext().getSharedPreferences("font",Context.MODE_PRIVATE).getString("fontName", "");
        String fontPath = AppContext.getCacheDirPath() + "/font/"+fontName;
        final String url = getItem(position).getLink_url();
        // Where this row's font is expected to be: the font directory plus the file name taken
        // from the link URL.
        final String fileName = AppContext.getCacheDirPath() + "/font/" + CommonUtil.getPathFileName(url);
        // A font file already in the font directory can be used; any other row offers the download.
        if(new File(fileName).exists()){
            if(fontPath.equals(fileName)) {
                myViewHolder.download.setText("已使用");
            } else {
                myViewHolder.download.setText("使用");
            }

        } else {
            myViewHolder.download.setText(R.string.download);
        }
        myViewHolder.download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                final TextView tv = (TextView) view;

                // The label text serves as the row's state; any text not matched below, including
                // 重试 and the download string, falls through to a new download.
                if (tv.getText().equals("使用")) {
                    getContext().getSharedPreferences("font", Context.MODE_PRIVATE).edit().putString("fontName", CommonUtil.getPathFileName(url)).commit();
                    tv.setText("已使用");
                    notifyDataSetChanged();
                } else if (tv.getText().equals("已使用")) {

                } else if (tv.getText().equals("下载中")) {

                    if (view.getTag(R.layout.font_list_item) != null) {
                        ((HttpHandler) view.getTag(R.layout.font_list_item)).pause();
                        tv.setText("开始");
                    }
                } else if (tv.getText().equals("开始")) {
                    if (view.getTag(R.layout.font_list_item) != null) {
                        ((HttpHandler) view.getTag(R.layout.font_list_item)).resume();
                        tv.setText("下载中");
                    }

                } else {

                    // The download goes to the cache root first; onSuccess moves it into the font
                    // directory at fileName.
                    String cachePath = AppContext.getCacheDirPath() + "/" + CommonUtil.getPathFileName(url);

                    // download returns its handler right away, and the callbacks below run as the
                    // transfer moves forward.
                    HttpHandler<File> handler = new HttpUtils().download(url, cachePath, false, true, new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {

                            myViewHolder.progressBar.setVisibility(View.GONE);
                            try {
                                // Creates the font directory first, because renameTo cannot move a
                                // file into a directory that does not exist.
                                new File(fileName).getParentFile().mkdirs();
                                responseInfo.result.renameTo(new File(fileName));
                                // responseInfo.result still points to the old path. After a
                                // successful rename there is nothing left there to delete; after a
                                // failed rename, this removes the downloaded copy.
                                responseInfo.result.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a font that reached the font directory can be used.
                            myViewHolder.download.setText(new File(fileName).exists() ? "使用" : "重试");

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            // Re-enables the button and sets 重试, which the click dispatch treats
                            // as "start a new download".
                            myViewHolder.progressBar.setVisibility(View.GONE);
                            myViewHolder.download.setEnabled(true);
                            myViewHolder.download.setText("重试");

                        }

                        @Override
                        public void onStart() {

                            myViewHolder.download.setText("下载中");
                            myViewHolder.progressBar.setVisibility(View.VISIBLE);
                            // Sets the untagged slot only; the handler kept under the layout-id
                            // key is not affected.
                            view.setTag(1);
                        }

                        public void onLoading(long total, long current, boolean isUploading) {

                            // The byte counts are narrowed to int for ProgressBar, and the maximum
                            // is reset only when the total changes.
                            if (myViewHolder.progressBar.getMax() != (int) total) {
                                myViewHolder.progressBar.setMax((int) total);
                            }

                            myViewHolder.progressBar.setProgress((int) current);
                        }
                    });

                    // Kept on the tapped view for pause and resume, and added to handlers so that
                    // callers of getHandlers can reach it.
                    view.setTag(R.layout.font_list_item, handler);
                    handlers.add(handler);
                }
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
            // Fills the @ViewInject fields from itemView.
            ViewUtils.inject(this, itemView);
        }
    }

}
