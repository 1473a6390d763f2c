/** Stand-in for the maker's CAS login library, which can't be had here: holds the current CAS login cookies. */
package com.hb.cas.login;

import com.hb.cas.net.model.LoginCookieModel;

public class LoginCookieStore {
    private static LoginCookieModel sLoginCookieModel;

    public static LoginCookieModel getLoginCookieModel() {
        return sLoginCookieModel;
    }

    public static void setLoginCookieModel(LoginCookieModel model) {
        sLoginCookieModel = model;
    }
}
