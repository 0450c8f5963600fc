/*
 * Maps a config type to a new Compressor: GZIP and SECONDARY choose gzip, and every other type,
 * null included, chooses zlib.
 */
package app.compress;

/**
 * Picks the compressor of a frame or body: GZIP and SECONDARY are gzip, ZLIB, PRIMARY and DEFAULT
 * are zlib.
 */
public final class CompressionFactory {
    public enum ConfigType {
        PRIMARY, SECONDARY, DEFAULT, GZIP, ZLIB
    }

    private CompressionFactory() {
    }

    public static Compressor getCompressor(ConfigType type) {
        return new Compressor(type == ConfigType.GZIP || type == ConfigType.SECONDARY);
    }
}
