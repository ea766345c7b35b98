/*
 * Glide configuration module that replaces the default disk cache with one in the app's internal
 * cache directory.
 */
package com.zenlalix.library.promote;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(final Context context, GlideBuilder builder){
        // Glide calls this factory when it builds its disk cache; the size works out to 1024 *
        // 1024 * 100 = 104,857,600 bytes.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // 分配100M大小本地化缓存空间
                return new InternalCacheDiskCacheFactory(context, 1024 * 1024 * 100).build();
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
