/*
 * Describes the font resource R.raw.extra_icon_font to the Iconics library under the prefix "eif",
 * through one shared instance. getRawTypeface loads that font via ResourcesCompat with the Iconics
 * application context; everything else reports an empty font: no characters, no icons, empty
 * metadata strings. getIcon throws an IllegalArgumentException for any key.
 */
package com.melmevan.screenrecorder.fonts;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.melmevan.screenrecorder.R;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Iconics font "eif" that TheApplication registers (res/raw/extra_icon_font). No icon of the app is drawn from
 * it, so it maps no characters.
 */
public final class ExtraIconFont implements ITypeface {
    /**
     * Single instance; the constructor below is private so no other can be made.
     */
    public static final ExtraIconFont INSTANCE = new ExtraIconFont();

    private ExtraIconFont() {
    }

    @Override
    public Typeface getRawTypeface() {
        // Loads through the context Iconics holds; Resources.NotFoundException comes from
        // ResourcesCompat.getFont if the resource is absent.
        return ResourcesCompat.getFont(Iconics.getApplicationContext(), getFontRes());
    }

    @Override
    public int getFontRes() {
        return R.raw.extra_icon_font;
    }

    @Override
    public Map<String, Character> getCharacters() {
        return Collections.emptyMap();
    }

    @Override
    public String getMappingPrefix() {
        // Iconics matches icon keys carrying this prefix to this font.
        return "eif";
    }

    @Override
    public String getFontName() {
        return "ExtraIconFont";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        // Zero, consistent with the empty list that getIcons returns.
        return 0;
    }

    @Override
    public List<String> getIcons() {
        return Collections.emptyList();
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public IIcon getIcon(String key) {
        // Since getCharacters maps nothing, no key can resolve; the exception text carries the
        // requested key and the font name.
        throw new IllegalArgumentException("no icon " + key + " in " + getFontName());
    }
}
