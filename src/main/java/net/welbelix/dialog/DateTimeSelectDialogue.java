/*
 * Lets the user pick a date, starting from the Date passed in, and reports it back through
 * DialogListener. findView seeds the picker during onCreate. Pressing get_time_btn builds a
 * Calendar from the picked year, month and day, hands it to the listener both as a yyyy-MM-dd
 * HH:mm:ss string and as the Calendar itself, then closes. The cancel button closes without any
 * callback.
 */
package net.welbelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import base.timepicker.DatePicker;
import base.timepicker.TimePicker;

import cn.njzx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeSelectDialogue extends Dialog implements View.OnClickListener {
	private static final String TAG = "DateTimeSelectDialogue";
	private DatePicker datePicker;
	private TimePicker timePicker;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Context context;
	private Button get_time_btn, cancle_btn;
	private DialogListener dialogListener;

	private Date currentDate;

	/**
	 * findView reads date to seed the picker, so it must not be null; Calendar.setTime throws on a
	 * null Date.
	 */
	public DateTimeSelectDialogue(Context context, Date date,
			DialogListener dialogListener) {
		super(context, R.style.mydialog2);
		this.context = context;
		this.dialogListener = dialogListener;
		this.currentDate = date;
	}

	WindowManager.LayoutParams p;

	protected void onCreate(Bundle savedInstanceState) {
		// A tap outside the wrap-content window closes it the same way as the cancel button, with
		// no callback.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.datetime_select);

		p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);

		findView();
		setListener();
	}

	private void setListener() {
		get_time_btn.setOnClickListener(this);
		cancle_btn.setOnClickListener(this);
	}

	private void findView() {

		datePicker = (DatePicker) findViewById(R.id.datePicker);

		get_time_btn = (Button) findViewById(R.id.get_time_btn);

		cancle_btn = (Button) findViewById(R.id.cancle_btn);

		/***
		 * 设置 时间默认设置
		 * */
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(currentDate);

		datePicker.setCalendar(calendar);
	}

	public interface DialogListener {
		public void callBackTime(String date);

		public void callBackTime(Calendar calendar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_time_btn:
			// The Calendar starts from the current moment and only year, month and day are
			// overwritten, so its hour, minute and second are those of the button press.
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.set(Calendar.YEAR, datePicker.getYear());
			mCalendar.set(Calendar.MONTH, datePicker.getMonth());
			mCalendar.set(Calendar.DATE, datePicker.getDay());

			if (dialogListener != null) {
				// The string form is delivered before the Calendar form, and both go to the same
				// listener.
				dialogListener.callBackTime(sdf.format(mCalendar.getTime()));
				dialogListener.callBackTime(mCalendar);
			}
			dismiss();

			break;
		case R.id.cancle_btn:
			dismiss();
			break;

		default:
			break;
		}

	}

}
