package cn.com.calvelor.www.ui.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.calvelor.stubserver.StubServer;
import cn.com.calvelor.www.AppFlow;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.ui.hollobicycle.BicycleContractStatusService;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleChargingActivity;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BleResponseParser;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleLockDialog;
import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.UnlockResponse;

import normenex.android.blelibrary.StandInLock;
import normenex.android.blelibrary.command.BleCommand;

/** The riding screen, the lock shut by hand ends the ride and its track, and it is settled by ride time. */
// the app is made after the server is up, as on a device, so that its start loads the configuration
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class BikeRideTest {

    private StubServer server;
    private StandInLock lock;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        lock = new StandInLock("C1:00:00:00:00:01", "123456");
        StandInLock.place(lock);
        BikeFlow.bluetoothOn();
        BikeFlow.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        StandInLock.removeAll();
        server.stop();
    }

    /** Unlocks bike 100001, rides for the given minutes and shuts the lock; returns the settled screen. */
    private Activity rideFor(int minutes) throws Exception {
        Activity unlock = BikeUnlockTest.scanBike("https://calvelor.com.cn/bicycle?id=100001");
        Activity riding = BikeFlow.await(BicycleChargingActivity.class, 15000);
        assertTrue(AppFlow.screen(riding).contains("骑行中"));
        assertTrue(AppFlow.screen(riding).contains("每小时1元，不足1小时按1小时计算"));
        assertTrue(BikeRepairTest.page(riding, "bicycle_checkout_help").contains("还车帮助"));
        // the lock gets its new password and gives its history meanwhile
        BikeFlow.pass(3000);
        long pickUp = BikeUnlockTest.openContract(server, "13800000001").get("pick_up_at").getAsLong();

        lock.closeByHand(pickUp + minutes * 60L);
        Activity locked = BikeFlow.await(BicycleLockedActivity.class, 20000);
        assertNotNull(locked);
        return locked;
    }

    private double balance() {
        return server.state().seed.getAsJsonObject("profile_balances").get("13800000001").getAsDouble();
    }

    @Test
    public void shuttingTheLockEndsTheRideAndTheFeeIsTaken() throws Exception {
        Activity locked = rideFor(45);
        assertNull(BikeUnlockTest.openContract(server, "13800000001"));
        // 45 minutes are one started hour at 1.0
        assertEquals(19.0, balance(), 1e-9);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(locked.getResources().getIdentifier("bicycle_lock_confirm_button", "id", locked.getPackageName())).performClick();
        AppFlow.settle();
        assertTrue(locked.isFinishing());
        assertEquals(19.0, BaseApplication.getAppComponent().bicycleDataManager().getAccount().getBalance(), 1e-9);
        assertFalse(lock.isOpen());

        // the ride's track ends at the lock; where the rider walks afterwards is not the ride's
        System.setProperty("calvelor.location.lat", "39.93");
        System.setProperty("calvelor.location.lng", "116.40");
        try {
            BikeFlow.pass(15000);
        } finally {
            System.clearProperty("calvelor.location.lat");
            System.clearProperty("calvelor.location.lng");
        }
        for (JsonElement point : lastRide().getAsJsonArray("track")) {
            assertNotEquals(39.93, point.getAsJsonObject().get("lat").getAsDouble(), 1e-6);
        }
    }

    private JsonObject lastRide() {
        JsonArray rides = server.state().seed.getAsJsonArray("bicycle_contracts");
        return rides.get(rides.size() - 1).getAsJsonObject();
    }

    private static int heartbeat() throws InterruptedException {
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppFlow.settle();
        return BaseApplication.getAppComponent().badgeManager().getBadgeEntity().getBicycle();
    }

    /** The heartbeat says 3 while riding and 2 from the lock until the app takes the result, which the status check does. */
    @Test
    public void heartbeatFollowsTheRideUntilItsResultIsTaken() throws Exception {
        BikeUnlockTest.scanBike("https://calvelor.com.cn/bicycle?id=100001");
        // the host's part for the service that home binds
        org.robolectric.android.controller.ServiceController<BicycleContractStatusService> status =
                Robolectric.buildService(BicycleContractStatusService.class).create().bind();
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        assertEquals(3, heartbeat());

        lock.closeByHand(BikeUnlockTest.openContract(server, "13800000001").get("pick_up_at").getAsLong() + 45 * 60L);
        assertNotNull(BikeFlow.await(BicycleLockedActivity.class, 20000));
        assertFalse(lastRide().has("settled"));
        assertEquals(2, heartbeat());
        assertTrue(lastRide().has("settled"));
        assertEquals(0, heartbeat());
        // the process ends: its status check leaves the event bus, which later tests share
        status.unbind().destroy();
    }

    /** The lock is shut after the phone let go of it; the scan finds its beacon and a new connection ends the ride. */
    @Test
    public void aLockShutLaterIsFoundByItsBeaconAndTheRideIsSettled() throws Exception {
        BikeUnlockTest.scanBike("https://calvelor.com.cn/bicycle?id=100001");
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        // no beacon over the unlock connection within 10 s: the phone lets go and scans for the lock
        BikeFlow.pass(15000);
        JsonObject contract = BikeUnlockTest.openContract(server, "13800000001");
        long pickUp = contract.get("pick_up_at").getAsLong();

        lock.closeByHand(pickUp + 45 * 60L);
        Activity locked = BikeFlow.await(BicycleLockedActivity.class, 20000);
        assertNotNull(locked);
        assertEquals(pickUp + 45 * 60L, contract.get("lock_at").getAsLong());
        // 45 minutes are one started hour at 1.0
        assertEquals(1.0, contract.get("charge").getAsDouble(), 1e-9);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BicycleLockDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lock.isOpen());
    }

    /** A lock that cannot reach the server is told to the rider, and the ride stays open. */
    @Test
    public void aLockThatCannotReachTheServerIsToldToTheRider() throws Exception {
        BikeUnlockTest.scanBike("https://calvelor.com.cn/bicycle?id=100001");
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        BikeFlow.pass(3000);
        long pickUp = BikeUnlockTest.openContract(server, "13800000001").get("pick_up_at").getAsLong();

        server.stop();
        lock.closeByHand(pickUp + 45 * 60L);
        BikeFlow.pass(10000);
        assertTrue(ShadowToast.showedToast("请检查您的网络连接"));
        assertNotNull(BikeUnlockTest.openContract(server, "13800000001"));
    }

    /** Where the rider is goes to the ride's track while riding. */
    @Test
    public void trackIsUploadedWhileRiding() throws Exception {
        BikeUnlockTest.scanBike("https://calvelor.com.cn/bicycle?id=100001");
        assertNotNull(BikeFlow.await(BicycleChargingActivity.class, 15000));
        BikeFlow.pass(20000);
        JsonArray track = BikeUnlockTest.openContract(server, "13800000001").getAsJsonArray("track");
        assertTrue(track.size() > 0);
        assertEquals(39.915119, track.get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-6);
    }

    /** A ride costs what the riding screen's rule says; 75 minutes are two started hours. */
    @Test
    public void feeFollowsTheRidingScreensRule() throws Exception {
        rideFor(75);
        assertEquals(18.0, balance(), 1e-9);
    }

    @Test
    public void framesOfTheWrongLengthOrKindAreNotParsed() {
        BleCommand good = notice(new byte[]{(byte) 0x84, 3, 0, 1, 0x74});
        assertTrue(BleResponseParser.parse(good) instanceof UnlockResponse);
        assertEquals(3.72, ((UnlockResponse) BleResponseParser.parse(good)).getPower(), 1e-9);
        // length byte says 3, two bytes follow
        assertNull(BleResponseParser.parse(notice(new byte[]{(byte) 0x84, 3, 0, 1})));
        // an unlock answer of the wrong size, an unknown opcode, a cut header
        assertNull(BleResponseParser.parse(notice(new byte[]{(byte) 0x84, 1, 0})));
        assertNull(BleResponseParser.parse(notice(new byte[]{(byte) 0x99, 1, 0})));
        assertNull(BleResponseParser.parse(notice(new byte[]{(byte) 0x84})));
        BleCommand other = notice(new byte[]{(byte) 0x84, 3, 0, 1, 0x74});
        other.setCharacteristicUuid(LockProtocol.WRITE_CHARACTERISTIC_UUID);
        assertNull(BleResponseParser.parse(other));
    }

    private static BleCommand notice(byte[] frame) {
        BleCommand command = new BleCommand();
        command.setServiceUuid(LockProtocol.SERVICE_UUID);
        command.setCharacteristicUuid(LockProtocol.NOTIFY_CHARACTERISTIC_UUID);
        command.setData(frame);
        return command;
    }
}
