// Stand-in for the ZBar scanner library's CaptureBaseActivity (com.zbar.lib): a QR-scan screen with a
// camera preview and a container below it for the app's own views. Decoding needs the camera and the
// native ZBar decoder; in this plain stand-in the preview area is a text field, and the text entered
// there (confirmed with the keyboard's done action) is what the scanner decoded.
package com.zbar.lib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CaptureBaseActivity extends AppCompatActivity {
    private EditText previewView;
    private LinearLayout belowContainer;
    private boolean decoding = true;
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout previewFrame = new FrameLayout(this);
        previewView = new EditText(this);
        previewView.setSingleLine(true);
        previewView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        previewView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                decode(v.getText().toString());
                return true;
            }
        });
        previewFrame.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        root.addView(previewFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        belowContainer = new LinearLayout(this);
        belowContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(belowContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Called once per decoded code; decoding then pauses until restartPreview. */
    public abstract void handleDecode(String result);

    public void addToBelowContainerView(View view) {
        belowContainer.addView(view);
    }

    public void addViewToBelowContainer(int layoutResId) {
        LayoutInflater.from(this).inflate(layoutResId, belowContainer, true);
    }

    /** Switches the torch on or off; there is no camera torch here, only its state. */
    public void light() {
        torchOn = !torchOn;
    }

    /** Resumes decoding after a result was handled. */
    public void restartPreview() {
        decoding = true;
        previewView.setText("");
    }

    private void decode(String text) {
        if (decoding && text.length() > 0) {
            decoding = false;
            handleDecode(text);
        }
    }
}
