// Stand-in for React Native's uimanager.ViewManager: the type of the native view managers a ReactPackage
// contributes. No renderer runs in this stand-in, so it carries no members.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
}
