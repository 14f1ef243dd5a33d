package me.bravanex.android.rvhelper;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int rvhelper_ic_empty = 0x7f080441;
        public static final int rvhelper_ic_fail = 0x7f080442;

        private drawable() {}
    }

    public static final class layout {
        public static final int rvhelper_adapter_default_empty = 0x7f0c02e7;
        public static final int rvhelper_adapter_default_error = 0x7f0c02e8;
        public static final int rvhelper_adapter_default_foot_view = 0x7f0c02e9;
        public static final int rvhelper_adapter_default_loading = 0x7f0c02ea;

        private layout() {}
    }

    public static final class string {
        public static final int rv_helper_error = 0x7f110225;
        public static final int rv_helper_loading_more = 0x7f110226;
        public static final int rv_helper_loading_more_fail = 0x7f110227;
        public static final int rv_helper_loading_no_more = 0x7f110228;
        public static final int rv_helper_no_data = 0x7f110229;

        private string() {}
    }

}
