/*
 * Carries a font name in a public field set by the constructor.
 */
package net.welbelix.event;

/**
 * 设置字体
 */
public class SetFontEvent {
    public String fontName;
    public SetFontEvent(String fontName){
        this.fontName = fontName;
    }
}
