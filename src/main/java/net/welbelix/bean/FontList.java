package net.welbelix.bean;

/**
 * A font choice: shown title, asset file name ("" for the default font) and download url.
 */
public class FontList {

    private String title;

    private String fontName;

    private String link_url;

    public FontList(String title, String fontName, String link_url) {
        this.title = title;
        this.fontName = fontName;
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public String getFontName() {
        return fontName;
    }

    public String getLink_url() {
        return link_url;
    }
}
