// Stand-in for the Zendesk SDK's providers, together with the help desk they talk to: it keeps the uploads and tickets.
package com.zendesk.sdk.network.impl;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers come on the main thread, as the SDK's do. Both services need an identity first.
 */
public class ProviderStore {
    private final Map<String, File> uploads = new LinkedHashMap<>();
    private final List<CreateRequest> requests = new ArrayList<>();

    private final UploadProvider uploadProvider = new UploadProvider() {
        @Override
        public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
            // Nothing is sent here: the file is kept in memory under a random token, while the SDK
            // uploads it to the help desk.
            String error = ZendeskConfig.INSTANCE.getIdentity() == null ? "no identity"
                    : file == null || !file.isFile() ? "no file to upload" : null;
            String token = null;
            if (error == null) {
                token = UUID.randomUUID().toString();
                uploads.put(token, file);
            }
            answer(callback, token == null ? null : new UploadResponse(token), error);
        }
    };

    private final RequestProvider requestProvider = new RequestProvider() {
        @Override
        public void createRequest(CreateRequest request, ZendeskCallback<CreateRequest> callback) {
            String error = ZendeskConfig.INSTANCE.getIdentity() == null ? "no identity"
                    : request.getDescription() == null || request.getDescription().isEmpty() ? "description is empty" : null;
            if (error == null) {
                // The ticket is only kept in memory here; the SDK sends it to the help desk.
                requests.add(request);
            }
            answer(callback, request, error);
        }
    };

    public UploadProvider uploadProvider() {
        return uploadProvider;
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }

    /** The uploaded files by token. */
    public Map<String, File> getUploads() {
        return uploads;
    }

    /** The tickets created so far. */
    public List<CreateRequest> getRequests() {
        return requests;
    }

    static <T> void answer(final ZendeskCallback<T> callback, final T result, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(new ErrorResponse(error));
                }
            }
        });
    }
}
