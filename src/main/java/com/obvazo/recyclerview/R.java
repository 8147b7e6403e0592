package com.obvazo.recyclerview;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f01012e;
        public static final int spanCount = 0x7f01012f;
        public static final int reverseLayout = 0x7f010130;
        public static final int stackFromEnd = 0x7f010131;
    }
    public static final class color {
        public static final int empty_color = 0x7f0d0041;
        public static final int holo_blue_light = 0x7f0d004f;
        public static final int holo_green_light = 0x7f0d0050;
        public static final int holo_orange_light = 0x7f0d0051;
        public static final int holo_red_light = 0x7f0d0052;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080d66;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080d67;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080d68;
    }
    public static final class drawable {
        public static final int foot_view_progress = 0x7f02008a;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0f0006;
        public static final int view_fault = 0x7f0f02db;
        public static final int view_loading = 0x7f0f02da;
        public static final int tips_view = 0x7f0f02d8;
        public static final int pb_loading = 0x7f0f02d9;
    }
    public static final class layout {
        public static final int fill_view = 0x7f040089;
        public static final int foot_view = 0x7f04008a;
        public static final int popup_top = 0x7f0400dc;
    }
    public static final class mipmap {
        public static final int foot_view_fault = 0x7f030015;
        public static final int empty = 0x7f030012;
        public static final int error = 0x7f030013;
    }
    public static final class string {
        public static final int empty = 0x7f09004d;
        public static final int error = 0x7f09004e;
        public static final int loading = 0x7f090055;
    }
    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f01012e, 0x7f01012f,
            0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133,
            0x7f010134, 0x7f010135, 0x7f010136
        };
    }
}
