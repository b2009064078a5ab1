/*
 * Settings screen that shows the cache size, two on/off switches saved in the "message"
 * SharedPreferences file, and links to the font, channel, favourites, feedback and about screens.
 * setListener fills the cache label and reads both switch values. onClick beeps on every handled
 * tap and then opens a screen, flips and saves a switch, or asks before clearing the cache.
 * onVisableChange shows the cache size again when the tab becomes visible.
 */
package net.welbelix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppContext;
import base.fragment.BaseFragment;
import base.util.Constant;
import base.util.MyLogger;

import cn.njzx.app.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.welbelix.activity.ChannelActivity;
import net.welbelix.activity.FontListActivity;
import net.welbelix.activity.MycollectListActivity;
import net.welbelix.dialog.FeedbackDialog;
import net.welbelix.dialog.Webdialog;

public class MeFragment extends BaseFragment {
	/**
	 * Log tag used by the login event callbacks.
	 */
	protected static String tag = "MeFragment";
	@ViewInject(R.id.cache_size)
	TextView cache_size;
	@ViewInject(R.id.notice_volice)
	ImageView notice_volice;
	@ViewInject(R.id.sound_switch)
	ImageView sound_switch;

	/**
	 * Held in memory so each tap can flip the value without reading the preferences again. Both
	 * values start false when nothing is saved yet.
	 */
	private boolean sound_switch_on;
	private boolean notice_volice_on;
	private SharedPreferences message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_center, container, false);
	}

	@Override
	protected void setListener() {
		setHeadText("我的");
		head_goback.setVisibility(View.INVISIBLE);
		// The cast applies to getCacheSize() before the division, and integer division truncates,
		// so a cache size of 2047 shows "1M" and anything below 1024 shows "0M".
		cache_size.setText(((int) AppContext.getInstance().getCacheSize() / 1024) + "M");
		// The preferences are opened here, so onClick, which uses message, relies on setListener
		// having run first.
		message = context.getSharedPreferences("message", Activity.MODE_PRIVATE);
		sound_switch_on = message.getBoolean("sound_switch_on", false);
		notice_volice_on = message.getBoolean("notice_volice_on", false);
		// The icon shows the saved state: the open image when the value is true, the closed image
		// when it is false.
		notice_volice.setImageResource(notice_volice_on ? R.drawable.check_btn_open : R.drawable.check_btn_close);
		sound_switch.setImageResource(sound_switch_on ? R.drawable.check_btn_open : R.drawable.check_btn_close);
	}

	@Override
	protected void onNoLoginInEvent() {
		MyLogger.d(tag, "onNoLoginInEvent");
	}

	@Override
	protected void onLoginInEvent() {
		MyLogger.d(tag, "onLoginInEvent");
	}

	@Override
	protected void initData() {

	}

	@OnClick({ R.id.select_font, R.id.channel_reset, R.id.notice_volice, R.id.sound_switch, R.id.feedback, R.id.about, R.id.clear_cache,
			R.id.collect_lay })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_font:
			AppContext.soundUtil.playBeep();
			startActivity(new Intent(context, FontListActivity.class));
			break;
		case R.id.channel_reset:
			AppContext.soundUtil.playBeep();
			startActivity(new Intent(context, ChannelActivity.class));
			break;
		case R.id.collect_lay:
			AppContext.soundUtil.playBeep();
			startActivity(new Intent(context, MycollectListActivity.class));
			break;
		case R.id.notice_volice:
			AppContext.soundUtil.playBeep();
			// Flips notification sound: swaps the icon, changes the field, and writes the new
			// value with commit, which writes the file before returning.
			if (notice_volice_on) {
				notice_volice.setImageResource(R.drawable.check_btn_close);
				notice_volice_on = false;
				message.edit().putBoolean("notice_volice_on", notice_volice_on).commit();
			} else {
				notice_volice.setImageResource(R.drawable.check_btn_open);
				notice_volice_on = true;
				message.edit().putBoolean("notice_volice_on", notice_volice_on).commit();
			}
			break;
		case R.id.sound_switch:
			AppContext.soundUtil.playBeep();
			// Same toggle for the sound switch, stored under "sound_switch_on".
			if (sound_switch_on) {
				sound_switch.setImageResource(R.drawable.check_btn_close);
				sound_switch_on = false;
				message.edit().putBoolean("sound_switch_on", sound_switch_on).commit();
			} else {
				sound_switch.setImageResource(R.drawable.check_btn_open);
				sound_switch_on = true;
				message.edit().putBoolean("sound_switch_on", sound_switch_on).commit();
			}
			break;
		case R.id.clear_cache:
			AppContext.soundUtil.playBeep();
			// Clearing asks for confirmation first. Only the positive button clears, then shows
			// the size again with the same truncated division as setListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("清除缓存");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("确定清除", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					AppContext.clearCache();
					cache_size.setText(((int) AppContext.getInstance().getCacheSize() / 1024) + "M");
					dialog.dismiss();
				}
			});
			builder.show();
			break;
		case R.id.feedback:
			AppContext.soundUtil.playBeep();
			new FeedbackDialog(context).show();
			break;
		case R.id.about:
			AppContext.soundUtil.playBeep();
			new Webdialog(context, "关于我们", Constant.aboutUsUrl).show();
			break;
		}
	}

	@Override
	protected void onVisableChange(boolean isVisibleToUser) {
		// isViewLoad keeps this from touching cache_size before the view is injected. Reading the
		// size again on each visible switch keeps the label current after cache use elsewhere.
		if (isViewLoad && isVisibleToUser) {
			cache_size.setText(((int) AppContext.getInstance().getCacheSize() / 1024) + "M");
		}
	}
}
