/*
 * Runs two asynchronous steps in order: upload first reads the stored histories from
 * BicycleDataManager, then either of its callbacks hands them to send, which posts one combined
 * list. A failed read still uploads the new history on its own. The class has no fields, so all
 * state travels through the arguments the callbacks capture.
 */
package cn.com.calvelor.www.ui.hollobicycle;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.http.response.MsgResponse;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the history read from a lock to the server, together with the histories kept from
 * earlier uploads that failed. The kept ones are deleted once they are through; when the upload
 * fails, the new history is kept for the next one.
 */
public class HistoryUploader {

    public void upload(final BicycleLockHistoryInfo historyInfo) {
        // A history with no entries is neither uploaded nor stored for later.
        if (historyInfo == null || historyInfo.getHistoryInfos() == null || historyInfo.getHistoryInfos().size() == 0) {
            return;
        }
        final BicycleDataManager dataManager = BaseApplication.getAppComponent().bicycleDataManager();
        dataManager.getBicycleLockHistoryInfo()
                .subscribe(new Action1<List<BicycleLockHistoryInfo>>() {
                    @Override
                    public void call(List<BicycleLockHistoryInfo> kept) {
                        send(dataManager, kept, historyInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        // The read failed, so only the new history goes out, and a later success
                        // deletes nothing.
                        send(dataManager, null, historyInfo);
                    }
                });
    }

    private void send(final BicycleDataManager dataManager, final List<BicycleLockHistoryInfo> kept,
                      final BicycleLockHistoryInfo historyInfo) {
        List<BicycleLockHistoryInfo> histories = new ArrayList<>();
        if (kept != null) {
            histories.addAll(kept);
        }
        // Stored histories come first and the new one last, so two stored ones plus this one make
        // a list of three.
        histories.add(historyInfo);
        dataManager.uploadBicycleLockHistory(histories)
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        // Deletes only when stored histories went out with this upload; with none,
                        // the store is left alone.
                        if (kept != null && kept.size() != 0) {
                            dataManager.deleteBicycleLockHistoryInfo();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        // Only the new history is stored here; the earlier ones were not deleted,
                        // so they are still there for the next upload.
                        dataManager.setBicycleLockHistory(historyInfo);
                    }
                });
    }
}
