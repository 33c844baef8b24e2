package com.baidu.navisdk;

/**
 * Resources of the navi SDK pages, kept in the app's res.
 */
public final class R {

    public static final class color {
        public static final int nsdk_cl_bg_b = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_cl_bg_b;
        public static final int nsdk_cl_text_a = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_cl_text_a;
        public static final int nsdk_cl_text_g = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_cl_text_g;
        public static final int nsdk_voice_audition_subtitle_normal_text_color = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_voice_audition_subtitle_normal_text_color;
        public static final int nsdk_voice_audition_title_normal_text_color = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_voice_audition_title_normal_text_color;
        public static final int nsdk_voice_audition_title_recommend_subtitle_text_color = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_voice_audition_title_recommend_subtitle_text_color;
        public static final int nsdk_voice_audition_title_recommend_title_text_color = com.taltanix.daijia.driver.cheyoudaijia.R.color.nsdk_voice_audition_title_recommend_title_text_color;
    }

    public static final class dimen {
        public static final int navi_dimens_4dp = com.taltanix.daijia.driver.cheyoudaijia.R.dimen.navi_dimens_4dp;
        public static final int nsdk_voice_user_me_record_height = com.taltanix.daijia.driver.cheyoudaijia.R.dimen.nsdk_voice_user_me_record_height;
        public static final int nsdk_voice_user_sliding_layout = com.taltanix.daijia.driver.cheyoudaijia.R.dimen.nsdk_voice_user_sliding_layout;
    }

    public static final class drawable {
        public static final int nsdk_drawable_location_share_default_head_icon = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_default_head_icon;
        public static final int nsdk_drawable_location_share_head_badge_captain = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_head_badge_captain;
        public static final int nsdk_drawable_location_share_head_badge_self = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_head_badge_self;
        public static final int nsdk_drawable_location_share_invitation = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_invitation;
        public static final int nsdk_drawable_location_share_member_head_selected_bg = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_member_head_selected_bg;
        public static final int nsdk_drawable_location_share_setting_check = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_setting_check;
        public static final int nsdk_drawable_location_share_setting_uncheck = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_drawable_location_share_setting_uncheck;
        public static final int nsdk_voice_banner_default_pic = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_voice_banner_default_pic;
        public static final int nsdk_voice_icon_default_pic = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_voice_icon_default_pic;
        public static final int nsdk_voice_normal_head_view = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_voice_normal_head_view;
        public static final int nsdk_voice_recommend_default_pic = com.taltanix.daijia.driver.cheyoudaijia.R.drawable.nsdk_voice_recommend_default_pic;
    }

    public static final class id {
        public static final int location_share_member_list_item_badge = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_member_list_item_badge;
        public static final int location_share_member_list_item_head = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_member_list_item_head;
        public static final int location_share_member_list_item_name = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_member_list_item_name;
        public static final int location_share_setting_list_item_check = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_setting_list_item_check;
        public static final int location_share_setting_list_item_head = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_setting_list_item_head;
        public static final int location_share_setting_list_item_name = com.taltanix.daijia.driver.cheyoudaijia.R.id.location_share_setting_list_item_name;
        public static final int route_search_filter_brand_button = com.taltanix.daijia.driver.cheyoudaijia.R.id.route_search_filter_brand_button;
        public static final int route_search_filter_brand_split_line = com.taltanix.daijia.driver.cheyoudaijia.R.id.route_search_filter_brand_split_line;
        public static final int slidingTabLayout = com.taltanix.daijia.driver.cheyoudaijia.R.id.slidingTabLayout;
        public static final int voice_event_main_imageview = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_event_main_imageview;
        public static final int voice_event_viewpager = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_event_viewpager;
        public static final int voice_item_audition = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_audition;
        public static final int voice_item_badge = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_badge;
        public static final int voice_item_banner = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_banner;
        public static final int voice_item_container = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_container;
        public static final int voice_item_cover = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_cover;
        public static final int voice_item_download = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_download;
        public static final int voice_item_level = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_level;
        public static final int voice_item_loading = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_loading;
        public static final int voice_item_play = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_play;
        public static final int voice_item_subtitle = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_subtitle;
        public static final int voice_item_tag = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_tag;
        public static final int voice_item_title = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_item_title;
        public static final int voice_square_loadingview = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_square_loadingview;
        public static final int voice_square_recycleview = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_square_recycleview;
        public static final int voice_user_fragment_scrollview = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_fragment_scrollview;
        public static final int voice_user_me_record_audition = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_audition;
        public static final int voice_user_me_record_download_button = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_download_button;
        public static final int voice_user_me_record_icon = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_icon;
        public static final int voice_user_me_record_icon_shader = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_icon_shader;
        public static final int voice_user_me_record_layout = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_layout;
        public static final int voice_user_me_record_more = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_more;
        public static final int voice_user_me_record_subtitle = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_subtitle;
        public static final int voice_user_me_record_title = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_me_record_title;
        public static final int voice_user_tip_layout = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_tip_layout;
        public static final int voice_user_viewpager = com.taltanix.daijia.driver.cheyoudaijia.R.id.voice_user_viewpager;
    }

    public static final class layout {
        public static final int nsdk_layout_location_share_group_list_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_layout_location_share_group_list_item;
        public static final int nsdk_layout_location_share_member_list_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_layout_location_share_member_list_item;
        public static final int nsdk_layout_location_share_member_operation_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_layout_location_share_member_operation_item;
        public static final int nsdk_layout_voice_square_fragment = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_layout_voice_square_fragment;
        public static final int nsdk_layout_voice_user_fragment = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_layout_voice_user_fragment;
        public static final int nsdk_voice_download_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_download_item;
        public static final int nsdk_voice_event_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_event_item;
        public static final int nsdk_voice_event_item_main_view = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_event_item_main_view;
        public static final int nsdk_voice_item_loading = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_item_loading;
        public static final int nsdk_voice_item_text_more = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_item_text_more;
        public static final int nsdk_voice_recommend_item = com.taltanix.daijia.driver.cheyoudaijia.R.layout.nsdk_voice_recommend_item;
    }

    public static final class string {
        public static final int ndsk_voice_item_making = com.taltanix.daijia.driver.cheyoudaijia.R.string.ndsk_voice_item_making;
        public static final int ndsk_voice_item_queuing = com.taltanix.daijia.driver.cheyoudaijia.R.string.ndsk_voice_item_queuing;
        public static final int ndsk_voice_item_queuing_will_finish = com.taltanix.daijia.driver.cheyoudaijia.R.string.ndsk_voice_item_queuing_will_finish;
        public static final int nsdk_voice_item_making_will_finish = com.taltanix.daijia.driver.cheyoudaijia.R.string.nsdk_voice_item_making_will_finish;
        public static final int nsdk_voice_item_new_subtitle = com.taltanix.daijia.driver.cheyoudaijia.R.string.nsdk_voice_item_new_subtitle;
    }
}
