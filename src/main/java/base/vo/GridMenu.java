package base.vo;

/**
 * One entry of a grid menu: its title, the activity it opens, its icon and its type.
 */
public class GridMenu {
	private String title;
	private String activityName;
	private int resId;
	private int type;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
