/*
 * Makes a range of a TextView's text clickable. The constructor wraps the text and loads a default
 * link colour. buildClickSpanable attaches a ClickableTextSpan to the clamped range and sets up
 * the TextView, and a tap on the range calls the registered OnTextClickListener. Spans build up on
 * the same SpannableString, so each call adds another clickable range. The colour must be set
 * before buildClickSpanable, but the listener is read only at click time and can be set later.
 */
package cn.com.calvelor.www.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.calvelor.www.R;

/**
 * 可点击的TextView的封装
 */

public class TextClickSpannable {

    /**
     * This is null when the constructor received null text; buildClickSpanable then does nothing.
     */
    private SpannableString mSpannableString;
    //屏幕的文字内容
    private String mText;
    private OnTextClickListener mTextClickListener;
    //可点击文字的颜色
    private int mClickTextColor;

    public TextClickSpannable(Context context, String text) {
        mText = text;
        mClickTextColor = context.getResources().getColor(R.color.color4);
        if (text != null) {
            mSpannableString = new SpannableString(text);
        }
    }

    public void setClickTextColor(int clickTextColor) {
        mClickTextColor = clickTextColor;
    }

    public void setOnTextClickListener(OnTextClickListener textClickListener) {
        mTextClickListener = textClickListener;
    }

    public interface OnTextClickListener {
        void onTextClick(View view);
    }

    /**
     * 构建可触发点击的SpannableString
     *
     * @param from 起始位置
     * @param to   结束位置
     */
    public void buildClickSpanable(TextView textView, int from, int to) {
        if (mSpannableString != null) {
            // The range must overlap the text before it is clamped. For text of length 10, (-3, 4)
            // becomes (0, 4), (8, 20) becomes (8, 10), and (12, 15) adds nothing. from must not
            // exceed to, or substring throws.
            if (from < mText.length() && to > 0) {
                if (from <= 0) {
                    from = 0;
                }
                if (to >= mText.length()) {
                    to = mText.length();
                }
                String clickText = mText.substring(from, to);
                ClickableTextSpan clickableTextSpan = new ClickableTextSpan(clickText);
                mSpannableString.setSpan(clickableTextSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same SpannableString is set each time, so spans from earlier calls stay in
                // place.
                textView.setText(mSpannableString);
                textView.setLinkTextColor(mClickTextColor);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod turns focusable, clickable and long-clickable on, so they are
                // turned off after it; taps on a span still reach it through LinkMovementMethod.
                textView.setFocusable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
            }
        }
    }

    /**
     * This inner class reads the outer mTextClickListener when clicked, so it picks up a listener
     * set after the span was built.
     */
    private class ClickableTextSpan extends ClickableSpan {

        private String text;

        public ClickableTextSpan(String text) {
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws in the TextView's link colour, which buildClickSpanable sets from
            // mClickTextColor, and adds an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if (mTextClickListener != null) {
                mTextClickListener.onTextClick(widget);
            }
        }

    }
}
