// Stand-in for GridPasswordView (com.jungly.gridpasswordview): a field for a code entered character by
// character, masked by default. Here it is a single text field inside the layout.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    private final EditText inputView;
    private boolean passwordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        applyInputType();
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The characters entered so far. */
    public String getPassWord() {
        return inputView.getText().toString();
    }

    /** Shows the entered characters if they were masked, masks them if they were shown. */
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        applyInputType();
    }

    private void applyInputType() {
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }
}
