package io.filen.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}
    
    public static int colorPrimary = 0x7f060036;
    public static int colorPrimaryDark = 0x7f060037;
    public static int iconBackground = 0x7f060085;
    public static int splashscreen_background = 0x7f0603c0;
  }


  public static final class drawable {
    private drawable() {}
    
    public static int assets_android_tabs_chat = 0x7f080078;
    public static int assets_android_tabs_chat_fill = 0x7f080079;
    public static int assets_android_tabs_folder = 0x7f08007a;
    public static int assets_android_tabs_folder_fill = 0x7f08007b;
    public static int assets_android_tabs_home = 0x7f08007c;
    public static int assets_android_tabs_home_fill = 0x7f08007d;
    public static int assets_android_tabs_image = 0x7f08007e;
    public static int assets_android_tabs_image_fill = 0x7f08007f;
    public static int assets_android_tabs_notes = 0x7f080080;
    public static int assets_android_tabs_notes_fill = 0x7f080081;
    public static int assets_images_logo_dark = 0x7f080082;
    public static int assets_images_logo_light = 0x7f080083;
    public static int ic_launcher_background = 0x7f080117;
    public static int node_modules_exporouter_assets_arrow_down = 0x7f0801af;
    public static int node_modules_exporouter_assets_error = 0x7f0801b0;
    public static int node_modules_exporouter_assets_file = 0x7f0801b1;
    public static int node_modules_exporouter_assets_forward = 0x7f0801b2;
    public static int node_modules_exporouter_assets_pkg = 0x7f0801b3;
    public static int node_modules_exporouter_assets_sitemap = 0x7f0801b4;
    public static int node_modules_exporouter_assets_unmatched = 0x7f0801b5;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0801b6;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0801b7;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0801b8;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0801b9;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0801ba;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_angularluminance = 0x7f0801bb;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_arrowicon = 0x7f0801bc;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_blackgradient = 0x7f0801bd;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_blackradial = 0x7f0801be;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_circularhue = 0x7f0801bf;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_grid = 0x7f0801c0;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_hue = 0x7f0801c1;
    public static int node_modules_reanimatedcolorpicker_lib_src_assets_transparenttexture = 0x7f0801c2;
    public static int rn_edit_text_material = 0x7f0801d8;
    public static int splashscreen_logo = 0x7f0801e4;
  }


  public static final class integer {
    private integer() {}
    
    public static int react_native_dev_server_port = 0x7f0b0046;
  }


  public static final class mipmap {
    private mipmap() {}
    
    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
  }


  public static final class raw {
    private raw() {}
    
    public static int keep = 0x7f120000;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 0x7f120001;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f120002;
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f120003;
    public static int node_modules_roninoss_icons_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f120004;
    public static int node_modules_roninoss_icons_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f120005;
  }


  public static final class string {
    private string() {}
    
    public static int app_name = 0x7f13001f;
    public static int blob_provider_authority = 0x7f130026;
    public static int expo_splash_screen_resize_mode = 0x7f1300c0;
    public static int expo_splash_screen_status_bar_translucent = 0x7f1300c1;
    public static int expo_system_ui_user_interface_style = 0x7f1300c2;
    public static int react_native_dev_server_ip = 0x7f13016a;
  }


  public static final class style {
    private style() {}
    
    public static int AppTheme = 0x7f14000d;
    public static int Theme_App_SplashScreen = 0x7f14026d;
  }


  public static final class xml {
    private xml() {}
    
    public static int locales_config = 0x7f160007;
    public static int network_security_config = 0x7f16000a;
  }
}
