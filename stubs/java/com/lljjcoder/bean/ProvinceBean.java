// Stand-in for the CityPickerView library (com.lljjcoder): a province the picker hands back.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
