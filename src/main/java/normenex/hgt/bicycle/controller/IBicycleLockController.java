/*
 * Lock-side controller: adds description text, locking by device id, and contract and charge
 * lookups.
 */
package normenex.hgt.bicycle.controller;

public interface IBicycleLockController extends IBicycleController {

    public String getDescribeText();

    public void lock(String deviceId);

    public void getBicycleContract();

    public void getBicycleCharge();

}
