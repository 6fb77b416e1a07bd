/*
 * Broadcast receiver that raises a match reminder. It reads the title, match id and type from the
 * intent extras and checks a stored counter. It then vibrates, plays a looping alarm sound and
 * shows a system-alert dialog. The MediaPlayer, vibrator and isReminder flag are shared between
 * onReceive and the dialog's two listeners, which stop and release the player. The preferences in
 * GlobalValue are created here if no earlier code has set them.
 */
package selvovia.liga.dunia.services;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;

import java.io.IOException;

import selvovia.liga.dunia.configs.FruitySharedPreferences;
import selvovia.liga.dunia.configs.GlobalValue;

public class AlarmMatchService extends BroadcastReceiver {
	private MediaPlayer mMediaPlayer = null;

	private String mTitleReminder = "";
	private String mMatchId = "";
	private String mType = "";

	/**
	 * Tracks whether the player is still running, so the Stop button and the later dismiss
	 * callback do not both stop it.
	 */
	private boolean isReminder = true;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mTitleReminder = bundle.getString("titleReminder");
			mMatchId = bundle.getString("matchId");
			mType = bundle.getString("type");
		}

		if (GlobalValue.prefs == null) {
			GlobalValue.prefs = new FruitySharedPreferences(context);
		}

		// The reminder fires only when the int stored under type followed by match id is above
		// zero; for type a and match 12 the key is a12.
		if (GlobalValue.prefs.getIntValue(mType + mMatchId) > 0) {

			final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			// vibrateAlarm is in seconds; a value of 5 gives 5000 ms.
			vibrator.vibrate(GlobalValue.vibrateAlarm * 1000);

			mMediaPlayer = new MediaPlayer();
			if (!mMediaPlayer.isPlaying()) {
				try {
					AssetFileDescriptor afd = context.getAssets().openFd(GlobalValue.alarmFileName);
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					isReminder = true;
				} catch (IOException e) {
					e.printStackTrace();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Reminder");
				builder.setMessage(mTitleReminder);
				builder.setPositiveButton("Stop", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isReminder) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
							vibrator.cancel();

							isReminder = false;
						} else {
							mMediaPlayer.release();
							mMediaPlayer = null;
							vibrator.cancel();
						}
					}
				});

				AlertDialog alertDialog = builder.create();
				// This window type lets the dialog show from a receiver's context, which has no
				// activity window.
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alertDialog.show();

				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						if (isReminder) {
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
							vibrator.cancel();
							isReminder = false;
						}
					}
				});

			}
		}

	}
}
