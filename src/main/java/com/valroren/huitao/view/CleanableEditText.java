/*
 * An EditText whose right compound drawable works as a clear button: it is visible only while the
 * field has focus and holds text, and tapping its area empties the field. The focus listener and
 * the internal text watcher share the hasFocus flag to decide visibility. The watcher also
 * forwards all three callbacks to the textWatchers list when that list is set.
 */
package com.valroren.huitao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class CleanableEditText extends EditText{

    private Drawable clearDrawable;//清空按钮
    private boolean hasFocus;//是否获得焦点
    private ArrayList<TextWatcher> textWatchers;

    public CleanableEditText(Context context) {
        super(context);
        initView();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Index 2 is the right drawable. It must be captured before setClearDrawableVisible(false)
        // below clears that slot, or the button would be lost; with no right drawable in the
        // layout this stays null and no button ever shows.
        clearDrawable = getCompoundDrawables()[2];
        setOnFocusChangeListener(new FocusChangeWatcher());
        addTextChangedListener(new TextChangeWatcher());
        setClearDrawableVisible(false);//初始隐藏清空按钮
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                // A tap hits the button when x lies past the start of the total right padding
                // (drawable plus its padding plus view padding) and before the view's plain right
                // padding. Example: width 300, total right padding 60 and right padding 10 give
                // 240 < x < 290.
                boolean isInner = event.getX() > getWidth() - getTotalPaddingRight()
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if(isInner) setText("");
                break;
            default:break;
        }
        // The event still reaches EditText, so normal cursor and focus handling run after
        // clearing.
        return super.onTouchEvent(event);
    }

    /**
     * 更改清空按钮的显示状态
     * @param visible 是否显示清空按钮
     */
    protected void setClearDrawableVisible(boolean visible){
        Drawable right = visible ? clearDrawable : null;
        // Left, top and bottom drawables are read back and passed unchanged; setCompoundDrawables
        // uses each drawable's existing bounds, which these already have.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right,getCompoundDrawables()[3]);
    }

    private class FocusChangeWatcher implements OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus is tracked here for the text watcher below.
            CleanableEditText.this.hasFocus = hasFocus;
            if(CleanableEditText.this.hasFocus){
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            }else{
                setClearDrawableVisible(false);
            }
        }
    }

    private class TextChangeWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (null != textWatchers)
            {
                for (TextWatcher textWatcher : textWatchers)
                    textWatcher.beforeTextChanged(s, start, count, after);
            }
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != textWatchers)
            {
                for (TextWatcher textWatcher : textWatchers)
                    textWatcher.onTextChanged(s, start, before, count);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Visibility is refreshed before the forwarded watchers run; the button shows only with
            // focus.
            boolean isVisible = hasFocus && getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
            if (null != textWatchers)
            {
                for (TextWatcher textWatcher : textWatchers)
                    textWatcher.afterTextChanged(s);
            }
        }
    }

}
