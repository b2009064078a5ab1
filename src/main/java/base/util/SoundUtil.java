/*
 * Plays a notification sound when the sound switch is on. getInstance creates one instance on
 * first use, and its constructor fills static fields with a one-stream SoundPool holding one
 * loaded raw sound and the "message" preferences. playBeep reads those fields, so getInstance must
 * run first.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import base.AppContext;

import cn.njzx.app.R;

public class SoundUtil
{

	private static SoundPool soundPool;

	private static SoundUtil soundUtil = null;

	private static SharedPreferences sharedPreferences;

	public static SoundUtil getInstance(Context context)
	{

		if (soundUtil == null)
			soundUtil = new SoundUtil(context);
		return soundUtil;

	}

	@SuppressWarnings("deprecation")
	public SoundUtil(Context context)
	{

		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);

		soundPool.load(context, R.raw.shuidi1, 1);

		sharedPreferences = AppContext.getInstance().getSharedPreferences(
				"message", Context.MODE_PRIVATE);

	}

	public static void playBeep()
	{
		// A missing sound_switch_on entry counts as off.
		boolean on = sharedPreferences.getBoolean("sound_switch_on", false);
		if (on)
		{
			soundPool.play(1, 1, 1, 0, 0, 1);
		}
	}

}
