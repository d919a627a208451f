/*
 * Holds one FileDownloader and one PromoCityService, both built on the same shared FileStore,
 * ApiClient and RemoteClient singletons.
 */
package app.data;

public class ApiProvider {

    private static ApiProvider instance;
    private FileDownloader fileDownloader;
    private PromoCityService dataService;

    private ApiProvider() {
        FileStore storage = FileStore.getInstance();
        ApiClient client = ApiClient.getInstance();
        RemoteClient remoteStore = RemoteClient.getInstance();

        this.fileDownloader = new FileDownloader(storage, client, remoteStore);
        this.dataService = new PromoCityService(storage, client, remoteStore);
    }

    /**
     * The instance is created lazily on the first call; later calls return the same object with
     * the same two services.
     */
    public static ApiProvider getInstance() {
        if (instance == null) {
            instance = new ApiProvider();
        }
        return instance;
    }


    public PromoCityService getDataService() {
        return dataService;
    }

    public FileDownloader getFileDownloader() {
        return fileDownloader;
    }

}
