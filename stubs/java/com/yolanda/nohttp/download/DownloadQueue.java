// Stand-in for NoHttp's DownloadQueue: the app creates one but queues no downloads.
package com.yolanda.nohttp.download;

public class DownloadQueue {
}
