/*
 * Copies files from the app's AssetManager to the file system, mirroring an asset directory tree
 * under an output directory. Each file is written to a ".tmp" sibling and then renamed, so the
 * copy is only complete under its final name once copying has finished.
 */
package com.baidu.ar.face;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FaceArResourcesHelpers {

    /**
     * Closes both streams, also when the copy fails.
     */
    public static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 100 KB chunks until read returns 0 or less.
        byte[] buffer = new byte[100 * 1024];
        int count;
        try {
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } finally {
            outputStream.close();
            inputStream.close();
        }
    }

    public static void extractAssetFile(String assetFilePath, File outputFile, AssetManager assetManager,
            boolean override) throws IOException {
        // An existing file is kept unless override is set.
        if (!override && outputFile.exists()) {
            return;
        }
        File parentDir = outputFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File tmpFile = new File(outputFile.getAbsoluteFile() + ".tmp");
        InputStream inputStream = assetManager.open(assetFilePath);
        OutputStream outputStream = new FileOutputStream(tmpFile);
        copyFile(inputStream, outputStream);
        tmpFile.renameTo(outputFile);
    }

    public static void extractAssetsRecursive(String assetDirectory, File outputDirectory, AssetManager assetManager,
            boolean override) throws IOException {
        File objectDirectory = new File(outputDirectory, assetDirectory);
        String[] assetFiles = assetManager.list(assetDirectory);
        // An empty listing is treated as a single file, so the path is extracted as a file.
        if (assetFiles.length == 0) {
            extractAssetFile(assetDirectory, new File(outputDirectory, assetDirectory), assetManager, override);
            return;
        }
        objectDirectory.mkdirs();
        for (String assetFile : assetFiles) {
            File subAssetDirectory = new File(assetDirectory, assetFile);
            // Recurses with the relative asset path, so each file lands at
            // outputDirectory/assetPath.
            extractAssetsRecursive(subAssetDirectory.getPath(), outputDirectory, assetManager, override);
        }
    }
}
