// Stand-in for the maker's "generics" helper library: NetworkStateChangedEvent, posted on the event
// bus when connectivity changes; carries the application context.
package generics.events;

import android.content.Context;

public class NetworkStateChangedEvent {
    private final Context appContext;

    public NetworkStateChangedEvent(Context appContext) {
        this.appContext = appContext;
    }

    public Context getAppContext() {
        return appContext;
    }
}
