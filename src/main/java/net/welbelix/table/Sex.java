/*
 * Sex entity with a fixed two-item list; getAll builds new instances with ids 1 and 2 on every
 * call and does not read the database.
 */
package net.welbelix.table;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * ORM数据库，性别
 * 
 */
@Table(name = "Sex")
public class Sex extends EntityBase {

	public Sex() {
		super();
	}

	public Sex(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public static List<Sex> getAll() {
		List<Sex> lsSex = new ArrayList<>();
		lsSex.add(new Sex(1, "男"));
		lsSex.add(new Sex(2, "女"));
		return lsSex;
	}

}
