// Stand-in for com.znq.zbarcode.CaptureActivity, the base scanner screen of a ZBar QR-code library
// that is not served by the Maven registry. The real one drives the camera and the native ZBar
// decoder; here the camera is a device the screen does not have, so the preview is an empty dark
// area and no frames are decoded. The screen keeps its layout (a title container on top and a
// container at the bottom for the app's own views), the torch and scanning state, and passes a
// decoded text to onCodeScanned, which a camera feed, a test or a runner calls with the code.
package com.znq.zbarcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CaptureActivity extends FragmentActivity {

    private int titleContainerId;
    private LinearLayout bottomContainer;
    private boolean torchOn;
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);

        // Where the camera preview would be drawn.
        View preview = new View(this);
        preview.setBackgroundColor(Color.BLACK);
        root.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleContainer = new FrameLayout(this);
        titleContainerId = View.generateViewId();
        titleContainer.setId(titleContainerId);
        root.addView(titleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomContainer = new LinearLayout(this);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(bottomContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        scanning = true;
    }

    /** Adds one of the app's views below the preview. */
    public void addViewToBottom(View view) {
        bottomContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Id of the container at the top of the screen, for a title bar fragment. */
    protected int getTitleContainerId() {
        return titleContainerId;
    }

    /** Switches the torch and returns whether it is on now. */
    protected boolean toggleTorch() {
        torchOn = !torchOn;
        return torchOn;
    }

    /** Stops looking for codes, for instance while another screen is in front. */
    protected void stopScanning() {
        scanning = false;
    }

    /** Looks for codes again after stopScanning or a decode. */
    public void restartScanning() {
        scanning = true;
    }

    /**
     * Receives each decoded text. Scanning pauses until restartScanning. Subclasses handle the code;
     * this base returns it to the screen that started the scanner and closes.
     */
    protected void onCodeScanned(String code) {
        scanning = false;
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", code));
        finish();
    }
}
