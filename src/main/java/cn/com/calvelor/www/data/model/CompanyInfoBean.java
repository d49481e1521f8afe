package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The company verification of the account. verified: 0 not verified, 1 waiting for the e-mail
 * check, 2 verified.
 */
public class CompanyInfoBean implements Serializable {
    private String name;
    private String email;
    private int verified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }
}
