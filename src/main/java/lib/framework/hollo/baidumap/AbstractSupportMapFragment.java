/*
 * Map fragment base class that stores the fragment's Resources in a protected field during
 * onCreate for subclasses; onViewCreated only delegates to the superclass.
 */
package lib.framework.hollo.baidumap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.SupportMapFragment;

public abstract class AbstractSupportMapFragment extends SupportMapFragment {

    protected Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field stays null until onCreate runs, so subclasses must not read it earlier.
        resources = getResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
