/*
 * Builds a three-part title bar in code: a left button, a centered title and a right button, each
 * vertically centered in a RelativeLayout. Both buttons start hidden and appear only once
 * setLeftButtonStyle or setRightButtonStyle gives them text. Clicks on either button go through
 * the bar's own onClick, which forwards them to one TitleClickListener with a flag naming the side
 * that was pressed.
 */
package com.hb.weex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.weex.R;

/**
 * 标题栏：左按钮、中间标题、右按钮。
 */
public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {

    public enum STYLES_LEFT_BUTTON { TYPE_BACK }

    public enum STYLES_RIGHT_BUTTON { TYPE_ANSWER }

    public enum TITLE_CHILDVIEW_FLAG { CHILD_LEFT_BUTTON, CHILD_RIGHT_BUTTON }

    public interface TitleClickListener {
        void onClick(View v, TITLE_CHILDVIEW_FLAG flag);
    }

    private Button leftButton;
    private TextView centerText;
    private Button rightButton;
    private TitleClickListener listener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.title_bar_bg);
        leftButton = (Button) addChild(new Button(context), ALIGN_PARENT_LEFT);
        centerText = (TextView) addChild(new TextView(context), CENTER_IN_PARENT);
        rightButton = (Button) addChild(new Button(context), ALIGN_PARENT_RIGHT);
        // The value is in sp, the unit TextView.setTextSize(float) uses.
        centerText.setTextSize(18);
        centerText.setTextColor(getResources().getColor(R.color.white_hk));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Each child wraps its content and gets its alignment rule plus CENTER_VERTICAL. Buttons are
     * added GONE and the TextView VISIBLE, so a bar with no style set shows only the title.
     */
    private View addChild(View child, int rule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        child.setVisibility(child instanceof Button ? GONE : VISIBLE);
        addView(child, params);
        return child;
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setLeftButtonStyle(STYLES_LEFT_BUTTON style) {
        leftButton.setText(R.string.back);
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightButtonStyle(STYLES_RIGHT_BUTTON style) {
        rightButton.setText(R.string.answer_card);
        rightButton.setVisibility(VISIBLE);
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public View getRightView() {
        return rightButton;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped.
        if (listener != null) {
            // Anything other than the left button maps to the right flag; only the two buttons use
            // this listener, so title clicks never arrive here.
            listener.onClick(v, v == leftButton ? TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON
                    : TITLE_CHILDVIEW_FLAG.CHILD_RIGHT_BUTTON);
        }
    }
}
