package com.open.androidtvwidget;

public final class R {
    public static final class attr {
        public static final int animationType = 0x7f0100e8;

        public static final int cursorHeight = 0x7f0100ed;
        public static final int cursorMarginBottom = 0x7f0100f1;
        public static final int cursorMarginLeft = 0x7f0100ee;
        public static final int cursorMarginRight = 0x7f0100f0;
        public static final int cursorMarginTop = 0x7f0100ef;
        public static final int cursorRes = 0x7f0100dd;
        public static final int cursorWidth = 0x7f0100ec;
        public static final int delay = 0x7f0100eb;
        public static final int dividerHeight = 0x7f0100e4;
        public static final int durationLarge = 0x7f0100e9;
        public static final int durationScroll = 0x7f0100e5;
        public static final int durationSmall = 0x7f0100ea;
        public static final int isReflect = 0x7f0100fa;
        public static final int isShape = 0x7f0100fb;

        public static final int lv_background_color = 0x7f0100a7;
        public static final int lv_fill_triangle = 0x7f0100ab;
        public static final int lv_gravity = 0x7f0100aa;
        public static final int lv_min_size = 0x7f0100a8;
        public static final int lv_padding = 0x7f0100a9;
        public static final int lv_text = 0x7f0100a2;
        public static final int lv_text_all_caps = 0x7f0100a6;
        public static final int lv_text_bold = 0x7f0100a5;
        public static final int lv_text_color = 0x7f0100a3;
        public static final int lv_text_size = 0x7f0100a4;

        public static final int radius = 0x7f0100fd;
        public static final int reflect_height = 0x7f0100fc;
        public static final int scalable = 0x7f0100e6;
        public static final int scale = 0x7f0100e7;
        public static final int shadowImageRes = 0x7f0100b0;
        public static final int textColorDefault = 0x7f0100de;
        public static final int textColorSelected = 0x7f0100df;
        public static final int textSize = 0x7f0100e3;
        public static final int titleHeight = 0x7f0100e1;
        public static final int titleSpace = 0x7f0100e2;
        public static final int titleWidth = 0x7f0100e0;

        public static final int ttf_name = 0x7f0100cd;
        public static final int upImageRes = 0x7f0100af;
    }

    public static final class dimen {
        public static final int fading_edge = 0x7f060000;
        public static final int activity_horizontal_margin = 0x7f060792;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f0200c8;
    }

    public static final class id {
        public static final int softKeyboardView = 0x7f0c013d;
        public static final int title_tv = 0x7f0c0129;
        public static final int popup_keyboardview = 0x7f0c013e;
        public static final int DEFAULT = 0x7f0c0039;
        public static final int TRANSLATE = 0x7f0c003a;
        public static final int TOP_LEFT = 0x7f0c002f;
        public static final int TOP_RIGHT = 0x7f0c0030;
        public static final int BOTTOM_LEFT = 0x7f0c002d;
        public static final int BOTTOM_RIGHT = 0x7f0c002e;
        public static final int icon = 0x7f0c0043;
    }

    public static final class layout {
        public static final int softkey_layout_view = 0x7f04005c;
        public static final int list_menu_item_icon = 0x7f040049;
        public static final int list_menu_item_layout = 0x7f04004a;
        public static final int tabhost_title_head = 0x7f04005e;
    }

    public static final class string {
        public static final int app_name = 0x7f07002f;
        public static final int nav_tab_focus_ttf = 0x7f07008d;
        public static final int nav_tab_normal_ttf = 0x7f07008e;
        public static final int fzlt_zhun_hei = 0x7f070063;
        public static final int enter_go = 0x7f070014;
        public static final int enter_next = 0x7f070016;
        public static final int enter_send = 0x7f070017;
        public static final int enter_text = 0x7f070018;
        public static final int fzlt_cu_hei = 0x7f070062;
        public static final int enter_mulit_line_text = 0x7f070015;
    }

    public static final class style {
        public static final int AppTheme = 0x7f09008d;
        public static final int AppBaseTheme = 0x7f09000b;
    }

    public static final class styleable {
        public static final int[] LabelView = new int[]{0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab};
        public static final int LabelView_lv_text = 0x00000000;
        public static final int LabelView_lv_text_color = 0x00000001;
        public static final int LabelView_lv_text_size = 0x00000002;
        public static final int LabelView_lv_text_bold = 0x00000003;
        public static final int LabelView_lv_text_all_caps = 0x00000004;
        public static final int LabelView_lv_background_color = 0x00000005;
        public static final int LabelView_lv_min_size = 0x00000006;
        public static final int LabelView_lv_padding = 0x00000007;
        public static final int LabelView_lv_gravity = 0x00000008;
        public static final int LabelView_lv_fill_triangle = 0x00000009;
        public static final int[] MainUpView = new int[]{attr.upImageRes, attr.shadowImageRes};
        public static final int MainUpView_upImageRes = 0x00000000;
        public static final int MainUpView_shadowImageRes = 0x00000001;
        public static final int[] TextViewWithTTF = new int[]{attr.ttf_name};
        public static final int TextViewWithTTF_ttf_name = 0x00000000;
        public static final int[] TvTabHost = new int[]{attr.cursorRes, attr.textColorDefault, attr.textColorSelected, attr.titleWidth, attr.titleHeight, attr.titleSpace, attr.textSize, attr.dividerHeight, attr.durationScroll, attr.scalable, attr.scale, attr.animationType, attr.durationLarge, attr.durationSmall, attr.delay, attr.cursorWidth, attr.cursorHeight, attr.cursorMarginLeft, attr.cursorMarginTop, attr.cursorMarginRight, attr.cursorMarginBottom};
        public static final int TvTabHost_cursorRes = 0x00000000;
        public static final int TvTabHost_textColorDefault = 0x00000001;
        public static final int TvTabHost_textColorSelected = 0x00000002;
        public static final int TvTabHost_titleWidth = 0x00000003;
        public static final int TvTabHost_titleHeight = 0x00000004;
        public static final int TvTabHost_titleSpace = 0x00000005;
        public static final int TvTabHost_textSize = 0x00000006;
        public static final int TvTabHost_dividerHeight = 0x00000007;
        public static final int TvTabHost_durationScroll = 0x00000008;
        public static final int TvTabHost_scalable = 0x00000009;
        public static final int TvTabHost_scale = 0x0000000a;
        public static final int TvTabHost_animationType = 0x0000000b;
        public static final int TvTabHost_durationLarge = 0x0000000c;
        public static final int TvTabHost_durationSmall = 0x0000000d;
        public static final int TvTabHost_delay = 0x0000000e;
        public static final int TvTabHost_cursorWidth = 0x0000000f;
        public static final int TvTabHost_cursorHeight = 0x00000010;
        public static final int TvTabHost_cursorMarginLeft = 0x00000011;
        public static final int TvTabHost_cursorMarginTop = 0x00000012;
        public static final int TvTabHost_cursorMarginRight = 0x00000013;
        public static final int TvTabHost_cursorMarginBottom = 0x00000014;
        public static final int[] reflectItemView = new int[]{attr.isReflect, attr.isShape, attr.reflect_height, attr.radius};
        public static final int reflectItemView_isReflect = 0x00000000;
        public static final int reflectItemView_isShape = 0x00000001;
        public static final int reflectItemView_reflect_height = 0x00000002;
        public static final int reflectItemView_radius = 0x00000003;
    }
}
