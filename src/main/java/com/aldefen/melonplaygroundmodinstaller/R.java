package com.aldefen.melonplaygroundmodinstaller;

public final class R {
  private R() {}

  public static final class array {
    public static final int menu_icon = 0x7f030000;

    public static final int menu_title = 0x7f030001;

    private array() {}
  }

  public static final class color {
    public static final int bg_activity_main_header = 0x7f060021;

    public static final int bg_toolbar = 0x7f060022;

    public static final int black = 0x7f060023;

    public static final int gnt_ad_green = 0x7f06005e;

    public static final int gnt_black = 0x7f06005f;

    public static final int gnt_blue = 0x7f060060;

    public static final int gnt_gray = 0x7f060061;

    public static final int gnt_green = 0x7f060062;

    public static final int gnt_outline = 0x7f060063;

    public static final int gnt_red = 0x7f060064;

    public static final int gnt_test_background_color = 0x7f060065;

    public static final int gnt_test_background_color_2 = 0x7f060066;

    public static final int gnt_white = 0x7f060067;

    public static final int ic_launcher_background = 0x7f06006a;

    public static final int progressbar_background = 0x7f06025b;

    public static final int progressbar_color = 0x7f06025c;

    public static final int purple_200 = 0x7f06025d;

    public static final int purple_500 = 0x7f06025e;

    public static final int purple_700 = 0x7f06025f;

    public static final int teal_200 = 0x7f06026f;

    public static final int teal_700 = 0x7f060270;

    public static final int white = 0x7f060273;

    private color() {}
  }

  public static final class drawable {
    public static final int download_icon = 0x7f080080;

    public static final int gnt_outline_shape = 0x7f080081;

    public static final int gnt_rounded_corners_shape = 0x7f080082;

    public static final int ic_baseline_exit_to_app_24 = 0x7f080083;

    public static final int ic_baseline_privacy_tip_24 = 0x7f080084;

    public static final int ic_baseline_share_24 = 0x7f080085;

    public static final int ic_baseline_star_24 = 0x7f080086;

    public static final int ic_launcher_background = 0x7f080089;

    public static final int rounded_corner = 0x7f0800d5;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f090046;

    public static final int ad_notification_view = 0x7f090047;

    public static final int app_name = 0x7f090052;

    public static final int appbarLayout = 0x7f090053;

    public static final int body = 0x7f090061;

    public static final int btnDownload = 0x7f090067;

    public static final int btnExit = 0x7f090068;

    public static final int btnPrivacyOk = 0x7f090069;

    public static final int cta = 0x7f09008d;

    public static final int desc = 0x7f090099;

    public static final int drawerLayout = 0x7f0900af;

    public static final int headline = 0x7f0900db;

    public static final int icon = 0x7f0900e1;

    public static final int kontenTipe = 0x7f0900f3;

    public static final int layoutBtn = 0x7f0900f6;

    public static final int loading = 0x7f090103;

    public static final int logo = 0x7f090104;

    public static final int media_view = 0x7f09011c;

    public static final int middle = 0x7f09011e;

    public static final int msgExit = 0x7f090127;

    public static final int nativeAdLayout = 0x7f090140;

    public static final int native_ad_view = 0x7f090141;

    public static final int navigationView = 0x7f090142;

    public static final int nestedScrollView = 0x7f09014a;

    public static final int poster = 0x7f09016b;

    public static final int primary = 0x7f09016d;

    public static final int progressIndicator = 0x7f09016e;

    public static final int rectangleAds = 0x7f090173;

    public static final int recyclerView = 0x7f090175;

    public static final int screenshot = 0x7f090182;

    public static final int search = 0x7f090188;

    public static final int secondary = 0x7f090193;

    public static final int title = 0x7f0901dc;

    public static final int toolbar = 0x7f0901e0;

    public static final int webView = 0x7f0901fb;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c001c;

    public static final int activity_main_header = 0x7f0c001d;

    public static final int adaptor_konten = 0x7f0c001e;

    public static final int admob_native_ad = 0x7f0c0020;

    public static final int dialog_keluar_iklan = 0x7f0c0031;

    public static final int halaman_kontent = 0x7f0c0032;

    public static final int halaman_privacy = 0x7f0c0033;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_search_view = 0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_foreground = 0x7f0f0001;

    public static final int ic_launcher_round = 0x7f0f0002;

    private mipmap() {}
  }

  public static final class raw {
    public static final int privacy_policy = 0x7f110000;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 0x7f12001c;

    public static final int cancel = 0x7f120024;

    public static final int clear_search = 0x7f120028;

    public static final int close_drawer = 0x7f12002a;

    public static final int download = 0x7f12002c;

    public static final int download_complete = 0x7f12002d;

    public static final int exit = 0x7f120030;

    public static final int install = 0x7f120036;

    public static final int install_success = 0x7f120037;

    public static final int installing = 0x7f120038;

    public static final int judul_berbagi_app = 0x7f12003a;

    public static final int judul_privasi = 0x7f12003b;

    public static final int ok = 0x7f120093;

    public static final int open_app = 0x7f120094;

    public static final int open_drawer = 0x7f120095;

    public static final int pesan_akses_storage = 0x7f12009b;

    public static final int pesan_akses_storage_a11 = 0x7f12009c;

    public static final int pesan_sblm_keluar = 0x7f12009d;

    public static final int privacy_accept = 0x7f12009e;

    public static final int privacy_decline = 0x7f12009f;

    public static final int rate = 0x7f1200a0;

    public static final int title_activity_main_header = 0x7f1200a3;

    public static final int title_toolbar = 0x7f1200a4;

    private string() {}
  }

  public static final class style {
    public static final int Theme_modmelonplayground = 0x7f130249;

    private style() {}
  }
}
