package com.hb.weex.net.model.account;

import com.hb.weex.net.model.user.UserModel;

import java.io.Serializable;

/**
 * 用户登录返回信息
 */
public class AccountLoginResultData implements Serializable{
    /**
     * Held as an int, not a boolean. Its values are not checked here.
     */
    private int isActived;                                  //是否已激活
    private String account;                                 //帐号
    private String password;                                //密码
    private boolean isCompletionInfo;                       //是否完善信息
    private UserModel user;                                 //用户信息

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsActived(int isActived) {
        this.isActived = isActived;
    }

    public void setIsCompletionInfo(boolean completionInfo) {
        isCompletionInfo = completionInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getAccount() {
        return account;
    }

    public int getIsActived() {
        return isActived;
    }

    /**
     * 获取用户是否完善资料信息
     * @return
     */
    public boolean getIsCompletionInfo() {
        // True when the flag was set here or the user's own flag is set; a missing user reads as
        // not completed.
        return isCompletionInfo || (user != null && user.isCompletionInfo());
    }

    public String getPassword() {
        return password;
    }

    public UserModel getUser() {
        return user;
    }

}
