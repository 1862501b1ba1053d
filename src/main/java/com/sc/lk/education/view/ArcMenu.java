/*
 * Lays out a radial menu in which child 0 is a main button pinned to the corner chosen by
 * mPosition, and every later child sits on a quarter circle of radius mRadius around that corner.
 * Buttons made by addChildViews are held in two groups, list and list1, and are attached only when
 * setChangeMenu swaps them in. Each main-button click spins the button and calls setChangeMenu,
 * which cycles mState CLOSE → OPEN (first group flies out) → OPEN_TOW (second group replaces it) →
 * CLOSE (items fly back and hide). onMeasure must have run first, because its stored specs are
 * reused to measure buttons added later.
 */
package com.sc.lk.education.view;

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

import com.sc.lk.education.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener of the main button only; item clicks reach OnItemClickListener
 * through initItemClick.
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {
    public ArcMenu(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads arcPosition, arcRadius and arcChildSize from XML or the style, defaulting the
        // position to RIGHT_BOTTOM.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcMenu, defStyleAttr, 0);
        int pos = a.getInt(R.styleable.ArcMenu_arcPosition, RIGHT_BOTTOM);
        // An arcPosition value outside 0–3 matches no case and leaves mPosition at its field
        // default RIGHT_BOTTOM.
        switch (pos) {
            case LEFT_TOP:
                mPosition = Position.LEFT_TOP;
                break;
            case LEFT_BOTTOM:
                mPosition = Position.LEFT_BOTTOM;
                break;
            case RIGHT_TOP:
                mPosition = Position.RIGHT_TOP;
                break;
            case RIGHT_BOTTOM:
                mPosition = Position.RIGHT_BOTTOM;
                break;
        }
        // The default radius is 150dp converted to pixels, for example 450px at a display density
        // of 3.
        mRadius = (int) a.getDimension(R.styleable.ArcMenu_arcRadius, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));

        // childSize is the pixel width and height given to each button built by addChildViews.
        childSize = (int) a.getDimension(R.styleable.ArcMenu_arcChildSize, getResources().getDimension(R.dimen.arc_child_view_w));

        a.recycle();
    }

    /**
     * Acts only for R.id.btn_four, which is searched for among the first group.
     */
    public void setChageChildBg(int which, int resourceID) {
        switch (which) {
            case R.id.btn_four:
                for (ImageButton mItemButton : list) {
                    if (mItemButton.getId() == which) mItemButton.setBackgroundResource(resourceID);
                }
                break;
        }
    }

    /**
     * Ends with the first group shown: from OPEN_TOW the first call retracts the second group into
     * CLOSE and the second call swaps the first group in; from CLOSE one call is enough.
     */
    public void setStatusOpen() {
        if (mState != State.OPEN) {
            if (mState == State.OPEN_TOW) {
                setChangeMenu();
                setChangeMenu();
            } else if (mState == State.CLOSE) {
                setChangeMenu();
            }
        }
    }

    /**
     * pos is the clicked item's child index, starting at 1 because child 0 is the main button.
     */
    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * These ints match the arcPosition attribute values decoded in the constructor.
     */
    private final int LEFT_TOP = 0;
    private final int LEFT_BOTTOM = 1;
    private final int RIGHT_TOP = 2;
    private final int RIGHT_BOTTOM = 3;
    private int mRadius;
    private int childSize;

    /**
     * Builds the buttons without attaching them: indices 0–3 go to list, 4–6 go to list1, and any
     * higher index yields a button stored nowhere.
     */
    public void addChildViews(int total) {
        for (int i = 0; i < total; i++) {
            ImageButton mItemButton = new ImageButton(getContext());
            LayoutParams params = new LayoutParams(childSize, childSize);
            mItemButton.setLayoutParams(params);
            setIndividualityProperty(mItemButton, i);
        }
    }

    /**
     * list is the four-button first group and list1 the three-button second group; the child
     * counts of 5 and 4 checked in setChangeMenu are the main button plus one of these groups.
     */
    private List<ImageButton> list = new ArrayList<ImageButton>();
    private List<ImageButton> list1 = new ArrayList<ImageButton>();

    private void setIndividualityProperty(ImageButton mItemButton, int i) {
        switch (i) {
            case 0:
                mItemButton.setId(R.id.btn_one);
                list.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_one_d);
                break;
            case 1:
                mItemButton.setId(R.id.btn_two);
                list.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_two_d);
                break;
            case 2:
                mItemButton.setId(R.id.btn_three);
                list.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_three_d);
                break;
            case 3:
                mItemButton.setId(R.id.btn_four);
                list.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_four_d);
                break;
            case 4:
                mItemButton.setId(R.id.btn_five);
                list1.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_five_d);
                break;
            case 5:
                mItemButton.setId(R.id.btn_six);
                list1.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_six_d);
                break;
            case 6:
                mItemButton.setId(R.id.btn_server);
                list1.add(mItemButton);
                mItemButton.setBackgroundResource(R.drawable.btn_sever_d);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept so setChangeMenu can measure buttons it attaches outside a measure pass.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // The menu's own size comes from View's default handling of the given specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View mainMenu;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned only when the bounds change, so a layout pass with unchanged
        // bounds leaves the items as setChangeMenu placed them.
        if (changed) {
            layoutMainMenu();
            layoutItemMenu();
        }
    }

    private void layoutItemMenu() {
        layoutItemMenu(false);
    }

    /**
     * Places child i+1 at angle i·90°/(count−2) from the corner's vertical edge and sets its
     * visibility; onLayout passes false so items stay hidden until opened.
     */
    private void layoutItemMenu(boolean isEnable) {
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View childItem = getChildAt(i + 1);
            initItemClick(childItem, i + 1);
            childItem.setVisibility(isEnable ? VISIBLE : GONE);
            int cHeight = childItem.getMeasuredHeight();
            int cWidth = childItem.getMeasuredWidth();
            // Example: count 5 (four items) gives 30° steps; with mRadius 300 and i 1, cl = 150
            // and ct = 259.
            int cl = (int) (mRadius * Math.sin(Math.PI / 2D / (count - 2) * i));
            int ct = (int) (mRadius * Math.cos(Math.PI / 2D / (count - 2) * i));
            if (mPosition == Position.RIGHT_BOTTOM
                    || mPosition == Position.RIGHT_TOP) {
                // On right corners the horizontal offset is measured back from the right edge,
                // e.g. width − 150 − cWidth.
                cl = getMeasuredWidth() - cl - cWidth;
            }
            if (mPosition == Position.LEFT_BOTTOM
                    || mPosition == Position.RIGHT_BOTTOM) {
                // On bottom corners the vertical offset is measured up from the bottom edge.
                ct = getMeasuredHeight() - ct - cHeight;
            }
            childItem.layout(cl, ct, cl + cWidth, ct + cHeight);
        }
    }

    private void initItemClick(View childItem, final int pos) {
        childItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(v, pos);
            }
        });
    }

    private void layoutMainMenu() {
        // Child 0 must exist; it becomes the main button and its click listener is this view.
        mainMenu = getChildAt(0);
        mainMenu.setOnClickListener(this);
        int cHeight = mainMenu.getMeasuredHeight();
        int cWidth = mainMenu.getMeasuredWidth();
        int cl = 0;
        int ct = 0;
        // LEFT_TOP matches no case and keeps the button at (0, 0).
        switch (mPosition) {
            case RIGHT_BOTTOM:
                cl = getMeasuredWidth() - cWidth;
                ct = getMeasuredHeight() - cHeight;
                break;
            case LEFT_BOTTOM:
                ct = getMeasuredHeight() - cHeight;
                break;
            case RIGHT_TOP:
                cl = getMeasuredWidth() - cWidth;
                break;
        }
        mainMenu.layout(cl, ct, cl + cWidth, ct + cHeight);
    }

    @Override
    public void onClick(View v) {
        setRotaAnim(v);
        setChangeMenu();
    }

    int widthMeasureSpec;
    int heightMeasureSpec;

    /**
     * Swaps the visible group for the current state, animates every item, then advances the state.
     */
    public void setChangeMenu() {
        int count = getChildCount();
        if (mState == State.CLOSE) {
            // Four children means the main button plus the second group left from a full cycle;
            // those three are removed before the first group is attached, and any other count
            // removes nothing.
            if (count == 4) {
                removeViewAt(3);
                removeViewAt(2);
                removeViewAt(1);
            }
            for (ImageButton mItemButton : list) {
                addView(mItemButton);
                // Measured here because layoutItemMenu reads measured sizes and these views joined
                // after the last measure pass.
                measureChild(mItemButton, widthMeasureSpec, heightMeasureSpec);
            }
            layoutItemMenu(true);
        } else if (mState == State.OPEN) {
            // Five children is the main button plus the first group, removed in descending index
            // order so the indices stay valid.
            if (count == 5) {
                removeViewAt(4);
                removeViewAt(3);
                removeViewAt(2);
                removeViewAt(1);
            }
            for (ImageButton mItemButton : list1) {
                addView(mItemButton);
                measureChild(mItemButton, widthMeasureSpec, heightMeasureSpec);
            }
            layoutItemMenu(true);
        } else if (mState == State.OPEN_TOW) {

        }
        // Recounted because the swap above changed the number of children.
        count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            final View childItem = getChildAt(i + 1);
            childItem.setVisibility(View.VISIBLE);

            // Same offsets as layoutItemMenu, so each translation begins or ends exactly at the
            // main button's corner.
            int cl = (int) (mRadius * Math.sin(Math.PI / 2D / (count - 2) * i));
            int ct = (int) (mRadius * Math.cos(Math.PI / 2D / (count - 2) * i));

            AnimationSet animationset = new AnimationSet(true);
            TranslateAnimation translateAnimation = null;
            // The signs point the translation toward the corner: positive x is rightward for right
            // corners, and positive y is downward for bottom corners.
            int xFlag = 1;
            if (mPosition == Position.LEFT_TOP
                    || mPosition == Position.LEFT_BOTTOM) xFlag = -1;
            int yFlag = 1;
            if (mPosition == Position.LEFT_TOP
                    || mPosition == Position.RIGHT_TOP) yFlag = -1;

            // CLOSE and OPEN are opening steps, where items slide from the corner to their place
            // and become clickable; OPEN_TOW slides them back to the corner and disables them.
            if (mState == State.CLOSE || mState == State.OPEN) {
                translateAnimation = new TranslateAnimation(xFlag * cl, 0, yFlag * ct, 0);
                childItem.setClickable(true);
                childItem.setFocusable(true);
            } else {
                translateAnimation = new TranslateAnimation(0, xFlag * cl, 0,
                        yFlag * ct);
                childItem.setClickable(false);
                childItem.setFocusable(false);
            }
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(500);
            // Staggers items by whole milliseconds; with count 5 the offsets are 0, 20, 40 and 60.
            translateAnimation.setStartOffset((i * 100) / count);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // By the time this fires changeState has already run, so only the retraction
                    // from OPEN_TOW, which leaves CLOSE, hides the items.
                    if (mState == State.CLOSE) childItem.setVisibility(View.GONE);
                }
            });

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(500);

            AlphaAnimation alp1 = new AlphaAnimation(1F, 0F);
            alp1.setDuration(500);
            alp1.setFillAfter(true);

            AlphaAnimation alp2 = new AlphaAnimation(0F, 1F);
            alp2.setDuration(500);
            alp2.setFillAfter(true);

            animationset.addAnimation(rotateAnimation);
            animationset.addAnimation(translateAnimation);
            // OPEN_TOW is the retracting step, so items fade out; every opening step fades them
            // in.
            if (mState == State.OPEN_TOW) {
                animationset.addAnimation(alp1);
            } else {
                animationset.addAnimation(alp2);
            }

            animationset.setFillAfter(true);
            // The set's duration is applied to all animations inside it.
            animationset.setDuration(500);
            childItem.startAnimation(animationset);
        }
        // Called after the animations start, so their end listeners see the new state.
        changeState();
    }

    public enum State {
        /**
         * OPEN shows the first group, OPEN_TOW the second, and CLOSE none.
         */
        OPEN, OPEN_TOW, CLOSE
    }

    private State mState = State.CLOSE;

    private void changeState() {
        if (mState == State.CLOSE) {
            mState = State.OPEN;
        } else if (mState == State.OPEN) {
            mState = State.OPEN_TOW;
        } else {
            mState = State.CLOSE;
        }
    }

    private enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private Position mPosition = Position.RIGHT_BOTTOM;

    /**
     * Spins the clicked main button one full turn about its centre and holds the final frame.
     */
    private void setRotaAnim(View v) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        v.startAnimation(rotateAnimation);
    }

}
