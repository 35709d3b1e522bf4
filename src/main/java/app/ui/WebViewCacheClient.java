/*
 * Intercepts web view requests for stylesheets and scripts under known CDN prefixes and serves
 * them from a file cache in the app's cache directory. shouldInterceptRequest sets the shared
 * static cacheRoot first, splits the URL into a subdirectory and a file name, and either serves
 * the cached file or calls fetchResource, which downloads it or falls back to a bundled asset.
 * Every static helper builds paths from cacheRoot, so it must be set before they run. A null
 * response lets the web view load the URL itself.
 */
package app.ui;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewCacheClient extends WebViewClient {

    /** Set from the web view's context on each request, so the cache stays in the app's own storage. */
    public static String cacheRoot;
    /**
     * URL prefixes that are served through the cache; a URL matching none of them is not
     * intercepted.
     */
    public static String[] cdnPrefixes =
            {"https://cdn.example/app/"};


    /**
     * Concatenates without adding a separator, which works because cacheRoot is set with a
     * trailing slash.
     */
    private static File getCacheFile(String subPath) {

        return new File(cacheRoot + subPath);
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first and a path that
     * leaves the root, or names the root itself, is rejected; any failure to resolve counts as
     * outside.
     */
    private static boolean isInsideCacheRoot(File file) {

        try {
            String rootPath = new File(cacheRoot).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(rootPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the first matching prefix in array order, or null when none matches.
     */
    private static String findCdnPrefix(String url) {

        for (String prefix : cdnPrefixes) {
            if (url.startsWith(prefix))
                return prefix;
        }

        return null;
    }


    /**
     * Lists the asset directory and looks for an exact name match; a listing error is printed and
     * treated as absent.
     */
    private boolean isAssetPresent(Context context, String subPath, String fileName) {

        boolean isPresent = false;

        try {
            String[] list = context.getAssets().list(subPath);

            for (int i = 0; i < list.length; i++) {

                if (list[i].equals(fileName)) {
                    isPresent = true;
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isPresent;
    }

    public static boolean isCached(String subPath, String fileName) {

        File cacheDir = getCacheFile(subPath);
        File cacheFile = new File(cacheDir, fileName);

        return cacheFile.exists();
    }

    public static boolean isStylesheet(String url) {
        return url.contains(".css");
    }

    public static boolean isScript(String url) {
        return url.contains(".js");
    }


    /**
     * Returns the absolute path written, or null if the asset cannot be opened or the write fails.
     */
    public static String copyAssetToCache(Context context, String assetPath, String subPath, String fileName) {

        String writtenPath = null;

        try {

            writtenPath = writeStreamToCache(context.getAssets().open(assetPath), subPath, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writtenPath;
    }

    /**
     * Any failure, including connection errors, is logged and yields null, which fetchResource
     * reads as the signal to fall back to assets.
     */
    public static String downloadToCache(String remotePath, String subPath, String fileName) {

        String downloadedPath = null;
        try {
            URL url = new URL(remotePath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
            downloadedPath = writeStreamToCache(connection.getInputStream(), subPath, fileName);

        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return downloadedPath;
    }

    public static String writeStreamToCache(InputStream inputStream, String subPath, String fileName) {

        String cachePaht = null;
        File cacheDir;

        cacheDir = getCacheFile(subPath);

        // The target is checked before any directory is created, so a name that escapes the root
        // writes nothing.
        if (!isInsideCacheRoot(new File(cacheDir, fileName))) {
            return null;
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        try {

            File downloadedFile = new File(cacheRoot + subPath, fileName);
            FileOutputStream fos = new FileOutputStream(downloadedFile.getAbsolutePath());

            int READ_LEN = 1024;
            int len = 0;
            byte[] buf = new byte[READ_LEN];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.close();
            // The path is recorded only after the stream is closed, so a failure during copying
            // returns null.
            cachePaht = downloadedFile.getAbsolutePath();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return cachePaht;
    }


    /**
     * The network is tried first; only when it fails is any leftover cached copy removed and the
     * bundled asset under "css" or "scripts" used instead. Returns null if both fail.
     */
    public File fetchResource(Context context, String url, String cachePath, String fileName) {

        String logPrefix = "WebViewClientImpl:" + cachePath + "/" + fileName;
        boolean isCss = isStylesheet(url);
        isScript(url);

        File resourceFile = null;

        String downloadedPath = downloadToCache(url, cachePath, fileName);

        if (downloadedPath != null) {
            resourceFile = new File(downloadedPath);
            Logger.debug(logPrefix + " downloaded from internet");
        } else {


            File cacheDir = getCacheFile(cachePath);
            File cacheFile = new File(cacheDir, fileName);

            if (cacheFile.exists() && isInsideCacheRoot(cacheFile))
                cacheFile.delete();

            // Anything that is not a stylesheet is looked up among the scripts.
            String assetDirName = isCss ? "css" : "scripts";


            if (isAssetPresent(context, assetDirName, fileName)) {

                String copiedPath = copyAssetToCache(context, assetDirName + "/" + fileName, cachePath, fileName);

                if (copiedPath != null) {
                    Logger.debug(logPrefix + " Copied from asset");
                    resourceFile = new File(copiedPath);
                } else
                    Logger.debug(logPrefix + " Copied from asset FAILED");
            } else {
                Logger.debug(logPrefix + " at the worst case");
            }

        }

        return resourceFile;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        boolean isCss = isStylesheet(url);
        boolean isScript = isScript(url);

        if (!isCss && !isScript)
            return null;

        // Recomputed on every request, which keeps the shared root in step with the current view's
        // context.
        cacheRoot = view.getContext().getCacheDir() + "/.AppCache/Assets/";
        String cdnPrefix = findCdnPrefix(url);
        String cdnPath, remoteCacheSubpath = "", resourceName;

        if (cdnPrefix == null)
            return null;

        cdnPath = url.replace(cdnPrefix, "");

        if (cdnPath.contains("/")) {
            int pos = cdnPath.lastIndexOf('/');
            remoteCacheSubpath = cdnPath.substring(0, pos);
            resourceName = cdnPath.substring(pos + 1);
        } else {
            resourceName = cdnPath;
        }

        String logPrefix = "WebViewClientImpl:" + remoteCacheSubpath + "/" + resourceName;

        if (!isInsideCacheRoot(new File(getCacheFile(remoteCacheSubpath), resourceName)))
            return null;

        File resFile = null;

        // A cached file is served without contacting the network, whatever its age.
        if (!isCached(remoteCacheSubpath, resourceName)) {

            resFile = fetchResource(view.getContext(), url,
                    remoteCacheSubpath, resourceName);

        } else {

            File cacheDir = getCacheFile(remoteCacheSubpath);
            File cacheFile = new File(cacheDir, resourceName);

            // only logged when the cached copy is more than a week old
            if ((cacheFile.lastModified() + (1000 * 60 * 60 * 24 * 7)) < System.currentTimeMillis()) {
                Logger.debug(logPrefix + " cache looks too old ");
            }

            resFile = cacheFile;

            Logger.debug(logPrefix + " cache already exist");
        }

        if (resFile != null) {
            // A URL matching both tests is served as JavaScript.
            String mime = isScript? "application/javascript" : "text/css";
            try {
                FileInputStream fin = new FileInputStream(resFile);
                // The web view reads and closes this stream; on a missing file the method falls
                // through to null.
                WebResourceResponse response = new WebResourceResponse(mime, "UTF-8", fin);
                return response;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

        return null;
    }
}
