/*
 * Holds the state of one repair report between screen events and sends it when the user commits.
 * The view asks for the fixed problem list. The presenter records ticked problem indices in a
 * sorted set and decoded photos in a list capped at three. The bike id either comes from
 * setBicycleCode or is passed to commitRepair; a scanned QR code is only resolved to an id and
 * shown on the view. commitRepair checks that state, turns each photo into a Base64 JPEG string,
 * adds the last Baidu location and posts the report, with a flag that blocks a second send until
 * the server answers.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.ReportRepairRequest;
import cn.com.calvelor.www.ui.hollobicycle.RepairPhoto;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Collects a repair report and sends it. A problem's report type is its number in the list of
 * problems (0 to 7; the riding screen's return problems go on with 8 and 9), the photos travel
 * as Base64 JPEG.
 */
public class BicycleRepairPresenter extends RxPresenter<RepairContract.RepairView> implements RepairContract.Presenter {

    /**
     * Checked before decoding, so a fourth photo is rejected without its file being read.
     */
    private static final int MAX_PHOTOS = 3;

    /**
     * Photos are read halved as often as their longer side stays at least this long.
     */
    private static final int PHOTO_MAX_SIDE = 800;

    /**
     * JPEG quality on the 0 to 100 scale, applied when each photo is encoded for the report.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Shown two to a row; the report type of each is its position counted across the rows.
     */
    private static final List<List<String>> REPAIR_ITEMS = Arrays.asList(
            Arrays.asList("车锁打不开", "车锁关不上"),
            Arrays.asList("刹车失灵", "链条掉落"),
            Arrays.asList("车座松动", "轮胎漏气"),
            Arrays.asList("二维码损坏", "其他问题"));

    private final BicycleDataManager bicycleDataManager;

    private String bicycleCode;
    /**
     * Holds indices into REPAIR_ITEMS counted across rows. The TreeSet ignores a repeated tick and
     * keeps the values ascending, so ticking 5 and then 2 sends report types [2, 5].
     */
    private final TreeSet<Integer> selectedItems = new TreeSet<>();
    /**
     * Decoded bitmaps stay in memory until commit, in the order they were added, and that order
     * becomes the order of the report's images.
     */
    private final List<RepairPhoto> photos = new ArrayList<>();

    /**
     * Set while the report is being sent, so a second tap sends nothing.
     */
    private boolean committing;

    public BicycleRepairPresenter(BicycleDataManager bicycleDataManager) {
        this.bicycleDataManager = bicycleDataManager;
    }

    @Override
    public void loadRepairItems() {
        if (mView != null) {
            mView.showRepairItems(REPAIR_ITEMS);
        }
    }

    @Override
    public void setBicycleCode(String code) {
        // Used by commitRepair only when it receives an empty code.
        this.bicycleCode = code;
    }

    @Override
    public void handleScanResult(String qrCode) {
        // An empty code is rejected here without a request to the server.
        if (TextUtils.isEmpty(qrCode)) {
            if (mView != null) {
                mView.showError("无效的二维码");
            }
            return;
        }
        Subscription subscription = bicycleDataManager.getBicycleId(qrCode)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String bicycleId) {
                        if (mView == null) {
                            return;
                        }
                        // The server may map a code to no bike; an empty id is treated like an
                        // unreadable code.
                        if (TextUtils.isEmpty(bicycleId)) {
                            mView.showError("无效的二维码");
                        } else {
                            mView.showScannedCode(bicycleId);
                        }
                    }
                }, errorAction);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void selectRepairItem(int index, boolean isChecked) {
        if (isChecked) {
            selectedItems.add(index);
        } else {
            // Set.remove takes the boxed value, so this drops the problem number itself rather
            // than an element at a position. Unticking a problem that was never ticked changes
            // nothing.
            selectedItems.remove(index);
        }
    }

    @Override
    public void addPhoto(String imagePath, int type) {
        if (mView == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (photos.size() >= MAX_PHOTOS) {
            mView.showError("最多上传" + MAX_PHOTOS + "张照片");
            return;
        }
        // Decoding runs synchronously in this call; a null result means the file could not be read
        // as an image.
        Bitmap bitmap = decodeScaled(imagePath);
        if (bitmap == null) {
            mView.showError("照片读取失败，请重新选择");
            return;
        }
        RepairPhoto photo = new RepairPhoto(bitmap);
        photos.add(photo);
        mView.showThumbnail(photo);
    }

    @Override
    public void removePhoto(RepairPhoto repairPhoto) {
        // Matches by equals; a photo that is not in the list leaves it unchanged.
        photos.remove(repairPhoto);
    }

    @Override
    public void commitRepair(String code, String describe) {
        // Returns while a send is in flight, so repeated taps post only one report.
        if (mView == null || committing) {
            return;
        }
        // A non-empty code argument wins over the one set earlier through setBicycleCode.
        String bicycleId = TextUtils.isEmpty(code) ? bicycleCode : code;
        if (TextUtils.isEmpty(bicycleId)) {
            mView.showError("请输入车辆编号");
            return;
        }
        // At least one problem must be ticked; photos may be absent and the description is not
        // checked.
        if (selectedItems.isEmpty()) {
            mView.showError("请选择车辆故障");
            return;
        }
        List<String> images = new ArrayList<>();
        // Each photo is compressed and encoded before the request is built, so a report with three
        // photos runs three JPEG encodes in this call.
        for (RepairPhoto photo : photos) {
            images.add(toBase64(photo.getBitmap()));
        }
        ReportRepairRequest request = new ReportRepairRequest();
        request.setBicycleId(bicycleId);
        request.setReportText(describe);
        request.setReportType(new ArrayList<>(selectedItems));
        request.setReportImgs(images);
        // Null when the location helper has no last location; the report is still sent.
        request.setLocation(currentLocation());
        // Set only after every check has passed, so a rejected commit does not block the next one;
        // both callbacks below clear it again.
        committing = true;
        Subscription subscription = bicycleDataManager.reportRepair(request)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer cancelMine) {
                        committing = false;
                        // cancel_mine 1: the bike reported was the one being ridden, and the server
                        // has ended that ride.
                        ToastUtil.shortShow(cancelMine != null && cancelMine == 1
                                ? "报修成功，已为您结束本次骑行" : "报修成功，感谢您的反馈");
                        if (mView != null) {
                            // The toast is shown even if the view has gone; only closing the
                            // screen needs the view.
                            mView.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        committing = false;
                        errorAction.call(throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Shared by the scan lookup and the report's error path. An ApiException's message is shown as
     * it is, and any other error gets a generic text. Instance initializers run at construction,
     * so this is set before any method can use it, even though it is declared below them.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };

    /**
     * Reads the photo at a power-of-two scale, its longer side below twice PHOTO_MAX_SIDE; null
     * when the file is no picture.
     */
    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved side would still reach 800. For a 4000 by 3000
        // photo, 2000 and then 1000 are both at least 800, so the size stops at 4 and the bitmap
        // is read at 1000 by 750. A longer side of 1500 gives 750 after halving, so it stays at 1.
        while (longer / (sampleSize * 2) >= PHOTO_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass reads the pixels at that scale; BitmapFactory returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP keeps the encoded string on one line instead of breaking it every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Copies the address, latitude and longitude from the helper's last location, or returns null
     * when there is none.
     */
    private LocationBean currentLocation() {
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        if (location == null) {
            return null;
        }
        LocationBean here = new LocationBean();
        here.setName(location.getAddrStr());
        here.setLat(location.getLatitude());
        here.setLng(location.getLongitude());
        return here;
    }
}
