package com.example.cloudmessage;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static final int mohist_utility_large_pad_min_height = 2131165525;

    public static final int mohist_utility_large_pad_min_width = 2131165526;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131886137;

    public static final int hours_ago = 2131886590;

    public static final int just_now = 2131886601;

    public static final int minutes_ago = 2131886622;
  }
}
