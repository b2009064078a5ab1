/*
 * Carries an integer code and a NewsList item, both public fields set in the constructor.
 */
package net.welbelix.event;

import net.welbelix.table.NewsList;

public class CollectEvent {

    public NewsList newsList;
    public int code;
    public CollectEvent(int code,NewsList newsList){
        this.newsList = newsList;
        this.code = code;
    }
}
