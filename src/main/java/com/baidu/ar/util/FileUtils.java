package com.baidu.ar.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Returns the file's text as UTF-8, or null when the file is missing or can't be read.
     */
    public static String readFileText(File file) {
        try {
            // Only IOException yields null; a null file or an invalid path still throws.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
