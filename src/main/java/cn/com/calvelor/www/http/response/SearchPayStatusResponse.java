/*
 * Pay-status response that exposes a chat group id and a bonus package. Unlike most sibling
 * responses, it also has setters, so callers can replace either value after parsing.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class SearchPayStatusResponse extends DataResponse {

    @SerializedName(value = "chat_group_id")
    private String chatGroupId;

    /**
     * Maps the JSON key bonus_package; the field stays null when the key is absent.
     */
    @SerializedName(value = "bonus_package")
    private BonusPackageBean bonusPackageBean;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public BonusPackageBean getBonusPackageBean() {
        return bonusPackageBean;
    }

    public void setBonusPackageBean(BonusPackageBean bonusPackageBean) {
        this.bonusPackageBean = bonusPackageBean;
    }

}
