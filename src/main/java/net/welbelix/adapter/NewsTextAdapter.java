/*
 * Binds NewsList items to RecyclerView rows showing title, writer and publish date. Items get the
 * adapter's channel name as they enter through the constructor, add or addAll. That same channel
 * name decides at bind time whether the writer line is hidden.
 */
package net.welbelix.adapter;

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

/**
 *
 * @Description:新闻中心<br>
 */
public class NewsTextAdapter extends ArrayWapperRecycleAdapter<NewsList> {

	private SimpleDateFormat formateDate = new SimpleDateFormat("yyyy/MM/dd ");
	private String channelName="";
	/**
	 * Mutates the caller's items: each one gets channelName, but only when that name is non-empty.
	 */
	public NewsTextAdapter(Context context, ArrayList<NewsList> articles,String channelName) {
		super(context, articles);
		this.channelName=channelName;
		if (!CommonUtil.isNullOrEmpty(channelName)) {
			for(NewsList articlesList:articles){
				articlesList.setChannelName(channelName);
			}
		
		}
	}
	/**
	 * Sets the name even when it is empty, unlike the constructor and addAll.
	 */
	@Override
	public void add(NewsList object) {
		object.setChannelName(channelName);
		super.add(object);
	}
	/**
	 * Names are set before super.addAll, so items already carry them when first bound.
	 */
	@Override
	public void addAll(Collection<? extends NewsList> collection) {
		for(NewsList articlesList:collection){
			if (!CommonUtil.isNullOrEmpty(channelName)) {
				articlesList.setChannelName(channelName);
			}
			
		}
		super.addAll(collection);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Lets code holding the row view read its NewsList back through getTag.
		holder.itemView.setTag(getItem(position));
		MyViewHolder viewHolder = (MyViewHolder) holder;
		
	
		
		// Concatenating with "" turns a null title into the text null.
		viewHolder.title.setText(getItem(position).getTitle()+"");
				
		// VISIBLE is set explicitly because a recycled holder may still be hidden from an earlier
		// row; the writer text below is filled either way.
		if("文史资料".equals(channelName)||"民生资讯".equals(channelName)
				||"民生资讯".equals(channelName)||"理论研究".equals(channelName)){
		viewHolder.writer.setVisibility(View.GONE);
	
		}else{
			viewHolder.writer.setVisibility(View.VISIBLE);
		}
		viewHolder.writer.setText(getItem(position).getWriter()+"");
		viewHolder.pubdate.setText(getItem(position).getPubdate()+"");
		

		

	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// attachToRoot is false since RecyclerView adds the row itself; viewType is ignored, so
		// every row uses this one layout.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_text_item, parent, false);
		MyViewHolder vHolder= new MyViewHolder(v);
		return vHolder;
	}
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.title)
		TextView title;

		@ViewInject(R.id.writer)
		TextView writer;
		
		@ViewInject(R.id.pubdate)
		TextView pubdate;
		public MyViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields by id; without it they stay null and binding fails.
			ViewUtils.inject(this, itemView);
		}
	}

	
}
