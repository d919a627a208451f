package app.scheduling;

import app.provider.Provider;

import app.inject.Factory;
import app.inject.Preconditions;

import app.time.Clock;
import app.upload.UploadConfig;

public final class EventStoreFactory implements Factory {
    private final Provider dataProvider;

    public EventStoreFactory(Provider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Returns an UploadConfig built from the clock; a null from UploadConfigModule.create is
     * rejected by checkNotNull.
     */
    public static UploadConfig provideEventStore(Clock dataSource) {
        return (UploadConfig)Preconditions.checkNotNull(UploadConfigModule.create(dataSource));
    }

    public static EventStoreFactory create(Provider dataProvider) {
        return new EventStoreFactory(dataProvider);
    }

    @Override
    public UploadConfig get() {
        return provideEventStore((Clock)this.dataProvider.get());
    }
}
