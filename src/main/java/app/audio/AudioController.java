package app.audio;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.player.PlayerListener;

import com.downloader.Progress;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import net.lingala.zip4j.ZipFile;

import java.io.File;

/**
 * Finds a memorization sound in the cache, downloading and unzipping its archive first when it is
 * missing, and hands the file's path to the listener.
 */
public class AudioController extends BaseRequest {

    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Quran sounds are "sura_aya.mp3" (or "sura.mp3"); a sura's sounds come in one archive,
     * unpacked into ezber/<sura>.
     */
    public void playSound(String name) {
        String archive = name.split("[_.]")[0];
        play("ezber" + File.separator + archive, name, callback -> getCache().getFileDownloader().downloadMemorizationAudio(archive, callback));
    }

    /**
     * Dua sounds come in one archive per folder.
     */
    public void playSoundFromFolder(String folder, String name) {
        play(folder, name, callback -> getCache().getFileDownloader().downloadAudio(folder, folder, callback));
    }

    public void release() {
        listener = null;
    }

    private interface Download {
        void start(BaseDownloader.FileCallback callback);
    }

    private void play(String folder, String name, Download download) {
        File dir = new File(DefaultApplication.getCacheDirPath(), folder);
        File sound = new File(dir, name);
        if (sound.exists()) {
            if (listener != null) listener.playUrl(sound.getAbsolutePath());
            return;
        }
        if (listener != null) listener.showProgress();
        download.start(new BaseDownloader.FileCallback() {
            @Override
            public void onProgress(Progress progress) {
                if (listener != null && progress.totalBytes > 0)
                    listener.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
            }

            @Override
            public void onFileReady(File file) {
                try {
                    // A plain file is the downloaded archive (it may stand where the folder goes).
                    if (file != null && file.isFile()) {
                        File zip = new File(file.getPath() + ".zip");
                        file.renameTo(zip);
                        new ZipFile(zip).extractAll(dir.getAbsolutePath());
                        zip.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(sound.exists() ? sound.getAbsolutePath() : null);
            }

            @Override
            public void onFailure(String error) {
                finish(null);
            }
        });
    }

    private void finish(String path) {
        if (listener == null) return;
        listener.hideProgress();
        listener.playUrl(path);
    }
}
