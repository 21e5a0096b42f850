package com.valroren.huitao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroren.huitao.R;
import com.valroren.huitao.util.DisplayUtil;

/**
 * Row view with a left icon, a left text and a right text with an optional trailing icon,
 * configured from MeView attributes.
 */
public class MeView extends FrameLayout{
    private TextView leftText;
    private ImageView leftIcon;
    private TextView rightText;
    private ImageView redDot;

    /**
     * Every constructor inflates the layout; only the two-argument one reads MeView attributes.
     */
    public MeView(Context context) {
        this(context, null);
    }

    public MeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_me_view, this);
        initViews();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeView);
        // Styleable indices used here: 0 text size, 1 text color, 2 left text, 3 right text, 4
        // left icon, 5 right icon.
        CharSequence leftstr = ta.getText(2);
        Drawable leftIconRes = ta.getDrawable(4);
        Drawable rightIconRes = ta.getDrawable(5);
        String rightstr = ta.getString(3);
        // Without the attributes, the text keeps the layout's size and colour.
        float textSize = ta.getDimensionPixelSize(0, (int) leftText.getTextSize());
        int textColor = ta.getColor(1, leftText.getCurrentTextColor());
        ta.recycle();
        leftIcon.setImageDrawable(leftIconRes);
        if (leftIconRes == null) leftIcon.setVisibility(GONE);
        // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
        // drawable's minimum size.
        if (rightIconRes != null) rightIconRes.setBounds(0, 0, rightIconRes.getMinimumWidth(), rightIconRes.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, rightIconRes, null);
        leftText.setText(leftstr);
        // The text size is read in pixels and passed through DisplayUtil.fitTextSize before
        // setTextSize.
        leftText.setTextSize(DisplayUtil.fitTextSize(getResources(), textSize));
        leftText.setTextColor(textColor);
        rightText.setText(rightstr);
    }

    public MeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_me_view, this);
        initViews();
    }

    private void initViews() {
        leftIcon = (ImageView)findViewById(R.id.iv_left);
        leftText = (TextView)findViewById(R.id.tv_left);
        rightText = (TextView)findViewById(R.id.tv_right);
        redDot = (ImageView)findViewById(R.id.iv_red_dot);
    }
    public void setLeftTv(String text){
        leftText.setText(text);
    }
    public void setRightTv(String text){
        rightText.setText(text);
    }
}
