/*
 * Lays out a corner-anchored menu: child 0 is the main button, placed in the configured corner,
 * and the other children are spread on a quarter arc of the configured radius around it. Taps on
 * the main button step a three-state cycle through toggleMenu. From CLOSE the top button set is
 * swapped in and animated out, from OPEN the bottom set replaces it, and from OPEN_TOW the current
 * set animates back into the corner, fades and is hidden. addChildButtons must fill the two sets
 * first, and a measure pass must have stored the specs that toggleMenu uses to measure the buttons
 * it adds.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.sc.e21education.R;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends ViewGroup implements View.OnClickListener {
    // position attribute values
    private final int LEFT_TOP = 0;
    private final int LEFT_BOTTOM = 1;
    private final int RIGHT_TOP = 2;
    private final int RIGHT_BOTTOM = 3;
    /**
     * Corner used for both the main button and the arc; the constructor sets it once from the
     * attributes.
     */
    private Position position = Position.RIGHT_BOTTOM;
    /**
     * Current step of the menu cycle; nextState advances it at the end of every toggleMenu call.
     */
    private State state = State.CLOSE;
    // radius of the arc
    private int radius;
    // main button
    private View centerView;
    Context context;
    /**
     * Filled by addButton for indices 0 to 3; shown on the first open.
     */
    private List<ImageButton> topButtons = new ArrayList<>();
    /**
     * Filled for indices 4 to 6; shown on the second open, replacing the top set.
     */
    private List<ImageButton> bottomButtons = new ArrayList<>();

    private enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM;
    }

    /**
     * OPEN shows the top set, OPEN_TOW the bottom set, and CLOSE nothing beyond the main button.
     */
    public static enum State {
        OPEN, OPEN_TOW, CLOSE;
    }

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // read the custom attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ArcMenu, defStyleAttr, 0);
        // Index 0 of the styleable holds the position; a value outside 0 to 3 matches no case and
        // leaves the RIGHT_BOTTOM default.
        int pos = typedArray.getInt(0, RIGHT_BOTTOM);
        switch (pos) {
            case LEFT_TOP:
                position = Position.LEFT_TOP;
                break;
            case LEFT_BOTTOM:
                position = Position.LEFT_BOTTOM;
                break;
            case RIGHT_TOP:
                position = Position.RIGHT_TOP;
                break;
            case RIGHT_BOTTOM:
                position = Position.RIGHT_BOTTOM;
                break;
        }
        // Index 1 holds the radius; when it is absent, the radius falls back to 150 dp converted
        // with the display density, for example 450 px at density 3.
        radius = (int) typedArray.getDimension(1, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));
        typedArray.recycle();

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Specs from the latest measure pass, reused by toggleMenu to measure buttons it adds between
     * passes.
     */
    int measureWidthSpec, measureHeightSpec;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureWidthSpec = widthMeasureSpec;
        measureHeightSpec = heightMeasureSpec;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // Children are measured before super.onMeasure sets this view's own size, so their
        // measured sizes are ready when layout runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout is redone only when the bounds change; then the main button is pinned and every
        // arc child is laid out hidden. Children that toggleMenu adds are positioned by
        // arrangeChildren directly, since unchanged layout passes do nothing here.
        if (changed) {
            layoutCenterView();
            collapse();
        }
    }

    /**
     * pos is the child's index in this group, so the first arc button reports 1; the main button
     * is index 0 and goes to this view's own onClick instead.
     */
    private void bindClickListener(final View view, final int pos) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    /**
     * Sorts a new button by its index: 0 to 3 join the top set and 4 to 6 the bottom set, each
     * with its own id and background. A higher index matches no case, so that button joins neither
     * set.
     */
    private void addButton(ImageButton button, int i) {
        switch (i) {
            case 0:
                button.setId(R.id.btn_one);
                topButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_one_d);
                break;
            case 1:
                button.setId(R.id.btn_two);
                topButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_two_d);
                break;
            case 2:
                button.setId(R.id.btn_three);
                topButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_three_d);
                break;
            case 3:
                button.setId(R.id.btn_four);
                topButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_four_d);
                break;
            case 4:
                button.setId(R.id.btn_five);
                bottomButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_five_d);
                break;
            case 5:
                button.setId(R.id.btn_six);
                bottomButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_six_d);
                break;
            case 6:
                button.setId(R.id.btn_server);
                bottomButtons.add(button);
                button.setBackgroundResource(R.drawable.btn_sever_d);
        }
    }

    /**
     * Places children 1 onward on the arc. With count children there are count - 1 arc items
     * spaced PI / 2 / (count - 2) apart, so the first lies on the vertical axis and the last on
     * the horizontal one. Example: count 5 gives 30 degree steps, so item i = 1 at radius 450 sits
     * sin 30 * 450 = 225 px across and cos 30 * 450 = 389 px along. With a single arc item, count
     * - 2 is 0, the angle is NaN and both int casts give 0.
     */
    private void arrangeChildren(boolean isOpen) {
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i + 1);
            bindClickListener(child, i + 1);
            child.setVisibility(isOpen ? VISIBLE : GONE);
            int cl = (int) (radius * Math.sin(Math.PI / 2 / (count - 2) * i));
            int ct = (int) (radius * Math.cos(Math.PI / 2 / (count - 2) * i));
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // Left corners use the offset from the left edge as is; right corners mirror it from
            // the right edge, subtracting the child width so the child stays inside.
            if (position == Position.LEFT_BOTTOM
                    || position == Position.LEFT_TOP) {

            } else {
                cl = getMeasuredWidth() - cl - cWidth;
            }
            // Bottom corners mirror the vertical offset from the bottom edge, subtracting the
            // child height; top corners use it from the top.
            if (position == Position.LEFT_BOTTOM
                    || position == Position.RIGHT_BOTTOM) {

                ct = getMeasuredHeight() - ct - cHeight;
            }
            child.layout(cl, ct, cl + cWidth, ct + cHeight);
        }
    }

    private void collapse() {
        arrangeChildren(false);
    }

    /**
     * Takes child 0 as the main button, sends its clicks to onClick and pins it flush into the
     * chosen corner using its measured size.
     */
    private void layoutCenterView() {
        centerView = getChildAt(0);
        centerView.setOnClickListener(this);
        int cl = 0;
        int ct = 0;
        int cWidth = centerView.getMeasuredWidth();
        int cHeight = centerView.getMeasuredHeight();
        switch (position) {
            case LEFT_TOP:
                cl = 0;
                ct = 0;
                break;
            case LEFT_BOTTOM:
                cl = 0;
                ct = getMeasuredHeight() - cHeight;
                break;
            case RIGHT_TOP:
                cl = getMeasuredWidth() - cWidth;
                ct = 0;
                break;
            case RIGHT_BOTTOM:
                cl = getMeasuredWidth() - cWidth;
                ct = getMeasuredHeight() - cHeight;
                break;
        }
        centerView.layout(cl, ct, cl + cWidth, ct + cHeight);
    }

    @Override
    public void onClick(View view) {
        setRotaAnim(view);
        toggleMenu();

    }

    /**
     * move to next state
     */
    private void nextState() {
        // CLOSE goes to OPEN, OPEN goes to OPEN_TOW, and OPEN_TOW goes back to CLOSE.
        if (state == ArcMenu.State.CLOSE) {
            state = ArcMenu.State.OPEN;
        } else if (state == ArcMenu.State.OPEN) {
            state = ArcMenu.State.OPEN_TOW;
        } else {
            state = ArcMenu.State.CLOSE;
        }
    }

    /**
     * click becomes rotating
     *
     * @param view click
     */
    private void setRotaAnim(View view) {
        RotateAnimation animation = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * update
     */
    public void refresh() {
        // Leaves the menu in OPEN with the top set shown: from OPEN nothing happens, from OPEN_TOW
        // the first toggle closes and the second reopens with the top set, and from CLOSE one
        // toggle opens it.
        if (state == State.OPEN) {

        } else {
            if (state == State.OPEN_TOW) {
                toggleMenu();
                toggleMenu();
            } else if (state == State.CLOSE) {
                toggleMenu();
            }
        }
    }

    /**
     * create subviews
     */
    public void addChildButtons(int size) {
        // Creates size square buttons sized by the arc_child_view_w dimension and hands them to
        // addButton; they are not attached as children here, because toggleMenu adds them when
        // their set is shown. Each call appends to the sets rather than replacing them.
        for (int i = 0; i < size; i++) {
            ImageButton child = new ImageButton(context);
            LayoutParams params = new LayoutParams(context.getResources().getDimensionPixelOffset(
                    R.dimen.arc_child_view_w),
                    context.getResources().getDimensionPixelOffset(R.dimen.arc_child_view_w));
            child.setLayoutParams(params);
            addButton(child, i);
        }
    }

    /**
     * update subview
     */
    public void highlightChild(int btnId, int num) {
        // Only the btn_four id is handled, restyling the matching top button; other ids leave
        // every button unchanged.
        switch (btnId) {
            case R.id.btn_four:
                for (ImageButton button : topButtons) {
                    if (button.getId() == btnId) button.setBackgroundResource(R.drawable.room_share_bg);
                }
                break;
        }
    }

    /**
     * toggle menu
     */
    public void toggleMenu() {
        // The first two steps swap in a button set and lay it out visible; the third keeps the
        // current children and only animates them away.
        int count = getChildCount();
        if (state == State.CLOSE) {
            // Every child after the main button is removed before the top set goes in, whatever
            // the size of the set that was shown.
            removeViews(1, count - 1);
            for (ImageButton item : topButtons) {
                addView(item);
                // These buttons were absent at the last measure pass, so they are measured here
                // with the stored specs; arrangeChildren needs their measured size.
                measureChild(item, measureWidthSpec, measureHeightSpec);
            }
            arrangeChildren(true);
        } else if (state == State.OPEN) {
            removeViews(1, count - 1);
            for (ImageButton item : bottomButtons) {
                addView(item);
                measureChild(item, measureWidthSpec, measureHeightSpec);
            }
            arrangeChildren(true);
        } else if (state == State.OPEN_TOW) {
        }
        // Read again after the swap, so the loop below covers the set now shown.
        count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            final View child = getChildAt(i + 1);
            child.setVisibility(View.VISIBLE);
            // The signs turn the arc offsets into a shift toward the main button's corner: plus
            // for right and bottom corners, minus for left and top corners.
            int xflag = 1;
            int yflag = 1;
            if (position == Position.LEFT_TOP
                    || position == Position.LEFT_BOTTOM) {
                xflag = -1;
            }

            if (position == Position.LEFT_TOP
                    || position == Position.RIGHT_TOP) {
                yflag = -1;
            }
            int cl = (int) (radius * Math.sin(Math.PI / 2 / (count - 2) * i));
            int ct = (int) (radius * Math.cos(Math.PI / 2 / (count - 2) * i));
            AnimationSet animationSet = new AnimationSet(true);
            Animation tranAnim = null;
            // state still holds the step being left. From OPEN_TOW the children travel from their
            // arc slots into the corner and stop taking clicks; otherwise they travel out from the
            // corner to their slots and become clickable.
            if (state != State.OPEN && state != State.CLOSE) {
                tranAnim = new TranslateAnimation(0, xflag * cl, 0,
                        yflag * ct);
                child.setClickable(false);
                child.setFocusable(false);
            } else {
                tranAnim = new TranslateAnimation(xflag * cl, 0, yflag * ct, 0);
                child.setClickable(true);
                child.setFocusable(true);
            }
            tranAnim.setFillAfter(true);
            tranAnim.setDuration(500);
            // Staggers the items with integer division: with count 5, the item at i = 3 starts 300
            // / 5 = 60 ms late.
            tranAnim.setStartOffset((i * 100) / count);
            tranAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This runs after nextState, so state is already the new step: only the
                    // closing animation hides its children, and the opening ones stay visible.
                    if (state == State.CLOSE) {
                        child.setVisibility(View.GONE);
                    }
                }
            });

            // rotation animation
            RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setFillAfter(true);
            rotateAnim.setDuration(500);

            // create a AlphaAnimation (1.0 ~ 0.0)
            AlphaAnimation alAnim = new AlphaAnimation(1.0f, 0.0f);
            alAnim.setDuration(500);
            alAnim.setFillAfter(true);

            // create a AlphaAnimation (0.0 ~ 1.0)
            AlphaAnimation alAnim1 = new AlphaAnimation(0.0f, 1.0f);
            alAnim1.setDuration(500);
            alAnim1.setFillAfter(true);

            // add rotation, translation and alpha animations
            animationSet.addAnimation(rotateAnim);
            animationSet.addAnimation(tranAnim);
            // Fade out when closing from OPEN_TOW; fade in for both openings.
            if (state == State.OPEN_TOW) {
                animationSet.addAnimation(alAnim);
            }else {
                animationSet.addAnimation(alAnim1);
            }
            // Fill-after keeps the end transform, so closed items stay drawn in the corner at zero
            // alpha until the end listener hides them.
            animationSet.setFillAfter(true);
            animationSet.setDuration(500);
            child.startAnimation(animationSet);
        }
        // Must come after the animations are built, since the branches above read the old state.
        nextState();

    }

    /**
     * Receives taps on the arc buttons, with their child index; taps on the main button only
     * toggle the menu.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
