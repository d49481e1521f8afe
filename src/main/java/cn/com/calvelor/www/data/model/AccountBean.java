/*
 * Holds one account snapshot that Gson fills from JSON. Most fields map to a snake_case key
 * through @SerializedName; balance uses its own name. It groups nested beans for settings, user,
 * company info and bicycle verification with the current ticket, so callers read one object and
 * then go into its parts. The getters and setters hold no logic.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.http.response.TicketResponse;

import com.google.gson.annotations.SerializedName;

public class AccountBean {
    @SerializedName(value = "settings")
    private SettingBean setting;
    @SerializedName(value = "user")
    private UserBean user;
    @SerializedName(value = "company_info")
    private CompanyInfoBean companyInfo;
    @SerializedName(value = "bicycle")
    private BicycleVerify bicycle;
    private double balance;
    /**
     * contract_count is a plain int, so a missing key and a real count of zero both read as 0.
     */
    @SerializedName(value = "contract_count")
    private int contractCount;
    /**
     * This field is typed as a response class from the http package, not a model bean, and it
     * stays null when current_ticket is absent.
     */
    @SerializedName(value = "current_ticket")
    private TicketResponse currentTicket;

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public BicycleVerify getBicycle() {
        return bicycle;
    }

    public void setBicycle(BicycleVerify bicycle) {
        this.bicycle = bicycle;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getContractCount() {
        return contractCount;
    }

    public void setContractCount(int contractCount) {
        this.contractCount = contractCount;
    }

    public TicketResponse getCurrentTicket() {
        return currentTicket;
    }

    public void setCurrentTicket(TicketResponse currentTicket) {
        this.currentTicket = currentTicket;
    }
}
