/*
 * Holds a list of Country entries, exposed through one getter.
 */
package com.huawei.ihuaweimodel.login.entity;

import java.util.List;

public class Countries {
    List<Country> countryList;

    public List<Country> getCountryList() {
        return countryList;
    }
}
