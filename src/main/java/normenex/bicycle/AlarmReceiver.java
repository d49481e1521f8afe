/*
 * A broadcast receiver whose only effect is printing a marker line to standard output when a
 * broadcast arrives.
 */
package normenex.bicycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("===========AlarmReceiver===============");
	}

}
