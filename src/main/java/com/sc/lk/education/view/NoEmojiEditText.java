/*
 * An EditText that rejects input containing characters outside the plain-text ranges: when a
 * change inserts two or more characters that include one, it shows a toast and restores the text
 * as it was before the change. beforeTextChanged snapshots the text and cursor, onTextChanged
 * checks the inserted span, and the resetText flag keeps the restoring setText from being checked
 * again. containsEmoji is public and static, so it can also test any string directly.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * describe:这是一个禁止输入表情的editText
 */

public class NoEmojiEditText extends EditText {
    private Context mContext;
    /**
     * Selection end captured before each edit, taken as the start of the inserted text.
     */
    private int cursorPos;
    /**
     * Full text captured before each edit; this is what setText restores.
     */
    private String inputAfterText;
    /**
     * True while the restoring setText runs, so its own change callbacks skip the snapshot and the
     * check.
     */
    private boolean resetText;

    public NoEmojiEditText(Context context) {
        super(context);
        this.mContext = context;
        initEditText();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initEditText();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    //输入文本改变前文本
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//                删除表情是count=0
//                输入表情是before=0,count=2
//                输入字母是before=0, count=1
//                长按删除按钮before=1,count=0，选中删除before=1,count=0
                if (!resetText) {
                    if (before == 0) {
                        // 输入两个及以上字符时才检查是否含有表情符号
                        if (count < 2)
                            return;
                        // Checks the count new characters from the saved cursor; for example with
                        // "ab" and the cursor at 2, an emoji stored as two surrogate chars gives
                        // count 2 and checks positions 2 to 4.
                        if (containsEmoji(s.subSequence(cursorPos, cursorPos
                                + count).toString())) {
                            // Set before setText because setText fires these callbacks
                            // synchronously; the nested onTextChanged then takes the else branch
                            // and clears the flag.
                            resetText = true;
                            Toast.makeText(mContext, "暂不支持输入表情符号", Toast.LENGTH_SHORT)
                                    .show();
                            // 是表情符号就将文本还原为输入表情符号之前的内容
                            setText(inputAfterText);
                            // Moves the cursor to the end of the restored text.
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as any single char fails the plain-text test; an empty string
        // returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNonEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        // A char is 16 bits, so the 0x10000–0x10FFFF test never matches. Characters above U+FFFF
        // therefore arrive as surrogates in 0xD800–0xDFFF and fail every range. Control chars
        // below 0x20, other than tab, LF and CR, also fail.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
