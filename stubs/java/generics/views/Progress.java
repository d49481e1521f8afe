// Stand-in for the maker's "generics" helper library: views.Progress, the modal busy indicator shown
// while a request runs.
package generics.views;

import android.app.ProgressDialog;
import android.content.Context;

public class Progress extends ProgressDialog {

    public Progress(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
