package com.lanvefen.me.showmebatterystats;

/**
 * The same screen frame as ActivityTheme, under its own title.
 */
public class ActivityScreenshot extends ActivityTheme {
    @Override
    protected int getTitleId() {
        return R.string.activity_title_screenshot;
    }
}
