package com.youku.login.network;

import android.os.AsyncTask;

/**
 * 后台任务：doInBackground 在工作线程运行，onPostExecute 在主线程收到它的结果。
 */
public abstract class YoukuAsyncTask extends AsyncTask<Object, Object, Object> {
}
