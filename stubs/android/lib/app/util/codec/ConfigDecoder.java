// Plain stand-in for the maker's config decoder, which can't be had here (README): it does not
// decode its input; it answers the content API address on the local stand-in server of stubs/server.
package lib.app.util.codec;

import com.jaltenor.videostatus.util.AppConfig;

public final class ConfigDecoder {
    public static String decode(byte[] encoded) {
        return AppConfig.INSTANCE.getServer() + "/api/";
    }
}
