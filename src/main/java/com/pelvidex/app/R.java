package com.pelvidex.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f050021;

        public static int purple_500 = 0x7f0503da;

        public static int purple_700 = 0x7f0503db;

        public static int teal_200 = 0x7f0503e8;

        public static int teal_700 = 0x7f0503e9;

        public static int white = 0x7f0503ee;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_about = 0x7f0700bb;

        public static int ic_achievements = 0x7f0700bc;

        public static int ic_add = 0x7f0700bd;

        public static int ic_arrow_left = 0x7f0700bf;

        public static int ic_arrow_right = 0x7f0700c0;

        public static int ic_back = 0x7f0700c1;

        public static int ic_cake = 0x7f0700c2;

        public static int ic_category = 0x7f0700c9;

        public static int ic_check = 0x7f0700ca;

        public static int ic_flag = 0x7f0700cf;

        public static int ic_launcher = 0x7f0700d1;

        public static int ic_launcher_background = 0x7f0700d2;

        public static int ic_launcher_foreground = 0x7f0700d3;

        public static int ic_location = 0x7f0700d4;

        public static int ic_note = 0x7f0700dc;

        public static int ic_repeat = 0x7f0700e0;

        public static int ic_settings = 0x7f0700e2;

        public static int ic_snooze = 0x7f0700e3;

        public static int ic_timer = 0x7f0700e4;

        public static int ic_tracker = 0x7f0700e5;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_background = 0x7f0d0001;

        public static int ic_launcher_foreground = 0x7f0d0002;

        public static int ic_launcher_monochrome = 0x7f0d0003;
    }

    public static final class raw {
        private raw() {}

        public static int confetti = 0x7f0f0002;
    }

    public static final class string {
        private string() {}

        public static int achievements = 0x7f10001b;

        public static int action_mark_complete = 0x7f10001c;

        public static int action_snooze = 0x7f10001d;

        public static int app_name = 0x7f100021;

        public static int create_event_title = 0x7f100049;

        public static int create_goal_title = 0x7f10004a;

        public static int event_detail = 0x7f100050;

        public static int goal_detail = 0x7f10005b;

        public static int goal_habit_message = 0x7f10005c;

        public static int goal_quantitative_message = 0x7f10005d;

        public static int insights = 0x7f100062;

        public static int notification_channel_id = 0x7f100114;

        public static int notification_title = 0x7f100115;

        public static int pomodoro = 0x7f10011b;

        public static int purchase = 0x7f10011c;

        public static int settings = 0x7f100124;

        public static int tracker = 0x7f100131;

        public static int add_reflection_button = 0x7f100132;

        public static int close_button = 0x7f100133;

        public static int delete_button = 0x7f100134;

        public static int edit_button = 0x7f100135;

        public static int mark_milestone_button = 0x7f100136;

        public static int reflection_label = 0x7f100137;

        public static int share_button = 0x7f100138;
    }

    public static final class style {
        private style() {}

        public static int Theme_PelviDex = 0x7f110329;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f130000;

        public static int data_extraction_rules = 0x7f130002;

        public static int file_paths = 0x7f130003;
    }
}
