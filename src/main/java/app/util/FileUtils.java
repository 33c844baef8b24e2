/*
 * Manages voice files in an AA_VOICE folder at the external storage root and downloads them there.
 * downloadFile2 fetches a URL through ApiClient, gets or creates the target with getVoiceFile, and
 * streams the body into it on a new thread in writeResponseToFile, reporting to a
 * DownloadCallback. Other helpers delete, clear or look up files in that folder, or read streams
 * and files into strings.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class FileUtils {
    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount or a missing card gives false.
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * Returns the existing file or a newly created empty one, and null if the folder cannot be
     * made or createNewFile reports false. After an IOException it still returns the File object,
     * which may not exist on disk. Unlike deleteFile, it does not check the mount state first.
     */
    public static File getVoiceFile(String VoiceFileName) {
        File cacheDir;
        File sdDir = Environment.getExternalStorageDirectory();
        cacheDir = new File(sdDir, "AA_VOICE");
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            File voiceFile = new File(cacheDir, VoiceFileName);
            if (!voiceFile.exists()) {
                try {
                    if (voiceFile.createNewFile()) {
                        return voiceFile;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return voiceFile;
                }
            } else {
                return voiceFile;
            }
        }
        return null;
    }

    /**
     * dir is relative to the external storage root. A missing folder or file is ignored, and the
     * result of the delete is not checked.
     */
    public static void deleteFile(String dir, String VoiceFileName) {
        if (!isExternalStorageMounted()) {
            return;
        }
        File cacheDir;
        File sdDir = Environment.getExternalStorageDirectory();           // 获取SDCard根目录
        cacheDir = new File(sdDir, dir);                           // 利用父目录名字创建父目录file对象
        if (cacheDir.exists()) {
            File voiceFile = new File(cacheDir, VoiceFileName);
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
        }
    }

    // 清除文件夹中的文件
    public static void clearVoiceDir() {
        // Removes only the plain files directly inside the folder. Subfolders and their contents
        // are skipped, and the folder itself stays.
        File sdDir = Environment.getExternalStorageDirectory();           // 获取SDCard根目录
        File cacheDir = new File(sdDir, "AA_VOICE");
        if (cacheDir.exists()) {
            File[] childrenFiles = cacheDir.listFiles();                    // 获取缓存文件夹中的文件列表
            if (childrenFiles != null) {
                for (File file : childrenFiles) {                            // 遍历文件列表
                    if (file.isDirectory()) {
                        continue;
                    }
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    public static void downloadFile2(String url, String voiceName, Context context, DownloadCallback callback) {
        // createService resets ApiClient's shared base URL and client before the request is
        // queued.
        Call<ResponseBody> call = ApiClient.createService(ApiService.class).downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A non-2xx response goes through onFailure, so callback.onError fires. A file
                // that cannot be created shows a toast and calls callback.onError.
                if (response.isSuccessful()) {
                    final File file = getVoiceFile(voiceName);
                    if (file != null) {
                        // The copy runs on its own thread so the blocking stream reads stay off
                        // the callback thread. onProgress is therefore called on that worker
                        // thread, so a listener that updates views must post to the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                writeResponseToFile(response, file, callback);
                            }
                        }.start();
                    } else {
                        //fail
                        ToastUtils.show("创建文件失败");
                        callback.onError();
                    }
                } else {
                    //fail
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //fail
                callback.onError();
            }
        });
    }

    /**
     * Sizes the buffer by available() and fills it with a single read, then closes the stream and
     * decodes the bytes as UTF-8. Null input gives null.
     */
    public static String readStream(InputStream in) throws IOException {
        if (in == null) return null;
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        return new String(data, "UTF-8");
    }

    /**
     * Returns null for a missing path or a directory. Otherwise it reads the file through
     * readLines, which closes the stream.
     */
    public static String readFile(File file) throws IOException {
        if (!file.exists() || !file.isFile()) return null;
        InputStream fis = new FileInputStream(file);
        return readLines(fis);
    }


    /**
     * Line breaks are dropped, so lines a and b come back as ab. Bytes are decoded with the
     * platform default charset, and closing the reader also closes in.
     */
    public static String readLines(InputStream in) throws IOException {
        if (in == null) return null;
        StringBuilder context = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            context.append(line);
        }
        reader.close();
        return context.toString();
    }


    /**
     * Compares the exact name of every entry, folders included; a missing or empty folder gives
     * false.
     */
    public static boolean voiceFileExists(String voiceName) {
        File sdDir = Environment.getExternalStorageDirectory();           // 获取SDCard根目录
        File cacheDir = new File(sdDir, "AA_VOICE");
        if (!cacheDir.exists()) {
            return false;
        } else {
            File[] files = cacheDir.listFiles();
            if (files == null || files.length == 0) {
                return false;
            } else {
                for (File file : files) {
                    if (file.getName().equals(voiceName)) return true;
                }
                return false;
            }
        }
    }

    public static void prepareVoiceFile(Context context, String dir, String fileName, String url) throws IOException {
        if (!isExternalStorageMounted()) {
            return;
        }
    }

    /**
     * 这样可以将下载内容同步回文件中。
     */
    public static void writeResponseToFile(Response<ResponseBody> response, File file, DownloadCallback callback) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        is = response.body().byteStream();
        // OkHttp reports -1 when the length is unknown, and that value is passed on as max in
        // onProgress.
        long total = response.body().contentLength();
        try {
            fos = new FileOutputStream(file);
            long sum = 0;
            // Progress is reported after each chunk of up to 1024 bytes. An IOException deletes
            // the partial file and posts onError to the main thread, where the other error paths
            // call it too. Both streams are closed in finally.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // 下载中
                LogUtil2.verbose("vivi", "当前进度:" + sum);
                // For a 2500-byte body the last call has sum 2500, which equals total when the
                // length is known. DownloadCallback has no success method, so this final progress
                // call is the only sign that the copy finished.
                callback.onProgress(sum, total);
            }
        } catch (FileNotFoundException e) {
            // Raised when the file cannot be opened for writing, and handled like any other
            // IOException.
            e.printStackTrace();
            file.delete();
            new Handler(Looper.getMainLooper()).post(callback::onError);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            new Handler(Looper.getMainLooper()).post(callback::onError);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
