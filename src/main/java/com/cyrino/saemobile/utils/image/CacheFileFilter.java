/*
 * Accepts file names that start with "cache_", the prefix ImageCache gives its files.
 */
package com.cyrino.saemobile.utils.image;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(final File dir, final String filename) {
        return filename.startsWith("cache_");
    }

}
