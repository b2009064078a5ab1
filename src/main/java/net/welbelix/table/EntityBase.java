package net.welbelix.table;

import java.io.Serializable;

/**
 * Base of the stored lists (channels, sex): an id, kept as the table key, and a display name.
 */
public class EntityBase implements Serializable {

    protected int id;

    protected String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
