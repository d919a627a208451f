package app.scheduling;

import android.content.Context;

import app.provider.Provider;

import app.inject.Factory;
import app.inject.Preconditions;

import app.store.EventStore;
import app.time.Clock;
import app.upload.UploadConfig;
import app.upload.Uploader;

/**
 * Resolves all four providers on every get().
 */
public final class UploaderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider storeProvider;
    private final Provider eventStoreProvider;
    private final Provider guardProvider;

    public UploaderFactory(Provider contextProvider, Provider storeProvider, Provider eventStoreProvider, Provider guardProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static UploaderFactory create(Provider contextProvider, Provider storeProvider, Provider eventStoreProvider, Provider guardProvider) {
        return new UploaderFactory(contextProvider, storeProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Despite their names, the third argument is the UploadConfig and the fourth the Clock; a null
     * module result is rejected by checkNotNull.
     */
    public static Uploader provideUploader(Context context, EventStore store, UploadConfig eventStore, Clock guard) {
        return (Uploader)Preconditions.checkNotNull(UploaderModule.create(context, store, eventStore, guard));
    }

    @Override
    public Uploader get() {
        // Provider order must stay context, event store, upload config, clock to match
        // provideUploader.
        return provideUploader((Context)this.contextProvider.get(),
                (EventStore)this.storeProvider.get(),
                (UploadConfig)this.eventStoreProvider.get(),
                (Clock)this.guardProvider.get());
    }

}
