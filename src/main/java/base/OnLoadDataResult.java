/*
 * Callback pair without arguments reporting a failed or successful data load.
 */
package base;

public interface OnLoadDataResult {
	public void Error();
	public void Success();
}
