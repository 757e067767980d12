/*
 * Pins the context's resource locale to the JVM default locale and reports that locale's language
 * code.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Returns the language the page is shown in (the device language, e.g. "en") and sets the
     * same language on context's resources, so native dialogs match the page.
     */
    public static String getLanguage(Context context) {
        Locale locale = Locale.getDefault();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Only updates when the locales differ, so repeated calls with an unchanged default do no
        // work.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // Language only, without region. For example, a default of zh_CN returns "zh".
        return locale.getLanguage();
    }
}
