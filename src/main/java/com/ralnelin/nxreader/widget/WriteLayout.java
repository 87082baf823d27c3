package com.ralnelin.nxreader.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 多行写作输入框: a vertical LinearLayout that holds one multi-line EditText. setContent fills it,
 * getText returns what the author typed.
 */
public class WriteLayout extends LinearLayout {

    private EditText mEtContent;

    public WriteLayout(Context context) {
        this(context, null);
    }

    public WriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEtContent = new EditText(context);
        mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEtContent.setGravity(Gravity.TOP | Gravity.START);
        mEtContent.setMinLines(3);
        addView(mEtContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null content leaves the field empty.
     */
    public void setContent(String content) {
        mEtContent.setText(content);
    }

    public Editable getText() {
        return mEtContent.getText();
    }
}
