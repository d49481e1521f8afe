/*
 * Turns a broadcast carrying HEART_LOCKED_ACTION into opening the locked-bicycle screen.
 * sendHeartLockedBroadcast emits that broadcast.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.locklock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity;

/**心跳锁车广播
 */
public class HeartLockedReceiver extends BroadcastReceiver {

    public static boolean isHandling = false;

    public static final String HEART_LOCKED_ACTION = "action.heart.locked";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every received action is printed before filtering, including ones that are then ignored.
        System.out.println("=============onReceive= "+intent.getAction());
        if(HEART_LOCKED_ACTION.equals(intent.getAction())){

            // Unlike FinishLockedReceiver, this opens the screen without any lock info or server
            // request.
            BicycleLockedActivity.start(context);
        }
    }

    public static void sendHeartLockedBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction(HEART_LOCKED_ACTION);
        context.sendBroadcast(intent);
    }
}
