package com.baidu.navisdk.plateform;

public final class R {

	public static final class Id {
        
        /** 
         * resource type : id 
         */
        public static final int toast_tx        = com.baidu.navisdk.embed.R.id.toast_tx;

    }
    
    public static final class drawable {
        /** 
         * resource type : drawable 
         */
        public static final int nsdk_ic_lane_2cross_left_straight 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_left_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_2cross_left_straight_gray 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_left_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_2cross_right_straight 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_right_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_2cross_right_straight_gray 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_right_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_2cross_turn_left 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_turn_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_2cross_turn_right 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_2cross_turn_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_3cross_gray 	 			 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_3cross_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_3cross_straight 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_3cross_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_3cross_turn_left 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_3cross_turn_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_3cross_turn_right 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_3cross_turn_right;

        /** 
         * resource type : drawable 
         */
        public static final int nsdk_ic_lane_around_and_left 	 			 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_and_left_gray 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_left_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_and_right 	 			 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_and_right_gray 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_and_straight 	 		 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_and_straight_gray 	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_and_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_right 	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_right_gray 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_right_straight 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_right_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_right_straight_gray = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_right_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_straight 			 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_left_straight_gray 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_left_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_right_straight 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_right_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_around_right_straight_gray 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_around_right_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus 	                         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_3cross_gray 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_3cross_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_and_left_gray	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_and_left_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_and_right_gray	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_and_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_and_straight_gray	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_and_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_left_right_gray	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_left_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_left_straight_gray	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_left_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_around_right_straight_gray	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_around_right_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_back 	 	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_back;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_bright 	 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_bright;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_front 	 					 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_front;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_left 	 	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_left_and_right_gray 	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_left_and_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_left_straight_gray 	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_left_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_right 	 	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_right_straight_gray 	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_right_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_straight_gray 	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_straight_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_text 	     	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_text;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_turn_around_left_gray 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_turn_around_left_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_turn_left_90_gray 	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_turn_left_90_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_bus_turn_right_90_gray 	 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_bus_turn_right_90_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_dotted_line 	 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_dotted_line;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_hov 	                         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_hov;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_hov_bright	                     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_hov_bright;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_and_around 	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_and_around;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_and_right 	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_and_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_and_right_gray 	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_and_right_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_around_right 	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_around_right;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_around_right_straight 	 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_around_right_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_left_around_straight	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_left_around_straight;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_right_and_around	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_right_and_around;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_right_and_left	 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_right_and_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_right_around_left	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_right_around_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_right_around_left_straight	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_right_around_left_straight;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_right_around_straight	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_right_around_straight;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight	 	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight_and_around	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight_and_around;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight_around_left_right	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight_around_left_right;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight_gray	 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight_gray;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight_left_around	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight_left_around;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_straight_right_around	 	     = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_straight_right_around;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_tidal_available	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_available;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_tidal_available_bright	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_available_bright;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_tidal_front	 	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_front;
		
		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_tidal_front_bright	 	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_front_bright;
		
	    /** 
		 * resource type : drawable 
		 */
	    public static final int nsdk_ic_lane_tidal_text                      = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_text;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_tidal_text_bright	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_tidal_text_bright;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_around_left	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_around_left;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_around_left_gray	         = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_around_left_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_left_90	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_left_90;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_left_90_gray	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_left_90_gray;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_right_90	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_right_90;

		/** 
		 * resource type : drawable 
		 */
		public static final int nsdk_ic_lane_turn_right_90_gray	             = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_turn_right_90_gray;

		/**
		 * resource type : drawable
		 */
		public static final int nsdk_ic_lane_variable	 	                 = com.baidu.navisdk.embed.R.drawable.nsdk_ic_lane_variable;
    }
    
    public static final class string {
        /** 
         * resource type : string
         */
    	public static final int app_name_plateform = com.baidu.navisdk.embed.R.string.app_name_plateform;
    }
    
    //主题风格
    public static final class style {
    	public static final int TiptoolDialog   =com.baidu.navisdk.embed.R.style.TiptoolDialog;
    }
    //布局
    public static final class layout{
    	public static final int nsdk_layout_tiptool_dialog = com.baidu.navisdk.embed.R.layout.nsdk_layout_tiptool_dialog;
    }
}
