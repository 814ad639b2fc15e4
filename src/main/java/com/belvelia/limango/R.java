package com.belvelia.limango;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050000;
        public static final int link_selected=0x7f050001;
    }
    public static final class drawable {
        public static final int anamenu=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int checkbox=0x7f020002;
        public static final int checkboxbackground=0x7f020003;
        public static final int checkboxchecked=0x7f020004;
        public static final int customcheckbox=0x7f020005;
        public static final int gonder=0x7f020006;
        public static final int gonderhover=0x7f020007;
        public static final int gonderselected=0x7f020008;
        public static final int hesabim=0x7f020009;
        public static final int hesabimselected=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int kampanyalar=0x7f02000c;
        public static final int kampanyalarselected=0x7f02000d;
        public static final int loginbutton=0x7f02000e;
        public static final int relgrsels=0x7f02000f;
        public static final int sepetim=0x7f020010;
        public static final int sepetimselected=0x7f020011;
        public static final int siyahustulogo=0x7f020012;
        public static final int toplogo=0x7f020013;
        public static final int toplogobackg=0x7f020014;
        public static final int yardim=0x7f020015;
        public static final int yardimselected=0x7f020016;
    }
    public static final class id {
        public static final int btnLogin=0x7f080008;
        public static final int cBoxRememberMe=0x7f080007;
        public static final int email=0x7f080003;
        public static final int loginLayout=0x7f080002;
        public static final int password=0x7f080004;
        public static final int rememberMeLayout=0x7f080005;
        public static final int tabBar=0x7f08000a;
        public static final int topLogo=0x7f080000;
        public static final int txtViewRememberMe=0x7f080006;
        public static final int txtViewUyeGirisi=0x7f080001;
        public static final int videoView=0x7f080009;
        public static final int webView=0x7f08000b;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int splash=0x7f030001;
        public static final int web=0x7f030002;
    }
    public static final class raw {
        public static final int splash=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int email=0x7f060002;
        public static final int error_email_input=0x7f060009;
        public static final int error_input_missing=0x7f060008;
        public static final int error_login_failed=0x7f06000f;
        public static final int error_teknik_hata=0x7f06000e;
        public static final int hata=0x7f060005;
        public static final int ok=0x7f060006;
        public static final int password=0x7f060003;
        public static final int please_wait=0x7f060007;
        public static final int rememberme=0x7f060004;
        public static final int tab_help=0x7f06000d;
        public static final int tab_hesabim=0x7f06000b;
        public static final int tab_kampanya=0x7f06000a;
        public static final int tab_sepetim=0x7f06000c;
        public static final int uye_girisi=0x7f060001;
    }
    public static final class style {
        public static final int LoginButton=0x7f070004;
        public static final int RememberMeCheckBox=0x7f070002;
        public static final int RememberMeTextView=0x7f070003;
        public static final int TextField=0x7f070001;
        public static final int UyeGirisi=0x7f070000;
    }
}
