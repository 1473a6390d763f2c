/*
 * Wraps a single flag telling whether the homework has expired, read through isExpire().
 */
package com.hb.weex.net.model.homework;

public class GetHomeWorkPassResultData {

    private boolean isExpire;

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }
}
