/*
 * Stacks up to two scrolling text lines vertically. Each setText adds a new MarqueeHorizontal and
 * starts it, dropping the oldest first when two already exist. The manager listens to every
 * marquee: it shows itself when one starts, hides when a lone one finishes, and otherwise removes
 * its first child and first list entry.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MarqueeHorizontalManager extends LinearLayout implements MarqueeHorizontal.MarqueeListen {
    private List<MarqueeHorizontal> marqueeHorizontals = new ArrayList<>();

    public MarqueeHorizontalManager(Context context) {
        super(context);
        initView(context);
    }

    public MarqueeHorizontalManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarqueeHorizontalManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
    }

    public void setText(SpannableString spannableString) {
        // Keeps at most two lines: the oldest goes before the new one is added.
        if (marqueeHorizontals.size() == 2) removeMarquee(marqueeHorizontals.get(0));
        MarqueeHorizontal marqueeHorizontal = new MarqueeHorizontal(getContext());
        marqueeHorizontal.setText(spannableString);
        marqueeHorizontal.setMarqueeListen(this);
        addView(marqueeHorizontal);
        marqueeHorizontals.add(marqueeHorizontal);
        startMarquee(marqueeHorizontal);
    }

    private void startMarquee(MarqueeHorizontal marqueeHorizontal) {
        marqueeHorizontal.startMarquee();
    }

    private void stopMarquee(MarqueeHorizontal marqueeHorizontal) {
        marqueeHorizontal.stopMarquee();
    }

    public void stopAll() {
        // Iterates over a copy, because each stop calls marqueeFinish, which can remove the first
        // entry from the list.
        List<MarqueeHorizontal> running = new ArrayList<>(marqueeHorizontals);
        for (int i = 0; i < running.size(); i++) {
            stopMarquee(running.get(i));
        }
        marqueeHorizontals.clear();
    }

    public void removeMarquee(MarqueeHorizontal marqueeHorizontal) {
        // With two marquees, stopMarquee triggers marqueeFinish, which already removes child 0 and
        // entry 0. The removeView and remove calls after it then find nothing left to drop.
        if (marqueeHorizontals.size() > 1) {
            stopMarquee(marqueeHorizontal);
            removeView(marqueeHorizontal);
            // The passed view's entry is dropped if still present; the callers pass the oldest.
            marqueeHorizontals.remove(marqueeHorizontal);
        }
    }

    @Override
    public void marqueeStart() {
        setVisibility(VISIBLE);
    }

    @Override
    public void marqueeFinish() {
        // The first child and entry are removed whichever marquee finished. With a single marquee,
        // the manager only hides and keeps that marquee.
        if (marqueeHorizontals.size() == 1) {
            setVisibility(GONE);
        } else {
            if (getChildCount() > 0) removeViewAt(0);
            if (marqueeHorizontals.size() > 0) marqueeHorizontals.remove(0);
        }
    }
}
