/*
 * Shows an award banner. It inflates a layout with an image and a text line and enlarges the image
 * on tablets. On setTv it fades the text in, waits, fades it out and then hides it.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ScreenUtils;

public class TrophyView extends LinearLayout {
    private TextView tv;

    public TrophyView(Context context) {
        super(context);
        init(context);
    }

    public TrophyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        // Passing this as the parent attaches the inflated layout to this view, so the returned
        // view is this and its lookups search the whole inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.trophy_layout, this);
        tv = view.findViewById(R.id.trophy_tv);
        // When Constants.isPad is set, the image gets a fixed size of 376.6 by 336 dp, converted
        // to pixels.
        if (Constants.isPad){
            View img = this.findViewById(R.id.trophy_im);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(this.getContext(), 376.6f);
            layoutParams.height = ScreenUtils.dip2px(this.getContext(), 336f);
            img.setLayoutParams(layoutParams);
        }
    }

    public void setTv(String name) {
        tv.setText("祝贺" + name + "获得了奖励");
        // The text is made visible first because a previous run ends by setting it GONE.
        tv.setVisibility(VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        // fillAfter keeps the text at full opacity after the fade-in ends instead of letting it
        // snap back.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The no-argument Handler binds to the looper of the thread running this animation
                // callback, so the fade-out starts there 1200 ms after the fade-in ends. The whole
                // sequence lasts about 2.2 seconds (500 + 1200 + 500 ms).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation anim = new AlphaAnimation(1, 0);
                        anim.setDuration(500);
                        anim.setFillAfter(true);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Takes the now transparent text out of the layout until the next
                                // setTv.
                                tv.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tv.startAnimation(anim);
                    }
                }, 1200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tv.startAnimation(anim);

    }
}
