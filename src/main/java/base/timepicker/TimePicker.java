package base.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Time picker view; DateTimeSelectDialogue only holds a field of this type.
 */
public class TimePicker extends LinearLayout {

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
