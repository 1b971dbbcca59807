package com.dramedex.xiaoxiaoyx;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int update_progress=0x7f050000;
    }
    public static final class layout {
        public static final int softupdate_progress=0x7f030000;
    }
    public static final class string {
        public static final int action_sign_in=0x7f040003;
        public static final int action_sign_in_short=0x7f040004;
        public static final int app_name=0x7f040000;
        public static final int back_alert_msg=0x7f040012;
        public static final int errcode_cancel=0x7f04000c;
        public static final int errcode_deny=0x7f04000d;
        public static final int errcode_success=0x7f04000b;
        public static final int errcode_unknown=0x7f04000e;
        public static final int error_field_required=0x7f040008;
        public static final int error_incorrect_password=0x7f040007;
        public static final int error_invalid_email=0x7f040005;
        public static final int error_invalid_password=0x7f040006;
        public static final int launch_wx=0x7f040010;
        public static final int message_detail=0x7f04000a;
        public static final int net_error_text=0x7f04000f;
        public static final int permission_rationale=0x7f040009;
        public static final int prompt_email=0x7f040001;
        public static final int prompt_password=0x7f040002;
        public static final int wechat_not_installed=0x7f040011;
    }
}
