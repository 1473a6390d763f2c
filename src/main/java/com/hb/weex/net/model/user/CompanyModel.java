package com.hb.weex.net.model.user;

import java.io.Serializable;

/**
 * 用户的单位信息(UserModel.companyInfo)
 */
public class CompanyModel implements Serializable {
}
