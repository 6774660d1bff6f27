/*
 * Hashes a file with MD5 by streaming it in 8 KB chunks. Try-with-resources closes the stream on
 * every path.
 */
package com.melvitro.hivebox.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /** Lower-case hex MD5 of the file's bytes, or "" when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md5.update(buf, 0, n);
            }
            // Signum 1 makes BigInteger read the 16 digest bytes as positive, and %032x pads
            // leading zeros so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
