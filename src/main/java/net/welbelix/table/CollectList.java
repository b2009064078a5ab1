/*
 * Serializable holder that pairs a channelId, which is the primary key of the CollectList table,
 * with a title. The channel's news list is carried with it in memory only.
 */
package net.welbelix.table;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.List;

@Table(name = "CollectList")
public class CollectList implements Serializable {
	
	@Id
	protected int channelId;

	private String title;

	/**
	 * Marked transient for xUtils, so the list is not stored as a column and is null when the row
	 * is read back.
	 */
	@Transient
	private List<NewsList> lsNews;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<NewsList> getLsNews() {
		return lsNews;
	}

	public void setLsNews(List<NewsList> lsNews) {
		this.lsNews = lsNews;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

}
