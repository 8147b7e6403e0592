// Stand-in for the CityPickerView library (com.lljjcoder): the picker's settings, made by its Builder.
package com.lljjcoder.citywheel;

public class CityConfig {
    public String title, titleTextColor, titleBackgroundColor, confirmText, confirmTextColor, cancelText,
            cancelTextColor, province, city, district, lineColor;
    public int titleTextSize, confirmTextSize, cancelTextSize, visibleItemsCount, lineHeigh;
    public boolean showBackground, showGAT;

    public static class Builder {
        /**
         * Settings left unset stay null or 0 here, whereas the library's Builder starts from its
         * own defaults.
         */
        private final CityConfig c = new CityConfig();

        public Builder title(String s) { c.title = s; return this; }
        public Builder titleTextSize(int n) { c.titleTextSize = n; return this; }
        public Builder titleTextColor(String s) { c.titleTextColor = s; return this; }
        public Builder titleBackgroundColor(String s) { c.titleBackgroundColor = s; return this; }
        public Builder confirTextColor(String s) { c.confirmTextColor = s; return this; }
        public Builder confirmText(String s) { c.confirmText = s; return this; }
        public Builder confirmTextSize(int n) { c.confirmTextSize = n; return this; }
        public Builder cancelTextColor(String s) { c.cancelTextColor = s; return this; }
        public Builder cancelText(String s) { c.cancelText = s; return this; }
        public Builder cancelTextSize(int n) { c.cancelTextSize = n; return this; }
        public Builder showBackground(boolean b) { c.showBackground = b; return this; }
        public Builder visibleItemsCount(int n) { c.visibleItemsCount = n; return this; }
        public Builder province(String s) { c.province = s; return this; }
        public Builder city(String s) { c.city = s; return this; }
        public Builder district(String s) { c.district = s; return this; }
        public Builder setLineColor(String s) { c.lineColor = s; return this; }
        public Builder setLineHeigh(int n) { c.lineHeigh = n; return this; }
        public Builder setShowGAT(boolean b) { c.showGAT = b; return this; }
        // the library's wheels can wrap round and fade; the plain lists here do neither
        public Builder provinceCyclic(boolean b) { return this; }
        public Builder cityCyclic(boolean b) { return this; }
        public Builder districtCyclic(boolean b) { return this; }
        public Builder drawShadows(boolean b) { return this; }

        public CityConfig build() { return c; }
    }
}
