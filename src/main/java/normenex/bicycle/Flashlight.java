/*
 * Toggles the camera torch and frees the camera afterwards. flashlightOnOff opens the camera on
 * first use and switches the flash mode on each call. release stops and frees the camera and
 * resets the state, so the next toggle turns the light on again.
 */
package normenex.bicycle;

import android.content.Context;
import android.hardware.Camera;
import android.widget.Toast;

public class Flashlight {

	private Context appContext;
	private Camera mCamera;
	/**
	 * True means the next toggle turns the torch on. It starts true because the torch is off at
	 * first.
	 */
	private boolean isOpen = true;

	public Flashlight(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * 手电灯开关控制
	 */
	public void flashlightOnOff() {

		// The camera is opened on the first toggle and then kept for later toggles until release.
		if (mCamera == null) {
			mCamera = Camera.open();
		}

		if (mCamera == null) {
			Toast.makeText(appContext, "该手机不支持闪光灯!", Toast.LENGTH_SHORT).show();
			return;
		}
        try{
            if (isOpen) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
                isOpen = false;
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
            } else {
                Camera.Parameters para = mCamera.getParameters();
                para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(para);
                isOpen = true;
            }
        }catch (Exception e){}


	}

	/**
	 * Resets isOpen together with freeing the camera, so state and hardware stay in step.
	 */
	public void release() {
        try{
            if (mCamera != null) {
                isOpen = true;
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }catch (Exception e){}

	}
}
