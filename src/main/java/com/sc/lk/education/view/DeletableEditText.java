/*
 * Extends EditText with a clear icon kept in the right compound-drawable slot. The icon shows
 * while the trimmed text is non-empty and hides when focus is lost. Releasing a touch over the
 * icon's column empties the field and notifies ClearAllListen. A TextWatcher undoes any
 * multi-character insertion that contains characters outside isValidChar's ranges, restoring the
 * previous text and cursor. An input filter drops a single typed space. DoTextChangedListen is
 * told after every change whether the trimmed text is non-empty.
 */
package com.sc.lk.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

@SuppressLint("AppCompatCustomView")
public class DeletableEditText extends EditText {
    /**
     * Taken once from the right drawable supplied in XML; when there is none it is null and no
     * icon ever shows.
     */
    private Drawable clearDrawable;
    /**
     * Raised just before the watcher restores old text, so the nested change from that setText is
     * skipped and only lowers the flag again.
     */
    private boolean ignoreChange;
    private int lastSelection;
    private String lastText;
    private boolean focused;

    private InputFilter spaceFilter;

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeletableEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // super has already applied the XML drawables by the time init runs, so index 2, the right
        // slot, holds the icon to reuse.
        clearDrawable = getCompoundDrawables()[2];
        this.setOnFocusChangeListener(new FocusChangeHandler());
        addTextChangedListener(new ContentWatcher());
        setClearDrawableVisible(false);

        // drops a single typed space
        spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space is dropped, so pasting "a b" keeps its
                // space. Returning "" discards the input and null accepts it unchanged.
                if (source.equals(" ")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces every filter, including a maxLength set in XML; setMaxLenth restores
        // a length limit.
        this.setFilters(new InputFilter[]{spaceFilter});
    }

    // surrogate halves (e.g. emoji) fall outside these ranges
    private static boolean isValidChar(char c) {
        // Besides the main ranges, NUL, tab, line feed and carriage return are accepted.
        return (c == 0x0 || c == 0x9 || c == 0xA || c == 0xD) || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF));

    }

    /**
     * Stops at the first rejected character; an empty string returns false.
     */
    public static boolean containsInvalidChar(String text) {
        int length = text.length();
        boolean invalid = false;
        for (int x = 0; x < length; x++) {
            char chr = text.charAt(x);
            if (!isValidChar(chr)) {
                invalid = true;
                break;
            }
        }
        return invalid;
    }

    /**
     * Reapplies all four slots and changes only the right one, so the left, top and bottom
     * drawables survive.
     */
    protected void setClearDrawableVisible(boolean visible) {
        Drawable clearDrawable = null;
        if (visible)
            clearDrawable = this.clearDrawable;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], clearDrawable,
                getCompoundDrawables()[3]);
    }

    private class ContentWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable text) {
            // Trimmed, so whitespace-only text hides the icon and reports false to the listener.
            boolean visible = getText().toString().trim().length() >= 1;
            setClearDrawableVisible(visible);
            if (textChangeListener != null)
                textChangeListener.doTextChange(visible);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshots the cursor and text before each edit so a rejected insertion can be rolled
            // back.
            if (!ignoreChange) {
                lastSelection = getSelectionEnd();
                lastText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ignoreChange) {
                // restore the previous text when an inserted chunk contains emoji
                boolean id = false;
                // Only pure insertions of two or more characters are checked. A character outside
                // the basic plane arrives as a two-char surrogate pair, so count is 2. The slice
                // assumes the text was inserted at the old cursor.
                if ((before == 0) && (count >= 2)) {
                    CharSequence addText = s.subSequence(lastSelection, lastSelection + count);
                    id = containsInvalidChar(addText.toString());
                }
                if (id) {
                    ignoreChange = true;
                    Toast.makeText(getContext(), "暂不支持输入表情符号", Toast.LENGTH_SHORT).show();
                    // setText fires this watcher again; with ignoreChange set, that nested call
                    // only clears the flag.
                    setText(lastText);
                    CharSequence text = getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // Puts the cursor at the end of the restored text.
                        Selection.setSelection(spanText, text.length());
                    }
                }
            } else {
                ignoreChange = false;
            }
        }
    }

    private class FocusChangeHandler implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean state = true;
            focused = hasFocus;
            if (focused) {
                // This check does not trim, unlike the watcher, so whitespace-only text shows the
                // icon when focus arrives.
                state = getText().toString().length() >= 1;
                setClearDrawableVisible(state);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    public interface ClearAllListen {
        void clearAll();
    }

    public void setClearAllListen(ClearAllListen listen) {
        this.clearAllListener = listen;
    }

    private ClearAllListen clearAllListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // touch released over the clear icon on the right
                boolean clear = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
                if (clear) {
                    setText("");
                    if (clearAllListener != null)
                        clearAllListener.clearAll();
                }
                break;
        }
        // The event still reaches EditText, so normal cursor and keyboard handling continues after
        // a clear.
        return super.onTouchEvent(event);
    }

    public interface DoTextChangedListen {
        void doTextChange(boolean ok);
    }

    public void setTextChangeListen(DoTextChangedListen listen) {
        textChangeListener = listen;
    }

    private DoTextChangedListen textChangeListener;


    /**
     * The space filter is added back because setFilters replaces the whole array.
     */
    public void setMaxLenth(int length) {
        InputFilter[] filters = {new InputFilter.LengthFilter(length), spaceFilter};
        this.setFilters(filters);
    }
}
