// Stand-in for the CityPickerView library (com.lljjcoder): a city the picker hands back.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
