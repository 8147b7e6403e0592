// Stand-in for ImageSelector's list configuration (library not served): what the picker shows and returns.
package com.yuyh.library.imgsel.config;

import android.graphics.Color;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true, rememberSelected = true, needCrop, needCamera = true;
    public int maxNum = 9, btnTextColor = Color.WHITE, statusBarColor, backResId, titleColor = Color.WHITE, titleBgColor = Color.BLACK;
    public int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
    public String btnText = "确定", title = "图片";

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder multiSelect(boolean v) { c.multiSelect = v; return this; }

        public Builder rememberSelected(boolean v) { c.rememberSelected = v; return this; }

        public Builder btnText(String v) { c.btnText = v; return this; }

        public Builder btnTextColor(int v) { c.btnTextColor = v; return this; }

        public Builder statusBarColor(int v) { c.statusBarColor = v; return this; }

        public Builder backResId(int v) { c.backResId = v; return this; }

        public Builder title(String v) { c.title = v; return this; }

        public Builder titleColor(int v) { c.titleColor = v; return this; }

        public Builder titleBgColor(int v) { c.titleBgColor = v; return this; }

        public Builder needCrop(boolean v) { c.needCrop = v; return this; }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            c.aspectX = aspectX;
            c.aspectY = aspectY;
            c.outputX = outputX;
            c.outputY = outputY;
            return this;
        }

        public Builder needCamera(boolean v) { c.needCamera = v; return this; }

        public Builder maxNum(int v) { c.maxNum = v; return this; }

        public ISListConfig build() { return c; }
    }
}
