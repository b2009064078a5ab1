/*
 * Plain holder of an article's fields, with one getter and one setter per field. The tests build
 * it by hand and pass it as the serializable "NewsList" intent extra.
 */
package net.welbelix.table;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * An article as the server lists it; also the favourites table, keyed by id. channelName is set
 * by the adapters.
 */
@Table(name = "NewsList")
public class NewsList implements Serializable {

    /**
     * The id is text: the tests compare it with strings such as "3539203", and favourites are
     * looked up by it.
     */
    private String id;

    private String title;

    private String summary;

    private String img;

    private String link;

    private String writer;

    private String pubdate;

    /**
     * 点赞数
     */
    private String zan;

    private String name;

    /**
     * Not among the server's fields; ArticleJobsTest sets it by hand, the same way an adapter
     * fills it.
     */
    private String channelName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    /**
     * Returns the stored text unparsed, so a marker such as "-1" passes through unchanged.
     */
    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
