package com.itheima.wheelpicker;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969381;
        public static final int wheel_curtain = 2130969382;
        public static final int wheel_curtain_color = 2130969383;
        public static final int wheel_curved = 2130969384;
        public static final int wheel_cyclic = 2130969385;
        public static final int wheel_data = 2130969386;
        public static final int wheel_indicator = 2130969387;
        public static final int wheel_indicator_color = 2130969388;
        public static final int wheel_indicator_size = 2130969389;
        public static final int wheel_item_align = 2130969390;
        public static final int wheel_item_space = 2130969391;
        public static final int wheel_item_text_color = 2130969392;
        public static final int wheel_item_text_size = 2130969393;
        public static final int wheel_maximum_width_text = 2130969394;
        public static final int wheel_maximum_width_text_position = 2130969395;
        public static final int wheel_same_width = 2130969396;
        public static final int wheel_selected_item_position = 2130969397;
        public static final int wheel_selected_item_text_color = 2130969398;
        public static final int wheel_visible_item_count = 2130969399;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;

        private dimen() {
        }
    }

    public static final class id {
        public static final int center = 2131296649;
        public static final int left = 2131297757;
        public static final int right = 2131298441;
        public static final int wheel_date_picker_day = 2131299003;
        public static final int wheel_date_picker_day_tv = 2131299004;
        public static final int wheel_date_picker_month = 2131299005;
        public static final int wheel_date_picker_month_tv = 2131299006;
        public static final int wheel_date_picker_year = 2131299007;
        public static final int wheel_date_picker_year_tv = 2131299008;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131493328;

        private layout() {
        }
    }

    public static final class string {
        public static final int Day = 2131755010;
        public static final int Month = 2131755014;
        public static final int Year = 2131755025;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] WheelPicker = new int[]{2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399};
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;

        private styleable() {
        }
    }
}
