/*
 * Shows the recording dialog and switches it between recording, cancel and too-short looks, and
 * swaps the volume image by level. showRecordingDialog builds a new dialog and caches its views.
 * Every other method acts only while that dialog is showing, so calls made before it or after
 * dismissal do nothing.
 */
package com.sc.lk.education.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.lk.education.R;

public class DialogManager {
	private Dialog mDialog;
	private Context mContext;
	private ImageView mIcon;
	private ImageView mVoice;
	private TextView mLable;
	private AnimationDrawable aniDraw;

	public DialogManager(Context context) {
		mContext = context;
	}

	public void showRecordingDialog() {
		// The layout must contain dialog_icon, dialog_voice (whose drawable is an
		// AnimationDrawable) and recorder_dialogtext, or the lookups and the cast fail.
		mDialog = new Dialog(mContext, R.style.ThemeAudioDialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_manager, null);
		mDialog.setContentView(view);

		mIcon = (ImageView) mDialog.findViewById(R.id.dialog_icon);
		mVoice = (ImageView) mDialog.findViewById(R.id.dialog_voice);
		aniDraw = (AnimationDrawable) mVoice.getDrawable();
		mLable = (TextView) mDialog.findViewById(R.id.recorder_dialogtext);

		mDialog.show();
		if (!aniDraw.isRunning()) {
			aniDraw.start();
		}
	}

	/**
	 * Brings back all three views and restarts the animation that the cancel and too-short looks
	 * stop.
	 */
	public void recording() {
		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			mVoice.setVisibility(View.VISIBLE);
			mLable.setVisibility(View.VISIBLE);
			if (!aniDraw.isRunning()) {
				aniDraw.start();
			}
			mIcon.setImageResource(R.drawable.recorder);
			mLable.setText(R.string.cancle_move_up);
		}
	}

	/**
	 * Hides the volume image and stops its animation while the finger is in the cancel zone.
	 */
	public void wantToCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			mVoice.setVisibility(View.GONE);
			mLable.setVisibility(View.VISIBLE);
			mIcon.setImageResource(R.drawable.cancel);
			mLable.setText(R.string.cancle_release);
			if (aniDraw.isRunning()) {
				aniDraw.stop();
			}
		}
	}

	public void tooShort() {
		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			mVoice.setVisibility(View.GONE);
			mLable.setVisibility(View.VISIBLE);
			mIcon.setImageResource(R.drawable.voice_to_short);
			mLable.setText(R.string.tooshort);
			if (aniDraw.isRunning()) {
				aniDraw.stop();
			}
		}
	}

	public void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// Clearing the reference turns later calls into no-ops until the dialog is shown
			// again.
			mDialog = null;
		}
	}

	public void updateVoiceLevel(int level) {
		if (mDialog != null && mDialog.isShowing()) {
			// Looks up a drawable named "v" plus the level in the app package, so level 3 uses
			// "v3"; a missing name gives id 0.
			int resId = mContext.getResources().getIdentifier("v" + level,
					"drawable", mContext.getPackageName());
			mVoice.setImageResource(resId);
		}
	}
}
