/*
 * Defines the picker sheet's view, which exposes only its Android context.
 */
package cn.com.calvelor.www.presenter.common;

import android.content.Context;

/**
 * The photo picker sheet.
 */
public interface ImgSelecterContract {

    interface ImgSelecterContractView {

        Context getContext();
    }
}
