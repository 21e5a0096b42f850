/*
 * A compound row view that inflates its own layout, then fills a left icon, left text and right
 * text (with an optional drawable beside it) from MeView XML attributes. The left text's size and
 * colour fall back to the layout's own values, and the size passes through DisplayUtil.fitTextSize
 * before it is applied. setLeftTv and setRightTv replace the texts after construction.
 */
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
        // Inflation must come before initViews, since the children are looked up by id in the
        // inflated layout and the attribute fallbacks below read leftText.
        LayoutInflater.from(context).inflate(R.layout.custom_me_view, this);
        initViews();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeView);
        CharSequence leftstr = ta.getText(R.styleable.MeView_leftText);
        Drawable leftIconRes = ta.getDrawable(R.styleable.MeView_leftIcon);
        Drawable rightIconRes = ta.getDrawable(R.styleable.MeView_rightIcon);
        String rightstr = ta.getString(R.styleable.MeView_rightText);
        // Without the attributes, the text keeps the layout's size and colour.
        float textSize = ta.getDimensionPixelSize(R.styleable.MeView_meTextSize, (int) leftText.getTextSize());
        int textColor = ta.getColor(R.styleable.MeView_meTextColor, leftText.getCurrentTextColor());
        ta.recycle();
        leftIcon.setImageDrawable(leftIconRes);
        // With no left icon the ImageView is removed from layout, so it takes no space.
        if (leftIconRes == null) leftIcon.setVisibility(GONE);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here from its
        // minimum width and height.
        if (rightIconRes != null) rightIconRes.setBounds(0, 0, rightIconRes.getMinimumWidth(), rightIconRes.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, rightIconRes, null);
        leftText.setText(leftstr);
        // The size read above is in pixels; it is converted by DisplayUtil.fitTextSize because
        // setTextSize(float) takes scaled pixels.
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
