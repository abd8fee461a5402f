// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): c.e is an object (file) in a
// bucket: uploads it with an HTTP PUT to <oss host>/<bucket>/<key> and builds its URLs.
package com.a.a.a.b.c;

import com.a.a.a.b.b_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e {
    private static ExecutorService executor;

    private final b_2 service;
    private final d bucket;
    private final String key;
    private File file;
    private String contentType;

    public e(b_2 service, d bucket, String key) {
        this.service = service;
        this.bucket = bucket;
        this.key = key;
    }

    /** Sets the local file to upload. */
    public void a(String localPath, String contentType) throws FileNotFoundException {
        File f = new File(localPath);
        if (!f.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        this.file = f;
        this.contentType = contentType;
    }

    /** Uploads the file in the background, reporting progress, then success or failure, to callback. */
    public void a(final com.a.a.a.b.a.c callback) {
        synchronized (e.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(Math.max(1, service.config().maxTasks()));
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(callback);
            }
        });
    }

    private void upload(com.a.a.a.b.a.c callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(g()).openConnection();
            conn.setConnectTimeout(service.config().connectTimeout());
            conn.setReadTimeout(service.config().socketTimeout());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // In this stub, the Date header and the signed string carry epoch seconds; the OSS
            // REST API uses an HTTP date in GMT in both places.
            String date = String.valueOf(service.nowSec());
            conn.setRequestProperty("Date", date);
            String token = sign("PUT\n\n" + contentType + "\n" + date + "\n" + resource());
            if (token != null) {
                conn.setRequestProperty("Authorization", token);
            }
            int total = (int) file.length();
            conn.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            try {
                byte[] buf = new byte[8192];
                int cur = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    cur += n;
                    callback.a(key, cur, total);
                }
            } finally {
                in.close();
                out.close();
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                callback.a(key, new com.a.a.a.b.b.e("upload failed: HTTP " + code, null));
                return;
            }
            callback.a(key);
        } catch (Exception ex) {
            callback.a(key, new com.a.a.a.b.b.e("upload failed: " + ex, ex));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** A URL to the object valid for seconds, signed for the access key id credential. */
    public String a(String credential, int seconds) {
        long expires = service.nowSec() + seconds;
        StringBuilder url = new StringBuilder(g()).append("?Expires=").append(expires)
                .append("&OSSAccessKeyId=").append(encode(credential));
        String token = sign("GET\n\n\n" + expires + "\n" + resource());
        if (token != null) {
            url.append("&Signature=").append(encode(token.substring(token.lastIndexOf(':') + 1)));
        }
        return url.toString();
    }

    /** The public URL of the object. */
    public String g() {
        return service.objectUrl(bucket.name, key);
    }

    private String resource() {
        return "/" + bucket.name + "/" + key;
    }

    private String sign(String content) {
        return service.tokenGenerator() == null ? null : service.tokenGenerator().a(content);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }
}
