/** Stand-in for the maker's CAS login library, which can't be had here: the CAS login cookies, kept across a saved state. */
package com.hb.cas.net.model;

import java.io.Serializable;

public class LoginCookieModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
