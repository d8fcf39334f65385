/*
 * Wraps a URL for Glide so its cache key is only the text before the first '?', letting URLs that
 * differ only in query string share one cached image.
 */
package cn.dralabex.studyhelper.xsapp.util;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

public class CacheableGlideUrl extends GlideUrl {
    private String url;
    public CacheableGlideUrl(URL url) {
        super(url);
        this.url = url.toString();
    }
    // 缓存键不含查询参数
    @Override
    public String getCacheKey() {
        return stripQuery();
    }
    public String stripQuery() {
        if (this.url.contains("?")) {
            return this.url.split("\\?")[0];
        }
        return this.url;
    }
}
