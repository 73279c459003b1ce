package com.zentatro.android.versed;

public final class R {
    public static final class anim {
        public static final int zoom_enter=0x7f040000;
        public static final int zoom_exit=0x7f040001;
        public static final int zoom_in_enter=0x7f040002;
        public static final int zoom_in_exit=0x7f040003;
    }
    public static final class array {
        public static final int entries_bible_versions=0x7f060002;
        public static final int quizModes=0x7f060000;
        public static final int quizNumber=0x7f060001;
        public static final int values_bible_versions=0x7f060003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int backgroundcolor=0x7f070004;
        public static final int gameTitleColor=0x7f070009;
        public static final int rowClicked=0x7f070007;
        public static final int rowDefault=0x7f070006;
        public static final int rowTextColor=0x7f070008;
        public static final int saas_custom_dialog_text=0x7f07000a;
        public static final int saas_custom_dialog_title_background=0x7f07000b;
        public static final int splashbackgroundcolor=0x7f070003;
        public static final int textviewbackground=0x7f070005;
        public static final int titlebackgroundcolor=0x7f070000;
        public static final int titletextcolor=0x7f070001;
        public static final int titletextbackgroundcolor=0x7f070002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bible_icon=0x7f020001;
        public static final int botb=0x7f020002;
        public static final int btn_high_scores=0x7f020003;
        public static final int btn_high_scores_down=0x7f020004;
        public static final int btn_start_game=0x7f020005;
        public static final int btn_start_game_down=0x7f020006;
        public static final int fitb=0x7f020007;
        public static final int game_bg=0x7f020008;
        public static final int holo_button=0x7f020009;
        public static final int icmpmove=0x7f02000a;
        public static final int outer_glow_border=0x7f02000b;
        public static final int reference=0x7f02000c;
        public static final int saas_custom_dialog=0x7f02000d;
        public static final int saas_logo=0x7f02000e;
        public static final int select_easy=0x7f02000f;
        public static final int select_easy_down=0x7f020010;
        public static final int select_hard=0x7f020011;
        public static final int select_hard_down=0x7f020012;
        public static final int select_medium=0x7f020013;
        public static final int select_medium_down=0x7f020014;
        public static final int submit=0x7f020015;
        public static final int tab_bg_selected=0x7f020016;
        public static final int tab_bg_selector=0x7f020017;
        public static final int tab_bg_unselected=0x7f020018;
        public static final int tab_divider=0x7f020019;
        public static final int tab_text_selector=0x7f02001a;
        public static final int title_background=0x7f02001b;
        public static final int translucent_blue=0x7f02001c;
        public static final int verse=0x7f02001d;
        public static final int versed_title=0x7f02001e;
        public static final int transparent_background=0x7f02001f;
    }
    public static final class id {
        public static final int bible_books_beforeafter_header=0x7f080002;
        public static final int bible_books_beforeafter_list=0x7f080003;
        public static final int bible_books_beforeafter_progress=0x7f080004;
        public static final int bible_books_beforeafter_score=0x7f080005;
        public static final int bible_books_order_header=0x7f080006;
        public static final int bible_books_order_list=0x7f080008;
        public static final int bible_books_order_progress=0x7f08000a;
        public static final int bible_books_order_score=0x7f08000b;
        public static final int header_break=0x7f080007;
        public static final int submit_bible_books_order=0x7f080009;
        public static final int wordPosition=0x7f080000;
        public static final int wordText=0x7f080001;
        public static final int widget44=0x7f08000c;
        public static final int icon_image=0x7f08000d;
        public static final int icon_text=0x7f08000e;
        public static final int button_flow_layout=0x7f080016;
        public static final int button_flow_layout_holder=0x7f080015;
        public static final int fitb_reference=0x7f080011;
        public static final int text_flow_layout=0x7f080013;
        public static final int text_flow_layout_holder=0x7f080012;
        public static final int fitb_word_bank_title=0x7f080014;
        public static final int quiz_progress=0x7f080018;
        public static final int quiz_score=0x7f080019;
        public static final int fitb_submit=0x7f080017;
        public static final int gameSelector_bible_books_hard=0x7f080024;
        public static final int gameSelector_bible_books_easy=0x7f080023;
        public static final int gameSelector_fitb_easy=0x7f080020;
        public static final int gameSelector_fitb_medium=0x7f080021;
        public static final int gameSelector_fitb_hard=0x7f080022;
        public static final int gameSelector_vbt_medium=0x7f08001e;
        public static final int gameSelector_vbt_hard=0x7f08001f;
        public static final int gameSelector_vbt_easy=0x7f08001d;
        public static final int gameSelector_vbr_hard=0x7f08001c;
        public static final int gameSelector_vbr_medium=0x7f08001b;
        public static final int gameSelector_vbr_easy=0x7f08001a;
        public static final int Preferences=0x7f080044;
        public static final int bible_books_list=0x7f080029;
        public static final int fitb_list=0x7f080028;
        public static final int by_reference_list=0x7f080026;
        public static final int by_verse_list=0x7f080027;
        public static final int startButton=0x7f08002a;
        public static final int highScoresButton=0x7f08002b;
        public static final int high_scores_title=0x7f080025;
        public static final int imageView1=0x7f08002c;
        public static final int linearLayout1=0x7f08002d;
        public static final int reference=0x7f08002e;
        public static final int rowText=0x7f08002f;
        public static final int rowTextNumber=0x7f080030;
        public static final int about=0x7f080043;
        public static final int lbl_overview=0x7f08003a;
        public static final int high_scores=0x7f08003f;
        public static final int new_game=0x7f080040;
        public static final int lbl_submit_name=0x7f08003c;
        public static final int submit_score=0x7f08003e;
        public static final int score_overview=0x7f08003b;
        public static final int txt_submit_name=0x7f08003d;
        public static final int tabsLayout=0x7f080041;
        public static final int tabsText=0x7f080042;
        public static final int saas_custom_title=0x7f080037;
        public static final int about_app=0x7f080033;
        public static final int copyright_saas=0x7f080032;
        public static final int version_number=0x7f080031;
        public static final int website_zentatro=0x7f080035;
        public static final int support_email=0x7f080034;
        public static final int more_zentatro=0x7f080036;
        public static final int score_result=0x7f080038;
        public static final int TextView01=0x7f08000f;
        public static final int ImageView01=0x7f080010;
        public static final int score_name_entry=0x7f080039;
    }
    public static final class layout {
        public static final int bible_books_beforeafter=0x7f030000;
        public static final int bible_books_order=0x7f030001;
        public static final int crown_icon=0x7f030002;
        public static final int dragitem=0x7f030003;
        public static final int fillintheblanks=0x7f030004;
        public static final int game_selector=0x7f030005;
        public static final int high_scores=0x7f030006;
        public static final int high_scores_button=0x7f030007;
        public static final int main=0x7f030008;
        public static final int reference=0x7f030009;
        public static final int row=0x7f03000a;
        public static final int saas_custom_about=0x7f03000b;
        public static final int saas_dialog_custom_title=0x7f03000c;
        public static final int score=0x7f03000d;
        public static final int score_submit=0x7f03000e;
        public static final int score_submitted=0x7f03000f;
        public static final int select_easy_button=0x7f030010;
        public static final int select_hard_button=0x7f030011;
        public static final int select_medium_button=0x7f030012;
        public static final int splash=0x7f030013;
        public static final int start_game_button=0x7f030014;
        public static final int tabs_bg=0x7f030015;
        public static final int text=0x7f030016;
    }
    public static final class menu {
        public static final int options_menu=0x7f0b0000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int game_selection=0x7f090001;
        public static final int versed_fitb_title=0x7f090002;
        public static final int versed_high_scores_title=0x7f090003;
        public static final int versed_submit_scores_title=0x7f090004;
        public static final int versed_botb_title=0x7f090005;
        public static final int versed_preferences=0x7f090006;
        public static final int version_title_dialog_title=0x7f090007;
        public static final int version_title_selection=0x7f090008;
        public static final int version_title_selection_helper=0x7f090009;
        public static final int username_default=0x7f09000a;
        public static final int username_title_dialog_title=0x7f09000b;
        public static final int username_title_selection_helper=0x7f09000c;
        public static final int versed_about=0x7f09000d;
        public static final int about_app=0x7f09000e;
        public static final int copyright_saas=0x7f09000f;
        public static final int website_zentatro=0x7f090010;
        public static final int support_email=0x7f090012;
        public static final int more_zentatro=0x7f090011;
    }
    public static final class style {
        public static final int TextAppearance=0x7f0a0000;
        public static final int TextAppearance_Inverse=0x7f0a0001;
        public static final int HeaderBlue=0x7f0a0002;
        public static final int HeaderBlue_Reference=0x7f0a0003;
        public static final int HeaderBlue_Verse=0x7f0a0004;
        public static final int HeaderBlue_FITB=0x7f0a0005;
        public static final int HeaderBlue_GameOverview=0x7f0a0006;
        public static final int Theme_SAASDialog=0x7f0a0007;
        public static final int SAASDialogWindowTitleBackground=0x7f0a0008;
        public static final int BibleApp=0x7f0a0009;
        public static final int HoloButton=0x7f0a000a;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
