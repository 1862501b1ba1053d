/*
 * Shows a screen for joining a study group with two images, a QR code and a course cover, whose
 * relative paths arrive as intent extras set by start. initViews sizes both image views from the
 * app's screen width, then loads each non-null path through Glide after putting the server upload
 * prefix in front of it. The left title action closes the screen.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.ui.BaseActivity3;
import com.sc.e21education.view.CommomTitleView;

public class JoinLearningGroupActivity extends BaseActivity3
		implements View.OnClickListener, CommomTitleView.OnTitleClickListener {

	@BindView(R.id.titleView)
	CommomTitleView titleView;
	@BindView(R.id.img_Qrcode)
	ImageView img_Qrcode;
	@BindView(R.id.courseImg)
	ImageView courseImg;
	private String qrCodePath;
	private String courseImagePath;

	/**
	 * s becomes the QR code path under "key1" and s1 the course cover path under "key2"; initViews
	 * reads both back by those keys.
	 */
	public static void start(Context context, String s, String s1) {
		Intent intent = new Intent();
		intent.setClass(context, JoinLearningGroupActivity.class);
		intent.putExtra("key1", s);
		intent.putExtra("key2", s1);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_join_learning_group_;
	}

	@Override protected void initViews() {
		titleView.setTitleItem(CommomTitleView.Location.LEFT, R.drawable.back_title, "加入学习群");
		titleView.setTitleText(CommomTitleView.Location.MIDDLE, "");
		titleView.setOnClickByTitileAction(this);
		// Qrcode（二维码）  courseImg（课程封面）

		//调整二维码大小
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_Qrcode.getLayoutParams();
		// The QR code is a square 3/5 of the screen width, multiplied before dividing so integer
		// math keeps precision: a 1080 px screen gives 1080 * 3 / 5 = 648, so 648 x 648.
		params.width = App.getInstance().screenWidth * 3 / 5;
		params.height = App.getInstance().screenWidth * 3 / 5;
		img_Qrcode.setLayoutParams(params);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) courseImg.getLayoutParams();
		// The cover spans the full width at a 5:3 ratio, so a 1080 px screen gives 1080 x 648.
		params2.width = App.getInstance().screenWidth;
		params2.height = App.getInstance().screenWidth * 3 / 5;
		courseImg.setLayoutParams(params2);

		qrCodePath = getIntent().getStringExtra("key1");
		// A missing extra skips loading entirely. An empty path loads an empty string instead of
		// the bare upload prefix, and the placeholder drawable shows in its place.
		if (qrCodePath != null) {
			Glide.with(this)
					.load(TextUtils.isEmpty(qrCodePath) ? "" : ("http://203.0.113.10:9000/uds/upload" + qrCodePath))
					.fitCenter()
					.placeholder(R.drawable.bg_photo_normal)
					.into(img_Qrcode);
		}
		// Same rule as the QR code: null skips the load, and an empty path loads an empty string
		// rather than the prefix alone.
		courseImagePath = getIntent().getStringExtra("key2");
		if (courseImagePath != null) {
			Glide.with(this)
					.load(TextUtils.isEmpty(courseImagePath) ? "" : ("http://203.0.113.10:9000/uds/upload" + courseImagePath))
					.fitCenter()
					.placeholder(R.drawable.bg_photo_normal)
					.into(courseImg);
		}
	}

	@Override public void onClick(View v) {

	}

	@Override public void onClickLeft(View v) {
		finish();
	}

	@Override public void onClickRight(View v) {
	}
}
