/*
 * Makes one HTTP request with the given method to the given address and returns the body as text
 * through ZhiyueModel.read. Any failure, including an error status that makes getInputStream()
 * throw, reaches the task's callback as the exception, with a null result.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP call of the service; its answer is the response text.
 */
class RequestTask extends ZhiyueTask<String> {

    final String url;
    final String method;

    RequestTask(LekaiUnlockService service, String url, String method) {
        this.url = url;
        this.method = method;
    }

    @Override
    protected String fetch() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod(method);
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = http.getInputStream()) {
            return ZhiyueModel.read(in);
        }
    }
}
