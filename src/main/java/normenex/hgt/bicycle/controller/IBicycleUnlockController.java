/*
 * Unlock-side controller: adds usage text, charge and bicycle info lookups, and unlocking by
 * bicycle id.
 */
package normenex.hgt.bicycle.controller;

public interface IBicycleUnlockController extends IBicycleController {

    public String getUseExplain();

    public void getBicycleCharge();

    public void getBicycleInfo(String id);

    public void unLock(String id);
}
