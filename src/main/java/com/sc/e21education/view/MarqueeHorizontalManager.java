/*
 * A vertical container that shows lines of scrolling text, each in a new MarqueeTextView that it
 * creates, starts and tracks in the marquees list, oldest first. setText keeps at most two: when
 * two exist it drops the oldest before adding. Each marquee reports back here: a start makes the
 * container visible, and a finish either hides it when one marquee remains or removes the oldest
 * child and list entry.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MarqueeHorizontalManager extends LinearLayout implements MarqueeTextView.MarqueeListener {
    private List<MarqueeTextView> marquees = new ArrayList<>();

    public MarqueeHorizontalManager(Context context) {
        super(context);
        init(context);
    }

    public MarqueeHorizontalManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeHorizontalManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    private void startMarquee(MarqueeTextView marquee) {
        marquee.startScroll();
    }

    private void stopMarquee(MarqueeTextView marquee) {
        marquee.stopScroll();
    }

    /**
     * Stops every marquee, then empties the list after the last one; the views stay attached as
     * children. An empty list does nothing.
     */
    public void stopAndClear() {
        for (int i = 0; i < marquees.size(); i++) {
            stopMarquee(marquees.get(i));
            if (i == marquees.size() - 1) {
                marquees.clear();
            }
        }
    }

    /**
     * Acts only when more than one marquee is tracked. It removes the given view but always drops
     * list index 0, so callers pass the oldest, as setText does.
     */
    public void removeMarquee(MarqueeTextView marqueeTextView) {
        if (marquees.size() > 1) {
            stopMarquee(marqueeTextView);
            removeView(marqueeTextView);
            marquees.remove(0);
        }
    }

    @Override
    public void onMarqueeStart() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onMarqueeFinished() {

        // The last remaining marquee is kept and the container hidden; otherwise the oldest child
        // and list entry are dropped, with child 0 and list index 0 both being the oldest.
        if (marquees.size() == 1) {
            setVisibility(GONE);
        } else {
            if (getChildCount() > 0) {
                removeViewAt(0);
            }
            if (marquees.size() > 0) {
                marquees.remove(0);
            }
        }
    }

    public void setText(SpannableString s) {
        // Caps the shown marquees at two by dropping the oldest before the new one is added.
        if (marquees.size() == 2) {
            removeMarquee(marquees.get(0));
        }

        MarqueeTextView marquee = new MarqueeTextView(getContext());
        marquee.setText(s);
        marquee.setMarqueeListen(this);
        addView(marquee);
        marquees.add(marquee);

        startMarquee(marquee);
    }
}
