package net.welbelix.bean;

import java.io.Serializable;

/**
 *
 * @Description:基础类<br>
 */
public class BaseModle implements Serializable{
	/**
	 * A fixed id keeps this class's serialized form stable across builds that change the class.
	 */
	private static final long serialVersionUID = -7060210544600464481L;

	public BaseModle() {

	}

	
}
