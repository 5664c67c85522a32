package dev.cylavan.reactnativeaudiopro;

public final class R {
  private R() {}

  public static final class string {
    private string() {}
    
    public static int audiopro_channel_description = 0x7f130021;
    public static int audiopro_channel_name = 0x7f130022;
  }
}
