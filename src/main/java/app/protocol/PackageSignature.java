/*
 * Returns the hex MD5 digest of an installed package's first usable signing certificate. It
 * returns an empty string when the package has no signatures or any step throws.
 */
package app.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.util.ByteUtils;

/**
 * 应用签名接口
 *
 */
public final class PackageSignature
{
    /**
     * 获取包的签名
     *
     * @param packageName 包名
     * @return 包的签名的16进制字串
     */
    public static String getPackageSignature(final Context context, final String packageName)
    {
        String sign = "";
        try
        {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            if ((packageInfo != null) && (packageInfo.signatures != null) && (packageInfo.signatures.length > 0))
            {
                // Signatures that are null, or whose digest is null, are skipped; the first one
                // that yields a digest ends the loop, so later signatures never affect the result.
                for (final Signature signature : packageInfo.signatures)
                {
                    if (signature == null)
                    {
                        continue;
                    }

                    final byte[] digest = com.tencent.base.util.Md5.digest(signature.toByteArray());
                    if (digest == null)
                    {
                        continue;
                    }

                    sign = ByteUtils.toHex(digest);
                    break;
                }
            }
            else
            {
                sign = "";
            }
        }
        catch (final Throwable throwable)
        {
        }

        // Any Throwable, a missing package included, is swallowed here, so callers get an empty
        // string rather than an error.
        return sign;
    }
}
