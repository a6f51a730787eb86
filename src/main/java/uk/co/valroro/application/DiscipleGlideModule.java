/*
 * Glide module whose two hooks are left empty, so Glide keeps its default options and gets no
 * extra components registered through this class.
 */
package uk.co.valroro.application;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public class DiscipleGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
