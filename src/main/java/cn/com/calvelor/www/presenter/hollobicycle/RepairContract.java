package cn.com.calvelor.www.presenter.hollobicycle;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.hollobicycle.RepairPhoto;

import java.util.List;

/**
 * The repair report of a broken bike: its number, the problems ticked, a description and up to
 * three photos.
 */
public interface RepairContract {

    interface RepairView {

        Context getContext();

        /**
         * The number of the bike whose code was scanned.
         */
        void showScannedCode(String code);

        /**
         * The problems to tick, in groups; they are numbered across the groups in this order.
         */
        void showRepairItems(List<List<String>> items);

        void showThumbnail(RepairPhoto repairPhoto);

        void showError(String msg);

        /**
         * Closes the screen once the report is sent.
         */
        void finish();
    }

    interface Presenter extends BasePresenter<RepairView> {

        void loadRepairItems();

        void setBicycleCode(String code);

        /**
         * The text read from a bike's QR code; the server gives its number.
         */
        void handleScanResult(String qrCode);

        void selectRepairItem(int index, boolean isChecked);

        /**
         * A photo file the user took or picked; type tells the camera from the album.
         */
        void addPhoto(String imagePath, int type);

        void removePhoto(RepairPhoto repairPhoto);

        void commitRepair(String code, String describe);
    }
}
