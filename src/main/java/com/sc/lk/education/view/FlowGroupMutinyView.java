/*
 * Turns on multi-select for FlowGroupView, so setTagSelected no longer clears other tags, and
 * reads the selection back by walking the children in layout order.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * FlowGroupView whose tags may be selected together; the selection is read back as ids and texts
 * joined by commas, in tag order.
 */
public class FlowGroupMutinyView extends FlowGroupView {

    public FlowGroupMutinyView(Context context) {
        super(context);
    }

    public FlowGroupMutinyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }

    /**
     * Selects the tag at index, e.g. to show an earlier choice.
     */
    public void setTextSelectState(int index) {
        // Indexes outside the child range are ignored; the child is cast to TextView, which is
        // what addTextTag creates.
        if (index >= 0 && index < getChildCount()) {
            setTagSelected((TextView) getChildAt(index), true);
        }
    }

    /**
     * The ids of the selected tags, e.g. "3,7"; "" when none is selected.
     */
    public String getMultiId() {
        // The selection is read from each child's selected flag, so it reflects clicks as well as
        // setTextSelectState.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                // A comma goes before every id but the first.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                // The tag holds the id string that addTextTag stored with setTag.
                ids.append(child.getTag());
            }
        }
        return ids.toString();
    }

    /**
     * The texts of the selected tags, e.g. "A\n3,B\n5"; "" when none is selected.
     */
    public String getMultiContent() {
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                if (contents.length() > 0) {
                    contents.append(",");
                }
                // Texts may contain line breaks, which are kept as they are; only commas separate
                // entries.
                contents.append(((TextView) child).getText());
            }
        }
        return contents.toString();
    }
}
