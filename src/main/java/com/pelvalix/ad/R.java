package com.pelvalix.ad;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_logo = 2131230948;
    }

    public static final class id {
        private id() {
        }

        public static final int ad_advertiser = 2131361871;
        public static final int ad_app_icon = 2131361872;
        public static final int ad_body = 2131361873;
        public static final int ad_call_to_action = 2131361874;
        public static final int ad_headline = 2131361877;
        public static final int ad_media = 2131361878;
        public static final int ad_price = 2131361880;
        public static final int ad_stars = 2131361881;
        public static final int ad_store = 2131361882;
    }
    public static final class layout{
        private layout(){}
        public static final int ad_unified = 2131558458;
    }

    public static final class string{
        private string(){}
        public static final int AF_DEV_KEY=2131886080;
    }
}
