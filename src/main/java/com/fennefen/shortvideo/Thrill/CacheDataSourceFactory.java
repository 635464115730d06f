/*
 * Builds ExoPlayer data sources that play media over HTTP while writing it to a disk cache in the
 * app's cache folder. The constructor builds an HTTP-backed upstream factory once. Each
 * createDataSource call wraps a fresh upstream source in a CacheDataSource, and all of them share
 * one static SimpleCache that is created on the first call.
 */
package com.fennefen.shortvideo.Thrill;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.fennefen.shortvideo.R;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final long maxFileSize, maxCacheSize;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    // One cache per folder: a second SimpleCache on the same folder throws.
    private static SimpleCache simpleCache;


    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }


    @Override
    public DataSource createDataSource() {
        // The cache is static, so the first instance to reach here fixes the eviction limit; a
        // different maxCacheSize passed to later instances has no effect.
        if (simpleCache == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"), evictor);
        }
        // Reads come from cache files through FileDataSource when present. Otherwise they go to
        // the network and are written through CacheDataSink in files of at most maxFileSize.
        // FLAG_BLOCK_ON_CACHE waits when another reader holds the span, and
        // FLAG_IGNORE_CACHE_ON_ERROR falls back to the network after a cache read error.
        return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
