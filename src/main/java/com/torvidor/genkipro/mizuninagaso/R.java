package com.torvidor.genkipro.mizuninagaso;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int sukkiri01=0x7f040000;
        public static final int sukkiri02=0x7f040001;
        public static final int translate=0x7f040002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int namishibuki_s=0x7f020001;
        public static final int open_image=0x7f020002;
        public static final int sukkiri=0x7f020003;
    }
    public static final class id {
        public static final int adview=0x7f07000e;
        public static final int button1=0x7f07000b;
        public static final int button2=0x7f07000d;
        public static final int button3=0x7f07000c;
        public static final int editText1=0x7f070003;
        public static final int imageView1=0x7f070006;
        public static final int imageView2=0x7f070008;
        public static final int linearLayout1=0x7f07000a;
        public static final int linearLayout2=0x7f070002;
        public static final int linearLayout3=0x7f070005;
        public static final int linearLayout4=0x7f070000;
        public static final int linearLayout5=0x7f070009;
        public static final int linearLayout6=0x7f070007;
        public static final int relativeLayout1=0x7f070001;
        public static final int textView1=0x7f070004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int splash=0x7f030001;
    }
    public static final class raw {
        public static final int kirakira=0x7f050000;
        public static final int water01=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int btn_end=0x7f060004;
        public static final int btn_talk=0x7f060003;
        public static final int btn_water=0x7f060002;
        public static final int comment01=0x7f060005;
        public static final int comment02=0x7f060006;
        public static final int hello=0x7f060000;
        public static final int hint01=0x7f060007;
        public static final int hint02=0x7f060008;
    }
}
