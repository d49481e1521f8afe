/*
 * Reads an account stored in an older JSON layout and converts it into the current AccountBean
 * model. Gson fills the outer sid, uid, type and account fields and the nested Old* inner classes.
 * converterOldAccount then copies the quiet settings, user data, company name and bicycle account
 * into new SettingBean, UserBean, CompanyInfoBean and BicycleVerify objects. The outer class reads
 * the inner classes' private fields directly, which Java allows for nested classes, so most Old*
 * classes need no getters.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OldVersionAccountBean {

    private OldAccount account;
    private String sid;
    private int type;
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setAccount(OldAccount account) {
        this.account = account;
    }

    public OldAccount getAccount() {
        return account;
    }

    /**
     * Expects account to be set before the call. Each section is copied only when its old part
     * exists. Settings produce a SettingBean with the quiet start time, end time and mode. A user
     * produces a UserBean plus a CompanyInfoBean. Without settings or a user, the AccountBean
     * keeps whatever its constructor gives those parts.
     */
    public AccountBean converterOldAccount() {
        AccountBean accountBean = new AccountBean();
        SettingBean settingBean = new SettingBean();
        // Quiet is an inner class of SettingBean, so it needs an enclosing instance, which
        // settingBean supplies.
        SettingBean.Quiet quiet = settingBean.new Quiet();
        UserBean userBean = new UserBean();
        CompanyInfoBean companyInfoBean = new CompanyInfoBean();
        BicycleVerify bicycle = new BicycleVerify();

        if (account.settings != null) {
            quiet.setStartTime(account.settings.getQuiet().startTime);
            quiet.setEndTime(account.settings.getQuiet().endTime);
            quiet.setQuietMode(account.settings.getQuiet().quietMode);
            settingBean.setQuiet(quiet);
            accountBean.setSetting(settingBean);
        }

        if (account.user != null) {
            userBean.setName(account.user.name);
            userBean.setAvatar(account.user.avatar);
            userBean.setGender(account.user.gender);
            userBean.setMobile(account.user.mobile);
            userBean.setUid(account.user.uid);
            accountBean.setUser(userBean);


            // A non-null org name marks the company as verified with status 2 and copies the name.
            // Otherwise the status is 0 and the name is left unset.
            if (account.user.org != null && account.user.org.name != null) {
                companyInfoBean.setVerified(2);
                companyInfoBean.setName(account.user.org.name);
            } else {
                companyInfoBean.setVerified(0);
            }
            accountBean.setCompanyInfo(companyInfoBean);
        }


        // With no old bicycle account, the defaults are verify status 0, state 1 and balance 0.0.
        // The bicycle and a contract count of 0 are set in every case.
        if (account.bicycleAccount != null) {
            bicycle.setVerifyStatus(account.bicycleAccount.verifyStatus);
            bicycle.setState(account.bicycleAccount.state);
            accountBean.setBalance(account.getBicycleAccount().balance);

        } else {
            bicycle.setVerifyStatus(0);
            bicycle.setState(1);
            accountBean.setBalance(0.0);
        }

        accountBean.setBicycle(bicycle);
        accountBean.setContractCount(0);

        return accountBean;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public class OldAccount {

        private int type;
        private OldSetting settings;
        private OldUser user;
        @SerializedName(value = "bicycle")
        private OldBicycleAccount bicycleAccount;

        public int getType() {
            return type;
        }

        public OldSetting getSettings() {
            return settings;
        }

        public OldUser getUser() {
            return user;
        }

        public OldBicycleAccount getBicycleAccount() {
            return bicycleAccount;
        }


    }

    public class OldSetting implements Serializable {

        private OldQuiet quiet;

        public OldQuiet getQuiet() {
            return quiet;
        }

        public void setQuiet(OldQuiet quiet) {
            this.quiet = quiet;
        }
    }

    public class OldQuiet implements Serializable {

        @SerializedName(value = "start_time")
        private String startTime;
        @SerializedName(value = "end_time")
        private String endTime;
        @SerializedName(value = "quiet_mode")
        private int quietMode;
    }

    public class OldUser {

        private String uid;
        private String avatar;
        private int gender;
        private String name;
        private String mobile;
        private OldCompanyInfo org;


        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public OldCompanyInfo getOrg() {
            return org;
        }
    }

    public class OldCompanyInfo implements Serializable {

        private String name;
    }

    public class OldBicycleAccount {

        @SerializedName(value = "verify_status")
        private int verifyStatus;
        private int state;
        private float balance;
    }


}
