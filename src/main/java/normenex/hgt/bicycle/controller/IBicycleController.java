/*
 * Common lifecycle for bicycle controllers: initialize with a context, give a title, and tear
 * down.
 */
package normenex.hgt.bicycle.controller;

import android.content.Context;

public interface IBicycleController {
    /**
     * initialize controller
     */
    public void intController(Context context);

    public String getTitle();

    public void destroyController();
}
