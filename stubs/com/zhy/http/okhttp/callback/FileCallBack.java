// Stand-in for the okhttputils library's FileCallBack (com.zhy.http.okhttp.callback), which no Maven
// repository serves: saves the response body as destFileDir/destFileName, reporting progress on the way.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class FileCallBack implements Callback {
    private final String destFileDir;
    private final String destFileName;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);

    public void inProgress(float progress, long total, int id) {
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // Every callback here gets id 0, where okhttputils hands on the id set on the request.
        main.post(() -> onError(call, e, 0));
    }

    @Override
    public void onResponse(final Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = new File(destFileDir);
            dir.mkdirs();
            final File file = new File(dir, destFileName);
            final long total = response.body().contentLength();
            long sum = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    sum += n;
                    final float progress = total > 0 ? sum * 1f / total : 0f;
                    if ((int) (progress * 100) != lastPercent) {
                        lastPercent = (int) (progress * 100);
                        main.post(() -> inProgress(progress, total, 0));
                    }
                }
            }
            main.post(() -> onResponse(file, 0));
        } catch (final Exception e) {
            main.post(() -> onError(call, e, 0));
        } finally {
            response.close();
        }
    }
}
