// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on a fixed thread pool and posts their callbacks to the main thread. */
public class RequestQueue {
    private final Network network;
    private final int threadPoolSize;
    private final DiskCache diskCache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> pending = new ArrayList<Request<?>>();
    private ExecutorService executor;

    public RequestQueue(Network network, int threadPoolSize, DiskCache diskCache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
        this.diskCache = diskCache;
    }

    public synchronized void start() {
        if (executor != null) return;
        executor = Executors.newFixedThreadPool(threadPoolSize);
        for (Request<?> r : pending) submit(r);
        pending.clear();
    }

    public synchronized <T> Request<T> add(Request<T> request) {
        if (executor == null) pending.add(request);
        else submit(request);
        return request;
    }

    private <T> void submit(final Request<T> request) {
        // Tasks run in arrival order on the pool because this stub ignores request priority,
        // unlike Volley-derived queues such as Netroid's, which take higher-priority requests
        // first.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    private <T> void execute(final Request<T> request) {
        final Listener<T> listener = request.getListener();
        if (request.isCanceled()) {
            post(new Runnable() {
                public void run() {
                    if (listener != null) { listener.onCancel(); listener.onFinish(); }
                }
            });
            return;
        }
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onPreExecute();
            }
        });
        Response<T> response;
        try {
            NetworkResponse raw = request.perform();
            if (raw == null) raw = fetch(request);
            response = request.parseNetworkResponse(raw);
        } catch (NetroidError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            response = Response.error(new NetroidError(e));
        }
        final Response<T> result = response;
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (request.isCanceled()) listener.onCancel();
                else if (result.isSuccess()) listener.onSuccess(result.result);
                else listener.onError(result.error);
                listener.onFinish();
            }
        });
    }

    private NetworkResponse fetch(Request<?> request) throws NetroidError {
        boolean cacheable = diskCache != null && request.getMethod() == Request.Method.GET
                && request.getCacheExpireTime() > 0;
        if (cacheable && !request.isForceUpdate()) {
            NetworkResponse cached = diskCache.get(request.getUrl());
            if (cached != null) return cached;
        }
        NetworkResponse response = network.performRequest(request);
        if (cacheable) diskCache.put(request.getUrl(), response, request.getCacheExpireTime());
        return response;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
