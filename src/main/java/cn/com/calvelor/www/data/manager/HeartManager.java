package cn.com.calvelor.www.data.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the heartbeat: while connected, the listener's task runs once at once and then again one
 * interval after each notifyTaskFinish. Only one task runs at a time, and all calls happen on the
 * main thread.
 */
public class HeartManager {

    /**
     * Time between the end of one heartbeat and the start of the next.
     */
    private static final long HEART_INTERVAL_MILLIS = 60 * 1000;

    private static HeartManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTaskListener mListener;
    private boolean mConnected = false;
    private boolean mRunning = false;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (!mConnected || mRunning) {
                return;
            }
            if (mListener == null) {
                // nothing to run yet: try again later
                mHandler.postDelayed(this, HEART_INTERVAL_MILLIS);
                return;
            }
            mRunning = true;
            mListener.executeTask(HeartManager.this);
        }
    };

    public interface OnTaskListener {
        void executeTask(HeartManager manager);
    }

    private HeartManager() {
    }

    public static synchronized HeartManager getInstance() {
        if (instance == null) {
            instance = new HeartManager();
        }
        return instance;
    }

    /**
     * Starts the heartbeat. The first task is posted, so a listener set right after this call is
     * the one that runs. Calling it while already connected changes nothing.
     */
    public void connected() {
        if (mConnected) {
            return;
        }
        mConnected = true;
        mRunning = false;
        mHandler.removeCallbacks(mTask);
        mHandler.post(mTask);
    }

    public void setOnTaskListener(OnTaskListener listener) {
        mListener = listener;
    }

    /**
     * Called by the task when its request has ended, with success or error; schedules the next one.
     */
    public void notifyTaskFinish() {
        mRunning = false;
        mHandler.removeCallbacks(mTask);
        if (mConnected) {
            mHandler.postDelayed(mTask, HEART_INTERVAL_MILLIS);
        }
    }

    /**
     * Stops the heartbeat and drops the listener; connected() starts it again.
     */
    public void destroyTask() {
        mConnected = false;
        mRunning = false;
        mListener = null;
        mHandler.removeCallbacks(mTask);
    }
}
