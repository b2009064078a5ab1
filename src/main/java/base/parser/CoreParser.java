package base.parser;

import base.po.CoreDomain;

import java.util.List;

/**
 * Receivers of parse results. coreDomain is null for network errors and for bodies that failed to
 * parse.
 */
public interface CoreParser<T> {
	public void pareserAll(CoreDomain coreDomain,T object);
	/**
	 * @param coreDomain
	 * @param list
	 * 数组类型泛型的解析
	 */
	void pareserAll(CoreDomain coreDomain, List<T> list);
	/**
	 * @param coreDomain 
	 * @param msg 错误原因
	 */
	public void pareserError(CoreDomain coreDomain,String msg);

}
