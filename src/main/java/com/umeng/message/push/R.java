package com.umeng.message.push;

public final class R {
    public static final class color {        
        public static final int upush_notification_content_color = 2131100673;        
        public static final int upush_notification_title_color = 2131100674;

		private color() {
		}
    }

    public static final class id {
        public static final int upush_notification_app_name = 2131366458;        
        public static final int upush_notification_banner = 2131366459;        
        public static final int upush_notification_content = 2131366460;        
        public static final int upush_notification_content_layout = 2131366461;        
        public static final int upush_notification_date = 2131366462;        
        public static final int upush_notification_large_iv = 2131366463;        
        public static final int upush_notification_shade_iv = 2131366464;        
        public static final int upush_notification_small_icon = 2131366465;        
        public static final int upush_notification_title = 2131366466;        
        public static final int upush_notification_top_layout = 2131366467;

		private id() {
		}
    }

    public static final class layout {
        public static final int upush_notification_banner_layout = 2131559518;        
        public static final int upush_notification_shade_layout = 2131559519;

		private layout() {
		}
    }

    public static final class string {
    	public static final int app_name = 2131886810;

		private string() {
		}
    }

	private R() {
	}
}
