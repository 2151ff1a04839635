package com.huawei.welink.sdk;

public final class R {
	public static final class attr {
public static final int color=2130772109;
public static final int switchMinWidth=2130772065;
public static final int switchPadding=2130772066;
public static final int switchStyle=2130772067;
public static final int switchTextAppearance=2130772064;
public static final int thumbTextPadding=2130772063;
public static final int track=2130772060;
public static final int textAllCaps=2130772075;
public static final int title=2130772107;
          }
public static final class anim {
}
public static final class bool {
}
public static final class color {
		public static final int colorAccent=2131492872;
public static final int colorPrimary=2131492873;
public static final int colorPrimaryDark=2131492874;
}
public static final class dimen {
public static final int activity_horizontal_margin=2131230720;
public static final int activity_vertical_margin=2131230722;
}
public static final class drawable {
public static final int bg_caller=2130837507;
public static final int default_head_icon=2130837561;
public static final int ic_room_cell_microphone=2130837657;
public static final int ic_room_cell_microphone_bg=2130837658;
public static final int welink_logo=2130837974;
}
public static final class id {
public static final int all_video_view=2131298005;
public static final int bottom=2131296313;
public static final int image=2131297130;
public static final int imgLogo=2131298015;
public static final int imgUserHead=2131298007;
public static final int line1=2131297440;
public static final int time=2131297851;
public static final int title=2131296657;
public static final int user_local_max_view=2131298014;
public static final int user_local_view=2131298010;
public static final int user_remote_item_name=2131298027;
public static final int user_remote_view_1=2131298006;
public static final int user_views_layout=2131298008;
public static final int viewlet_remote_video_user=2131298023;
public static final int local_user_voice_icon=2131298011;
public static final int my_video_view=2131298009;
public static final int normal=2131296316;
public static final int remote_user_name=2131298026;
public static final int remote_user_voice_container=2131298024;
public static final int remote_user_voice_icon=2131298025;
public static final int tv_account=2131298016;
public static final int tv_local_account=2131298012;
public static final int user_remote_views=2131298013;
}
public static final class integer {
		}
public static final class layout {
		public static final int video_view=2130968926;
public static final int viewlet_remote_user=2130968930;
}
public static final class mipmap {
		public static final int ic_launcher=2130903150;
}
public static final class string {
		public static final int app_name=2131165184;
}
public static final class style {
		public static final int AppTheme=2131623938;
}
public static final class styleable {
public static final int TextAppearance_textAllCaps=7;
	public static final int[] TextAppearance={
			2130772068, 2130772069, 2130772070, 2130772071,
		2130772072, 2130772073, 2130772074, 2130772075
		};
}
}
